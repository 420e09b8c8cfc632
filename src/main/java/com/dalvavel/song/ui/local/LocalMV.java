/*
 * View model whose one LiveData carries the full list of stored songs. Each call to getDATa starts
 * a new one-shot read that replaces the previous value.
 */
package com.dalvavel.song.ui.local;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalvavel.song.MyApp;
import com.dalvavel.song.bean.MusicInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds the downloaded songs. getDATa reads them from the database on the io scheduler and posts
 * them to listLD.
 */
public class LocalMV extends ViewModel {
    /**
     * Stays null until the first read completes, so observers see nothing before then.
     */
    public MutableLiveData<List<MusicInfo>> listLD = new MutableLiveData<>();

    public void getDATa() {
        Observable.create(new ObservableOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicInfo>> emitter) throws Exception {
                // Room rejects queries on the main thread by default, which is why this runs on
                // the io scheduler.
                emitter.onNext(MyApp.getInstance().getAppDB().getDao().getAll());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<MusicInfo>>() {
            @Override
            public void accept(List<MusicInfo> list) throws Exception {
                // postValue and not setValue, because this callback runs on an io thread; the
                // value reaches observers later, on the main thread.
                listLD.postValue(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the error is only printed, and listLD keeps whatever it held before.
                throwable.printStackTrace();
            }
        });
    }
}
