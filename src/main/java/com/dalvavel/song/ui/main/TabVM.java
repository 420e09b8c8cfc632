package com.dalvavel.song.ui.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalvavel.song.bean.MusicListBean;
import com.dalvavel.song.tools.BoDianTools;
import com.dalvavel.song.tools.HttpCommon;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*
    歌单歌曲
 */
public class TabVM extends ViewModel {
    /**
     * 加载状态 1-加载中。 0-加载成功 -1-没有更多
     */
    public MutableLiveData<Integer> loadLD = new MutableLiveData<>();
    public MutableLiveData<List<MusicListBean>> mp3LD = new MutableLiveData<>();
    Disposable gdDisposable = null;

    /**
     * sourceType 0 is a zz123 sheet, 1 a BoDian category, 11 a BoDian song sheet.
     */
    public void getGeDan(String id, int sourceType, final int page) {
        if (gdDisposable != null && !gdDisposable.isDisposed()) {
            gdDisposable.dispose();
        }
        loadLD.setValue(1);
        gdDisposable = Observable.create(new ObservableOnSubscribe<List<MusicListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicListBean>> emitter) throws Exception {
                // Each source gives an empty list when it fails.
                if (sourceType == 0) {
                    emitter.onNext(HttpCommon.getInstance().getgeDan(id, 2, page));
                } else if (sourceType == 1) {
                    emitter.onNext(BoDianTools.getInstance().getListMusic(id, page));
                } else {
                    emitter.onNext(BoDianTools.getInstance().getGeDanListMusic(id, page));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MusicListBean>>() {
            @Override
            public void accept(List<MusicListBean> s) throws Exception {
                // Page 1 replaces the list, later pages are added to it.
                if (page >= 2 && mp3LD.getValue() != null) {
                    List<MusicListBean> l = mp3LD.getValue();
                    l.addAll(s);
                    mp3LD.postValue(l);
                } else {
                    mp3LD.postValue(s);
                }
                // An empty page ends the paging.
                loadLD.postValue(s.size() == 0 ? -1 : 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadLD.postValue(-1);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The screen is gone: the request in flight stops and posts nothing more.
        if (gdDisposable != null) {
            gdDisposable.dispose();
        }
    }
}
