package com.example.vpapplication.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.example.vpapplication.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The server's calls. The address is the server_url string, unless the "chiringa" preferences hold
 * a server_url of their own; the stored cookies go with every request.
 */
public interface ApiClient {

    @GET("my_projects")
    Call<ResponseBody> getMyProjects();

    @GET("milestones/{p_id}")
    Call<ResponseBody> milestones(@Path("p_id") String p_id);

    static ApiClient api(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chiringa", Context.MODE_PRIVATE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            String cookies = sharedPreferences.getString("cookies", null);
            if (cookies != null) {
                request.header("Cookie", cookies);
            }
            return chain.proceed(request.build());
        }).build();

        // Retrofit only posts callbacks to the main thread by itself on Dalvik: name the main
        // looper so they land there on every host.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(sharedPreferences.getString("server_url", context.getString(R.string.server_url)))
                .client(client)
                .callbackExecutor(main::post)
                .build()
                .create(ApiClient.class);
    }
}
