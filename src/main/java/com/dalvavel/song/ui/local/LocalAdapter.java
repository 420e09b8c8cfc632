/*
 * RecyclerView adapter for the local song list. Each row shows the name, the singer with duration,
 * the cache path and a 1-based index, and marks the song whose hash matches the one playing in
 * CommonActvity.musicLD. Tapping a row posts a new MusicPlayList built from the list and that
 * position. The delete icon asks for confirmation, deletes the song through the app database DAO
 * and tells the listener so the screen can reload. The list is held by reference, so the owner
 * must update it in place and call notifyDataSetChanged.
 */
package com.dalvavel.song.ui.local;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.ui.CommonActvity;

import java.util.List;

public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ContentViewHolder> {

    Context mContxt;
    /**
     * Same object LocalActivity refills; the adapter only reads it.
     */
    List<MusicInfo> list;

    public LocalAdapter(Context mContxt, List<MusicInfo> list) {
        this.mContxt = mContxt;
        this.list = list;
    }

    @NonNull
    @Override
    public LocalAdapter.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(mContxt).inflate(R.layout.item_layout_local, parent, false));
    }

    /**
     * Optional; every use checks it for null.
     */
    private OnclickListion listener;

    public void setListener(OnclickListion listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LocalAdapter.ContentViewHolder holder, final int position) {
        holder.setData(list.get(position));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayService.isCanPlaysend = true;
                // Passes the adapter's list and the row index at bind time; tapping the third row
                // passes 2.
                CommonActvity.musicLD.postValue(new MusicPlayList(list, position));
                if (listener != null) {
                    listener.onclick(position);
                }
            }
        });
        // The shown index is 1-based: position 0 displays "1".
        holder.postionTv.setText(String.valueOf(position + 1));
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                // The title uses the song name at the bind-time position.
                builder.setTitle("是否确定删除《" + list.get(position).getSongName() + "》？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If the DAO throws, the listener is not told and the list is not
                            // reloaded.
                            MyApp.getInstance().getAppDB().getDao().del(list.get(position));
                            if (listener != null) {
                                // The adapter does not remove the row itself; LocalActivity
                                // reloads from the view model after onDel.
                                listener.onDel(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each row view once per inflated item_layout_local, so binding only sets text and
     * visibility.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View ivStatus;
        View ivDel;
        TextView postionTv;
        TextView tvName;
        TextView Tvsinge;
        TextView tvFileDir;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            rootView = itemView.findViewById(R.id.rootView);
            tvName = itemView.findViewById(R.id.tvName);
            postionTv = itemView.findViewById(R.id.postionTv);
            Tvsinge = itemView.findViewById(R.id.Tvsinge);
            ivDel = itemView.findViewById(R.id.ivDel);
            tvFileDir = itemView.findViewById(R.id.tvFileDir);
        }

        /**
         * ivStatus is visible only when a play list exists, it has a current song, and that song's
         * hash matches this row's under the null-safe TextUtils.equals. Every other case sets it
         * INVISIBLE, so the row keeps its layout space.
         */
        public void setData(MusicInfo musicInfo) {
            tvName.setText(musicInfo.getSongName());
            Tvsinge.setText(musicInfo.getSingerName() + "      " + musicInfo.getDurationText());
            tvFileDir.setText("缓存目录：" + musicInfo.getLocalPath());
            if (CommonActvity.musicLD.getValue() == null) {
                ivStatus.setVisibility(View.INVISIBLE);
            } else if (CommonActvity.musicLD.getValue().getMusic() == null) {
                ivStatus.setVisibility(View.INVISIBLE);
            } else if (TextUtils.equals(CommonActvity.musicLD.getValue().getMusic().getHash(), musicInfo.getHash())) {
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * onclick follows a row tap, after the play list has been posted; onDel follows a confirmed
     * delete that did not throw.
     */
    public interface OnclickListion {
        void onclick(int postion);

        void onDel(int postion);
    }

}
