/*
 * Loads and caches parsed lyrics and downloads songs for the playback screen. Lyrics readers are
 * kept in one map inside lrcLD, keyed by song hash. loadLrc dispatches by song type to loadLrc2,
 * which makes a JSON request through HttpCommon, or to loadLrc3, which asks BoDianTools. Each
 * loader first checks that map; otherwise it fetches on an IO thread, writes a .lrcwy file under
 * the "lrc" cache directory through childFile, and posts the updated map. download saves the audio
 * under the "mp3" cache directory, records the song in the app database and reports the outcome
 * with toasts on the main thread.
 */
package com.dalvavel.song.ui.play;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.tools.BoDianTools;
import com.dalvavel.song.tools.FileUtil;
import com.dalvavel.song.tools.HttpCommon;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.model.LyricsInfo;
import com.zlm.hp.lyrics.model.LyricsLineInfo;
import com.zlm.hp.lyrics.model.make.MakeLrcLineInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;

public class MusicPlayVM extends ViewModel {

    /**
     * Holds the parsed readers keyed by MusicInfo hash. The same map is mutated and posted again,
     * so observers receive every reader loaded so far rather than only the newest one.
     */
    public MutableLiveData<HashMap<String, LyricsReader>>   lrcLD=new  MutableLiveData<>();

