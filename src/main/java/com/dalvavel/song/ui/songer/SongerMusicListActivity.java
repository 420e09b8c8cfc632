/*
 * Opens a singer's song list and gives it the same mini player bar as the singer grid.
 * startActivity shows an ad first, then stores the chosen SongerBean in the static
 * SongerMusicListFragment.gsBean and launches this activity. This activity reads that field for
 * its title and hosts SongerMusicListFragment. The bar follows musicLD and musicStatusLD from
 * CommonActvity, and the click handlers step the playlist or post a PlayEvent after setting
 * MusicPlayService.isCanPlaysend.
 */
package com.dalvavel.song.ui.songer;

import android.content.Context;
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
import com.dalvavel.song.bean.SongerBean;
import com.dalvavel.song.databinding.ActivitySongerListBinding;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.play.MusicPlayActivity;

import org.greenrobot.eventbus.EventBus;

public class SongerMusicListActivity extends CommonActvity {
    ActivitySongerListBinding binding;
    private boolean isCanUpdatePg = true;

    /**
     * The bean travels through a static field rather than the Intent, so the latest call wins and
     * the value stays set after this screen closes; it is assigned just before startActivity so
     * onCreate can read it.
     */
    public static void startActivity(Context mContext, SongerBean bean) {
        AdvertTools.getInstance().show(mContext, new AdvertTools.ADShowListener() {
            @Override
            public void adFinish() {
                Intent intent = new Intent(mContext, SongerMusicListActivity.class);
                SongerMusicListFragment.gsBean = bean;
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySongerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fragment is only added on first creation; after recreation the restored fragment is
        // kept and commitNow attaches a new one synchronously.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SongerMusicListFragment.newInstance())
                    .commitNow();
        }
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing waits for the ad's adFinish callback.
                AdvertTools.getInstance().show(SongerMusicListActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        finish();
                    }
                });
            }
        });
        // Without a stored singer the title keeps whatever the layout provides.
        if (SongerMusicListFragment.gsBean != null) {
            binding.tvTitle.setText(SongerMusicListFragment.gsBean.getName());
        }
        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList it) {
                // The bar is hidden when the playlist has no current track.
                if (it.getMusic() != null) {
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                    binding.bottonLL.tvTitle.setText(it.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(it.getMusic().getSingerName());
                    // An empty cover URL leaves the previous image in place.
                    if (!TextUtils.isEmpty(it.getMusic().getImgUrl())) {
                        binding.bottonLL.ivPic.setImageURI(it.getMusic().getImgUrl());
                    }
                    // Each musicLD change, including a repost of the same playlist, rebroadcasts
                    // the current track on EventBus.
                    EventBus.getDefault().post(it.getMusic());
                } else {
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }
            }
        });
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                // A null status hides the seek bar and leaves the play icon unchanged.
                if (it == null) {
                    binding.bottonLL.sb.setVisibility(View.GONE);
                    return;
                }
                binding.bottonLL.sb.setVisibility(View.VISIBLE);
                // Duration and position are cast to int because SeekBar works in ints; both use
                // the event's own unit.
                if (isCanUpdatePg) {
                    binding.bottonLL.sb.setMax((int) (it.getDucrtion()));
                    binding.bottonLL.sb.setProgress((int) (it.getPostion()));
                }
                //是否在播放
                if (it.isStatus()) {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                } else {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                }
                try {
                    // Stores the reported duration on the current track; the catch absorbs the
                    // exception raised when no playlist or track is set yet.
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
        // The flag is set before the playlist moves so the reposted value is sent on to playback.
        MusicPlayService.isCanPlaysend = true;
        // onPre() mutates the playlist and returns whether it moved; the same object is then
        // reposted so observers redraw.
        if (musicLD.getValue().onPre()) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onPlayIcon(View view) {
        MusicPlayService.isCanPlaysend = true;
        // The event has no payload and only signals a play action over EventBus.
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
     * The playlist dialog only opens when there is a non-empty playlist to show.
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
