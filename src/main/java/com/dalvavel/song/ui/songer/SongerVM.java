/*
 * Loads pages of singers for a category picked by radio-button id and publishes them in geShouLD.
 * loadLD reports 1 while loading, 0 when done and -1 on failure. getGeShou cancels any earlier
 * request, then downloads and parses the list page on an IO thread. On page 1, if nothing was
 * parsed, it parses a bundled asset instead. Results arrive on the main thread, where later pages
 * are added to the current list and page 1 replaces it; onCleared disposes the last request.
 */
package com.dalvavel.song.ui.songer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.SongerBean;
import com.dalvavel.song.tools.HttpCommon;
import com.dalvavel.song.tools.SaxElement;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/*
    歌手
 */
public class SongerVM extends ViewModel {

    /**
     * Holds the singers loaded so far; later pages are added to this same list object.
     */
    public MutableLiveData<List<SongerBean>> geShouLD = new MutableLiveData<>();
    /**
     * The request in flight, kept so a new call or onCleared can cancel it.
     */
    Disposable geShouDisposable = null;
    /**
     * Maps each category radio-button id to the number that goes into both the request URL and the
     * asset file name, such as rb3 to 3.
     */
    private HashMap<Integer, Integer> idMap = new HashMap<>();
    public MutableLiveData<Integer> loadLD;

    public SongerVM() {
        idMap.put(R.id.rb0, 0);
        idMap.put(R.id.rb1, 1);
        idMap.put(R.id.rb2, 2);
        idMap.put(R.id.rb3, 3);
        idMap.put(R.id.rb4, 4);
        idMap.put(R.id.rb5, 5);
        idMap.put(R.id.rb6, 6);
        idMap.put(R.id.rb7, 7);
        idMap.put(R.id.rb8, 8);
        idMap.put(R.id.rb9, 9);
        idMap.put(R.id.rb10, 10);
        loadLD = new MutableLiveData<>();
    }

    /**
     * Joins the asset's lines with no separators, so "<ul>" and "<li>" become "<ul><li>". Returns
     * an empty string if the file cannot be opened or read.
     */
    public String getFromAssets(String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(MyApp.getInstance().getApplicationContext().getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * id is a radio-button id, a key of idMap, not the category number itself; page starts at 1
     * and each page holds up to 30 singers.
     */
    public void getGeShou(int id, int page) {
        // Dropping the earlier request keeps a slow old response from overwriting or being added
        // to the new one.
        if (geShouDisposable != null) {
            if (!geShouDisposable.isDisposed()) {
                geShouDisposable.dispose();
            }
        }
        // setValue rather than postValue, so observers see the loading state before the background
        // work starts.
        loadLD.setValue(1);
        geShouDisposable = Observable.create(new ObservableOnSubscribe<List<SongerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SongerBean>> emitter) throws Exception {
                List<SongerBean> list = new ArrayList<>();
                try {
                    String html = HttpCommon.getInstance().download(String.format("https://m.kuwo.cn/newh5/artist/artistList?id=%d&pn=%d&rn=30", idMap.get(id), page), null);
                    SaxElement saxElement = new SaxElement(html);
                    List<SaxElement> lis = saxElement.list("ul.artistlist>li");
                    for (SaxElement lisElement : lis) {
                        String onclick = lisElement.attr("onclick");//id
                        String name = lisElement.getChild("p.artistName").text();//名字
                        String pic = lisElement.getChild("div>img").src();//头像地址

                        // Keeps only the digits of the onclick text, so "open(123)" gives singer
                        // id "123".
                        String singerId = Pattern.compile("[^0-9]").matcher(onclick).replaceAll("").trim();//获取歌手Id 重点
                        list.add(new SongerBean(singerId, name, pic));
                    }
                    emitter.onNext(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Later pages have no fallback: the failure sets loadLD to -1.
                    if (page != 1) {
                        emitter.tryOnError(e);
                    }
                }
                // Runs when page 1 failed or parsed no singers. If the download parsed nothing
                // without an error, an empty list has already been emitted and this fallback emits
                // a second one.
                if (list.size() == 0 && page == 1) {//如果网络有问题也会执行
                    try {
                        // Reads the same markup from a bundled file named after the category
                        // number, such as singer_list_3.html, and parses it with the same
                        // selectors.
                        String html = getFromAssets(String.format("singer_list_%d.html", idMap.get(id)));
                        SaxElement saxElement = new SaxElement(html);
                        List<SaxElement> lis = saxElement.list("ul.artistlist>li");
                        for (SaxElement lisElement : lis) {
                            String onclick = lisElement.attr("onclick");//id
                            String name = lisElement.getChild("p.artistName").text();//名字
                            String pic = lisElement.getChild("div>img").src();//头像地址

                            String singerId = Pattern.compile("[^0-9]").matcher(onclick).replaceAll("").trim();
                            list.add(new SongerBean(singerId, name, pic));
                        }
                        emitter.onNext(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SongerBean>>() {
            @Override
            public void accept(List<SongerBean> songerBeans) throws Exception {
                // From page 2 on, the new singers are added to the existing list and the same list
                // is posted again. For example, 30 singers from page 1 plus 30 from page 2 make
                // 60.
                if (page >= 2 && geShouLD.getValue() != null) {//分页请求的关于歌手数据处理
                    List<SongerBean> list = geShouLD.getValue();
                    list.addAll(songerBeans);
                    geShouLD.postValue(list);
                } else {
                    geShouLD.postValue(songerBeans);
                }
                // Marks the load done after every emitted list, including an empty one.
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

    /**
     * The ViewModel is being destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // The screen is gone: the request in flight stops and posts nothing more.
        if (geShouDisposable != null) {
            geShouDisposable.dispose();
        }
    }
}
