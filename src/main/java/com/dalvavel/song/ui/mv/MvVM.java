/*
 * Loads one page of videos for a category on an io thread and publishes it through mvLD, with
 * loadLD tracking the request. A new call disposes the one still running, page 1 replaces the list
 * and later pages are appended to it, and onCleared drops any request left when the view model
 * goes away.
 */
package com.dalvavel.song.ui.mv;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.VideoBean;
import com.dalvavel.song.tools.KuwoMv;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class MvVM extends ViewModel {
    public MutableLiveData<List<VideoBean>> mvLD=new MutableLiveData<>();
    public MutableLiveData<Integer> loadLD=new MutableLiveData<>();

    /**
     * Maps each radio button id to the category string passed to KuwoMv.mvList; an id not in the
     * map sends null. idMap is ready here though declared below, because field initializers run
     * before the constructor body.
     */
    public MvVM() {
        idMap.put(R.id.rb0,"236682871");
        idMap.put(R.id.rb1,"236682731");
        idMap.put(R.id.rb2,"236742444");
        idMap.put(R.id.rb3,"236682773");
        idMap.put(R.id.rb4,"236682735");
        idMap.put(R.id.rb5,"236742576");
        idMap.put(R.id.rb6,"236682777");
        idMap.put(R.id.rb7,"236742508");
        idMap.put(R.id.rb8,"236742578");
    }

    Disposable mvDisposable=null;
    private HashMap<Integer,String> idMap=new HashMap<>();

    public void getMv(int id,int page) {
        // Cancels the previous request so its page cannot arrive after a newer one, for example
        // after a category switch.
        if(mvDisposable!=null&&!mvDisposable.isDisposed()){
            mvDisposable.dispose();
        }
        // 1 = loading, 0 = done, -1 = error
        loadLD.setValue(1);
        mvDisposable=Observable.create(new ObservableOnSubscribe<List<VideoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoBean>> emitter) throws Exception {
                try{
                    // A network or parse failure is passed on as an error, so mvLD is left
                    // unchanged and loadLD becomes -1.
                    emitter.onNext(JSONObject.parseObject(KuwoMv.mvList(idMap.get(id),String.valueOf(page))).getJSONObject("data").getJSONArray("mvlist").toJavaList(VideoBean.class));
                }catch (Exception e){
                    e.printStackTrace();
                    emitter.tryOnError(e);
                }
                // After tryOnError the stream has already ended, so this onComplete has no effect.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoBean>>() {
            @Override
            public void accept(List<VideoBean> list) throws Exception {
                // Page 2 or higher appends to the list already held and posts that same object, so
                // 30 shown plus 30 new gives 60; page 1, or no list yet, replaces it.
                if(page>=2&&mvLD.getValue()!=null) {
                    List<VideoBean> addList = mvLD.getValue();
                    addList.addAll(list);
                    mvLD.postValue(addList);
                }else{
                    mvLD.postValue(list);
                }
                // postValue delivers on a later main-thread pass, so loadLD is already 0 when the
                // fragment sees the new list.
                loadLD.setValue(0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request, or an exception thrown in the consumer above, sets -1.
                loadLD.setValue(-1);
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
        if(mvDisposable!=null){
            mvDisposable.dispose();
        }
    }
}
