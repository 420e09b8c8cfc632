/*
 * Hosts the video list screen: on first creation it puts MvMainFragment into the container, and
 * below it keeps a mini player bar in step with two live data sources, musicLD for the playlist
 * and current track and musicStatusLD for play state and position. The bar's buttons act on the
 * playlist directly, or through EventBus together with MusicPlayService.isCanPlaysend, and
 * reposting musicLD makes the bar observer run again. When a track has no image URL, loadIMG
 * fetches it on an io thread and writes it back into the MusicInfo before showing it.
 */
package com.dalvavel.song.ui.mv;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.databinding.ActivityMvMainBinding;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.tools.HttpCommon;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;
import com.dalvavel.song.ui.play.MusicPlayActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MvMainActivity extends CommonActvity {

    ActivityMvMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMvMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and replacing again would build a second one. commitNow runs the transaction
        // before onCreate goes on.
        if(savedInstanceState==null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MvMainFragment.newInstance())
                    .commitNow();
        }

        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only once the advert reports it is finished, from the adFinish
                // callback.
                AdvertTools.getInstance().show(MvMainActivity.this, new AdvertTools.ADShowListener() {
                    @Override
                    public void adFinish() {
                        finish();
                    }
                });
            }
        });

        musicLD.observe(this, new Observer<MusicPlayList>() {
            @Override
            public void onChanged(MusicPlayList musicPlayList) {
                // A playlist without a current track hides the bar; otherwise title, singer and
                // picture are filled, and the track is also posted on EventBus for other
                // listeners.
                if(musicPlayList.getMusic()!=null) {
                    binding.bottonLL.llPlay.setVisibility(View.VISIBLE);
                    binding.bottonLL.tvTitle.setText(musicPlayList.getMusic().getSongName());
                    binding.bottonLL.tvName.setText(musicPlayList.getMusic().getSingerName());
                    // An empty image URL starts a fetch, and loadIMG sets the picture when it
                    // arrives, so until then the view keeps what it showed before.
                    if(TextUtils.isEmpty(musicPlayList.getMusic().getImgUrl())){
                        loadIMG(musicPlayList.getMusic());
                    }else{
                        binding.bottonLL.ivPic.setImageURI(musicPlayList.getMusic().getImgUrl());
                    }
                    EventBus.getDefault().post(musicPlayList.getMusic());
                }else{
                    binding.bottonLL.llPlay.setVisibility(View.GONE);
                }
            }
        });

        musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent playStatusEvent) {
                // A null status hides the seek bar and leaves the play icon as it is.
                if(playStatusEvent==null){
                    binding.bottonLL.sb.setVisibility(View.GONE);
                    return;
                }
                binding.bottonLL.sb.setVisibility(View.VISIBLE);
                // Duration and position are cast to int for the seek bar and written only while
                // isCanUpdatePg is true.
                if(isCanUpdatePg){
                    binding.bottonLL.sb.setMax((int) playStatusEvent.getDucrtion());
                    binding.bottonLL.sb.setProgress((int) playStatusEvent.getPostion());
                }


                if(playStatusEvent.isStatus()){
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_stop);
                }else{
                    binding.bottonLL.ivPlay.setImageResource(R.mipmap.icon_play);
                }
                // Copies the duration onto the current track; the catch covers a missing playlist
                // or track, where this chain throws.
                try {
                    musicLD.getValue().getMusic().setDuration(playStatusEvent.getDucrtion());
                }catch (Exception e){
                    e.printStackTrace();
                }



            }
        });
    }



    private boolean isCanUpdatePg = true;

    public void PlayActivity(View view) {
        startActivity(new Intent(this,MusicPlayActivity.class));
    }

    public void onPrevIcon(View view) {
        if(musicLD.getValue()==null)return;
        // The flag is set before the playlist moves. When onPre reports a move, the same playlist
        // object is posted again so the bar observer redraws for the new track; false leaves
        // everything as it is.
        MusicPlayService.isCanPlaysend=true;
        if(musicLD.getValue().onPre() ){
            musicLD.postValue(musicLD.getValue());
        }
    }
    public void onPlayIcon(View view) {
        // No playlist check here: a PlayEvent is posted in every case.
        MusicPlayService.isCanPlaysend=true;
        EventBus.getDefault().post(new PlayEvent());
    }
    public void onNexIcon(View view) {
        if(musicLD.getValue()==null)return;
        MusicPlayService.isCanPlaysend=true;
        if(  musicLD.getValue().onNext()  ){
            musicLD.postValue(musicLD.getValue());
        }
    }

    public void onListIcon(View view) {
        // The dialog opens only for a playlist with at least one track.
        if(musicLD.getValue()==null)return;
        if(musicLD.getValue().getList()==null)return;
        if(musicLD.getValue().getList().size()==0)return;

        MusicPlayMenuDialog dialog=new MusicPlayMenuDialog();
        dialog.show(getSupportFragmentManager(),"1");
    }
    public void loadIMG(MusicInfo musicInfo){

        // Runs on an io thread: downloads the track's info JSON, reads data.info.artist_pic and
        // data.info.pic, stores pic as the cover URL and artist_pic as the image URL on the passed
        // MusicInfo, and emits artist_pic for the consumer to set on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String s=String.format("https://m.kuwo.cn/newh5app/api/mobile/v1/music/info/%s",musicInfo.getId());
                    String body=HttpCommon.getInstance().download(s,null);
                    JSONObject jsonObject= JSONObject.parseObject(body);
                    JSONObject info=jsonObject.getJSONObject("data").getJSONObject("info");
                    String artistPic = info.getString("artist_pic");
                    String pic = info.getString("pic");
                    musicInfo.setCoverUrl(pic);
                    musicInfo.setImgUrl(artistPic);
                    emitter.onNext(artistPic);
                }catch (Exception e){
                    e.printStackTrace();
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                binding.bottonLL.ivPic.setImageURI(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }
}
