/*
 * Runs the home screen. It holds a tabbed pager, buttons to search, local and MV screens, a
 * category popup, and a bottom mini player driven by the shared LiveData musicLD and
 * musicStatusLD. It starts MusicPlayService when created. The two observers keep the mini player's
 * title, artist, cover, progress and play icon in step with those LiveData values. The previous,
 * next and list handlers read the same musicLD value and post it back after changing it. The
 * local, MV and singer screens open only from AdvertTools' adFinish callback, after its ad step.
 */
package com.dalvavel.song.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicClassifyBean;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.databinding.ActivityMainBinding;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.tools.BoDianTools;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.local.LocalActivity;
import com.dalvavel.song.ui.mv.MvMainActivity;
import com.dalvavel.song.ui.play.MusicPlayActivity;
import com.dalvavel.song.ui.search.SearchMusicActivity;
import com.dalvavel.song.ui.songer.SongerMainActivity;
import com.dalvavel.song.ui.songsheet.SongSheetActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends CommonActvity {

    private ActivityMainBinding binding;
    PopupWindow popupWindow = null;
    /**
     * When false, the seek bar keeps its max and progress while the play icon still follows status
     * changes.
     */
    private boolean isCanUpdatePg = true;

    ClassisfyAdapter adapter;
    /**
     * Null or empty hides the menu button, and that keeps showPop from ever building an adapter on
     * this list.
     */
    List<MusicClassifyBean> clist = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        clist = BoDianTools.getInstance().getClassify();
        if (clist == null || clist.size() == 0) {
            binding.ivMenu.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
        }

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(MainActivity.this, getSupportFragmentManager());
        ViewPager viewPager = binding.viewPager;
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        binding.tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Started on each creation of this screen, including the relaunch after a long press.
        startService(new Intent(this, MusicPlayService.class));


        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchMusicActivity.class));
            }
        });
        binding.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local screen opens only inside adFinish, so it waits for the ad step to
                // finish.
                AdvertTools.getInstance().show(MainActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        startActivity(new Intent(MainActivity.this, LocalActivity.class));
                    }
                });

            }
        });

        binding.tvMv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertTools.getInstance().show(MainActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        startActivity(new Intent(MainActivity.this, MvMainActivity.class));
                    }
                });
            }
        });

        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        binding.ivMenu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Toggles sourceZz123, then opens a new MainActivity and closes this one, so
                // onCreate runs again after the toggle.
                sourceZz123=!sourceZz123;
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
                // Consumed, so the release does not also open the menu on the closing screen.
                return true;
            }
        });
        // A value with a track shows the mini player, fills its text and posts the track on
        // EventBus. A value with no track hides it.
        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList it) {
                if (it.getMusic() != null) {
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                    binding.bottonLL.tvTitle.setText(it.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(it.getMusic().getSingerName());
                    // An empty URL leaves the previous cover in place instead of clearing it.
                    if (!TextUtils.isEmpty(it.getMusic().getImgUrl())) {
                        binding.bottonLL.ivPic.setImageURI(it.getMusic().getImgUrl());
                    }
                    // Posted on every change, including the re-posts of the same list from the
                    // previous and next buttons.
                    EventBus.getDefault().post(it.getMusic());

                } else {
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }

            }
        });
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                // A null status hides only the seek bar. The rest of the mini player stays as the
                // music observer left it.
                if (it == null) {
                    binding.bottonLL.sb.setVisibility(View.GONE);
                    return;
                }
                binding.bottonLL.sb.setVisibility(View.VISIBLE);
                if (isCanUpdatePg) {
                    // Duration and position are cast to int for the seek bar.
                    binding.bottonLL.sb.setMax((int) it.getDucrtion());
                    binding.bottonLL.sb.setProgress((int) it.getPostion());
                }
                if (it.isStatus()) {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                } else {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                }
                // Copies the reported duration onto the current track. The try covers a null
                // musicLD value or a null track.
                try {
                    musicLD.getValue().getMusic().setDuration(it.getDucrtion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void PlayActivity(View view) {
        startActivity(new Intent(MainActivity.this, MusicPlayActivity.class));

    }

    public void onPrevIcon(View view) {
        if (musicLD.getValue() == null) {

            return;
        } else {
            MusicPlayService.isCanPlaysend = true;
            // onPre reports whether the index moved. Only then is the same object posted back, so
            // the observers redraw the new track.
            if (musicLD.getValue().onPre()) {
                musicLD.postValue(musicLD.getValue());
            }
        }


    }

    public void onPlayIcon(View view) {
        MusicPlayService.isCanPlaysend = true;
        // Sends a bare PlayEvent on EventBus and leaves its handling to the subscribers.
        EventBus.getDefault().post(new PlayEvent());

    }

    /**
     * Opens the queue dialog only when a playlist exists and has at least one track.
     */
    public void onListIcon(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        if (musicLD.getValue().getList() == null) {
            return;
        }
        if (musicLD.getValue().getList().size() == 0) {
            return;
        }
        new MusicPlayMenuDialog().show(getSupportFragmentManager(), "1");


    }

    public void onNexIcon(View view) {

        if (musicLD.getValue() == null) {
            return;
        }

        MusicPlayService.isCanPlaysend = true;
        if (musicLD.getValue().onNext()) {
            musicLD.postValue(musicLD.getValue());
        }
    }


    private void showPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        // Each call builds a new popup and a new ClassisfyAdapter, replacing the adapter field.
        popupWindow = new PopupWindow(popView);
        // Popup is full width, with height taken from its content.
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(binding.ivMenu);
        RecyclerView mRecyclerView = popView.findViewById(R.id.mRecyclerView);
        // Categories are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new ClassisfyAdapter(this, clist);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new ClassisfyAdapter.OnclickListion() {
            @Override
            public void onclick(MusicClassifyBean item) {
                // Opens the song sheet for the tapped category, then closes the popup.
                SongSheetActivity.startActivity(MainActivity.this, item);
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tvTitle01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdvertTools.getInstance().show(MainActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        startActivity(new Intent(MainActivity.this, SongerMainActivity.class));
                    }
                });

                // The popup closes at once, while the singer screen waits for the ad step.
                popupWindow.dismiss();

            }
        });
    }
}
