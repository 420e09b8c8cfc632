package com.dalvavel.song.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicPlayListTest {

    private static SongListBean song(String id, int type, String mp3) {
        SongListBean bean = new SongListBean();
        bean.setId(id);
        bean.setName("song" + id);
        bean.setArtist_name("singer" + id);
        bean.setPic("https://img/" + id + ".png");
        bean.setType(type);
        bean.setMp3(mp3);
        return bean;
    }

    @Test
    public void songsBecomePlayableMusicWithTheirSourceAndAddress() {
        MusicPlayList list = new MusicPlayList(1, Arrays.asList(song("7", 1, null), song("8", 2, "http://k/8.mp3")));
        MusicInfo music = list.getMusic();
        assertEquals("8", music.getId());
        assertEquals("8", music.getHash());
        assertEquals("song8", music.getSongName());
        assertEquals("singer8", music.getSingerName());
        assertEquals("https://img/8.png", music.getImgUrl());
        assertEquals(2, music.getType());
        assertEquals("http://k/8.mp3", music.getMusicUrl());
        assertNull(list.getList().get(0).getMusicUrl());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsWhileTheLoopWraps() {
        List<MusicInfo> infos = new ArrayList<>(Arrays.asList(new MusicInfo(), new MusicInfo(), new MusicInfo()));
        MusicPlayList list = new MusicPlayList(infos, 0);
        assertFalse(list.onPre());
        assertEquals(0, list.getPostion());
        assertTrue(list.onNext());
        assertTrue(list.onNext());
        assertFalse(list.onNext());
        assertEquals(2, list.getPostion());
        assertEquals(0, list.getNext());
        assertTrue(list.onPre());
        assertEquals(2, list.getNext());
        assertEquals(infos.get(1), list.getMusic());
    }

    @Test
    public void anEmptyListHasNoMusic() {
        MusicPlayList list = new MusicPlayList(new ArrayList<MusicInfo>(), 0);
        assertNull(list.getMusic());
        assertFalse(list.onNext());
        assertEquals(0, list.getNext());
    }

    @Test
    public void playModelSwitchesBetweenListLoopAndOneSong() {
        MusicPlayList list = new MusicPlayList(new ArrayList<MusicInfo>(), 0);
        assertEquals(0, list.getModel());
        list.setPlayModel();
        assertEquals(1, list.getModel());
        list.setPlayModel();
        assertEquals(0, list.getModel());
    }

    @Test
    public void timeIsShownAsMinutesAndSeconds() {
        assertEquals("03:35", MusicInfo.parseTimeToString(215000));
        assertEquals("00:00", MusicInfo.parseTimeToString(999));
        MusicInfo info = new MusicInfo();
        info.setDuration(61000);
        assertEquals("01:01", info.getDurationText());
    }
}
