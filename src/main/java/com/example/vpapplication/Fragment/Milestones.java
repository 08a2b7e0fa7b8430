/*
 * Shows the milestones of one project through MilestoneAdapter. The project arrives as a JSON
 * string in the arguments, and its embedded milestones are rendered at once, or the locally stored
 * ones when it has none. The arguments are then replaced by the project id alone, so every
 * onResume, including the first one after the view is created, fetches the milestones from the
 * server and renders them again. A 203 reply clears the session keys and restarts at InitActivity
 * in a new task, and a network failure falls back to the local tables.
 */
package com.example.vpapplication.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.vpapplication.Adapter.MilestoneAdapter;
import com.example.vpapplication.Database.ChiringaDb;
import com.example.vpapplication.Executors.DatabaseClient;
import com.example.vpapplication.InitActivity;
import com.example.vpapplication.databinding.FragmentMilestonesBinding;
import com.example.vpapplication.model.ApiClient;
import com.example.vpapplication.model.Milestone;
import com.example.vpapplication.model.Progress;
import com.example.vpapplication.model.Project;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Milestones extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    FragmentMilestonesBinding binding;

    ChiringaDb db;

    JSONArray projectsJSON;

    public static Milestones newInstance(String param1, String param2) {
        Milestones fragment = new Milestones();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    boolean loaded = false;
    JSONObject project;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMilestonesBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        
        if(bundle == null){
            bundle = new Bundle();
        }


        db = DatabaseClient.getInstance(requireContext()).getDb();

        try {
            // Written by ProjectAdapter's row click as the project's toString().
            project = new JSONObject(bundle.getString("project"));

            // Dropping "project" and keeping only p_id is what makes onResume fetch from the
            // server; when the view is created again, this parse fails into the catch and that
            // fetch supplies the list.
            getArguments().clear();
            getArguments().putString("p_id", project.getString("id"));

            binding.title.setText(project.getString("name")+" Milestones");

            // getJSONArray throws when the key is absent, but p_id is already stored by then, so
            // onResume still fetches.
            JSONArray milestones = project.getJSONArray("mile_stones");

            if(milestones.length()>0){
                renderMileStones(project.getJSONArray("mile_stones"));
                loaded = true;
            }else {
                loadFromLocal(project.getString("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return binding.getRoot();
    }

    void renderMileStones(JSONArray milestones){
        // Called both for the first render and for the server reply; each call installs a new
        // adapter.
        binding.loading.setVisibility(View.GONE);

        if(milestones.length() == 0){
            binding.notFound.setVisibility(View.VISIBLE);
        }else {
            binding.notFound.setVisibility(View.GONE);
        }

        MilestoneAdapter milestoneAdapter = new MilestoneAdapter(milestones, getActivity());
        binding.milestones.setAdapter(milestoneAdapter);
        binding.milestones.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = getArguments();

        if(bundle != null){
            // Because onCreateView removes "project", this fetches on every resume once p_id has
            // been stored.
            if(bundle.containsKey("p_id")){
                if(!bundle.containsKey("project")){
                    fetchDataFromServer(bundle.getString("p_id"));
                }
            }
        }
    }

    void fetchDataFromServer(String p_id){

        binding.loading.setVisibility(View.VISIBLE);

        Call<ResponseBody> call = ApiClient.api(requireContext()).milestones(p_id);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                binding.loading.setVisibility(View.GONE);
                // A screen the user has left gets no answer.
                if(getActivity() == null){
                    return;
                }
                // Unlike Home, the flags clear the task, so earlier screens are not kept behind
                // InitActivity.
                if(response.code() == 203) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("chiringa", Context.MODE_PRIVATE);

                    sharedPreferences.edit().putString("cookies", null).commit();
                    sharedPreferences.edit().putString("project_owner", null).commit();

                    Intent init = new Intent(getContext(), InitActivity.class);
                    init.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(init);
                    return;
                }

                try {
                    // Every status other than 203 is parsed as a milestone array. An error status
                    // has no body; it, or a body that is no array, is logged and the shown list
                    // stays.
                    JSONArray milestones = new JSONArray(response.body().string());

                    renderMileStones(milestones);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loading.setVisibility(View.GONE);
                try {
                    // Errors from the local fallback are only logged, and the shown list stays.
                    loadFromLocal(p_id);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    void loadFromLocal(String p_id) throws JSONException {

        // Holds the one stored project; only milestones_ reaches the adapter.
        projectsJSON = new JSONArray();

        Gson gson = new Gson();

        // The id comes from the project JSON as a string, and parseInt needs it to be numeric.
        Project project_object = db.projectDao().findById(Integer.parseInt(p_id));

        JSONObject project = new JSONObject(gson.toJson(project_object));

        projectsJSON.put(project);

        List<Milestone> milestones = db.milestoneDao().findByProject(project_object.id);

        JSONArray milestones_ = new JSONArray();

        // If the loop fails partway, the milestones built so far are still shown.
        try {
            for(Milestone milestone_obj : milestones){

                JSONObject milestone = new JSONObject(gson.toJson(milestone_obj));

                List<Progress> progressList = db.progressDao().findByMilestone(milestone.getInt("id"));

                JSONArray progresses = new JSONArray();

                for(int j=0; j<progressList.size(); j++){
                    JSONObject progress = new JSONObject(gson.toJson(progressList.get(j)));

                    progresses.put(progress);
                }

                // Same key as the server's milestone objects use, so local and server trees share
                // one shape.
                milestone.put("project_progresses", progresses);

                milestones_.put(milestone);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Unlike renderMileStones, this leaves the loading and notFound views as they are.
        try {
            MilestoneAdapter milestoneAdapter = new MilestoneAdapter(milestones_, getActivity());
            binding.milestones.setAdapter(milestoneAdapter);
            binding.milestones.setLayoutManager(new LinearLayoutManager(getContext()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