    /**
     * Resolves name inside dir and rejects any name whose canonical path does not sit strictly
     * below the canonical directory. For example, with dir /cache/lrc the name "../x.lrcwy"
     * resolves to /cache/x.lrcwy, which lacks the "/cache/lrc/" prefix, so IOException is thrown.
     * A name resolving to the directory itself also fails, because the separator is required.
     */
    private static File childFile(File dir, String name) throws IOException {
        File f = new File(dir, name);
        String base = dir.getCanonicalPath();
        String path = f.getCanonicalPath();
        if (!path.startsWith(base + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return f;
    }

    /**
     * Copies the named asset into the app cache directory once and returns the copy's path. It
     * returns null when the file can't be created or an IOException occurs. An existing copy
     * longer than 10 bytes is returned without copying; a shorter or empty one is overwritten.
     */
    private String copyAssetGetFilePath(String fileName) {
        File cacheDir = null;
        try {
            cacheDir = MyApp.getInstance().getApplicationContext().getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return null;
                }
            } else {
                if (outFile.length() > 10) {//表示已经写入一次
                    return outFile.getPath();
                }
            }

            InputStream in = MyApp.getInstance().getApplicationContext().getAssets().open(fileName);
            FileOutputStream out = new FileOutputStream(outFile);

            // Streams in 1 KB chunks until read returns -1 at the end of the asset.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            in.close();
            out.close();

            return outFile.getPath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Routes by type: 1 goes to loadLrc2, and 3 goes to loadLrc3 unless the hash already has a
     * reader. Any other type, or a null song, does nothing. When a reader is cached, the current
     * map is posted again so observers redraw with it.
     */
    public  void  loadLrc(MusicInfo musicInfo){

        if (musicInfo!=null&&musicInfo.getType()==1){
            loadLrc2( musicInfo);
            return;
        }
        if (musicInfo!=null&&lrcLD.getValue()!=null&&lrcLD.getValue().get(musicInfo.getHash())!=null){
            lrcLD.postValue(lrcLD.getValue());
            return;
        }
        if (musicInfo!=null&&musicInfo.getType()==3){
            loadLrc3(musicInfo);
            return;
        }
    }

    /**
     * When the hash is already present, the cached map is reposted. Otherwise the lyrics are
     * fetched on Schedulers.io(), and the result reaches callers only through lrcLD, since the
     * subscriber callbacks are empty.
     */
    public void  loadLrc2(MusicInfo musicInfo ){

        if (lrcLD.getValue()!=null&&lrcLD.getValue().get(musicInfo.getHash())!=null){

            lrcLD.postValue(lrcLD.getValue());
            return;
        }
        final File   fileDir=FileUtil.getAppCacheDirectory(MyApp.getInstance().getApplicationContext(),"lrc");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {
                    // Sends act=songinfo, the song id and an empty lang to the "ajax/" path, then
                    // reads the lyrics from data.lrc of the JSON reply. A missing field throws
                    // into the outer catch and leaves lrcLD unchanged.
                    Map<String,String> stringStringMap=new HashMap<>();
                    stringStringMap.put("act","songinfo");
                    stringStringMap.put("id",musicInfo.getId());
                    stringStringMap.put("lang","");
                    String body=HttpCommon.getInstance().getFromBase("ajax/",stringStringMap);
                    JSONObject object=JSONObject.parseObject(body);

                    String songLrc=object.getJSONObject("data").getString("lrc");

                    // These calls remove fixed site-name strings from the lyrics text. replaceAll
                    // takes regular expressions, so the dot in the first pattern matches any
                    // character.
                    songLrc=songLrc.replaceAll("zz123.com","");
                    songLrc=songLrc.replaceAll("zz123音乐","");
                    songLrc=songLrc.replaceAll("zz123","");

                    List<MakeLrcLineInfo> list=new ArrayList<>();

                    LyricsInfo   lyricsInfo=new LyricsInfo();

                    lyricsInfo.setLyricsType(1);

                    TreeMap<Integer, LyricsLineInfo> treeMap=new TreeMap<Integer,LyricsLineInfo>();
                    try {
                        for (int i=0;i<list.size();i++) {
                            treeMap.put(i,list.get(i).getFinishLrcLineInfo());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    lyricsInfo.setLyricsLineInfoTreeMap(treeMap);
                    lyricsInfo.setLyricsFileExt("hrc");
                    lyricsInfo.setLyricsTags(new HashMap<>());

                    if (!fileDir.exists()){
                        fileDir.mkdirs();
                    }
                    // The song name becomes the file name, so a name that resolves outside the
                    // directory makes childFile throw and aborts this load. An older file with the
                    // same name is deleted before the reader writes a new one.
                    File lrcwyFile =childFile(fileDir,musicInfo.getSongName()+".lrcwy");

                    if(lrcwyFile.exists()){
                        lrcwyFile.delete();
                    }
                    LyricsReader lyricsReader = new LyricsReader();
                    copyAssetGetFilePath("sss.lrc");
                    Log.d("歌词s",songLrc);
                    // The same lyrics string is passed as both text arguments, together with the
                    // target .lrcwy file.
                    lyricsReader.readLrcText(songLrc,songLrc,lrcwyFile);
                    // The first load creates the map; later loads add to the existing map and
                    // replace any reader already stored under the same hash.
                    if (lrcLD.getValue()==null){
                        HashMap<String, LyricsReader> stringLyricsReaderHashMap=new HashMap<>();
                        stringLyricsReaderHashMap.put(musicInfo.getHash(),lyricsReader);
                        lrcLD.postValue(  stringLyricsReaderHashMap);
                    }else {
                        HashMap<String, LyricsReader> stringLyricsReaderHashMap=  lrcLD.getValue();
                        stringLyricsReaderHashMap.put(musicInfo.getHash(),lyricsReader);
                        lrcLD.postValue(  stringLyricsReaderHashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // onNext and onComplete run whether or not the try block failed, so errors never
                // reach the error consumer; failures show only in the stack trace.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception { }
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


    /**
     * Follows the same flow as loadLrc2, except that the lyrics text comes from BoDianTools.getLrc
     * for the song id and no strings are removed from it.
     */
    public void  loadLrc3(MusicInfo musicInfo ){
        if (lrcLD.getValue()!=null&&lrcLD.getValue().get(musicInfo.getHash())!=null){
            lrcLD.postValue(lrcLD.getValue());
            return;
        }
        final File   fileDir=FileUtil.getAppCacheDirectory(MyApp.getInstance().getApplicationContext(),"lrc");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {

                    String songLrc=  BoDianTools.getInstance().getLrc(musicInfo.getId());

                    List<MakeLrcLineInfo> list=new ArrayList<>();

                    LyricsInfo   lyricsInfo=new LyricsInfo();

                    lyricsInfo.setLyricsType(1);

                    TreeMap<Integer, LyricsLineInfo> treeMap=new TreeMap<Integer,LyricsLineInfo>();
                    try {
                        for (int i=0;i<list.size();i++) {
                            treeMap.put(i,list.get(i).getFinishLrcLineInfo());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    lyricsInfo.setLyricsLineInfoTreeMap(treeMap);
                    lyricsInfo.setLyricsFileExt("hrc");
                    lyricsInfo.setLyricsTags(new HashMap<>());

                    if (!fileDir.exists()){
                        fileDir.mkdirs();
                    }
                    // loadLrc2 writes to the same directory and file name for a given song name,
                    // so each loader replaces the other's file.
                    File lrcwyFile =childFile(fileDir,musicInfo.getSongName()+".lrcwy");

                    if(lrcwyFile.exists()){
                        lrcwyFile.delete();
                    }
                    LyricsReader lyricsReader = new LyricsReader();
                    copyAssetGetFilePath("sss.lrc");
                    Log.d("歌词s",songLrc);
                    lyricsReader.readLrcText(songLrc,songLrc,lrcwyFile);
                    if (lrcLD.getValue()==null){
                        HashMap<String, LyricsReader> stringLyricsReaderHashMap=new HashMap<>();
                        stringLyricsReaderHashMap.put(musicInfo.getHash(),lyricsReader);
                        lrcLD.postValue(  stringLyricsReaderHashMap);
                    }else {
                        HashMap<String, LyricsReader> stringLyricsReaderHashMap=  lrcLD.getValue();
                        stringLyricsReaderHashMap.put(musicInfo.getHash(),lyricsReader);
                        lrcLD.postValue(  stringLyricsReaderHashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Completes normally even after a caught failure, leaving the cached map
                // untouched.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception { }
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


    /**
     * Saves the song's audio to the "mp3" cache directory and stores the song in the app database.
     * A null song or context returns silently, and a name that escapes the directory is logged and
     * skipped.
     */
    public void  download(MusicInfo audoInfo,Context mContext ) {
        if (audoInfo==null){
            return;
        }
        if (mContext==null){
            return;
        }
        final File   fileDir=FileUtil.getAppCacheDirectory(mContext,"mp3");
        final File file;
        try {
            file=childFile(fileDir,audoInfo.getSongName()+"-"+audoInfo.getHash()+".mp3");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The file is named by song name and hash, so only the same song counts as already
        // downloaded.
        if (file.exists()){
            MyApp.t(audoInfo.getSongName()+"已下载");
            return;
        }

          Observable.create(new ObservableOnSubscribe<String>() {
              @Override
              public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                  try {
                      // Writes the response body from the shared OkHttp client to the file; a
                      // non-null result means the write succeeded. localPath is set before
                      // addMusic so the stored row points at the saved file.
                      Request reuest=new Request.Builder().url(audoInfo.getMusicUrl()).build();
                      File result=FileUtil.writeFile(FileUtil.getResponseBody(HttpCommon.getOkHttpClient(),reuest),file);
                      if (result!=null){
                          audoInfo.setLocalPath(result.getAbsolutePath());
                          MyApp.getInstance().getAppDB().getDao().addMusic(audoInfo);
                          // Any non-null value triggers the success toast; the text itself is not
                          // inspected.
                          emitter.onNext("0000000");
                      }else {
                          // In RxJava 2 a null onNext is delivered as an error, so a failed
                          // download ends in the error consumer, which says so.
                          emitter.onNext(null);
                      }
                  }catch (Exception e){
                      e.printStackTrace();
                      emitter.onNext(null);
                  }
                  emitter.onComplete();
              }
          }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<String>() {
                      @Override
                      public void accept(String result) throws Exception {
                          if (result!=null){
                              MyApp.t("下载成功");
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          MyApp.t("下载失败");
                      }
                  }, new Action() {
                      @Override
                      public void run() throws Exception {

                      }
                  });
    }

}
