package com.example.vpapplication.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A milestone of a project as stored locally. The field names are the JSON keys the adapters read
 * back through Gson.
 */
@Entity
public class Milestone {

    @PrimaryKey
    public int id;

    public String name;

    public String description;

    public String target_doc;

    public int project;

    public String weight;

    public String created_at;

    public Milestone(int id, String name, String description, String target_doc) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.target_doc = target_doc;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
