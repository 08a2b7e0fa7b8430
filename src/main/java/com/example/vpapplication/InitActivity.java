package com.example.vpapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.vpapplication.Fragment.Home;

/**
 * The launcher: holds the fragment container and the bottom bar, and opens Home.
 */
public class InitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replacee, Home.newInstance()).commit();
        }
    }
}
