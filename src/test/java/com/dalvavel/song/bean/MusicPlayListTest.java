/*
 * Checks MusicPlayList's position moves and wrapping, and MusicInfo's duration text, with plain
 * JUnit and no Android host.
 */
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

    @Test
    public void nextAndPreviousStopAtTheEndsWhileTheLoopWraps() {
        List<MusicInfo> infos = new ArrayList<>(Arrays.asList(new MusicInfo(), new MusicInfo(), new MusicInfo()));
        MusicPlayList list = new MusicPlayList(infos, 0);
        // At position 0, onPre returns false and leaves the position as it is. onNext then returns
        // true twice and false at the end, where the position stays at 2.
        assertFalse(list.onPre());
        assertEquals(0, list.getPostion());
        assertTrue(list.onNext());
        assertTrue(list.onNext());
        assertFalse(list.onNext());
        assertEquals(2, list.getPostion());
        // getNext wraps: from the last index it gives 0, and after stepping back to 1 it gives 2.
        assertEquals(0, list.getNext());
        assertTrue(list.onPre());
        assertEquals(2, list.getNext());
        assertEquals(infos.get(1), list.getMusic());

        // An empty list has no music, so the bars hide the player.
        MusicPlayList empty = new MusicPlayList(new ArrayList<MusicInfo>(), 0);
        assertNull(empty.getMusic());
        assertFalse(empty.onNext());
        // On an empty list, getNext gives 0 rather than failing.
        assertEquals(0, empty.getNext());
    }

    @Test
    public void durationIsShownAsMinutesAndSeconds() {
        MusicInfo info = new MusicInfo();
        // 215999 ms is 215 whole seconds, 3 min 35 s; the leftover 999 ms are dropped, not rounded
        // up to 03:36.
        info.setDuration(215999);
        assertEquals("03:35", info.getDurationText());
    }
}
