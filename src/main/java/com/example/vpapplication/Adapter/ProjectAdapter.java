/*
 * Binds a JSON array of projects to list rows and opens screens for each project. Each row shows
 * the name, description, duration and custodian, plus a completion bar whose value is the sum of
 * accepted progress reports across all of the project's milestones. The adapter keeps the array it
 * was given and reads it by position on every bind and count. Tapping a row's view button shows a
 * details dialog with a formatted milestone list. Tapping the row itself replaces the host
 * container with the Milestones fragment and passes the project as a JSON string.
 */
package com.example.vpapplication.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.Fragment.Milestones;
import com.example.vpapplication.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    /**
     * Held as given rather than copied; getItemCount and onBindViewHolder read it directly, so a
     * caller that changes it must tell the adapter through a notify method.
     */
    private JSONArray projects;
    /**
     * Used to inflate and build the details dialog and to reach the fragment manager when a row is
     * tapped.
     */
    FragmentActivity activity;

    public ProjectAdapter(JSONArray projects, FragmentActivity activity) {
        this.projects = projects;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row the list's layout params.
        View projectItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_item_view, parent, false);
        return new ViewHolder(projectItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // A missing name, description or target_doc throws here or in the next lines; the
            // exception is only logged and the rest of the row is not bound. Stored rows have no
            // start_date, which shows empty.
            JSONObject project = projects.getJSONObject(position);

            holder.milestoneTitle.setText(project.getString("name"));
            holder.milestone_description.setText(project.getString("description"));
            holder.milestone_date.setText("Duration: " + project.optString("start_date") + " → " + project.getString("target_doc"));
            // The name is read from custodian.projectowner.name. A missing custodian object or
            // projectowner key gives "—", while a projectowner that is not an object throws and is
            // caught below.
            holder.champion.setText("Custodian: " +
                    ((project.optJSONObject("custodian") != null && project.getJSONObject("custodian").has("projectowner"))
                            ? project.getJSONObject("custodian").getJSONObject("projectowner").optString("name", "—")
                            : "—"));

            // Summed as plain integers, not weighted by milestone: accepted reports of 30 and 25
            // on two milestones give 55. The sum can pass 100; the text shows it as it is, while
            // setProgress clamps the bar to its maximum.
            int totalPercentage = 0;

            JSONArray milestoneArray = project.optJSONArray("mile_stones");

            if (milestoneArray != null) {
                for (int i = 0; i < milestoneArray.length(); i++) {
                    JSONObject milestone = milestoneArray.getJSONObject(i);

                    JSONArray progressArray = milestone.optJSONArray("project_progresses");

                    if (progressArray != null) {
                        for (int j = 0; j < progressArray.length(); j++) {
                            JSONObject progress = progressArray.getJSONObject(j);

                            // Only accepted progress reports count towards completion
                            String accepted = progress.optString("accepted", "0");
                            if (accepted.equals("1")) {
                                totalPercentage += progress.optInt("progress", 0);
                            }
                        }
                    }
                }
            }

            holder.progress.setProgress(totalPercentage);
            holder.completion.setText(totalPercentage + "%");

            // Tint bands: up to 25 is red, 26 to 50 and 51 to 75 get the next two tints, and
            // anything above 75 gets the last one; a total of 55, for example, falls in the third
            // band.
            if (totalPercentage <= 25) {
                holder.progress.setProgressTintList(ColorStateList.valueOf(Color.RED));
            } else if (totalPercentage <= 50) {
                holder.progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#de6c2a")));
            } else if (totalPercentage <= 75) {
                holder.progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#c9de2a")));
            } else {
                holder.progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#0b8f21")));
            }

            // Listeners are set again on every bind, so a recycled holder always acts on the
            // project captured for its current position.
            holder.viewButton.setOnClickListener(v ->
                    showProjectDetailsDialog(project)
            );

            holder.itemView.setOnClickListener(v -> {
                Milestones myMilestones = new Milestones();
                Bundle fragmentBundle = new Bundle();
                // Milestones reads this string back from its arguments under the same key.
                fragmentBundle.putString("project", project.toString());
                myMilestones.setArguments(fragmentBundle);
                // Whatever sits in R.id.replacee is swapped out and the transaction is put on the
                // back stack, so Back returns to this list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.replacee, myMilestones).addToBackStack("Home").commit();
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing custodian, projectowner or ministry object shows as "—". Other exceptions are caught
     * and end with no dialog shown.
     */
    private void showProjectDetailsDialog(JSONObject project) {
        try {
            // Inflate the custom dialog layout
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_project_details, null);

            // Bind TextViews
            TextView title = dialogView.findViewById(R.id.project_title);
            TextView description = dialogView.findViewById(R.id.project_description);
            TextView milestones = dialogView.findViewById(R.id.project_milestones);
            TextView custodian = dialogView.findViewById(R.id.project_custodian);
            TextView ministry = dialogView.findViewById(R.id.project_ministry);
            TextView budget = dialogView.findViewById(R.id.project_budget);
            TextView duration = dialogView.findViewById(R.id.project_duration);

            // Set data
            title.setText(project.getString("name"));
            description.setText(project.optString("description", "—"));
            duration.setText("Duration: " + project.optString("start_date") + " → " + project.optString("target_doc"));
            // The cost is shown as the stored string, with "0" when the key is absent.
            budget.setText("Budget: $" + project.optString("projected_cost", "0"));

            // Each level is read with optJSONObject, so a missing object anywhere in the chain
            // gives null and its line shows "—".
            JSONObject custodian_ = project.optJSONObject("custodian");
            JSONObject projectowner = custodian_ != null ? custodian_.optJSONObject("projectowner") : null;
            JSONObject ministry_ = projectowner != null ? projectowner.optJSONObject("ministry") : null;
            custodian.setText("Custodian: " + (projectowner != null ? projectowner.optString("name", "—") : "—"));
            ministry.setText("Ministry: " + (ministry_ != null ? ministry_.optString("name", "—") : "—"));

            // A null or empty milestone array shows as "—".
            milestones.setText(formatMilestones(project.optJSONArray("mile_stones")));

            // Show in dialog
            new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setView(dialogView)
                    .setCancelable(true)
                    .setPositiveButton("Close", (dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String formatIndicators(JSONArray indicators) throws JSONException {
        if (indicators == null || indicators.length() == 0) return "—";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < indicators.length(); i++) {
            JSONObject ind = indicators.getJSONObject(i);
            builder.append("• ")
                    .append(ind.optString("name"))
                    .append(" [")
                    .append(ind.optString("type"))
                    .append("] (Target: ")
                    .append(ind.optString("target"))
                    .append(", Current: ")
                    .append(ind.optString("current_value"))
                    .append(")\n");
        }

        return builder.toString().trim();
    }
    /**
     * Each milestone gives a name line, a description line and a weight line, followed by an
     * indicator line when an indicator object is present, and a blank line separates milestones;
     * trim drops the trailing newlines. A milestone with weight 20, linked to an indicator with
     * target 10 and contribution 4, ends with "   ➤ Linked Indicator: <name> (Contributes 4 of
     * 10)".
     */
    private String formatMilestones(JSONArray milestones) throws JSONException {
        if (milestones == null || milestones.length() == 0) return "—";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < milestones.length(); i++) {
            JSONObject milestone = milestones.getJSONObject(i);

            // Milestone title and description
            builder.append("🏁 ").append(milestone.optString("name")).append("\n")
                    .append("   ➤ ").append(milestone.optString("description")).append("\n")
                    .append("   ➤ Weight: ").append(milestone.optString("weight", "0")).append("%");

            // Check if linked to an indicator and get its name
            JSONObject indicator = milestone.optJSONObject("indicator");
            // Both branches end the weight line and add one blank line, so spacing stays the same
            // whether or not an indicator is linked.
            if (indicator != null) {
                String indicatorName = indicator.optString("name");
                String target = indicator.optString("target");
                String contribution = milestone.optString("indicator_contribution", "0");

                builder.append("\n")
                        .append("   ➤ Linked Indicator: ").append(indicatorName)
                        .append(" (Contributes ").append(contribution).append(" of ").append(target).append(")\n\n");
            } else {
                builder.append("\n\n");
            }
        }

        return builder.toString().trim();
    }

    private String formatJSONArray(JSONArray array, String key1, String key2) throws JSONException {
        if (array == null || array.length() == 0) return "—";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            if(key1 != null && obj.has(key1)){
                builder.append("• ").append(obj.getJSONObject(key1).optString(key2)).append("\n");
            }else {
                builder.append("• ").append(obj.optString(key2)).append("\n");
            }
        }
        return builder.toString().trim();
    }

    @Override
    public int getItemCount() {
        // Read live on each call; the adapter keeps no count of its own.
        return projects.length();
    }

    /**
     * Row widgets are looked up once for each inflated row and reused across binds; the fields
     * with milestone names hold project data.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{
        TextView milestoneTitle, milestone_date, completion, milestone_description, champion;
        ProgressBar progress;
        Button viewButton;
        /**
         * Points to the same view as the inherited itemView; the row click in onBindViewHolder is
         * set on it.
         */
        View itemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            milestoneTitle = itemView.findViewById(R.id.milestone_title);
            milestone_date = itemView.findViewById(R.id.milestone_date);
            completion = itemView.findViewById(R.id.completion);
            milestone_description = itemView.findViewById(R.id.milestone_description);
            progress = itemView.findViewById(R.id.progress);
            viewButton = itemView.findViewById(R.id.view_button);
            champion = itemView.findViewById(R.id.champion);
        }
    }
}
