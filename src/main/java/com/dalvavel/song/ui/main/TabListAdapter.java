/*
 * Shows a song sheet in a RecyclerView, with an optional footer row that also triggers loading
 * more. View type 0 is a song and type 1 is the footer, which exists only when more than five
 * songs are listed. Tapping a song turns the whole current list into SongListBean entries and
 * posts them, with the tapped position, to CommonActvity.musicLD. The caller owns and fills list
 * and notifies the adapter. moreB decides the footer's text and whether binding the footer asks
 * the listener for more.
 */
package com.dalvavel.song.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.bean.MusicListBean;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.databinding.ItemMoreBinding;
import com.dalvavel.song.databinding.ItemTabListBinding;
import com.dalvavel.song.ui.CommonActvity;

import java.util.ArrayList;
import java.util.List;

public class TabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the LayoutInflater for the row bindings.
     */
    Context mContxt;
    /**
     * The caller's own list instance; the adapter reads it and never copies it.
     */
    List<MusicListBean> list;
    /**
     * 歌曲来源 1-zz123 3-波点
     */
    int type;

    public TabListAdapter(Context mContxt, List<MusicListBean> list, int type) {
        this.mContxt = mContxt;
        this.list = list;
        this.type = type;
    }

    /**
     * May be null, in which case the footer never asks for more.
     */
    private OnclickListion listener;

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    /**
     * -1 no more data, 0 request more, 1 loading.
     */
    int moreB;

    /**
     * Only stores the state. The footer shows it the next time it is bound, for example after
     * notifyDataSetChanged.
     */
    public void setMore(int more) {
        moreB = more;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for songs; any other value gets the footer holder.
        if (viewType == 0) {
            return new ContentViewHolder(ItemTabListBinding.inflate(LayoutInflater.from(mContxt), parent, false));
        } else {
            return new LoadingViewHolder(ItemMoreBinding.inflate(LayoutInflater.from(mContxt), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof ContentViewHolder) {
            ItemTabListBinding binding = ((ContentViewHolder) holder1).binding;
            MusicListBean bean = list.get(position);
            // The rank is 1-based: position 0 shows 1.
            binding.tvPostion.setText(position + 1 + "");
            binding.tvName.setText(bean.getMname());
            binding.tvSonger.setText(bean.getSname());
            binding.tvTime.setText(bean.getPlay_time());
            binding.imgCover.setImageURI(bean.getPic());
            binding.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown songs become the play list, typed by source and keeping their mp3.
                    List<SongListBean> songs = new ArrayList<>();
                    // Reads the list at tap time, so songs loaded after this row was bound are
                    // included, and position still indexes into that same list.
                    for (MusicListBean mup3 : list) {
                        SongListBean songListBean = new SongListBean();
                        songListBean.setId(mup3.getId());
                        songListBean.setPic(mup3.getPic());
                        songListBean.setArtist_name(mup3.getSname());
                        songListBean.setName(mup3.getMname());
                        songListBean.setType(type);
                        songListBean.setMp3(mup3.getMp3());
                        songs.add(songListBean);
                    }
                    // Set before the post, so the flag is already true when musicLD observers run.
                    MusicPlayService.isCanPlaysend = true;
                    // postValue delivers later on the main thread. If two taps post before
                    // delivery, observers receive only the last play list.
                    CommonActvity.musicLD.postValue(new MusicPlayList(position, songs));
                }
            });
        } else {
            ItemMoreBinding binding = ((LoadingViewHolder) holder1).binding;
            //-1不再加载  0加载更多
            if (moreB == -1) {
                binding.tvMsg.setText("加载完成");
                binding.pBar.setVisibility(View.GONE);
            } else {
                binding.tvMsg.setText("数据正在加载");
                binding.pBar.setVisibility(View.VISIBLE);
                // In state 1 the spinner shows without a new request. Only state 0 calls more(),
                // and since a footer may be rebound often, the listener guards against repeats.
                if (listener != null && moreB == 0) {
                    listener.more();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last song.
        return list.size() == position ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        //内容多余5个时显示更多
        return list.size() > 5 ? list.size() + 1 : list.size();
    }

    /**
     * Keeps the footer binding so onBindViewHolder reaches tvMsg and pBar without a lookup.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ItemMoreBinding binding;

        public LoadingViewHolder(@NonNull ItemMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Keeps the song row binding so onBindViewHolder can fill it directly.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        ItemTabListBinding binding;

        public ContentViewHolder(@NonNull ItemTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Called when the footer is bound while moreB is 0.
     */
    public interface OnclickListion {
        void more();
    }
}
