package com.dalvavel.song.db;

import static org.junit.Assert.assertEquals;

import com.dalvavel.song.MyApp;
import com.dalvavel.song.bean.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicDaoTest {

    private static MusicInfo music(String hash, String name) {
        MusicInfo info = new MusicInfo();
        info.setHash(hash);
        info.setId(hash);
        info.setSongName(name);
        info.setLocalPath("/data/" + name + ".mp3");
        return info;
    }

    @Test
    public void downloadedSongsAreListedAndDeletedOnTheMainThread() {
        MusicDao dao = MyApp.getInstance().getAppDB().getDao();
        dao.addMusic(music("a1", "One"));
        dao.addMusic(music("b2", "Two"));
        List<MusicInfo> all = dao.getAll();
        assertEquals(2, all.size());
        String kept = all.get(1).getLocalPath();
        dao.del(all.get(0));
        all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals(kept, all.get(0).getLocalPath());
    }
}
