// A small working replacement for the lyrics library: a lyric line being made, and the line once finished.
package com.zlm.hp.lyrics.model.make;

import com.zlm.hp.lyrics.model.LyricsLineInfo;

public class MakeLrcLineInfo {
    private final LyricsLineInfo lyricsLineInfo = new LyricsLineInfo();

    public LyricsLineInfo getFinishLrcLineInfo() {
        return lyricsLineInfo;
    }
}
