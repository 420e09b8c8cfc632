/*
 * Shows the current play queue in a dialog at the bottom of the screen. It builds an adapter over
 * its own list, list2, with the footer turned off. Each change to CommonActvity.musicLD refills
 * list2 and scrolls to the playing index. Tapping a row makes the adapter post a new queue, and
 * the listener closes the dialog.
 */
package com.dalvavel.song.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.ui.CommonActvity;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayMenuDialog extends DialogFragment {
    RecyclerView list;
    MusicPlayMenuAdapter adapter;
    List<MusicInfo> list2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_music_menu, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(R.id.list);
        View closeView = view.findViewById(R.id.closeIV);
        // The dialog owns this list. The observer copies the queue's tracks into it rather than
        // handing the adapter the queue's own list.
        list2 = new ArrayList<>();
        // hasMore is false, so no footer row appears and more is never called.
        adapter = new MusicPlayMenuAdapter(getActivity(), list2, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tied to the fragment's lifecycle. A new observer receives the current value once active,
        // so the list fills as soon as a queue exists.
        CommonActvity.musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList musicPlayList) {
                // The catch covers a null value or a null track list, which leaves the list
                // unchanged apart from being cleared.
                try {
                    list2.clear();
                    list2.addAll(musicPlayList.getList());
                    adapter.notifyDataSetChanged();
                    // Brings the playing track into view, for example index 12 in a 30-track
                    // queue.
                    list.scrollToPosition(musicPlayList.getPostion());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        adapter.setListener(new MusicPlayMenuAdapter.OnclickListion() {
            @Override
            public void onclick() {
                // A row tap has already posted the new queue, so closing here ends the selection.
                dismiss();
            }

            @Override
            public void more() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent window background, so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().width = getDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth();//这个配置dialog的宽度。
        // The height follows the content.
        getDialog().getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;//设置dialog的位置在屏幕底部。
    }
}
