/*
 * Immutable category or playlist entry holding a URL, a display name and a source type. The
 * two-argument constructor sets the type to 0.
 */
package com.dalvavel.song.bean;

/**
 * 分类/歌单。type 0 是 zz123 的标签，1 是波点分类，11 是波点歌单。
 */
public class MusicClassifyBean {
    private String url;
    private String name;
    private int type;

    public MusicClassifyBean(String url, String name) {
        this(url, name, 0);
    }

    public MusicClassifyBean(String url, String name, int type) {
        this.url = url;
        this.name = name;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
