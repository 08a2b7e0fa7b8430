/*
 * Room generates this class's implementation and the three DAO getters, mapping each listed entity
 * to a table named after its class, which are the table names the DAO queries use.
 */
package com.example.vpapplication.Database;

import androidx.room.RoomDatabase;

import com.example.vpapplication.model.Milestone;
import com.example.vpapplication.model.Progress;
import com.example.vpapplication.model.Project;

/** The local cache of projects, their milestones and progress reports. */
@androidx.room.Database(entities = {Project.class, Milestone.class, Progress.class}, version = 1, exportSchema = false)
public abstract class ChiringaDb extends RoomDatabase {

    public abstract ProjectDao projectDao();

    public abstract MilestoneDao milestoneDao();

    public abstract ProgressDao progressDao();
}
