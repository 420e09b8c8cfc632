/*
 * Base activity for the app's screens, subclassed by LocalActivity. It holds static LiveData for
 * the current play list and play status that all screens share. On every resume it loads a bottom
 * AdView banner; if that fails, it hides the AdView and puts a Unity banner in the u3dBannerFL
 * frame instead. checkPermiss runs a callback at once when storage permissions are held, or parks
 * it until EasyPermissions reports a grant. checkResouce probes two song sources on an IO thread,
 * records the results in static flags and on the app object, and calls back on the main thread
 * when done.
 */
package com.dalvavel.song.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dalvavel.song.ConstConfig;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.MusicListBean;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.tools.AdvertTools;
import com.dalvavel.song.tools.BoDianTools;
import com.dalvavel.song.tools.DialogUtil;
import com.dalvavel.song.tools.HttpCommon;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class CommonActvity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static, so every screen and LocalAdapter read and post the same current play list.
     */
    public static MutableLiveData<MusicPlayList> musicLD = new MutableLiveData<>();
    /**
     * Shared play status; LocalActivity treats a null value as nothing playing and hides its
     * progress bar.
     */
    public static MutableLiveData<PlayStatusEvent> musicStatusLD = new MutableLiveData<>();
    public static boolean sourceZz123 = false;//zz123源可不可用
    public static boolean sourceBoDian = false;//波点可不可用

    /**
     * Callback parked by checkPermiss while a permission request is pending; onPermissionsGranted
     * runs it once and then clears it.
     */
    HasPermissCallBack permissCallBack;
    AdView adView;


    /**
     * Fallback banner, called only after the AdView fails to load. It does nothing when the layout
     * has no u3dBannerFL frame. Because the frame is emptied before the new banner is added,
     * repeated failures do not stack banners.
     */
    private void loadU3dAd() {
        if (u3dBannerFL == null) {
            return;
        }
        BannerView bottomBanner = new BannerView(this, ConstConfig.unityBeanerID, new UnityBannerSize(360, 50));
        // Set the BottomBanner view to the FrameLayout
        u3dBannerFL.removeAllViews();
        u3dBannerFL.addView(bottomBanner);


        bottomBanner.setListener(new BannerView.Listener() {
            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                super.onBannerFailedToLoad(bannerAdView, errorInfo);
                // A failed Unity banner hides the whole frame, so when both ads fail no blank
                // strip is left.
                u3dBannerFL.setVisibility(View.GONE);
            }
        });

        bottomBanner.load();
    }

    /**
     * Assigned in onResume; it is null before that, or when the subclass layout lacks the frame,
     * which loadU3dAd checks.
     */
    FrameLayout u3dBannerFL;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the subclass's onCreate has set its content view, so findViewById can reach
        // the ad views. Each resume builds a new listener and request, so the banner reloads on
        // every return to the screen. Any exception from ad setup is swallowed, so the network
        // check below still runs.
        try {
            AdvertTools.getInstance().preload(this);
            adView = findViewById(R.id.adView);
            u3dBannerFL = findViewById(R.id.u3dBannerFL);
            if (adView != null) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adView.setVisibility(View.GONE);
                        loadU3dAd();
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {

        }
        // Only a toast is shown; nothing on the screen is blocked when there is no network.
        if (!isHasNet(this)) {
            MyApp.t("没有网络，请检查网络连接！");
        }
    }

    /**
     * Returns true only when an active network exists and reports both isConnected and state
     * CONNECTED. A missing ConnectivityManager or no active network gives false.
     */
    public static boolean isHasNet(Context context) {
        boolean isnetOk = false;
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager != null) {
            NetworkInfo netWorkinfo = connectManager.getActiveNetworkInfo();
            if (netWorkinfo != null && netWorkinfo.isConnected() && netWorkinfo.getState() == NetworkInfo.State.CONNECTED) {
                isnetOk = true;
            }
        }
        return isnetOk;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what makes onPermissionsGranted and
        // onPermissionsDenied below fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The callback is cleared after use, so a later grant cannot run it a second time.
        if (permissCallBack != null) {
            permissCallBack.hasPs();
            permissCallBack = null;
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The parked callback is not cleared on denial; it stays until a later grant runs it or
        // another request replaces it.
        Toast.makeText(this, "缺少相关权限，请在设置中获取", Toast.LENGTH_SHORT).show();
    }

    /**
     * permissCallBack must be non-null. When both storage permissions are already held, it runs
     * directly on the calling thread. Otherwise it is stored and a request with code 2 is made,
     * and the answer comes back through onRequestPermissionsResult.
     */
    public void checkPermiss(HasPermissCallBack permissCallBack) {

        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            permissCallBack.hasPs();
        } else {
            // Ask for the storage permissions
            this.permissCallBack = permissCallBack;
            EasyPermissions.requestPermissions(this, "请存储相关权限相关权限", 2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Shows a loading dialog, then on an IO thread tests the BoDian source and fetches page 1 of a
     * recommended list. zz123 counts as usable only if the first song's mp3 reports a content
     * length over 100 KiB; a 50000-byte reply sets sourceZz123 false and emits nothing. The dialog
     * is dismissed and callBack is run in the completion action, on the main thread.
     */
    public void checkResouce(CheckFinishCallBack callBack) {
        Dialog dilaog = DialogUtil.createLoadingDialog(this, "Initializing..");
        Observable.create(new ObservableOnSubscribe<List<MusicListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicListBean>> emitter) throws Exception {
                // Runs first, so BoDian availability is recorded before the zz123 probe starts.
                sourceBoDian = BoDianTools.getInstance().test();
                try {
                    Map<String, String> datas = new HashMap<>();
                    datas.put("act", "tag_music");
                    datas.put("type", "tuijian");
                    datas.put("tid", "mszm");
                    datas.put("page", String.valueOf(1));
                    datas.put("lang", "");
                    String body = HttpCommon.getInstance().getFromBase("ajax/", datas);
                    JSONObject jsonObject = JSONObject.parseObject(body);
                    List<MusicListBean> list = jsonObject.getJSONArray("data").toJavaList(MusicListBean.class);
                    // An empty list leaves sourceZz123 at its previous value and emits nothing.
                    if (list.size() > 0) {
                        // Only its length is read, so the reply is closed at once and its
                        // connection freed.
                        Response mp3 = HttpCommon.getInstance().get(list.get(0).getMp3());
                        long length = mp3.body().contentLength();
                        mp3.close();
                        // 100 * 1024 = 102400 bytes. An unknown length, which OkHttp reports as
                        // -1, also lands in the else branch.
                        if (length > 100 * 1024) {
                            sourceZz123 = true;
                            emitter.onNext(list);
                        } else {
                            sourceZz123 = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sourceZz123 = false;
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MusicListBean>>() {
            @Override
            public void accept(List<MusicListBean> s) throws Exception {
                // Only a non-empty emitted list sets the app-level flag; when nothing is emitted,
                // the flag keeps its prior value.
                if (s != null && s.size() > 0) {
                    MyApp.getInstance().isCanUseZZ123 = true;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MyApp.getInstance().isCanUseZZ123 = false;
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Runs whether or not a list was emitted, so the dialog closes and callBack fires
                // in both the usable and unusable cases.
                dilaog.dismiss();
                if (callBack != null) {
                    callBack.finishCallBack();
                }
            }
        });
    }

    /**
     * Passed to checkPermiss; hasPs is called once storage permissions are held.
     */
    public interface HasPermissCallBack {
        void hasPs();
    }

    public interface CheckFinishCallBack {
        void finishCallBack();
    }


}
