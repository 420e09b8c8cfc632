/*
 * Lists a singer's songs with an optional trailing footer row that shows loading state and asks
 * for more. getItemCount adds one footer once hasMore is true and there are more than 5 songs, and
 * getItemViewType marks position list.size() as that footer. Binding the footer checks moreB: -1
 * shows a finished message, 0 calls listener.more(), and other values show loading without asking.
 * Tapping a song publishes a new MusicPlayList for that position into CommonActvity.musicLD. Rows
 * highlight themselves when their id matches the current track's hash.
 */
package com.dalvavel.song.ui.songer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.ui.CommonActvity;

import java.util.List;

public class SongerMusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContxt;
    List<SongListBean> list;
    /**
     * Starts true; while true the footer appears once the list exceeds 5 songs.
     */
    boolean hasMore = true;

    public SongerMusicListAdapter(Context mContxt, List<SongListBean> list) {
        this.mContxt = mContxt;
        this.list = list;
    }

    private OnclickListion listener;

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    /**
     * The default of 0 means the first footer bind already requests more data.
     */
    int moreB;

    public void setMore(int more) {
        moreB = more;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a song row and any other type is the footer, matching getItemViewType.
        if (viewType == 0) {
            return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.item_layout_songer_music, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.item_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) holder1;
            holder.setData(list.get(position));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is raised before the playlist is published so the new selection is
                    // forwarded to playback.
                    MusicPlayService.isCanPlaysend = true;
                    // Tapping a row replaces the playlist with this adapter's list, starting at
                    // the tapped index, and notifies the bar observers.
                    CommonActvity.musicLD.postValue(new MusicPlayList(position, list));
                    if (listener != null) {
                        listener.onclick();
                    }
                }
            });
        } else {
            ((LoadingViewHolder) holder1).onView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra index equal to list.size() is the footer; with 10 songs the count is 11
        // and position 10 gets type 1.
        if (list.size() == position) {
            //刷新表尾,显示加载更多
            return 1;
        } else {
            //显示内容
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        //当有更多 和内容多余5个时显示更多按钮
        if (hasMore == true && list.size() > 5) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout LLLoadMore;
        ProgressBar pBar;
        TextView tvMsg;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            LLLoadMore = itemView.findViewById(R.id.LLLoadMore);
            pBar = itemView.findViewById(R.id.pBar);
            tvMsg = itemView.findViewById(R.id.tvMsg);
        }

        public void onView() {
            //-1不再加载  0加载更多
            if (moreB == -1) {
                tvMsg.setText("加载完成");
                pBar.setVisibility(View.GONE);
            } else {
                tvMsg.setText("数据正在加载");
                pBar.setVisibility(View.VISIBLE);
                // more() runs on every footer bind while moreB is 0, so the owner should switch
                // moreB away from 0 while a page loads.
                if (listener != null && moreB == 0) {
                    listener.more();
                }
            }
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        View ivStatus;
        View rootView;
        SimpleDraweeView imgCover;
        TextView tvName;
        TextView Tvsinge;
        TextView tvPostion;
        View ivStatusView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            rootView = itemView.findViewById(R.id.rootView);
            imgCover = itemView.findViewById(R.id.imgCover);
            tvName = itemView.findViewById(R.id.tvName);
            tvPostion = itemView.findViewById(R.id.tvPostion);
            Tvsinge = itemView.findViewById(R.id.Tvsinge);
            ivStatusView = itemView.findViewById(R.id.ivStatusView);
        }

        /**
         * 1是否正在播放，2图片地址，3歌曲名称，4热度，5。歌手名字,6歌曲ID
         */
        public void setData(SongListBean musicInfo) {
            tvName.setText(musicInfo.getName());
            Tvsinge.setText(musicInfo.getArtist_name());
            // Appending an empty string turns the number into text, because an int passed to
            // setText is treated as a resource id.
            tvPostion.setText(musicInfo.getHot() + "");
            imgCover.setImageURI(musicInfo.getPic());
            // With no current track both indicators are hidden; INVISIBLE keeps the icon's space
            // while GONE removes the overlay.
            if (CommonActvity.musicLD.getValue() == null || CommonActvity.musicLD.getValue().getMusic() == null) {
                ivStatus.setVisibility(View.INVISIBLE);
                ivStatusView.setVisibility(View.GONE);
            } else {
                // A row counts as playing when the current track's hash equals this song's id
                // converted to a string.
                if (TextUtils.equals(CommonActvity.musicLD.getValue().getMusic().getHash(), musicInfo.getId() + "")) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatusView.setVisibility(View.VISIBLE);
                } else {
                    ivStatus.setVisibility(View.INVISIBLE);
                    ivStatusView.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnclickListion {
        void more();

        void onclick();
    }
}
