/*
 * Binds a list of SongerBean items to grid cells showing a name and a picture. The list is held by
 * reference, so the owner changes it and then calls notifyDataSetChanged. Tapping a cover reports
 * its position through OnclickListion. Binding the final position calls onMoreLoad, which is how
 * the owner requests the next page.
 */
package com.dalvavel.song.ui.songer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.SongerBean;

import java.util.List;

public class SongerMainAdapter extends RecyclerView.Adapter<SongerMainAdapter.ContentViewHolder> {

    private OnclickListion listener;

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    Context mContxt;
    List<SongerBean> list;

    public SongerMainAdapter(Context mContxt, List<SongerBean> list) {
        this.mContxt = mContxt;
        this.list = list;
    }


    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.item_songer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, final int position) {
        // The bound position is captured as final, so the click reports the position at bind time,
        // not the holder's current adapter position.
        holder.setData(list.get(position));
        holder.imgCover1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclick(position);
                }
            }
        });
        // Fires whenever the last cell is bound, including rebinds when scrolling back to it, so
        // the listener must guard against repeated requests.
        if (position == list.size() - 1) {
            if (listener != null) {
                listener.onMoreLoad();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgCover1;
        TextView tvName1;


        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCover1 = itemView.findViewById(R.id.imgCover1);
            tvName1 = itemView.findViewById(R.id.tvName1);
        }


        public void setData(SongerBean bean) {
            tvName1.setText(bean.getName());
            imgCover1.setImageURI(bean.getPic());
        }
    }

    public interface OnclickListion {
        void onclick(int postion);

        void onMoreLoad();
    }

}
