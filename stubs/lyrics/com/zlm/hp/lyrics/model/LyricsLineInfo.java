// A small working replacement for the lyrics library: one lyric line and the time (ms) it starts.
package com.zlm.hp.lyrics.model;

public class LyricsLineInfo {
    private int startTime;
    private String lineLyrics;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getLineLyrics() {
        return lineLyrics;
    }

    public void setLineLyrics(String lineLyrics) {
        this.lineLyrics = lineLyrics;
    }
}
