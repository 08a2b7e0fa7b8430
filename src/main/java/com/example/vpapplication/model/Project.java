package com.example.vpapplication.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A project as stored locally. The field names are the JSON keys the adapters read back through
 * Gson.
 */
@Entity
public class Project {

    @PrimaryKey
    public int id;

    public String name;

    public String description;

    public String target_doc;

    public Project(int id, String name, String description, String target_doc) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.target_doc = target_doc;
    }
}
