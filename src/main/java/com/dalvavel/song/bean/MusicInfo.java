/*
 * Room entity describing one playable or downloaded song, keyed by hash. Plain getters and setters
 * give Room and callers field access. getDurationText formats duration through the static
 * parseTimeToString.
 */
package com.dalvavel.song.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Locale;

/**
 * 一首可播放的歌，也是已下载歌曲的数据库表。type：1 zz123，2 酷狗，3 波点。duration 单位毫秒。
 */
@Entity
public class MusicInfo {
    @PrimaryKey
    @NonNull
    private String hash = "";
    private String id;
    private String songName;
    private String singerName;
    private long singerId;
    private String imgUrl;
    private String coverUrl;
    private String musicUrl;
    private String localPath;
    private int type;
    private long duration;

    @NonNull
    public String getHash() {
        return hash;
    }

    public void setHash(@NonNull String hash) {
        this.hash = hash;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public long getSingerId() {
        return singerId;
    }

    public void setSingerId(long singerId) {
        this.singerId = singerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDurationText() {
        return parseTimeToString(duration);
    }

    /**
     * 毫秒转成 mm:ss，例如 215000 为 03:35
     */
    public static String parseTimeToString(long ms) {
        // Integer division drops the leftover milliseconds: 215999 gives 215 s, printed as 03:35.
        // Minutes are not capped at 59, so 3600000 shows 60:00.
        long s = ms / 1000;
        // Locale.ROOT keeps ASCII digits whatever the device locale.
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
