/*
 * Room database with the single MusicInfo table at schema version 1. getDao returns its query
 * interface.
 */
package com.dalvavel.song.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalvavel.song.bean.MusicInfo;

/**
 * 已下载歌曲的数据库
 */
@Database(entities = {MusicInfo.class}, version = 1, exportSchema = false)
public abstract class AppDB extends RoomDatabase {
    public abstract MusicDao getDao();
}
