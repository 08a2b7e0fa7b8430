package com.example.vpapplication.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A progress report of a milestone as stored locally. server_id is the report's id on the server.
 * The field names are the JSON keys the adapters read back through Gson.
 */
@Entity
public class Progress {

    @PrimaryKey
    public int id;

    public int server_id;

    public int milestone;

    public double progress;

    public String file;

    public String description;

    public String challenges;

    public String accepted;

    public String rejected;

    public boolean synced;

    public String created_at;

    public Progress(int id, int milestone, double progress, String file, String description, String challenges, String accepted, String rejected, boolean synced) {
        this.id = id;
        this.milestone = milestone;
        this.progress = progress;
        this.file = file;
        this.description = description;
        this.challenges = challenges;
        this.accepted = accepted;
        this.rejected = rejected;
        this.synced = synced;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
