/*
 * Mutable song row for search and singer results. MusicPlayList's second constructor reads its id,
 * name, artist_name, pic, mp3 and type to build MusicInfo entries, and there the id also becomes
 * the hash.
 */
package com.dalvavel.song.bean;

/**
 * 搜索、歌手歌曲列表里的一首歌。type 表示来源：1 zz123，2 酷狗，3 波点。
 */
public class SongListBean {
    private String id;
    private String name;
    private String artist_name;
    private String pic;
    private String mp3;
    private int type;
    private int hot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHot() {
        return hot;
    }
}
