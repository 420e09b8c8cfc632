/*
 * Song-sheet screen: it holds a TabFragment for the chosen category and a bottom bar that mirrors
 * the shared player state from CommonActvity. Callers enter through startActivity, which shows an
 * ad first and then passes the category's url, name and type as extras that onCreate reads back.
 * The musicLD observer fills in the title, singer and cover and forwards the track on EventBus;
 * musicStatusLD drives the seek bar and the play icon. The prev, play, next and list handlers work
 * on the shared MusicPlayList or post a PlayEvent.
 */
package com.dalvavel.song.ui.songsheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicClassifyBean;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.databinding.ActivitySongSheetBinding;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.main.TabFragment;
import com.dalvavel.song.ui.play.MusicPlayActivity;

import org.greenrobot.eventbus.EventBus;

/*
    歌单
 */
public class SongSheetActivity extends CommonActvity {

    ActivitySongSheetBinding binding;
    /**
     * Progress is written to the seek bar only while this flag holds; this class never sets it to
     * false.
     */
    private boolean isCanUpdatePg = true;

    /**
     * 启动Activity
     */
    public static void startActivity(Context mContext, MusicClassifyBean bean) {
        // The intent is built and started only inside adFinish, so the screen opens after the ad
        // is done.
        AdvertTools.getInstance().show(mContext, new AdvertTools.ADShowListener() {
            @Override
            public void adFinish() {
                Intent intent = new Intent(mContext, SongSheetActivity.class);
                intent.putExtra("typeId", bean.getUrl());
                intent.putExtra("typeName", bean.getName());
                intent.putExtra("sourceType", bean.getType());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("typeId");
        String typeName = getIntent().getStringExtra("typeName");
        int sourceType = getIntent().getIntExtra("sourceType",0);
        binding = ActivitySongSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings it back itself, and adding it again would stack a second one. commitNow makes it
        // attach before onCreate goes on.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, TabFragment.newInstance(id,sourceType))
                    .commitNow();
        }
        binding.tvTitle.setText(typeName);
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also waits for an ad, and finish runs only in adFinish.
                AdvertTools.getInstance().show(SongSheetActivity.this, new AdvertTools.ADShowListener() {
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
                if (it.getMusic() != null) {
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                    binding.bottonLL.tvTitle.setText(it.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(it.getMusic().getSingerName());
                    if (!TextUtils.isEmpty(it.getMusic().getImgUrl()))
                        binding.bottonLL.ivPic.setImageURI(it.getMusic().getImgUrl());
                    // Forwards the current track to EventBus subscribers each time musicLD
                    // changes, including when a handler below reposts the same list.
                    EventBus.getDefault().post(it.getMusic());
                } else {
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }

            }
        });
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                // A null status hides the seek bar and skips all later updates.
                if (it == null){
                    binding.bottonLL.sb.setVisibility(View.GONE);
                    return;
                }else {
                    binding.bottonLL.sb.setVisibility(View.VISIBLE);
                }
                if (isCanUpdatePg) {
                    // Duration and position are cast to int to fit the SeekBar API.
                    binding.bottonLL.sb.setMax((int) it.getDucrtion());
                    binding.bottonLL.sb.setProgress((int) it.getPostion());
                }
                // A true status shows the stop icon and a false one shows the play icon.
                if (it.isStatus()) {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                } else {
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                }
                try {
                    // Copies the reported duration into the current track; the catch covers a null
                    // musicLD value or a null track.
                    musicLD.getValue().getMusic().setDuration(it.getDucrtion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The View parameter matches the signature of a click handler.
     */
    public void PlayActivity(View view) {
        startActivity(new Intent(this, MusicPlayActivity.class));
    }

    public void onPrevIcon(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        // The service flag is set before the track changes.
        MusicPlayService.isCanPlaysend = true;
        // onPre returns whether the track changed; only then is the same object reposted so
        // observers run again.
        if (musicLD.getValue().onPre()) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onPlayIcon(View view) {
        MusicPlayService.isCanPlaysend = true;
        // Sends a PlayEvent on EventBus; what it does is up to the subscriber.
        EventBus.getDefault().post(new PlayEvent());
    }

    public void onNexIcon(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        MusicPlayService.isCanPlaysend = true;
        // The same repost rule as onPrevIcon, using onNext.
        if (musicLD.getValue().onNext()) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onListIcon(View view) {
        // The menu opens only when a list exists and has at least one song.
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
}
