/*
 * Plays one video full screen. startActivity stores the video in the static bean and launches the
 * screen; onCreate resolves the stream URL on an io thread and, on the main thread, either closes
 * with a toast for an empty URL or hands it to initVideoView. initVideoView wires a VideoView with
 * a MediaController, hides the progress bar when the video is ready and sizes the view to the
 * screen. onPause and onResume save and restore the play position, and onDestroy drops a pending
 * URL request.
 */
package com.dalvavel.song.ui.mv;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.bean.VideoBean;
import com.dalvavel.song.databinding.ActivityMvPlayBinding;
import com.dalvavel.song.tools.HttpCommon;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MvPlayActivity extends AppCompatActivity {

    private ActivityMvPlayBinding binding;


    VideoView videoView;
    ProgressBar progressBar;
    MediaController mediaController;
    /**
     * Shared through a static field rather than Intent extras; it stays set after this screen
     * closes and is replaced by the next startActivity call.
     */
    static VideoBean bean;

    public static void startActivity(Context mContext, VideoBean video) {
        mContext.startActivity(new Intent(mContext,MvPlayActivity.class));
        // Assigned after startActivity returns: the new screen's onCreate runs later on the main
        // thread, so it still reads this value.
        bean=video;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityMvPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a video there is nothing to load, so the screen closes at once.
        if(bean==null){
            finish();
            return;
        }

        // Builds the request from the video id and reads data.url from the reply. Any failure,
        // including a missing data object, is printed and sent on as an empty string, so the
        // consumer shows the failure toast and closes the screen instead of waiting.
        urlDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try{
                    String s=String.format("https://kuwo.cn/api/v1/www/music/playUrl?mid=%s&type=mv",bean.getId());
                    String body= HttpCommon.getInstance().download(s,null);
                    JSONObject jsonObject= JSONObject.parseObject(body);
                    String url=jsonObject.getJSONObject("data").getString("url");
                    emitter.onNext(url);
                }catch (Exception e){
                    e.printStackTrace();
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if(TextUtils.isEmpty(s)){
                    Toast.makeText(MvPlayActivity.this,"播放失败,",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    startPlay(s,bean.getName());
                }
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
    Disposable urlDisposable;
    public void startPlay(String url,String name){
        initVideoView(url);
    }


    public void initVideoView(String url) {
        //映射布局文件里的进度条对象
        progressBar = binding.progressBar;
        //映射布局文件里的视频播放控件
        videoView = binding.videoView;
        //创建一个MediaController对象
        mediaController = new MediaController(this);
        //设置VideoView的控制器为MediaController
        videoView.setMediaController(mediaController);
        //设置MediaController可见时长
        mediaController.show(0);
        //设置播放结束事件
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        //设置播放发生错误事件
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });
        // Called once the stream can play: the spinner is hidden, playback starts and the back
        // button is hidden until the next touch.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
                //开始播放
                videoView.start();
                binding.backIv.setVisibility(View.GONE);
            }
        });
        // Each touch shows the back button and posts its own hide after 3000 ms; touches at 0 s
        // and 2 s hide it at 3 s, from the first post. Returning false lets the VideoView still
        // handle the touch, so the controller toggles as usual.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.backIv.setVisibility(View.VISIBLE);
                binding.backIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.backIv.setVisibility(View.GONE);
                    }
                },3000);
                return false;
            }
        });

        // This is the error listener in effect, since it is set last. Returning true marks the
        // error handled, so no completion callback follows; a toast is shown and the screen
        // closes.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                MyApp.t("播放失败！请稍后重试");
                finish();
                return true;
            }
        });

        //Uri.parse转译视频播放地址
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);

        // Any value other than 1 takes the screen-size branch.
        setVideoViewLayoutParams(2);
    }

    public void setVideoViewLayoutParams(int paramsType) {
        // 1 fills the parent by matching its size and aligning to all four edges.
        if (1 == paramsType) {
            //新建铺满父布局的参数
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            //添加多个控制规则
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            //设置videoView的布局参数
            videoView.setLayoutParams(lp);

        } else {
            //获取屏幕的高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Otherwise the view is sized in pixels to the whole display, for example 1080 by 2340
            // on a 1080 x 2340 screen, and centred in the parent.
            int screenHeight = dm.heightPixels;
            //获取屏幕的宽度
            int screenWidth = dm.widthPixels;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            //添加控制规则
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            //设置videoView的布局参数
            videoView.setLayoutParams(lp);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    int intPositionWhenPause;

    @Override
    protected void onPause() {
        super.onPause();
        // videoView stays null until the URL has arrived, so pausing before that saves nothing.
        if (videoView != null) {
            //获取当前播放位置
            intPositionWhenPause = videoView.getCurrentPosition();
            // stopPlayback releases the player; onResume opens it again at the saved position.
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // stopPlayback released the player in onPause: open the same video again.
            videoView.resume();
            // Only a positive saved position is sought to; it is then reset to -1 so a later
            // resume without a new pause does not seek again.
            if (0 < intPositionWhenPause) {
                //跳转到指定位置；
                videoView.seekTo(intPositionWhenPause);
                intPositionWhenPause = -1;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing keeps a late URL result from reaching startPlay or finish after the screen is
        // destroyed.
        if (urlDisposable != null && !urlDisposable.isDisposed()) {
            urlDisposable.dispose();
        }
    }
}
