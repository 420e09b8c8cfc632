/*
 * Searches a remote endpoint for songs by keyword and page and publishes the results through
 * LiveData. getSonger first cancels any earlier request, sets loadLD to 1, runs the HTTP call and
 * JSON mapping on an io thread, and handles the result on the main thread. A page of 2 or more is
 * appended to the list already in mp3LD, and any other page replaces it. loadLD then becomes 0 on
 * success or -1 on any error. onCleared disposes the last subscription so that nothing is posted
 * after the screen is gone.
 */
package com.dalvavel.song.ui.play;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.bean.MusicListBean;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.tools.HttpCommon;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainVM extends ViewModel {

    /**
     * 加载状态 1-加载中。 0-加载成功 -1-加载失败
     */
    public MutableLiveData<Integer> loadLD = new MutableLiveData<>();
    /**
     * 数据
     */
    public MutableLiveData<List<SongListBean>> mp3LD = new MutableLiveData<>();

    /**
     * Holds the subscription of the latest getSonger call so that a newer call, or onCleared, can
     * cancel it.
     */
    Disposable gSDisposable = null;

    public void getSonger(String name,String pic, final int page) {
        // Cancelling the earlier request first keeps a slow older page from arriving after a newer
        // one and replacing or appending to the wrong list.
        if (gSDisposable != null) {
            if (!gSDisposable.isDisposed()) {
                gSDisposable.dispose();
            }
        }
        // LiveData.setValue must run on the main thread, so getSonger must be called from it as
        // well.
        loadLD.setValue(1);
        gSDisposable = Observable.create(new ObservableOnSubscribe<List<SongListBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SongListBean>> emitter) throws Exception {
                        Map<String,String> map = new HashMap<>();
                        map.put("act","search");
                        map.put("key",name);
                        map.put("lang","");
                        map.put("page",String.valueOf(page));
                        // This runs on an io scheduler thread. An exception thrown here or while
                        // parsing, such as a null result when the body has no data array, reaches
                        // the error consumer and sets loadLD to -1.
                        String body = HttpCommon.getInstance().getFromBase("ajax/",map);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        List<MusicListBean> musicListBeans = jsonObject.getJSONArray("data").toJavaList(MusicListBean.class);
                        List<SongListBean> mListBeans = new ArrayList<>();
                        for (MusicListBean musicListBean : musicListBeans) {
                            SongListBean bean = new SongListBean();
                            bean.setId(musicListBean.getId());
                            bean.setPic(musicListBean.getPic());
                            bean.setArtist_name(musicListBean.getSname());
                            bean.setName(musicListBean.getMname());
                            bean.setType(1);
                            mListBeans.add(bean);
                        }
                        emitter.onNext(mListBeans);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SongListBean>>() {
                    @Override
                    public void accept(List<SongListBean> s) throws Exception {
                        // Page 1, or any page when nothing has been published yet, replaces the
                        // list. For example, page 3 returning 20 items on top of 40 shown leaves
                        // 60 in mp3LD.
                        if (page >= 2 && mp3LD.getValue() != null) {
                            List<SongListBean> l = mp3LD.getValue();
                            l.addAll(s);
                            // The same list instance is extended in place and posted again, so an
                            // observer that kept a reference already sees the added items.
                            mp3LD.postValue(l);
                        } else {
                            mp3LD.postValue(s);
                        }
                        // loadLD goes to 0 only after the new list has been posted.
                        loadLD.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadLD.postValue(-1);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The screen is gone: the request in flight stops and posts nothing more.
        if (gSDisposable != null) {
            gSDisposable.dispose();
        }
    }
}
