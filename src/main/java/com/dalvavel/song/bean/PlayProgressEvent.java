/*
 * Event carrying a seek target in milliseconds as a public int.
 */
package com.dalvavel.song.bean;

/**
 * 跳转到 p 毫秒
 */
public class PlayProgressEvent {
    public int p;

    public PlayProgressEvent(int p) {
        this.p = p;
    }
}
