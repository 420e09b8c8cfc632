/*
 * Immutable singer record whose id, name and picture are fixed at construction. The id is a string
 * here, while MusicInfo stores singerId as a long.
 */
package com.dalvavel.song.bean;

/**
 * 歌手
 */
public class SongerBean {
    private String id;
    private String name;
    private String pic;

    public SongerBean(String id, String name, String pic) {
        this.id = id;
        this.name = name;
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
