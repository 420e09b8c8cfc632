/*
 * Application that stores itself in a static field during onCreate and initializes Fresco there
 * with the app's pipeline config, so getInstance and t depend on onCreate having run. The Room
 * database music.db is built on the first getAppDB call and reused afterwards.
 */
package com.dalvavel.song;

import android.app.Application;
import android.widget.Toast;

import androidx.room.Room;

import com.dalvavel.song.db.AppDB;
import com.dalvavel.song.tools.AppImageConfigUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApp extends Application {
    private static MyApp instance;
    /**
     * zz123 源可用，由启动时的检测设置
     */
    public boolean isCanUseZZ123 = false;
    private AppDB appDB;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this, AppImageConfigUtils.getDefaultImagePipelineConfig(this));
    }

    public static void t(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除在主线程调用，所以允许主线程查询
     */
    public synchronized AppDB getAppDB() {
        if (appDB == null) {
            // synchronized makes concurrent first calls build only one database.
            appDB = Room.databaseBuilder(this, AppDB.class, "music.db").allowMainThreadQueries().build();
        }
        return appDB;
    }
}
