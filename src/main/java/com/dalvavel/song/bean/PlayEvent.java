package com.dalvavel.song.bean;

/**
 * 播放/暂停切换
 */
public class PlayEvent {
}
