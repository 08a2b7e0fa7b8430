/*
 * Shows the signed-in user's projects by fetching them from the server and copying new projects,
 * milestones and progress reports into the local database. On a 200 reply the server array goes
 * straight to ProjectAdapter, and on that path the database is only written, never read. A network
 * failure instead rebuilds the same nested JSON shape, projects holding mile_stones and each
 * milestone holding project_progresses, from the local tables. Replies of 203 or 500 clear the
 * stored session keys and start InitActivity. getProjects runs on every view creation and on each
 * tap of the retry button.
 */
package com.example.vpapplication.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.vpapplication.Adapter.ProjectAdapter;
import com.example.vpapplication.Database.ChiringaDb;
import com.example.vpapplication.Executors.DatabaseClient;
import com.example.vpapplication.InitActivity;
import com.example.vpapplication.R;
import com.example.vpapplication.databinding.FragmentHomeBinding;
import com.example.vpapplication.model.ApiClient;
import com.example.vpapplication.model.Milestone;
import com.example.vpapplication.model.Progress;
import com.example.vpapplication.model.Project;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends Fragment {
    FragmentHomeBinding homeBinding;
    ChiringaDb db;
    /**
     * Local tree built by loadFromLocal; once it is set and the list has an adapter, it is not
     * rebuilt.
     */
    JSONArray projectsJSON;

    public static Home newInstance() {
        return new Home();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeBinding = FragmentHomeBinding.inflate(inflater, container, false);

        // show navigation menu
        BottomNavigationView navigationMenu = getActivity().findViewById(R.id.bottomNavigationView);
        navigationMenu.setVisibility(View.VISIBLE);

        // One database handle serves both the server sync and the local fallback.
        db = DatabaseClient.getInstance(requireContext()).getDb();

        if(db.projectDao().getAll().size() == 0){
            getProjects();
        }else {
            getProjects();
        }
        // Hides the failure panel and runs the full fetch again, which brings the loading
        // indicator back.
        homeBinding.tryagain.setOnClickListener(v -> {
            getProjects();
            homeBinding.failed.setVisibility(View.GONE);
        });
        return homeBinding.getRoot();
    }

    public void getProjects(){

        // Hidden again at the start of both callbacks, whatever the outcome.
        homeBinding.loading.setVisibility(View.VISIBLE);

        Call<ResponseBody> call = ApiClient.api(requireContext()).getMyProjects();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                homeBinding.loading.setVisibility(View.GONE);

                // Only a 200 reply updates the list. 203 and 500 are handled below, and any other
                // status leaves the list as it was with loading already hidden.
                if(response.code() == 200){
                    try {
                        JSONArray projects = new JSONArray(response.body().string());

                        for(int i=0; i<projects.length(); i++){

                            JSONObject project = projects.getJSONObject(i);

                            // getString followed by parseInt accepts an id sent either as a number
                            // or as a numeric string. A project is inserted only when its id is
                            // absent, so rows already stored are not updated from the server.
                            if(db.projectDao().findById(Integer.parseInt(project.getString("id"))) == null){
                                // Only id, name, description and target_doc are kept locally;
                                // custodian and cost are not stored.
                                db.projectDao().insert(new Project(project.getInt("id"),project.getString("name"),project.getString("description"),project.getString("target_doc")));
                            }

                            // mile_stones and project_progresses are optional; a missing list
                            // stores nothing for it.
                            JSONArray milestones = project.optJSONArray("mile_stones") != null ? project.getJSONArray("mile_stones") : new JSONArray();

                            for(int j=0; j<milestones.length(); j++){

                                JSONObject milestone = milestones.getJSONObject(j);

                                // Same insert-only-if-absent rule as for projects, keyed by the
                                // milestone id.
                                if(db.milestoneDao().findById(Integer.parseInt(milestone.getString("id")))==null){
                                    Milestone myMilestone = new Milestone(milestone.getInt("id"), milestone.getString("name"), milestone.getString("description"), milestone.getString("target_doc"));
                                    // The parent link is taken from the milestone's own project
                                    // field.
                                    myMilestone.setProject(milestone.getInt("project"));
                                    myMilestone.setWeight(milestone.getString("weight"));
                                    myMilestone.setCreated_at(milestone.getString("created_at"));

                                    db.milestoneDao().insert(myMilestone);
                                }


                                JSONArray milestoneProgress = milestone.optJSONArray("project_progresses") != null ? milestone.getJSONArray("project_progresses") : new JSONArray();

                                // New reports are stored under the id of the milestone whose list
                                // they came from.
                                for(int k=0; k<milestoneProgress.length(); k++){
                                    JSONObject progress = milestoneProgress.getJSONObject(k);

                                    if(db.progressDao().findById(progress.getInt("id")) == null){
                                        Progress myProgress = new Progress( progress.getInt("id"),  milestone.getInt("id"), progress.getDouble("progress"), "", progress.getString("description"), progress.getString("challenges"), progress.getString("accepted"), progress.getString("rejected"), true);
                                        myProgress.setCreated_at(progress.getString("created_at"));
                                        db.progressDao().insert(myProgress);
                                    }else {
                                        // For a report already stored, the server id and the
                                        // server's accepted and rejected status are written back.
                                        Progress localProgress = db.progressDao().findById(progress.getInt("id"));
                                        db.progressDao().updateServerId(progress.getInt("id"), localProgress.id);
                                        localProgress.setAccepted(progress.getString("accepted"));
                                        localProgress.setRejected(progress.getString("rejected"));
                                        db.progressDao().updateStatus(localProgress.accepted, localProgress.rejected, localProgress.id);
                                    }
                                }
                            }
                        }

                        // The list is built from the server array itself, so rows can show fields
                        // that the database does not store.
                        ProjectAdapter projectAdapter = new ProjectAdapter(projects, getActivity());
                        homeBinding.projects.setAdapter(projectAdapter);
                        homeBinding.projects.setLayoutManager(new LinearLayoutManager(getContext()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Treated as an ended session, unless the fragment has left its activity. commit
                // writes synchronously, and a null value removes the key, so InitActivity starts
                // with no cookies or project_owner.
                if(response.code() == 203 && getActivity() != null){
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("chiringa", Context.MODE_PRIVATE);

                    sharedPreferences.edit().putString("cookies", null).commit();
                    sharedPreferences.edit().putString("project_owner", null).commit();

                    Intent init = new Intent(getContext(), InitActivity.class);

                    startActivity(init);
                }

                // Handled like 203 but without the detached check; when getActivity() is null the
                // call throws inside the try and the error is only logged.
                if(response.code() == 500) {
                    try {
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("chiringa", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("cookies", null).commit();
                        sharedPreferences.edit().putString("project_owner", null).commit();
                        Intent init = new Intent(getContext(), InitActivity.class);
                        startActivity(init);
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                homeBinding.loading.setVisibility(View.GONE);
                // A fragment that has left its activity stops here, after the loading view is
                // hidden.
                if(getActivity() == null){
                    return;
                }
                Toast.makeText(getContext(), "Connection error. Loading from Local", Toast.LENGTH_SHORT).show();

                try {
                    loadFromLocal();
                }catch(Exception e){
                    // Shows the panel with the retry button when the local rebuild throws.
                    homeBinding.failed.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The tree is built only once per view. While projectsJSON is set and the list has its adapter,
     * later failures return early and keep it.
     */
    void loadFromLocal() throws JSONException {

        if(projectsJSON != null && homeBinding.projects.getAdapter() != null){
            return;
        }

        // Started fresh whenever the early return above is not taken.
        projectsJSON = new JSONArray();

        List<Project> projects = db.projectDao().getAll();

        Gson gson = new Gson();

        for(int i=0; i<projects.size(); i++){

            Project project_object = projects.get(i);

            // Gson writes out the entity's fields, so the keys the adapter reads, such as name,
            // description, target_doc, accepted and progress, come from the entity field names.
            JSONObject project = new JSONObject(gson.toJson(project_object));

            // Added before its milestones; getJSONObject(i) below returns this same object, so the
            // later put fills it in place.
            projectsJSON.put(project);

            List<Milestone> milestones = db.milestoneDao().findByProject(project_object.id);

            try {
                JSONArray milestones_ = new JSONArray();

                for(Milestone milestone_obj : milestones){

                    JSONObject milestone = new JSONObject(gson.toJson(milestone_obj));

                    // Progress rows are looked up by the id read back from the milestone's own
                    // JSON.
                    List<Progress> progressList = db.progressDao().findByMilestone(milestone.getInt("id"));

                    JSONArray progresses = new JSONArray();

                    for(int j=0; j<progressList.size(); j++){
                        JSONObject progress = new JSONObject(gson.toJson(progressList.get(j)));

                        progresses.put(progress);
                    }

                    milestone.put("project_progresses", progresses);

                    milestones_.put(milestone);
                }

                // add milestones to projects
                projectsJSON.getJSONObject(i).put("mile_stones", milestones_);
            }catch (Exception e){
                // When one project's milestones fail to build, that project stays in the list
                // without mile_stones and shows 0%, and the loop moves on to the next project.
                e.printStackTrace();
            }

        }

        try {
            // Built even when the database is empty, which gives an empty list.
            ProjectAdapter projectAdapter = new ProjectAdapter(projectsJSON, getActivity());
            homeBinding.projects.setAdapter(projectAdapter);
            homeBinding.projects.setLayoutManager(new LinearLayoutManager(getContext()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
