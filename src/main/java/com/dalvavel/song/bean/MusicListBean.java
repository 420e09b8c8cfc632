/*
 * Mutable song row whose field names follow the response keys, so a JSON mapper can fill it
 * through the setters. Each value is stored as received.
 */
package com.dalvavel.song.bean;

/**
 * 歌曲列表项，zz123 接口的 data 由 fastjson 映射到这里，波点和酷狗的结果也填进来。
 */
public class MusicListBean {
    private String id;
    private String mname;
    private String sname;
    private String pic;
    private String mp3;
    /**
     * Play time stays a string here, unlike the millisecond long in MusicInfo.
     */
    private String play_time;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
