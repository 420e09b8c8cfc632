/*
 * Player screen that shows the current track, its progress and its lyrics, and sends the user's
 * playback actions elsewhere. It observes musicLD for the current playlist and track,
 * musicStatusLD for position, duration and play state, and viewModel.lrcLD for lyrics keyed by
 * track hash. Actions leave as EventBus events (PlayEvent, PlayProgressEvent) or as playlist
 * changes that are posted back to musicLD. Tapping the cover switches to the full lyrics layout,
 * and a short tap on the lyrics switches back. Downloads may first show a rewarded ad that is
 * loaded in onCreate.
 */
package com.dalvavel.song.ui.play;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayProgressEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.bean.SongerBean;
import com.dalvavel.song.databinding.ActivityMusicPlayBinding;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.songer.SongerMusicListActivity;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.utils.ColorUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayActivity extends CommonActvity {
    private ActivityMusicPlayBinding binding;
    private MusicPlayVM viewModel;
    /**
     * False while the user drags the seek bar, so that status updates do not move the thumb under
     * their finger. onStartTrackingTouch clears it and onStopTrackingTouch sets it again.
     */
    private boolean isCanUpdatePg = true;
    /**
     * Each array holds the same color twice. floatLyricsView uses paintColors and paintHLColors1,
     * while lyricsView uses paintColors2 and paintHLColors: white for normal lines and orange for
     * the highlighted line.
     */
    int[] paintColors = {ColorUtils.parserColor("#ffffff"),ColorUtils.parserColor("#ffffff")};
    int[] paintHLColors1 = {ColorUtils.parserColor("#fd9002"),ColorUtils.parserColor("#fd9002")};

    int[] paintColors2 = {ColorUtils.parserColor("#ffffff"),ColorUtils.parserColor("#ffffff")};
    int[] paintHLColors = {ColorUtils.parserColor("#fd9002"),ColorUtils.parserColor("#fd9002")};

    /**
     * Time of the last ACTION_DOWN on lyricsView, used to tell a short tap from a longer touch.
     */
    long downTime = 0;

    /**
     * Stays null until an ad loads, and again after a load fails or the ad was shown. While it is
     * null, downloadClick skips the ad.
     */
    RewardedAd rewardedAd=null;

    /**
     * Converts dp to px with the system display density and rounds to the nearest pixel. For
     * example, 18 dp at density 2.75 gives 49.5 + 0.5 = 50.
     */
    public int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMusicPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The activity-scoped provider keeps the same MusicPlayVM across configuration changes.
        viewModel = new ViewModelProvider(this).get(MusicPlayVM.class);


        // Each new musicLD value resets the screen for that track: texts, cover, play-mode icon
        // and lyrics state.
        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList it) {
                MusicInfo music = it.getMusic();
                if (music == null) {
                    return;
                }

                if (it.getMusic() != null) {
                    binding.tvSongName.setText(it.getMusic().getSongName());
                    binding.tvSonger.setText(it.getMusic().getSingerName());
                    // The progress text shows 00:00 until the first status event for the new track
                    // arrives.
                    binding.tvTimeProgess.setText("00:00");
                    binding.tvTimeDuration.setText(it.getMusic().getDurationText());
                    if (!TextUtils.isEmpty(it.getMusic().getImgUrl())) {
                        binding.MusicImg.setImageURI(it.getMusic().getImgUrl());
                    }

                    // Mode 0 shows the sequential icon and any other value shows the single-repeat
                    // icon, the same mapping that onLimtClick uses.
                    if (it.getModel() == 0) {
                        binding.ivLimt.setImageResource(R.mipmap.in_shunxu);
                    } else {
                        binding.ivLimt.setImageResource(R.mipmap.in_one);
                    }
                    // Clearing both readers and setting status 1 keeps the previous track's lyrics
                    // off screen. The lrcLD observer later sets a reader or status 3.
                    binding.floatLyricsView.setLyricsReader(null);
                    binding.lyricsView.setLyricsReader(null);
                    binding.floatLyricsView.setLrcStatus(1);
                    binding.lyricsView.setLrcStatus(1);
                    // For type 2 tracks the cover cannot be tapped to open lyrics and no lyrics
                    // are requested, so both views stay at status 1.
                    if (music.getType() == 2) {
                        binding.MusicImg.setEnabled(false);
                    } else {
                        binding.MusicImg.setEnabled(true);
                        viewModel.loadLrc(music);
                    }
                    EventBus.getDefault().post(music);
                }
            }
        });

        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                if (it == null) return;
                // Only the seek bar is skipped while dragging; the play icon, the time texts and
                // the lyrics still follow the player.
                if (isCanUpdatePg) {
                    // Position and duration are cast to int. The seek bar therefore uses the same
                    // units that PlayProgressEvent sends back when a seek ends.
                    binding.seekBar.setMax((int) it.getDucrtion());
                    binding.seekBar.setProgress((int) it.getPostion());
                }
                if (it.isStatus()) {
                    binding.ivPlay.setImageResource(R.mipmap.icon_stop);
                } else {
                    binding.ivPlay.setImageResource(R.mipmap.icon_play);
                }
                binding.tvTimeProgess.setText(MusicInfo.parseTimeToString(it.getPostion()));
                binding.tvTimeDuration.setText(MusicInfo.parseTimeToString(it.getDucrtion()));
                // Stores the duration reported by the player on the current MusicInfo. The try
                // block absorbs a null anywhere in the musicLD chain.
                try {
                    musicLD.getValue().getMusic().setDuration(it.getDucrtion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Lyrics advance only after a reader has produced line infos; before that, play is
                // not called.
                if (binding.floatLyricsView.getLrcLineInfos() != null && !binding.floatLyricsView.getLrcLineInfos().isEmpty()) {
                    binding.floatLyricsView.play((int) it.getPostion());
                }
                if (binding.lyricsView.getLrcLineInfos() != null && !binding.lyricsView.getLrcLineInfos().isEmpty()) {
                    binding.lyricsView.play((int) it.getPostion());
                }
            }
        });


        // Lyrics are looked up by the current track's hash. A map without an entry for that hash
        // leaves the views at status 3, even if it holds lyrics for other tracks.
        viewModel.lrcLD.observe(this, new Observer<HashMap<String, LyricsReader>>() {
            @Override
            public void onChanged(HashMap<String, LyricsReader> it) {
                try {
                    // When the track has an image URL, the cover URL is preferred if one is set,
                    // and the image URL is used otherwise.
                    if (!TextUtils.isEmpty(musicLD.getValue().getMusic().getImgUrl())) {
                        if (TextUtils.isEmpty(musicLD.getValue().getMusic().getCoverUrl())) {
                            binding.MusicImg.setImageURI(musicLD.getValue().getMusic().getImgUrl());
                        } else {
                            binding.MusicImg.setImageURI(musicLD.getValue().getMusic().getCoverUrl());
                        }
                    }

                    // The "   >" hint appears only for a positive singer id, the same condition
                    // gotoSinger checks before opening the singer list.
                    if (musicLD.getValue().getMusic().getSingerId() > 0) {
                        binding.tvSonger.setText(musicLD.getValue().getMusic().getSingerName() + "   >");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (it == null || musicLD.getValue() == null) {
                    return;
                }
                MusicInfo musicInfo = musicLD.getValue().getMusic();
                if (musicInfo == null) return;
                LyricsReader lyricsReader = it.get(musicInfo.getHash());
                try {
                    if (lyricsReader != null) {
                        binding.floatLyricsView.setLyricsReader(lyricsReader);
                        binding.lyricsView.setLyricsReader(lyricsReader);
                    } else {
                        binding.floatLyricsView.setLrcStatus(3);
                        binding.lyricsView.setLrcStatus(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.floatLyricsView.setPaintColor(paintColors);
        binding.lyricsView.setPaintColor(paintColors2);

        binding.floatLyricsView.setPaintHLColor(paintHLColors1);
        binding.lyricsView.setPaintHLColor(paintHLColors);

        binding.lyricsView.initLrcData();
        binding.floatLyricsView.initLrcData();

        binding.floatLyricsView.setExtraLrcFontSize(dp2px(18), true);
        binding.floatLyricsView.setFontSize(dp2px(18), true);

        binding.lyricsView.setFontSize(dp2px(18), true);
        binding.lyricsView.setExtraLrcFontSize(dp2px(18),true);

        binding.floatLyricsView.setLrcStatus(1);
        binding.lyricsView.setLrcStatus(1);

        // A touch shorter than 200 ms that is not on the lyrics play control switches back to the
        // cover view. Returning false lets lyricsView still handle the event itself.
        binding.lyricsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - downTime < 200) {
                        if (!binding.lyricsView.isPlayClick(event)) {
                            binding.MusicImg.setVisibility(View.VISIBLE);
                            binding.floatLyricsView.setVisibility(View.VISIBLE);
                            binding.llLyric.setVisibility(View.GONE);
                        }
                    }
                }
                return false;
            }
        });

        binding.lyricsView.setOnLrcClickListener(new CustomLyricsView.OnLrcClickListener() {
            @Override
            public void onLrcPlayClicked(int progress) {
                // Seeks to the progress of the lyric line whose play control was tapped.
                EventBus.getDefault().post(new PlayProgressEvent(progress));
            }
        });

        binding.MusicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.MusicImg.setVisibility(View.GONE);
                binding.floatLyricsView.setVisibility(View.GONE);
                binding.llLyric.setVisibility(View.VISIBLE);
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires on programmatic setProgress calls, so the time text follows both the
                // player and the dragged thumb.
                binding.tvTimeProgess.setText(MusicInfo.parseTimeToString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isCanUpdatePg = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isCanUpdatePg = true;
                // Seeking happens once, on release, with the thumb's final position.
                EventBus.getDefault().post(new PlayProgressEvent(seekBar.getProgress()));
            }
        });

        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        // The qualified this is needed because the callback parameter hides the
                        // field with the same name.
                        MusicPlayActivity.this.rewardedAd = rewardedAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        rewardedAd = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The lyrics views are released before the activity's own teardown.
        binding.floatLyricsView.release();
        binding.lyricsView.release();
        super.onDestroy();
    }

    public void backClick(View view) {
        finish();
    }

    public void onLimtClick(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        // After setPlayModel changes the mode, the icon and the toast follow the value that
        // getModel now returns.
        musicLD.getValue().setPlayModel();
        if (musicLD.getValue().getModel() == 0) {
            binding.ivLimt.setImageResource(R.mipmap.in_shunxu);
            MyApp.t("已设为循环播放");
        } else {
            binding.ivLimt.setImageResource(R.mipmap.in_one);
            MyApp.t("已设为单曲循环");
        }
    }

    public void onPrevClick(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        MusicPlayService.isCanPlaysend = true;
        // The playlist is posted again only when onPre reports a move. Posting the same object
        // still notifies musicLD observers, which reloads the screen for the new track.
        if (musicLD.getValue().onPre()) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onPlayClick(View view) {
        MusicPlayService.isCanPlaysend = true;
        // Sends a PlayEvent with no data. The play icon here changes only when the next
        // PlayStatusEvent arrives.
        EventBus.getDefault().post(new PlayEvent());
    }

    public void onNextClick(View view) {
        if (musicLD.getValue() == null) {
            return;
        }
        MusicPlayService.isCanPlaysend = true;
        if (musicLD.getValue().onNext()) {
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onListClick(View view) {
        new MusicPlayMenuDialog().show(getSupportFragmentManager(), "1");
    }

    /**
     * With no ad loaded, the download starts at once. Otherwise the user confirms, watches the ad,
     * and the download starts when the ad is closed; cancelling the dialog downloads nothing.
     */
    public void downloadClick(View view) {
        if (musicLD!=null&&musicLD.getValue() != null) {

            MusicInfo musicInfo = musicLD.getValue().getMusic();
            if (musicInfo == null) {
                return;
            }
            if(rewardedAd==null){
                viewModel.download(musicInfo, MusicPlayActivity.this);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("观看一条广告，立刻下载");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback is attached before show so that closing the ad triggers the
                    // download. The reward listener is empty, so the download does not depend on
                    // the reward being earned.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // A rewarded ad shows once: the next download goes on without it.
                            rewardedAd = null;
                            viewModel.download(musicInfo, MusicPlayActivity.this);
                        }
                    });
                    rewardedAd.show(MusicPlayActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                        }
                    });
                }
            });
            builder.show();
        }
    }

    public void gotoSinger(View view) {
        // Opens the singer's song list only for a positive singer id, passing the id as a string
        // with the singer's name and the track image URL.
        if (musicLD.getValue().getMusic().getSingerId() > 0) {
            SongerMusicListActivity.startActivity(this, new SongerBean(String.valueOf(musicLD.getValue().getMusic().getSingerId()), musicLD.getValue().getMusic().getSingerName(), musicLD.getValue().getMusic().getImgUrl()));
        }
    }
}
