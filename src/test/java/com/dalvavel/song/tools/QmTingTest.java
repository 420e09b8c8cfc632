/*
 * Calls each of QmTing's album and chart requests against the StubServer, started once for the
 * class, and checks fields inside the data object of each JSON reply. No Android host is involved.
 */
package com.dalvavel.song.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import stubserver.StubServer;

public class QmTingTest {

    @BeforeClass
    public static void startServer() {
        StubServer.startForTests();
    }

    /**
     * Each reply is parsed with fastjson and narrowed to its data object. A reply without one
     * gives null, and the next call on it fails the test.
     */
    private static JSONObject data(String reply) {
        return JSONObject.parseObject(reply).getJSONObject("data");
    }

    @Test
    public void signedCallsReturnTheServersAlbums() throws Exception {
        QmTing ting = new QmTing();
        JSONObject board = data(ting.leaderBoard("27", "hot_play_list"));
        assertEquals(2, board.getJSONArray("list").size());
        assertEquals("山海旅记", board.getJSONArray("list").getJSONObject(0).getString("title"));
        assertEquals(2, data(ting.albumIndex()).getJSONArray("sections").size());
        // The secondList arguments are passed as strings, and the reply's total is read as an int.
        assertEquals(3, data(ting.secondList("0", "-99", "1", "1")).getIntValue("total"));
        assertEquals(12, data(ting.albumDetail("11056")).getJSONObject("album").getIntValue("chapter_count"));
        assertEquals(102403, data(ting.albumChapterList("11056")).getJSONArray("chapters").getJSONObject(0).getIntValue("id"));
        JSONObject chapter = data(ting.albumChapterInfo("11056", "102404")).getJSONObject("chapter");
        assertEquals("第2集", chapter.getString("title"));
        // Only the end of the chapter URL is checked, which carries the chapter id 102404 that was
        // passed in.
        assertTrue(chapter.getString("url").endsWith("c102404.mp3"));
    }
}
