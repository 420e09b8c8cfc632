/*
 * Hosts the singer grid and draws a mini player bar from two LiveData values inherited from
 * CommonActvity. musicLD supplies the current track and its playlist, and musicStatusLD supplies
 * playback state. Track changes are also reposted on EventBus. The bar's click handlers below
 * either step the playlist and republish musicLD, or post a PlayEvent; each sets
 * MusicPlayService.isCanPlaysend first. The back button shows an ad through AdvertTools, and the
 * activity finishes only when that ad reports adFinish.
 */
package com.dalvavel.song.ui.songer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.databinding.ActivitySongerListBinding;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.play.MusicPlayActivity;

import org.greenrobot.eventbus.EventBus;

public class SongerMainActivity extends CommonActvity {


    ActivitySongerListBinding binding;
    /**
     * Gates seek bar updates; while true, every status event resets the bar's max and progress.
     */
    private boolean isCanUpdatePg = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySongerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and a second replace would rebuild it; commitNow
        // attaches it before onCreate continues.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SongerMainFragment.newInstance())
                    .commitNow();
        }
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is deferred into the ad callback, so the screen stays open until the ad
                // flow calls adFinish.
                AdvertTools.getInstance().show(SongerMainActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        finish();
                    }
                });
            }
        });

        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList it) {
                // With no current track the whole bar is hidden rather than left showing stale
                // text.
                if (it.getMusic() != null) {
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                    binding.bottonLL.tvTitle.setText(it.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(it.getMusic().getSingerName());
                    // The cover is only replaced for a non-empty URL, so a track without a picture
                    // keeps the previous image.
                    if (!TextUtils.isEmpty(it.getMusic().getImgUrl())) {
                        binding.bottonLL.ivPic.setImageURI(it.getMusic().getImgUrl());
                    }
                    // The current music object is rebroadcast on EventBus on every musicLD change,
                    // including reposts of the same playlist.
                    EventBus.getDefault().post(it.getMusic());
                } else {
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }
            }
        });
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                // A null status hides only the seek bar; the play icon keeps its last state.
                if (it == null) {
                    binding.bottonLL.sb.setVisibility(View.GONE);
                    return;
                }
                binding.bottonLL.sb.setVisibility(View.VISIBLE);
                if (isCanUpdatePg) {
                    // The SeekBar takes int values, so duration and position are cast, keeping the
                    // same unit as the status event.
                    binding.bottonLL.sb.setMax((int) (it.getDucrtion()));
                    binding.bottonLL.sb.setProgress((int) (it.getPostion()));
                }
                //是否在播放
                if (it.isStatus()) {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                } else {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                }
                // Copies the reported duration onto the current track; the catch absorbs the
                // NullPointerException thrown when musicLD has no value or no track yet.
                try {
                    musicLD.getValue().getMusic().setDuration(it.getDucrtion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void PlayActivity(View view) {
        startActivity(new Intent(this, MusicPlayActivity.class));
    }

    public void onPrevIcon(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        // The flag is raised before the track changes so the service sees it when the reposted
        // playlist arrives.
        MusicPlayService.isCanPlaysend = true;
        // onPre() moves the playlist in place and reports whether it moved; only then is the same
        // object reposted so observers redraw, and postValue delivers it later on the main thread.
        if (musicLD.getValue().onPre()) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onPlayIcon(View view) {
        MusicPlayService.isCanPlaysend = true;
        // The PlayEvent carries no data; it is only a signal sent over EventBus.
        EventBus.getDefault().post(new PlayEvent());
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

    /**
     * The playlist dialog opens only for a non-empty playlist; each missing piece returns
     * silently.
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
        MusicPlayMenuDialog dialog = new MusicPlayMenuDialog();
        dialog.show(getSupportFragmentManager(), "1");
    }
}
