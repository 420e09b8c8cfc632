// A small working replacement for the lyrics library: the lyrics of one song, its lines keyed by their order.
package com.zlm.hp.lyrics.model;

import java.util.Map;
import java.util.TreeMap;

public class LyricsInfo {
    private int lyricsType;
    private String lyricsFileExt;
    private Map<String, Object> lyricsTags;
    private TreeMap<Integer, LyricsLineInfo> lyricsLineInfoTreeMap = new TreeMap<Integer, LyricsLineInfo>();

    public void setLyricsType(int lyricsType) {
        this.lyricsType = lyricsType;
    }

    public void setLyricsFileExt(String lyricsFileExt) {
        this.lyricsFileExt = lyricsFileExt;
    }

    public void setLyricsTags(Map<String, Object> lyricsTags) {
        this.lyricsTags = lyricsTags;
    }

    public TreeMap<Integer, LyricsLineInfo> getLyricsLineInfoTreeMap() {
        return lyricsLineInfoTreeMap;
    }

    public void setLyricsLineInfoTreeMap(TreeMap<Integer, LyricsLineInfo> lyricsLineInfoTreeMap) {
        this.lyricsLineInfoTreeMap = lyricsLineInfoTreeMap;
    }
}
