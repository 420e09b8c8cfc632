/*
 * Tests MusicPlayActivity and downloads for one song at a time. open puts a one-song MusicPlayList
 * on CommonActvity.musicLD and builds the activity; the type passed picks the source, with 1 for
 * zz123, 3 for BoDian and 2 for Kugou, whose mp3 address is given. Tests set playback state by
 * hand through musicStatusLD. The seeks the screen posts as PlayProgressEvents are collected on
 * EventBus, registered in setUp and released in tearDown. The download test also creates
 * MusicPlayService to resolve audio addresses, then checks the app database's dao, the mp3 cache
 * folder and toasts.
 */
package com.dalvavel.song.ui.play;

import static com.dalvavel.song.Wait.settle;
import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalvavel.song.AppState;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayProgressEvent;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.db.MusicDao;
import com.dalvavel.song.tools.FileUtil;
import com.dalvavel.song.tools.HttpCommon;
import com.dalvavel.song.ui.CommonActvity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zlm.hp.lyrics.model.LyricsLineInfo;
import com.zlm.hp.lyrics.widget.AbstractLrcView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

/**
 * Player screen and download (jobs 7 and 8) against the stand-in server. In its catalogue song
 * 1001 is 晨光 by 林小雨, with lines at 00:00.00, 00:12.50, 00:20.10, 00:28.40 and 00:36.80.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {
    /**
     * Expected lines in order, title line first. texts() drops blank lines, so these arrays hold
     * none.
     */
    private static final String[] LINES_1001 = {"晨光 - 林小雨", "窗外的鸟叫醒了早晨", "我把昨天折进口袋", "光落在桌上像一封信", "今天也慢慢地开始"};
    private static final String[] LINES_1002 = {"远方的信 - 陈默", "信纸上写满了风", "邮票是一片落叶", "你说那边下着雪", "我在这边等春天"};

    /**
     * Seek targets in milliseconds, in the order the screen posted them.
     */
    private final List<Integer> seeks = new ArrayList<>();
    private MusicPlayActivity activity;
    /**
     * Only the download test creates the service; elsewhere it stays null and tearDown skips it.
     */
    private ServiceController<MusicPlayService> service;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering here keeps a finished test from collecting seeks posted by the next one.
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
    }

    @Subscribe
    public void onSeek(PlayProgressEvent event) {
        // p is the seek target in ms; for example, a tap on the 00:20.10 line adds 20100.
        seeks.add(event.p);
    }

    /** Picks a song as a list tap does (a play list of one) and opens the player on it. */
    private MusicInfo open(String id, String name, String singer, int type, String mp3) {
        SongListBean song = new SongListBean();
        song.setId(id);
        song.setName(name);
        song.setArtist_name(singer);
        // The cover address is built from the id, and the first test checks the cover's controller
        // for it.
        song.setPic("https://img.zz123.com/media/img/song/" + id + ".png");
        song.setType(type);
        song.setMp3(mp3);
        CommonActvity.musicLD.setValue(new MusicPlayList(0, Collections.singletonList(song)));
        activity = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
        // Running the main looper lets work posted during setup run before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the MusicInfo made from the song, so a test can wait on fields filled later,
        // such as getMusicUrl.
        return CommonActvity.musicLD.getValue().getMusic();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private AbstractLrcView lyricsView() {
        return view(R.id.lyricsView);
    }

    private AbstractLrcView floatLyricsView() {
        return view(R.id.floatLyricsView);
    }

    private void awaitLyrics() throws InterruptedException {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                // Both views are checked because each gets its lines separately, and either can
                // still be null after the other is filled.
                return lyricsView().getLrcLineInfos() != null && floatLyricsView().getLrcLineInfos() != null;
            }
        });
    }

    /** The texts of the view's lines, blank lines left out. */
    private static String[] texts(AbstractLrcView lrcView) {
        List<String> texts = new ArrayList<>();
        for (LyricsLineInfo line : lrcView.getLrcLineInfos().values()) {
            if (!line.getLineLyrics().isEmpty()) {
                texts.add(line.getLineLyrics());
            }
        }
        return texts.toArray(new String[0]);
    }

    /**
     * A down and an up at the same point 50 ms apart go through the view's real touch handling,
     * unlike performClick.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void clickText(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws when no view shows the text, so a missing button fails the test at
        // this line.
        found.get(0).performClick();
    }

    @Test
    public void zz123SongShowsItsInfoAndBothLyricViewsGetItsSongInfoLyricsWithoutTheSiteMark() throws Exception {
        open("1001", "晨光", "林小雨", 1, null);
        assertEquals("晨光", ((TextView) view(R.id.tvSongName)).getText().toString());
        assertEquals("林小雨", ((TextView) view(R.id.tvSonger)).getText().toString());
        SimpleDraweeView cover = view(R.id.MusicImg);
        // The expected cover address is the one open() built from id 1001.
        assertTrue(cover.getController().toString().contains("https://img.zz123.com/media/img/song/1001.png"));

        awaitLyrics();
        assertArrayEquals(LINES_1001, texts(lyricsView()));
        assertArrayEquals(LINES_1001, texts(floatLyricsView()));
    }

    @Test
    public void boDianSongGetsItsBase64LyricsDecoded() throws Exception {
        // Type 3 is BoDian, whose lyrics arrive base64-encoded and must decode to the same five
        // lines.
        open("1002", "远方的信", "陈默", 3, null);
        awaitLyrics();
        assertArrayEquals(LINES_1002, texts(lyricsView()));
        assertArrayEquals(LINES_1002, texts(floatLyricsView()));
        // With lyrics kept, a call without a song still does nothing.
        new ViewModelProvider(activity).get(MusicPlayVM.class).loadLrc(null);
    }

    @Test
    public void kugouSongLoadsNoLyricsAndItsCoverCannotOpenTheLyricPanel() throws Exception {
        open("1004", "雨后", "林小雨", 2, "http://fs.kugou.com/media/audio/1004.mp3");
        // settle gives any lyric request time to finish, so the nulls below mean none was loaded
        // for a Kugou song.
        settle();
        assertNull(lyricsView().getLrcLineInfos());
        assertNull(floatLyricsView().getLrcLineInfos());
        SimpleDraweeView cover = view(R.id.MusicImg);
        assertFalse(cover.isEnabled());
        // performClick calls the listener even on a disabled view, so a real touch is sent
        // instead; a disabled view takes it without clicking.
        tap(cover, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.llLyric).getVisibility());
    }

    @Test
    public void coverOpensTheLyricsWhereTappingALineSeeksToItAndTappingElsewhereGoesBack() throws Exception {
        open("1001", "晨光", "林小雨", 1, null);
        awaitLyrics();
        view(R.id.MusicImg).performClick();
        // 100 ms of main-looper time lets the switch from cover to lyric panel finish before its
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, view(R.id.llLyric).getVisibility());
        assertEquals(View.GONE, view(R.id.MusicImg).getVisibility());
        assertEquals(View.GONE, floatLyricsView().getVisibility());

        // Playback at 00:21 makes "我把昨天折进口袋" (00:20.10) the line in the middle.
        CommonActvity.musicStatusLD.setValue(new PlayStatusEvent(21000, 215000, true));
        AbstractLrcView lyrics = lyricsView();
        // The seek goes to the line's own start, 20100, not to the playback position of 21000.
        tap(lyrics, lyrics.getWidth() / 2f, lyrics.getHeight() / 2f);
        assertEquals(Collections.singletonList(20100), seeks);
        assertEquals(View.VISIBLE, view(R.id.llLyric).getVisibility());

        // A tap at height - 1, still inside the view but away from the middle line, posts no seek
        // and closes the panel.
        tap(lyrics, lyrics.getWidth() / 2f, lyrics.getHeight() - 1);
        assertEquals(1, seeks.size());
        assertEquals(View.GONE, view(R.id.llLyric).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.MusicImg).getVisibility());
    }

    @Test
    public void seekBarFollowsPlaybackExceptWhileDraggedAndItsReleasePostsOneSeek() throws Exception {
        open("1004", "雨后", "林小雨", 2, "http://fs.kugou.com/media/audio/1004.mp3");
        SeekBar seekBar = view(R.id.seekBar);
        // The bar takes its max from the duration of 187000 and its progress from the position of
        // 1000.
        CommonActvity.musicStatusLD.setValue(new PlayStatusEvent(1000, 187000, true));
        assertEquals(187000, seekBar.getMax());
        assertEquals(1000, seekBar.getProgress());

        long t = SystemClock.uptimeMillis();
        float x = seekBar.getWidth() * 3 / 4f;
        float y = seekBar.getHeight() / 2f;
        // The drag runs from a quarter to three quarters of the width. Three quarters of 187000 is
        // 140250, and padding moves the thumb's mapping, so only a lower bound of 100000 is
        // asserted.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 4f, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        int dragged = seekBar.getProgress();
        assertTrue(dragged > 100000);
        // During the drag, the time label shows the dragged value through parseTimeToString, not
        // the playback position.
        assertEquals(MusicInfo.parseTimeToString(dragged), ((TextView) view(R.id.tvTimeProgess)).getText().toString());
        // A status update mid-drag must not move the bar, and no seek may be posted before
        // release.
        CommonActvity.musicStatusLD.setValue(new PlayStatusEvent(2000, 187000, true));
        assertEquals(dragged, seekBar.getProgress());
        assertTrue(seeks.isEmpty());

        // Release posts exactly one seek, to the dragged value; after that, status updates move
        // the bar again, as at dragged + 500.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Collections.singletonList(dragged), seeks);
        CommonActvity.musicStatusLD.setValue(new PlayStatusEvent(dragged + 500, 187000, true));
        assertEquals(dragged + 500, seekBar.getProgress());
    }

    @Test
    public void playModeButtonSwitchesBetweenListLoopAndSingleSong() throws Exception {
        open("1004", "雨后", "林小雨", 2, "http://fs.kugou.com/media/audio/1004.mp3");
        ImageView ivLimt = view(R.id.ivLimt);
        // The first click moves the model from list loop (0) to single song (1), and the second
        // click moves it back.
        ivLimt.performClick();
        assertEquals(1, CommonActvity.musicLD.getValue().getModel());
        assertEquals("已设为单曲循环", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which mipmap the button's drawable was loaded from.
        assertEquals(R.mipmap.in_one, shadowOf(ivLimt.getDrawable()).getCreatedFromResId());

        ivLimt.performClick();
        assertEquals(0, CommonActvity.musicLD.getValue().getModel());
        assertEquals("已设为循环播放", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.in_shunxu, shadowOf(ivLimt.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadSavesTheServersBytesOnceAndASecondTimeSaysItIsThere() throws Exception {
        // Every data source reports a duration of 198000 ms and a preparation delay of 0, so the
        // service's MediaPlayer can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(198000, 0);
            }
        });
        // Only create() is run on the service; tearDown destroys it.
        service = Robolectric.buildService(MusicPlayService.class).create();
        final MusicInfo music = open("1003", "夜航", "星河乐队", 1, null);
        // The service resolves the song's audio address when the player posts it.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return music.getMusicUrl() != null;
            }
        });
        final MusicDao dao = MyApp.getInstance().getAppDB().getDao();

        clickText("下载");
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return "下载成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the success toast, the dao holds one row, whose local path points at the saved
        // file.
        assertEquals(1, dao.getAll().size());
        File file = new File(dao.getAll().get(0).getLocalPath());
        // The file is named after the song name and id, in the app cache folder "mp3".
        assertEquals(new File(FileUtil.getAppCacheDirectory(activity, "mp3"), "夜航-1003.mp3"), file);
        // The same address is fetched again with the app's OkHttp client, so the saved bytes can
        // be compared with what the server sends.
        byte[] served = HttpCommon.getOkHttpClient().newCall(new Request.Builder().url(music.getMusicUrl()).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        clickText("下载");
        // A second press shows the already-there toast at once. settle then gives any stray work
        // time, and the row count must still be 1.
        assertEquals("夜航已下载", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void aDownloadTheServerRefusesLeavesNoFileBehind() throws Exception {
        open("1009", "无声", "无名", 2, "http://fs.kugou.com/media/audio/1009.mp3");
        clickText("下载");
        settle();
        // When the server refuses the song, neither a file nor a database row may remain.
        assertFalse(new File(FileUtil.getAppCacheDirectory(activity, "mp3"), "无声-1009.mp3").exists());
        assertTrue(MyApp.getInstance().getAppDB().getDao().getAll().isEmpty());
    }

    @Test
    public void aSongNameThatWouldLeaveTheCacheFolderIsNotDownloaded() throws Exception {
        open("1004", "../../雨后", "林小雨", 2, "http://fs.kugou.com/media/audio/1004.mp3");
        clickText("下载");
        settle();
        File mp3Dir = FileUtil.getAppCacheDirectory(activity, "mp3");
        // new File with "../../" is not normalised, so exists() checks the path two levels above
        // the mp3 folder.
        assertFalse(new File(mp3Dir, "../../雨后-1004.mp3").exists());
        assertTrue(MyApp.getInstance().getAppDB().getDao().getAll().isEmpty());
        // Zero toasts: the download shows neither the success nor the already-there message.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
