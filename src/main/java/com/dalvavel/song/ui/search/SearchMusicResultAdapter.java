/*
 * Lists search results as rows and, once there are more than five, adds one footer row after them
 * that drives paging. Binding the footer calls the listener's more() while moreB is false, which
 * the fragment sets after a successful load, so a footer scrolled into view asks for the next
 * page; while moreB is true the footer shows a done message and no spinner. Tapping a row hands
 * the whole list and the row index to the player through CommonActvity.musicLD.
 */
package com.dalvavel.song.ui.search;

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

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.ui.CommonActvity;

import java.util.List;

public class SearchMusicResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    boolean moreB;
    private OnclickListion listener;
    Context mContxt;
    List<SongListBean> list;
    boolean hasMore = true;

    public interface OnclickListion {
        void more();
        void onclick();
    }

    public SearchMusicResultAdapter(Context mContxt, List<SongListBean> list) {
        this.mContxt = mContxt;
        this.list = list;
    }

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    /**
     * Redraws everything so a visible footer rebinds at once in its new mode; with moreB false
     * that rebind itself asks for the next page.
     */
    public void setMore(boolean b) {
        this.moreB = b;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.item_layout_sreach, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.item_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Content rows get their data, a click handler and a 1-based number, so position 0 shows
        // "1.".
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).setData(list.get(position));
            ((ContentViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full list and the tapped index are posted together, so the receiver gets
                    // both the chosen song and the surrounding results.
                    MusicPlayService.isCanPlaysend = true;
                    CommonActvity.musicLD.postValue(new MusicPlayList(position, list));
                    if (listener != null) {
                        listener.onclick();
                    }
                }
            });
            ((ContentViewHolder) holder).postionTv.setText(position + 1 + ".");
        } else {
            ((LoadingViewHolder) holder).onView();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The only position equal to the list size is the extra footer slot, e.g. position 20 in a
        // 20-item list.
        if (list.size() == position) {
            return 1;
        } else {
            return 0;
        }
    }
    @Override
    public int getItemCount() {
        // The footer slot exists only while hasMore is set and there are at least six results, so
        // a short result list never triggers load-more: 20 results give 21 items, 5 give 5.
        if (hasMore&list.size()>5){
            return list.size()+1;
        }else {
            return list.size();
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout LLLoadMore;
        ProgressBar pBar;
        TextView tvMsg;

        public LoadingViewHolder(View view) {
            super(view);
            LLLoadMore = view.findViewById(R.id.LLLoadMore);
            pBar = view.findViewById(R.id.pBar);
            tvMsg = view.findViewById(R.id.tvMsg);
        }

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

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        View ivStatus;
        View rootView;
        TextView postionTv;
        TextView tvName;
        TextView tvPostion;
        TextView Tvsinge;
        View ivStatusView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            rootView = itemView.findViewById(R.id.rootView);
            postionTv = itemView.findViewById(R.id.postionTv);
            tvName = itemView.findViewById(R.id.tvName);
            tvPostion = itemView.findViewById(R.id.tvPostion);
            Tvsinge = itemView.findViewById(R.id.Tvsinge);
            ivStatusView = itemView.findViewById(R.id.ivStatusView);
        }

        public void setData(SongListBean musicInfo) {

            tvName.setText(musicInfo.getName());
            Tvsinge.setText(musicInfo.getArtist_name());
            tvPostion.setText("" + musicInfo.getHot());
            if (CommonActvity.musicLD.getValue()!=null&&CommonActvity.musicLD.getValue().getMusic()!=null){
                // A row is marked as playing when the current song's hash equals the item id as
                // text, e.g. id 42 matches hash "42"; with no current song every marker is hidden.
                if (TextUtils.equals(CommonActvity.musicLD.getValue().getMusic().getHash() ,"" + musicInfo.getId())) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatusView.setVisibility(View.VISIBLE);
                } else {
                    ivStatus.setVisibility(View.INVISIBLE);
                    ivStatusView.setVisibility(View.GONE);
                }
            }else {
                ivStatus.setVisibility(View.INVISIBLE);
                ivStatusView.setVisibility(View.GONE);
            }

        }
    }
}
