/*
 * Keeps its own copy of the songs to play plus a current index. getMusic reads the song at that
 * index, onNext and onPre move the index without wrapping, and getNext computes the wrapped
 * successor without moving it. model toggles between 0 and 1 through setPlayModel.
 */
package com.dalvavel.song.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表和当前位置。model 0 列表循环，其他为单曲循环。
 */
public class MusicPlayList {
    private List<MusicInfo> list;
    private int postion;
    private int model = 0;

    public MusicPlayList(List<MusicInfo> list, int postion) {
        // The copy means later changes to the caller's list don't alter this queue. A null list
        // throws NullPointerException.
        this.list = new ArrayList<>(list);
        this.postion = postion;
    }

    /**
     * 歌曲列表转成播放列表，hash 用歌曲 id。
     */
    public MusicPlayList(int postion, List<SongListBean> songs) {
        this.list = new ArrayList<>();
        for (SongListBean song : songs) {
            MusicInfo info = new MusicInfo();
            info.setId(song.getId());
            // Concatenating with an empty string turns a null id into the text "null", so the
            // non-null hash is never null.
            info.setHash("" + song.getId());
            info.setSongName(song.getName());
            info.setSingerName(song.getArtist_name());
            info.setImgUrl(song.getPic());
            info.setMusicUrl(song.getMp3());
            info.setType(song.getType());
            list.add(info);
        }
        this.postion = postion;
    }

    public MusicInfo getMusic() {
        // An out-of-range index such as -1 or list.size() yields null instead of throwing.
        if (list == null || postion < 0 || postion >= list.size()) {
            return null;
        }
        return list.get(postion);
    }

    public List<MusicInfo> getList() {
        return list;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * 列表循环的下一首，最后一首之后回到第一首
     */
    public int getNext() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        // For example, position 4 in a 5-song list gives 0.
        return (postion + 1) % list.size();
    }

    /**
     * 下一首，已是最后一首时不动，返回位置是否改变
     */
    public boolean onNext() {
        if (list == null || postion >= list.size() - 1) {
            return false;
        }
        postion++;
        return true;
    }

    /**
     * 上一首，已是第一首时不动，返回位置是否改变
     */
    public boolean onPre() {
        if (postion <= 0) {
            return false;
        }
        postion--;
        return true;
    }

    public int getModel() {
        return model;
    }

    public void setPlayModel() {
        model = model == 0 ? 1 : 0;
    }
}
