/*
 * Plays one track at a time in response to EventBus events. A MusicInfo event picks a source (a
 * local path, a stored URL, or a URL looked up off the main thread), and pNetWork builds a fresh
 * MediaPlayer for it. PlayEvent toggles pause and resume, StopEvent pauses and blocks new tracks
 * through the static isCanPlaysend flag, and PlayProgressEvent seeks. While a player exists, a 500
 * ms poll posts position, duration and playing state to CommonActvity.musicStatusLD. When a track
 * ends, the playlist in CommonActvity.musicLD decides whether to move on or repeat, and onDestroy
 * undoes the registration, the callbacks and the player.
 */
package com.dalvavel.song;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayProgressEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.bean.StopEvent;
import com.dalvavel.song.tools.BoDianTools;
import com.dalvavel.song.tools.HttpCommon;
import com.dalvavel.song.ui.CommonActvity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayService extends Service {
    public MusicPlayService() {
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * service. The poll, the next-track delay and onDestroy's cleanup all go through this one
     * handler.
     */
    private Handler handler = new Handler();

    /**
     * Polls every 500 ms until the service is destroyed. It reschedules even after an exception or
     * while no player exists. postValue lets the update be posted from any thread.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    CommonActvity.musicStatusLD.postValue(new PlayStatusEvent(mediaPlayer.getCurrentPosition(),mediaPlayer.getDuration(),mediaPlayer.isPlaying()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(this, 500);
        }};

    /**
     * Returns null, so the service can't be bound; it is only driven by EventBus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * The current player. Each pNetWork call replaces it, and it is null before the first track
     * and after onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * The last requested track. onPlay compares it by identity, and the completion handler replays
     * it when the playlist mode isn't 0.
     */
    MusicInfo mp3;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }
    /**
     * Seeks the current player to the event's value. The seek-complete listener set in pNetWork
     * then calls start, so a seek also resumes a paused track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayProgress(PlayProgressEvent message) {
        if(mediaPlayer!=null){
            mediaPlayer.seekTo(message.p);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayCtrl(PlayEvent ctrl) {
        if(mediaPlayer!=null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isCanPlaysend =false;
            }else if (isPrepared) {
                // A player still preparing can't start yet; onPrepared starts it when ready.
                mediaPlayer.start();
                isCanPlaysend =true;
            }
        }
    }
    /**
     * When a player exists, this always clears isCanPlaysend, pausing first if playing. With no
     * player the flag is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayCtrl(StopEvent ctrl) {
        if(mediaPlayer!=null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isCanPlaysend =false;
            }else{
                isCanPlaysend =false;
            }
        }
    }
    /**
     * Static, so it is shared by every instance. While it is false, onPlay ignores all track
     * requests, including the automatic next track. Only a resume through PlayEvent sets it back
     * to true.
     */
    public static boolean isCanPlaysend = true;
    /**
     * Holds only the latest URL lookup, so onPlay can cancel it when a newer track is chosen.
     */
    Disposable loadKwUrlDisposable;
    /**
     * False from the moment pNetWork creates a player until onPrepared fires. It keeps PlayEvent
     * from starting a player that isn't ready.
     */
    boolean isPrepared = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlay(MusicInfo AudoInfo) {
        if(!isCanPlaysend){
            return;
        }
        // The same object sent again while it is playing is ignored. While paused or finished, it
        // falls through and is reloaded from the start.
        if(mp3==AudoInfo){
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                return;
            }
        }
        mp3 = AudoInfo;
        // Dispose any pending lookup so a slower earlier request cannot start its track after a
        // newer selection, whatever way the newer one is played.
        if (loadKwUrlDisposable != null) {
            if (!loadKwUrlDisposable.isDisposed()) {
                loadKwUrlDisposable.dispose();
            }
        }
        // A non-empty local path wins, then a stored URL; otherwise the URL is looked up by id.
        // The lookup stores its result with setMusicUrl, so a later request for the same object
        // skips the network.
        if(TextUtils.isEmpty(AudoInfo.getLocalPath())){
            if(!TextUtils.isEmpty(AudoInfo.getMusicUrl())){
                pNetWork(AudoInfo.getMusicUrl());
            }else{
                loadKwUrlDisposable= Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Any failure is only logged. No URL is emitted and the stream just
                        // completes, so the empty error consumer below never runs and nothing
                        // plays.
                        try {
                            if(AudoInfo.getType() == 1){
                                Map<String,String> map = new HashMap<>();
                                map.put("act","songinfo");
                                map.put("id",AudoInfo.getId());
                                map.put("lang","");
                                String body = HttpCommon.getInstance().getFromBase("ajax/",map);
                                JSONObject jsonObject = JSONObject.parseObject(body);
                                jsonObject = jsonObject.getJSONObject("data");
                                String url =jsonObject.getString("mp3");
                                // A relative path from the response is prefixed with the site's
                                // host to make a full URL.
                                if(!url.startsWith("http")){
                                    url = "https://zz123.com"+url;
                                }
                                AudoInfo.setMusicUrl(url);
                                emitter.onNext(AudoInfo.getMusicUrl());
                            }else if(AudoInfo.getType() == 3){
                                String url = BoDianTools.getInstance().getPlayUrl(AudoInfo.getId());
                                AudoInfo.setMusicUrl(url);
                                emitter.onNext(url);
                            }else {
                                String body = HttpCommon.getInstance().download("https://m.kuwo.cn/newh5app/api/mobile/v1/music/src/" + AudoInfo.getId(), null);
                                JSONObject jsonObject = JSONObject.parseObject(body);
                                jsonObject = jsonObject.getJSONObject("data");
                                String url = jsonObject.getString("url");
                                // The response gives the duration in seconds; for example, 215
                                // becomes 215000 ms.
                                AudoInfo.setDuration(jsonObject.getInteger("duration") * 1000);
                                AudoInfo.setMusicUrl(url);
                                emitter.onNext(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        pNetWork(s);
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
        }else{
            pNetWork(AudoInfo.getLocalPath());
        }
    }

    /**
     * onPlay passes either a local path or a remote URL here. Each call throws away the previous
     * player instead of reusing it.
     */
    private synchronized void pNetWork(String url) {
        try {
            if (mediaPlayer != null) {
                //如果音乐不为空，就将它停止
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Reset before preparing, so a PlayEvent arriving during preparation does nothing and
            // onPrepared does the start.
            isPrepared = false;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            Uri uri = Uri.parse(url);
            mediaPlayer.setDataSource(MyApp.getInstance(), uri);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    mediaPlayer.start();  //开始播放
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("测试","播放失败！！"+what+","+extra);
                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // whose 3 s check below then applies.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A track whose position is under 3000 ms when it ends doesn't advance. For
                    // example, a failure at 0 ms stays on the track instead of running through the
                    // whole list.
                    if(mp.getCurrentPosition()<3000){
                        return;
                    }
                    MyApp.t("即将进行下一曲");
                    // The 1 s delay runs on the handler, and it goes through onPlay, so a
                    // StopEvent that cleared isCanPlaysend still blocks the next track.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MusicPlayList mp = CommonActvity.musicLD.getValue();
                                // In mode 0, the playlist moves to getNext and plays that track.
                                // Any other mode, or no playlist, replays mp3. Since mp3 is the
                                // same object and the player has stopped, onPlay reloads it.
                                if (mp != null && mp.getModel() == 0) {
                                    if (mp != null) {
                                        mp.setPostion(mp.getNext());
                                    }
                                    if (mp.getMusic() != null) {
                                        onPlay(mp.getMusic());
                                    }
                                    // Publishes the moved position to the playlist's observers.
                                    CommonActvity.musicLD.postValue(mp);
                                } else {
                                    onPlay(mp3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },1000);
                }
            });

            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Restarts playback after every seek, whether or not the track was paused.
                    mp.start();
                }
            });
            // Returns at once; playback begins only in the onPrepared listener above.
            mediaPlayer.prepareAsync();  //初始化后就可以播放了
            // Removing the poll before posting it again keeps a single 500 ms loop running. The
            // first update comes after 100 ms.
            handler.removeCallbacks(run);
            handler.postDelayed(run,100);
            MyApp.t("正在加载，请稍后");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no event can reach the player after the release below.
        EventBus.getDefault().unregister(this);
        // Stops the polling and any queued next song, and lets the player and a pending lookup go.
        handler.removeCallbacksAndMessages(null);
        if (loadKwUrlDisposable != null) {
            loadKwUrlDisposable.dispose();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }



    /**
     * Moves the shared playlist to its next position and republishes it, without starting playback
     * itself.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            try {
                    MusicPlayList mp = CommonActvity.musicLD.getValue();
                    if (mp != null) {
                        mp.setPostion(mp.getNext());
                    }
                    CommonActvity.musicLD.postValue(mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }};
}
