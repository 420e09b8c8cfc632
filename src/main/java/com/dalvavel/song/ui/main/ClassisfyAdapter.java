/*
 * Shows category names in a grid, one text row per MusicClassifyBean, and passes a tap on a name
 * to the listener set with setListener. The adapter keeps the caller's list object as its data, so
 * the row count and the item each tap reports come from that list when they are read.
 */
package com.dalvavel.song.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicClassifyBean;

import java.util.List;

public class ClassisfyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContxt;
    List<MusicClassifyBean> list;
    boolean hasMore = true;
    /**
     * May stay null, and then taps do nothing.
     */
    private OnclickListion listener;
    boolean moreB;

    public ClassisfyAdapter(Context mContxt, List<MusicClassifyBean> list) {
        this.mContxt = mContxt;
        this.list = list;
    }

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    public void setMore(boolean isMore) {
        this.moreB = isMore;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(
                R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever builds ContentViewHolder.
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.tv.setText(list.get(position).getName());
        // A new listener is set on each bind and captures the bound position. A recycled holder
        // therefore reports the item it was bound to last. The item is read from the list at tap
        // time, so the list must still hold that index.
        contentViewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclick(list.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null here. MainActivity hides the menu button for a null or empty
        // category list, so this adapter is never built from one.
        return list.size();
    }

    public interface OnclickListion {
        void onclick(MusicClassifyBean item);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);

        }


    }

}
