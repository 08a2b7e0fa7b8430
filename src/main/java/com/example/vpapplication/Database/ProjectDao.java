/*
 * Lists every cached project, finds one by id (null if absent), and inserts new ones, failing on a
 * duplicate id.
 */
package com.example.vpapplication.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.vpapplication.model.Project;

import java.util.List;

@Dao
public interface ProjectDao {

    @Query("SELECT * FROM Project")
    List<Project> getAll();

    @Query("SELECT * FROM Project WHERE id = :id")
    Project findById(int id);

    @Insert
    void insert(Project project);
}
