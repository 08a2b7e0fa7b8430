package com.example.vpapplication.Executors;

import android.content.Context;

import androidx.room.Room;

import com.example.vpapplication.Database.ChiringaDb;

/**
 * Opens the one database of the app. The fragments query it on the main thread, so main-thread
 * queries are allowed.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final ChiringaDb db;

    private DatabaseClient(Context context) {
        db = Room.databaseBuilder(context.getApplicationContext(), ChiringaDb.class, "chiringa")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public ChiringaDb getDb() {
        return db;
    }
}
