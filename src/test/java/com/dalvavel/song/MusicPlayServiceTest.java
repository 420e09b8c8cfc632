/*
 * Drives MusicPlayService under Robolectric by posting EventBus events and checking the service's
 * MediaPlayer through its shadow. The events are a MusicInfo to play, PlayEvent, PlayProgressEvent
 * and StopEvent. Before each test, AppState.reset gives the shared musicLD and musicStatusLD fresh
 * values and resets the StubServer, and then a new service is created. Address lookups run on io
 * threads and report through the main looper, so checks go through Wait.waitFor, which runs the
 * looper until the player plays the expected data source. The last test drives LocalActivity's
 * mini player bar and play-list dialog against the same service.
 */
package com.dalvavel.song;

import static com.dalvavel.song.Wait.settle;
import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.bean.MusicPlayList;
import com.dalvavel.song.bean.PlayEvent;
import com.dalvavel.song.bean.PlayProgressEvent;
import com.dalvavel.song.bean.StopEvent;
import com.dalvavel.song.databinding.PlayBottonLayoutBinding;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.local.LocalActivity;
import com.dalvavel.song.ui.main.MusicPlayMenuDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {
    private ServiceController<MusicPlayService> controller;
    private MusicPlayService service;

    @Before
    public void setUp() throws Exception {
        // This runs before the service is created, so the service starts against fresh static
        // flags, fresh shared LiveData and a server with every source up.
        AppState.reset();
        // The device's part: every data source is a playable 10 s track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // create() runs onCreate but sends no start command; the tests rely only on the service
        // reacting to posted events.
        controller = Robolectric.buildService(MusicPlayService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }


    /**
     * Builds a song whose id doubles as its hash. The type picks how its address is found, as the
     * expected URLs below show: type 1 resolves to a zz123 address, types 3 and 0 to kuwo
     * addresses, and type 2 with a URL already set is played as given.
     */
    private static MusicInfo music(String id, int type) {
        MusicInfo info = new MusicInfo();
        info.setId(id);
        info.setHash(id);
        info.setSongName("song" + id);
        info.setType(type);
        return info;
    }

    /**
     * True only when a player exists, is playing, and its shadow's data source equals the given
     * one. DataSource.toDataSource puts the string in the form the shadow records, so a local path
     * and a URL compare the same way.
     */
    private boolean playing(String source) {
        return service.mediaPlayer != null && service.mediaPlayer.isPlaying()
                && DataSource.toDataSource(source).equals(shadowOf(service.mediaPlayer).getDataSource());
    }

    /**
     * Posts the song on the default EventBus and runs the looper until the service plays the
     * expected source, failing after about 20 s.
     */
    private void play(MusicInfo info, String expectedSource) throws Exception {
        EventBus.getDefault().post(info);
        waitFor(() -> playing(expectedSource));
    }

    @Test
    public void eachSourceResolvesItsAudioAddressAndPlays() throws Exception {
        MusicInfo zz = music("1001", 1);
        play(zz, "https://zz123.com/media/audio/1001.mp3");
        // Resolving a zz123 song writes the address it found back into the posted MusicInfo.
        assertEquals("https://zz123.com/media/audio/1001.mp3", zz.getMusicUrl());

        play(music("1002", 3), "https://sycdn.kuwo.cn/media/audio/1002.mp3");

        MusicInfo kuwo = music("1003", 0);
        play(kuwo, "https://sycdn.kuwo.cn/media/audio/1003.mp3");
        // The type-0 lookup also sets the duration to 198000 ms, not the 10000 ms the media player
        // reports in setUp.
        assertEquals(198000, kuwo.getDuration());

        // A set local path is played directly by its path even though the song's type is 1. The
        // empty temp file is enough, since the shadow player takes its duration from the provider.
        File file = File.createTempFile("local", ".mp3");
        MusicInfo local = music("9", 1);
        local.setLocalPath(file.getAbsolutePath());
        play(local, file.getAbsolutePath());

        // A song picked while an earlier one's address is still looked up is not replaced by it.
        EventBus.getDefault().post(music("1002", 3));
        MusicInfo withUrl = music("7", 2);
        withUrl.setMusicUrl("http://fs.kugou.com/media/audio/1004.mp3");
        play(withUrl, "http://fs.kugou.com/media/audio/1004.mp3");
        // settle gives the still pending 1002 lookup time to return; the assertion checks that it
        // did not take over from the song picked after it.
        settle();
        assertTrue(playing("http://fs.kugou.com/media/audio/1004.mp3"));
    }

    @Test
    public void playPauseSeekStopAndStatus() throws Exception {
        // Play/pause while the song still prepares leaves it to start once it is ready.
        MusicInfo withUrl = music("7", 2);
        withUrl.setMusicUrl("http://fs.kugou.com/media/audio/1004.mp3");
        EventBus.getDefault().post(withUrl);
        // EMULATE makes a call the player cannot take in its current state act as on a device
        // rather than pass silently. A PlayEvent handled wrongly during preparation would then
        // keep the wait below from succeeding.
        shadowOf(service.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        EventBus.getDefault().post(new PlayEvent());
        waitFor(() -> playing("http://fs.kugou.com/media/audio/1004.mp3"));

        play(music("1001", 1), "https://zz123.com/media/audio/1001.mp3");
        MediaPlayer player = service.mediaPlayer;

        // 600 ms of looper time lets the service post a status to musicStatusLD, which carries
        // playing true and the 10000 ms duration from the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(CommonActvity.musicStatusLD.getValue().isStatus());
        assertEquals(10000, CommonActvity.musicStatusLD.getValue().getDucrtion());

        // PlayEvent toggles: it pauses here and resumes at the next post. The player is checked at
        // once, and the status only after the looper has run.
        EventBus.getDefault().post(new PlayEvent());
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(CommonActvity.musicStatusLD.getValue().isStatus());
        EventBus.getDefault().post(new PlayEvent());
        assertTrue(player.isPlaying());

        // Seeks to 5000 ms. The check uses >= because the position may have moved on from the seek
        // point by the time it is read.
        EventBus.getDefault().post(new PlayProgressEvent(5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 5000);

        EventBus.getDefault().post(new StopEvent());
        assertFalse(player.isPlaying());
        // A song posted right after StopEvent leaves the service on the same player within 600 ms.
        // The next PlayEvent resumes that player, and posting the song again then plays it.
        EventBus.getDefault().post(music("1002", 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(player, service.mediaPlayer);

        EventBus.getDefault().post(new PlayEvent());
        assertTrue(player.isPlaying());
        play(music("1002", 3), "https://sycdn.kuwo.cn/media/audio/1002.mp3");
    }

    @Test
    public void destroyingTheServiceReleasesItsPlayer() throws Exception {
        play(music("1001", 1), "https://zz123.com/media/audio/1001.mp3");
        MediaPlayer player = service.mediaPlayer;
        controller.destroy();
        // Destroying the service must release its player, which leaves the shadow in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void completionMovesToTheNextSongOrRepeatsInSingleMode() throws Exception {
        List<MusicInfo> songs = new ArrayList<>(Arrays.asList(music("1001", 1), music("1003", 0)));
        MusicPlayList list = new MusicPlayList(songs, 0);
        // Completion advances through the play list held in musicLD, so the list is published
        // there before the first song plays.
        CommonActvity.musicLD.setValue(list);
        play(songs.get(0), "https://zz123.com/media/audio/1001.mp3");

        // 11.5 s of looper time passes the end of the 10 s track, so completion fires, the
        // position moves to 1, and 1003 is looked up and played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        waitFor(() -> playing("https://sycdn.kuwo.cn/media/audio/1003.mp3"));
        assertEquals(1, CommonActvity.musicLD.getValue().getPostion());

        // After setPlayModel, the test expects a repeat of the current song. Song 1003 plays again
        // on a new MediaPlayer, and the position stays at 1.
        list.setPlayModel();
        MediaPlayer first = service.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        waitFor(() -> service.mediaPlayer != first && playing("https://sycdn.kuwo.cn/media/audio/1003.mp3"));
        assertEquals(1, list.getPostion());
    }

    @Test
    public void miniPlayerMovesThroughTheListAndThePlayListPicksASong() throws Exception {
        // setup() takes the activity to resumed, so its bottom bar is showing and follows musicLD.
        LocalActivity activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        PlayBottonLayoutBinding bar = PlayBottonLayoutBinding.bind(activity.findViewById(R.id.bottonLL));
        List<MusicInfo> songs = new ArrayList<>(Arrays.asList(music("1001", 1), music("1002", 3), music("1004", 1)));
        // postValue delivers through the main looper that waitFor runs. Publishing a list alone is
        // enough for the service to play the current song, with no EventBus post.
        CommonActvity.musicLD.postValue(new MusicPlayList(songs, 0));
        waitFor(() -> playing("https://zz123.com/media/audio/1001.mp3"));
        assertEquals("song1001", bar.tvTitle.getText().toString());

        // Next and previous move the shared position and play that song, and the bar's title
        // follows each change.
        bar.ivNext.performClick();
        waitFor(() -> playing("https://sycdn.kuwo.cn/media/audio/1002.mp3"));
        assertEquals("song1002", bar.tvTitle.getText().toString());
        bar.ivPre.performClick();
        waitFor(() -> playing("https://zz123.com/media/audio/1001.mp3"));
        assertEquals(0, CommonActvity.musicLD.getValue().getPostion());

        // The list button shows MusicPlayMenuDialog under tag "1"; idling lets the fragment
        // transaction run.
        bar.ivList.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicPlayMenuDialog dialog = (MusicPlayMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("1");
        assertNotNull(dialog);
        RecyclerView rows = dialog.getView().findViewById(R.id.list);
        // The dialog's list is measured and laid out by hand so that
        // findViewHolderForAdapterPosition has bound rows to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(3, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder third = rows.findViewHolderForAdapterPosition(2);
        assertEquals("song1004", ((TextView) third.itemView.findViewById(R.id.tvName)).getText().toString());
        // Tapping the third row plays that song and keeps all three songs in the list. The
        // assertions below also expect the dialog to close, leaving no fragment under tag "1".
        third.itemView.findViewById(R.id.rootView).performClick();
        waitFor(() -> playing("https://zz123.com/media/audio/1004.mp3"));
        assertEquals("song1004", bar.tvTitle.getText().toString());
        assertEquals(3, CommonActvity.musicLD.getValue().getList().size());
        assertEquals("song1004", CommonActvity.musicLD.getValue().getMusic().getSongName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("1"));
    }
}
