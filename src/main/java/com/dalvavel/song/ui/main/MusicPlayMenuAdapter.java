/*
 * Lists the tracks of a play queue, numbered from 1, and marks the playing track by comparing
 * hashes with CommonActvity.musicLD. Tapping a row posts a new MusicPlayList that starts at that
 * row to the shared LiveData, then calls the listener's onclick. When hasMore is set and the queue
 * has more than five tracks, a footer row is added. Binding the footer shows a finished message
 * when moreB is true. When moreB is false it shows a spinner and calls the listener's more.
 */
package com.dalvavel.song.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.ui.CommonActvity;

import java.util.List;

public class MusicPlayMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContxt;
    List<MusicInfo> list;
    /**
     * Turns the footer row on. It defaults to true, and the two-argument constructor keeps that
     * default.
     */
    boolean hasMore = true;
    private OnclickListion listener;
    /**
     * Stays false until setMore(true). Until then each bind of the footer asks the listener for
     * more items.
     */
    boolean moreB;

    public MusicPlayMenuAdapter(Context mContxt, List<MusicInfo> list) {
        this.mContxt = mContxt;
        this.list = list;
    }

    public MusicPlayMenuAdapter(Context mContxt, List<MusicInfo> list, boolean hasMore) {
        this.mContxt = mContxt;
        this.list = list;
        this.hasMore = hasMore;
    }

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    public void setMore(boolean isMore) {
        this.moreB = isMore;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a track row. Any other type, here only 1, is the footer.
        if (viewType == 0) {
            return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(
                    R.layout.item_menu_dialog, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(mContxt).inflate(
                    R.layout.item_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.setData(list.get(position));
            contentViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MusicPlayService.isCanPlaysend = true;
                    // Hands this adapter's own list and the tapped index to the LiveData.
                    // postValue delivers it to observers later, on the main thread.
                    CommonActvity.musicLD.postValue(new MusicPlayList(list, position));
                    if (listener != null) {
                        listener.onclick();
                    }

                }
            });
            // Shows a 1-based number: the row at index 2 reads "3".
            contentViewHolder.postionTv.setText(String.valueOf(position + 1));
        } else {
            LoadingViewHolder lodingViewHolder = (LoadingViewHolder) holder;
            lodingViewHolder.onView();



        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the index equal to the list size is the footer, and that index exists only when
        // getItemCount adds a row.
        if (list.size() == position) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {

        // Example: 6 tracks with hasMore gives 7 rows, with the footer at index 6. 5 tracks gives
        // 5 rows and no footer, whatever hasMore is.
        if (hasMore && list.size() > 5) {
            return list.size() + 1;

        }
        return list.size();
    }

    public interface OnclickListion {
        void onclick();

        void more();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        View rootView, ivStatus;
        TextView tvName, Tvsinge, postionTv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            rootView = itemView.findViewById(R.id.rootView);

            tvName = itemView.findViewById(R.id.tvName);
            Tvsinge = itemView.findViewById(R.id.Tvsinge);
            postionTv = itemView.findViewById(R.id.postionTv);
        }

        public void setData(MusicInfo info) {
            tvName.setText(info.getSongName());
            Tvsinge.setText(info.getSingerName());
            if (CommonActvity.musicLD.getValue() != null && CommonActvity.musicLD.getValue().getMusic() != null) {
                // TextUtils.equals treats two null hashes as equal, so such a row is marked as
                // playing.
                if (TextUtils.equals(CommonActvity.musicLD.getValue().getMusic().getHash(), info.getHash())) {
                    ivStatus.setVisibility(View.VISIBLE);
                } else {
                    ivStatus.setVisibility(View.INVISIBLE);
                }
            } else {
                // INVISIBLE keeps the marker's space, so the rows stay aligned.
                ivStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout LLLoadMore;
        ProgressBar pBar;
        TextView tvMsg;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            LLLoadMore = itemView.findViewById(R.id.LLLoadMore);
            pBar = itemView.findViewById(R.id.pBar);
            tvMsg = itemView.findViewById(R.id.tvMsg);
        }

        /**
         * Runs on every bind of the footer, so while moreB is false each scroll back onto it calls
         * more again.
         */
        public void onView() {
            if (moreB) {
                tvMsg.setText("加载完成");
                pBar.setVisibility(View.GONE);
            } else {
                tvMsg.setText("数据正在加载");
                pBar.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.more();
                }
            }
        }
    }

}
