/*
 * Runs one search at a time on an IO thread, trying up to three sources in a fixed order and
 * keeping the first that returns any songs. Results reach the UI through mp3LD, replacing the list
 * for page 1 and appending to it for later pages, while loadLD reports 1 during a request, 0 after
 * success and -1 after an error. A new search cancels the one still running, and clearing the view
 * model cancels the last one.
 */
package com.dalvavel.song.ui.search;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.bean.MusicListBean;
import com.dalvavel.song.bean.SongListBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchVM extends ViewModel {
    public MutableLiveData<Integer> loadLD = new MutableLiveData<>();
    public MutableLiveData<List<SongListBean>>mp3LD=new MutableLiveData<>();
    /**
     * Subscription of the latest request, kept so the next search or onCleared can cancel it.
     */
    Disposable gdDisposable = null;
    public void search(String key,int page){
        if (gdDisposable != null && !gdDisposable.isDisposed()) {
            // 检测上一次请求是否仍在进行
            gdDisposable.dispose();//中断上一次请求
        }
        // setValue runs synchronously, so search must be called on the main thread; it also makes
        // the fragment's load-more guard see 1 at once.
        loadLD.setValue(1);
        gdDisposable =  Observable.create(new ObservableOnSubscribe<List<SongListBean> >() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<SongListBean>> emitter) throws Exception {
                List<SongListBean> list=new ArrayList<>();
                // Each source marks its songs with its own type: 1 here, 3 for the second source
                // and 2 for the third.
                if(CommonActvity.sourceZz123) {
                    String urlHome = "ajax/";
                    Map<String, String> stringStringMap = new HashMap<String, String>();
                    stringStringMap.put("act", "search");
                    stringStringMap.put("key", key);
                    stringStringMap.put("lang", "");
                    stringStringMap.put("page", "" + page);
                    // Any exception while fetching or parsing here ends the whole request in the
                    // error consumer, so the later sources are not tried.
                    String body = HttpCommon.getInstance().getFromBase(urlHome, stringStringMap);
                    JSONObject jsonObject = JSONObject.parseObject(body);
                    List<MusicListBean> mp3List = jsonObject.getJSONArray("data").toJavaList(MusicListBean.class);
                    for (MusicListBean mup3: mp3List) {
                        SongListBean songListBean=new SongListBean();
                        songListBean.setId(mup3.getId());
                        songListBean.setPic(mup3.getPic());
                        songListBean.setArtist_name(mup3.getSname());
                        songListBean.setName(mup3.getMname());
                        songListBean.setType(1);
                        list.add(songListBean);
                    }
                }

                // Runs only when this source is enabled and the first one is off or found nothing.
                if(CommonActvity.sourceBoDian&& list.size()==0) {
                    List<MusicListBean> mp3List = BoDianTools.getInstance().seachMusic(key,page);
                    for (MusicListBean mup3: mp3List) {
                        SongListBean songListBean=new SongListBean();
                        songListBean.setId(mup3.getId());
                        songListBean.setPic(mup3.getPic());
                        songListBean.setArtist_name(mup3.getSname());
                        songListBean.setName(mup3.getMname());
                        songListBean.setType(3);
                        list.add(songListBean);
                    }

                }
                // Last source, tried whenever nothing was found regardless of the source flags;
                // only its songs carry an mp3 value.
                if( list.size()==0) {
                    List<MusicListBean> mp3List = BoDianTools.getInstance().searchKugou(key,page);
                    for (MusicListBean mup3: mp3List) {
                        SongListBean songListBean=new SongListBean();
                        songListBean.setId(mup3.getId());
                        songListBean.setPic(mup3.getPic());
                        songListBean.setArtist_name(mup3.getSname());
                        songListBean.setName(mup3.getMname());
                        songListBean.setType(2);
                        songListBean.setMp3(mup3.getMp3());
                        list.add(songListBean);
                    }
                }

                emitter.onNext(list);
                emitter.onComplete();//结束时走 onComplete
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SongListBean>>() {
                    // For page 2 or later, songs are added to the list mp3LD already holds and
                    // that same list is posted again; 30 songs on page 1 and 30 on page 2 leave
                    // 60, and an empty later page reposts it unchanged. With no earlier value the
                    // new list simply replaces it.
                    @Override
                    public void accept(List<SongListBean> songListBeans) throws Exception {
                       // 只有这个页面一种数据 所以可以直接添加
                        if(page>=2&&mp3LD.getValue()!=null) {
                            List<SongListBean> value = mp3LD.getValue();
                            value.addAll(songListBeans);
                            mp3LD.postValue(value);
                        }else {
                            mp3LD.postValue(songListBeans);
                        }
                        loadLD.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The fragment treats -1 like loading, so the footer stops asking for more
                        // pages after an error.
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
        if (gdDisposable != null) {
            gdDisposable.dispose();
        }
    }
}
