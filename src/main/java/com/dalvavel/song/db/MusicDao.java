/*
 * Room queries on the MusicInfo table: an insert that overwrites any row with a clashing key, a
 * delete matched by primary key, and a read of all rows.
 */
package com.dalvavel.song.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalvavel.song.bean.MusicInfo;

import java.util.List;

@Dao
public interface MusicDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMusic(MusicInfo musicInfo);

    @Delete
    void del(MusicInfo musicInfo);

    @Query("SELECT * FROM MusicInfo")
    List<MusicInfo> getAll();
}
