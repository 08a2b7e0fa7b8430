/*
 * Reads cached milestones by id or by their project's id, and inserts new ones; findById gives
 * null when no row matches, and inserting an id already stored fails under Room's default abort
 * strategy.
 */
package com.example.vpapplication.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.vpapplication.model.Milestone;

import java.util.List;

@Dao
public interface MilestoneDao {

    @Query("SELECT * FROM Milestone WHERE id = :id")
    Milestone findById(int id);

    @Query("SELECT * FROM Milestone WHERE project = :project")
    List<Milestone> findByProject(int project);

    @Insert
    void insert(Milestone milestone);
}
