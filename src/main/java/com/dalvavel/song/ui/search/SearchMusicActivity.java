/*
 * Hosts SearchMusicFragment above a mini-player bar that mirrors the playback state held in the
 * inherited musicLD and musicStatusLD. Track changes update the bar and are forwarded on EventBus,
 * while status updates drive the seek bar and the play icon. The click handlers set
 * MusicPlayService.isCanPlaysend and then change or toggle the track, or they open the full player
 * or the play-list dialog.
 */
package com.dalvavel.song.ui.search;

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
import com.dalvavel.song.databinding.ActivitySearchMusicBinding;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.play.MusicPlayActivity;

import org.greenrobot.eventbus.EventBus;

public class SearchMusicActivity extends CommonActvity {

    ActivitySearchMusicBinding binding;
    /**
     * Gates seek bar updates from status events; while it is false, max and progress keep their
     * last values.
     */
    private boolean isCanUpdatePg=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivitySearchMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SearchMusicFragment.newInstance())
                    .commitNow();
        }

        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList musicInfo) {

                // Posts the new MusicInfo on EventBus each time a track is set; a list with no
                // current music hides the bar instead.
                if (musicInfo.getMusic()!=null){
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                    binding.bottonLL.tvTitle.setText(musicInfo.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(musicInfo.getMusic().getSingerName());
                    if (!TextUtils.isEmpty(musicInfo.getMusic().getImgUrl())){
                        binding.bottonLL.ivPic.setImageURI(musicInfo.getMusic().getImgUrl());
                    }
                    EventBus.getDefault().post(musicInfo.getMusic());
                }else {
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }

            }
        });
        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent answer) {
                // A null status hides the seek bar and skips the rest, including the duration copy
                // below.
                if (answer==null){
                    binding.bottonLL.sb.setVisibility(View.GONE);
                    return;
                }else {
                    binding.bottonLL.sb.setVisibility(View.VISIBLE);
                    if (isCanUpdatePg){
                        // Duration and position are cast to int for the seek bar.
                        binding.bottonLL.sb.setMax((int) answer.getDucrtion());
                        binding.bottonLL.sb.setProgress((int) answer.getPostion());
                    }
                    // isStatus true shows the stop icon, and false shows the play icon.
                    if (answer.isStatus()){
                        binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                    }else {
                        binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                    }
                }
                // Stores the reported duration on the current track. The try absorbs the exception
                // thrown when no list or no current music is set.
                try {
                    musicLD.getValue().getMusic().setDuration(answer.getDucrtion());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    public void  PlayActivity(View view ){
        startActivity(new Intent(this,MusicPlayActivity.class));
    }

    public void  onPrevIcon(View view ){
        if (musicLD.getValue()==null){
            return;
        }
        // When onPre reports true, the same list object is posted again so the musicLD observer
        // runs and forwards the new track on EventBus.
        MusicPlayService.isCanPlaysend=true;
        if (musicLD.getValue().onPre()){
            musicLD.postValue(musicLD.getValue());
        }

    }

    public void  onPlayIcon(View view ){
        MusicPlayService.isCanPlaysend=true;
        // Leaves the toggle to whatever subscribes to PlayEvent; this handler does not read
        // musicLD.
        EventBus.getDefault().post(new PlayEvent());

    }


    public void  onNexIcon(View view ){
        if (musicLD.getValue()==null){
            return;
        }
        MusicPlayService.isCanPlaysend=true;
        // Mirrors onPrevIcon: a true result reposts the list so the observer forwards the next
        // track.
        if(musicLD.getValue().onNext()){
            musicLD.postValue(musicLD.getValue());
        }

    }
    /**
     * Opens the play-list dialog only when a list exists and holds at least one song.
     */
    public void  onListIcon(View view ){
        if (musicLD.getValue()==null){
            return;
        }
        if (musicLD.getValue().getList()==null){
            return;
        }
        if ( musicLD.getValue().getList().size()==0){
            return;
        }
        new MusicPlayMenuDialog().show(getSupportFragmentManager(),"1");
    }

}
