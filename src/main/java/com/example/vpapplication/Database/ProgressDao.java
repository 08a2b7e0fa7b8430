/*
 * Stores milestone progress reports, and rewrites parts of a stored row in place: its server id,
 * or its accepted and rejected pair. Each update matches on the local id and changes nothing when
 * no row has it.
 */
package com.example.vpapplication.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.vpapplication.model.Progress;

import java.util.List;

@Dao
public interface ProgressDao {

    @Query("SELECT * FROM Progress WHERE id = :id")
    Progress findById(int id);

    @Query("SELECT * FROM Progress WHERE milestone = :milestone")
    List<Progress> findByMilestone(int milestone);

    @Insert
    void insert(Progress progress);

    @Query("UPDATE Progress SET server_id = :serverId WHERE id = :id")
    void updateServerId(int serverId, int id);

    /**
     * Both values are strings, e.g. "1" or "0", the form the adapters compare against "1".
     */
    @Query("UPDATE Progress SET accepted = :accepted, rejected = :rejected WHERE id = :id")
    void updateStatus(String accepted, String rejected, int id);
}
