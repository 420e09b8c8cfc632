/*
 * Shows VideoBean rows from the list it was given, reports row clicks by position to the listener
 * and asks the listener for more data when the last row is bound.
 */
package com.dalvavel.song.ui.mv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.VideoBean;

import java.util.List;

public class MvMainAdapter extends RecyclerView.Adapter<MvMainAdapter.ContentViewHolder>{
    Context mContxt;
    /**
     * The same list object the caller holds: the adapter reads it at bind time, so the caller must
     * call a notify method after changing it.
     */
    List<VideoBean> list;

    public MvMainAdapter(Context mContxt,List<VideoBean> list) {
        this.mContxt=mContxt;
        this.list=list;
    }
    private OnclickListion listener;
    public void setListener(OnclickListion listener){
        this.listener=listener;
    }
    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContxt).inflate(R.layout.item_mv_main, viewGroup, false);

        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder viewHolder, final int i) {
        viewHolder.setData(list.get(i));

        // The click reports the position the row had when it was bound.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onclick(i);
                }
            }
        });
        // Binding the last item triggers loading of the next page
        if(i==list.size()-1){
            // This fires on every bind of the last row, also when it scrolls back into view; with
            // 20 rows, binding position 19 calls onMoreLoad. The listener decides whether a
            // request is already running.
            if(listener!=null){
                listener.onMoreLoad();
            }
        }


    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null) return 0;
        return list.size();
    }


    public interface OnclickListion{
        void onclick(int i);
        void onMoreLoad();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        SimpleDraweeView pic;
        TextView tvTitle;
        TextView tvTime;
        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView=itemView.findViewById(R.id.rootView);
            pic=itemView.findViewById(R.id.pic);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvTime=itemView.findViewById(R.id.tvTime);
        }
        /**
         * Fills duration text, picture URL and title from the bean.
         */
        public void setData(VideoBean bean){
            tvTime.setText(bean.getSongTimeMinutes());
            pic.setImageURI(bean.getPic());
            tvTitle.setText(bean.getName());
        }
    }

}
