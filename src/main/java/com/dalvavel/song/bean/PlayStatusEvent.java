/*
 * Immutable playback snapshot of position, total duration and whether playback is running. All
 * values are set in the constructor and only read afterwards.
 */
package com.dalvavel.song.bean;

/**
 * 播放状态：位置和时长（毫秒），是否正在播放
 */
public class PlayStatusEvent {
    private long postion;
    private long ducrtion;
    private boolean status;

    public PlayStatusEvent(long postion, long ducrtion, boolean status) {
        this.postion = postion;
        this.ducrtion = ducrtion;
        this.status = status;
    }

    public long getPostion() {
        return postion;
    }

    public long getDucrtion() {
        return ducrtion;
    }

    public boolean isStatus() {
        return status;
    }
}
