package com.dalvavel.song.bean;

/**
 * 停止播放（暂停，并且不再接收新的歌曲，直到再次播放）
 */
public class StopEvent {
}
