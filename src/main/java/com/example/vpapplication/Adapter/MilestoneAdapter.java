/*
 * Binds one row of the milestone list per element of a JSON array: title, description, target
 * date, weight, and a completion figure shown both as text and on a progress bar. The completion
 * is the sum of the progress of the milestone's accepted reports. The array is read in place on
 * every bind. A JSON error stops that row's binding part way and is only logged.
 */
package com.example.vpapplication.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each element is a milestone object with name, description, target_doc, weight and an optional
 * "project_progresses" array; one row is bound per element.
 */
public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read it live.
     */
    private JSONArray milestones;
    FragmentActivity activity;

    public MilestoneAdapter(JSONArray milestones, FragmentActivity activity) {
        this.milestones = milestones;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View milestoneItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_item_view, parent, false);
        return new ViewHolder(milestoneItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            JSONObject milestone = milestones.getJSONObject(position);

            // Only name is required: getString throws when it is absent, which skips the rest of
            // this row, while the opt reads fall back to empty text.
            holder.milestoneTitle.setText(milestone.getString("name"));
            holder.milestone_description.setText(milestone.optString("description"));
            holder.milestone_date.setText("Target: " + milestone.optString("target_doc"));
            // A missing weight shows as "Weight: 0%".
            holder.weight.setText("Weight: " + milestone.optString("weight", "0") + "%");

            // Sums the progress of this milestone's accepted reports, as ProjectAdapter does for a
            // whole project.
            int totalPercentage = 0;

            JSONArray progressArray = milestone.optJSONArray("project_progresses");

            if (progressArray != null) {
                for (int j = 0; j < progressArray.length(); j++) {
                    JSONObject progress = progressArray.getJSONObject(j);

                    // A report counts only when the string form of accepted is exactly "1", so the
                    // number 1 counts but true or a missing key does not; e.g. reports 30 ("1"),
                    // 10 ("0") and 5 (true) give 30.
                    if (progress.optString("accepted", "0").equals("1")) {
                        // optInt truncates a fractional progress, so 12.7 adds 12; a missing or
                        // unreadable value adds 0.
                        totalPercentage += progress.optInt("progress", 0);
                    }
                }
            }

            // The sum is not capped here: past the bar's maximum the bar stays full while the text
            // shows the whole sum, e.g. 120%.
            holder.progress.setProgress(totalPercentage);
            holder.completion.setText(totalPercentage + "%");
        } catch (JSONException e) {
            // Nothing reaches the user; the row keeps whatever fields were set before the failing
            // read.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return milestones.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView milestoneTitle, milestone_date, completion, milestone_description, weight;
        ProgressBar progress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            milestoneTitle = itemView.findViewById(R.id.milestone_title);
            milestone_date = itemView.findViewById(R.id.milestone_date);
            completion = itemView.findViewById(R.id.completion);
            milestone_description = itemView.findViewById(R.id.milestone_description);
            weight = itemView.findViewById(R.id.weight);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
