/*
 * Mutable MV entry with id, name, picture and a duration text. Every field has a setter, so a JSON
 * mapper can populate it by property name.
 */
package com.dalvavel.song.bean;

/**
 * MV，fastjson 从 mvlist 映射。
 */
public class VideoBean {
    private String id;
    private String name;
    private String pic;
    /**
     * The time stays as received text; nothing here converts it to milliseconds.
     */
    private String songTimeMinutes;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSongTimeMinutes() {
        return songTimeMinutes;
    }

    public void setSongTimeMinutes(String songTimeMinutes) {
        this.songTimeMinutes = songTimeMinutes;
    }
}
