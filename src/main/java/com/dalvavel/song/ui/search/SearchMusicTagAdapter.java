/*
 * Shows each history string as a tag and passes a tapped tag's text to the listener, which the
 * fragment uses to run that search.
 */
package com.dalvavel.song.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.R;

import java.util.List;

public class SearchMusicTagAdapter extends RecyclerView.Adapter<SearchMusicTagAdapter.ContentViewHolder> {
    private OnclickListion listener;
    Context mContxt;
    List<String> list;

    public interface OnclickListion {
        void onclick(String tag);
    }

    public SearchMusicTagAdapter(Context mContxt, List<String> list) {
        this.mContxt = mContxt;
        this.list = list;
    }

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The fragment measures text with the Paint of this same layout, so the span widths it
        // computes match the tags drawn here.
        return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.layout_sreach_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        holder.setData(list.get(position));
        holder.tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    // Looks up the text at the position captured at bind time, so the tag reported
                    // is whatever the list holds at that index when tapped.
                    listener.onclick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No footer here: one row per history entry.
        return list.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }

        public void setData(String musicInfo) {
            tv_tag.setText(musicInfo);
        }
    }
}
