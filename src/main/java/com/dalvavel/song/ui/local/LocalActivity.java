/*
 * Screen listing locally stored songs from LocalMV, with a bottom mini-player bound to the shared
 * musicLD and musicStatusLD from CommonActvity. The view model's list is copied into the list the
 * adapter holds. A reload is requested on every resume and 100 ms after a delete. Observers of the
 * two LiveData move the playing-row marker and refresh the mini-player's title, cover, progress
 * bar and play icon. The prev, play, next and list handlers set MusicPlayService.isCanPlaysend,
 * then re-post the shared play list, post a PlayEvent, or open the play menu.
 */
package com.dalvavel.song.ui.local;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.databinding.ActivityLocalBinding;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.play.MusicPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalActivity extends CommonActvity {
    ActivityLocalBinding binding = null;
    private LocalMV mViewModel;

    LocalAdapter adapter;
    List<MusicInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first shows an ad through AdvertTools, and the screen closes only when that
                // reports adFinish.
                AdvertTools.getInstance().show(LocalActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        finish();
                    }
                });
            }
        });
        mViewModel = new ViewModelProvider(this).get(LocalMV.class);
        // The adapter keeps this same list object, so the observer below must change it in place
        // with clear and addAll rather than replace it.
        adapter = new LocalAdapter(this, list = new ArrayList<>());
        binding.rl.setLayoutManager(new LinearLayoutManager(this));
        binding.rl.setAdapter(adapter);
        mViewModel.listLD.observe(this, new Observer<List<MusicInfo>>() {
            @Override
            public void onChanged(List<MusicInfo> musicInfos) {
                // A null value from the view model is treated as an empty list, which shows
                // tvEmpty.
                list.clear();
                if (musicInfos != null) {
                    list.addAll(musicInfos);
                }
                if (list.size() == 0) {
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.tvEmpty.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setListener(new LocalAdapter.OnclickListion() {
            @Override
            public void onclick(int postion) {

            }

            @Override
            public void onDel(int postion) {
                // The adapter has already deleted the song through the DAO; the list is reloaded
                // from the view model 100 ms later.
                binding.rl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewModel.getDATa();
                    }
                }, 100);
            }
        });
        // Redraws the list only when the playing song's hash is not the one stored in hash, so the
        // row marker moves without a redraw on every progress update. Because hash starts null,
        // the first status with a playing song triggers a redraw. A missing play list throws, and
        // the exception is caught.
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                try {
                    if (musicLD.getValue().getMusic() != null && musicLD.getValue().getMusic().getHash() != hash) {
                        adapter.notifyDataSetChanged();
                        hash = musicLD.getValue().getMusic().getHash();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //监听播放列表
        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList it) {
                // A play list with no current song hides the mini-player.
                if (it.getMusic() != null) {
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                } else {
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }
                if (it.getMusic() != null) {
                    binding.bottonLL.tvTitle.setText(it.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(it.getMusic().getSingerName());
                    if (!TextUtils.isEmpty(it.getMusic().getImgUrl())) {
                        binding.bottonLL.ivPic.setImageURI(it.getMusic().getImgUrl());
                    }
                    // The current song is also posted on EventBus for any subscriber.
                    EventBus.getDefault().post(it.getMusic());
                }
            }
        });
        //监听底部播放状态
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                // A null status hides the progress bar and leaves the play icon as it was.
                if (it == null) {
                    binding.bottonLL.sb.setVisibility(View.GONE);
                } else {
                    binding.bottonLL.sb.setVisibility(View.VISIBLE);
                    // Progress is written only while isCanUpdatePg is true; duration and position
                    // are narrowed to int for the SeekBar.
                    if (isCanUpdatePg) {
                        binding.bottonLL.sb.setMax((int) it.getDucrtion());
                        binding.bottonLL.sb.setProgress((int) it.getPostion());
                    }
                    // A true status shows icon_stop and a false one shows icon_play.
                    if (it.isStatus()) {
                        binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                    } else {
                        binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                    }
                    try {
                        // Copies the duration reported in the status onto the current song; this
                        // throws, and is caught, when there is no play list or song.
                        musicLD.getValue().getMusic().setDuration(it.getDucrtion());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Hash of the song last used to redraw the list; it starts null.
     */
    String hash;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so changes made while it was away show up.
        mViewModel.getDATa();
    }

    public void PlayActivity(View view) {
        startActivity(new Intent(LocalActivity.this, MusicPlayActivity.class));
    }

    private boolean isCanUpdatePg = true;

    /**
     * Does nothing without a play list. onPre reports whether the current song changed, and only
     * then is the same object re-posted so the musicLD observers run again.
     */
    public void onPrevIcon(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        MusicPlayService.isCanPlaysend = true;
        boolean isChange = musicLD.getValue().onPre();
        if (isChange) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onPlayIcon(View view) {
        MusicPlayService.isCanPlaysend = true;
        // Posts an empty PlayEvent on EventBus for its subscriber to act on.
        EventBus.getDefault().post(new PlayEvent());
    }

    public void onNexIcon(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        MusicPlayService.isCanPlaysend = true;
        boolean isChange = musicLD.getValue().onNext();
        if (isChange) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    /**
     * The menu dialog opens only when a play list with at least one song exists.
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
        MusicPlayMenuDialog musicPlayMenuDialog = new MusicPlayMenuDialog();
        musicPlayMenuDialog.show(getSupportFragmentManager(), "1");
    }

}
