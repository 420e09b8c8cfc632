/*
 * Exercises LocalActivity with real downloads. MusicPlayVM.download fetches a zz123 song from the
 * StubServer and stores a row through MusicDao, and the activity lists those rows. One test taps a
 * row and checks that the service's media player received that song's local file. The other
 * deletes rows through the confirmation dialog until the empty view shows. AppState.reset runs
 * before each test, and the DAO comes from MyApp's database.
 */
package com.dalvavel.song.ui.local;

import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.AppState;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.db.MusicDao;
import com.dalvavel.song.tools.FileUtil;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.play.MusicPlayVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local songs (job 9): songs saved by the player's download, listed from the database by
 * LocalActivity, played from their file, deleted after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {
    private MusicDao dao;
    private LocalActivity activity;
    /**
     * Only the playing test creates a service; tearDown destroys it when one exists.
     */
    private ServiceController<MusicPlayService> service;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        dao = MyApp.getInstance().getAppDB().getDao();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Downloads a zz123 song of the stand-in's catalogue as the player's download button does. */
    private void download(String id, String name, String singer) throws InterruptedException {
        MusicInfo info = new MusicInfo();
        info.setHash(id);
        info.setId(id);
        info.setType(1);
        info.setSongName(name);
        info.setSingerName(singer);
        info.setMusicUrl("https://www.zz123.com/media/audio/" + id + ".mp3");
        // The download finishes on another thread. The row count taken before the call lets the
        // wait notice when download has stored its row.
        final int before = dao.getAll().size();
        new MusicPlayVM().download(info, MyApp.getInstance());
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return dao.getAll().size() > before;
            }
        });
    }

    /**
     * Opens the activity and waits until the adapter holds the expected number of rows and each
     * row is laid out as a child, so getChildAt works for all of them.
     */
    private RecyclerView open(final int rows) throws InterruptedException {
        activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        final RecyclerView rl = activity.binding.rl;
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return rl.getAdapter().getItemCount() == rows && rl.getChildCount() == rows;
            }
        });
        return rl;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDownloadedSongsAndTapPlaysTheLocalFile() throws Exception {
        download("1001", "晨光", "林小雨");
        download("1002", "远方的信", "陈默");
        final List<DataSource> played = new ArrayList<>();
        // Records every data source the service's player is given, so the last one can be compared
        // with the tapped song's file.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(215000, 0);
            }
        });
        // The service has to exist before the tap so there is a player to receive the file.
        service = Robolectric.buildService(MusicPlayService.class).create();

        RecyclerView rl = open(2);
        // Each file must sit in the app's mp3 cache directory and be over 100 KB. Each row shows
        // the song name and the file path after its label.
        File dir = FileUtil.getAppCacheDirectory(activity, "mp3");
        for (int i = 0; i < 2; i++) {
            File file = new File(dao.getAll().get(i).getLocalPath());
            assertEquals(dir, file.getParentFile());
            assertTrue(file.length() > 100 * 1024);
            View row = rl.getChildAt(i);
            assertEquals(dao.getAll().get(i).getSongName(), text(row, R.id.tvName));
            assertEquals("缓存目录：" + file.getPath(), text(row, R.id.tvFileDir));
        }
        // With rows present, the empty-state view stays gone.
        assertEquals(View.GONE, activity.binding.tvEmpty.getVisibility());

        // The tap publishes the second row's song to musicLD. The expected source parses that
        // song's local path as a Uri with the activity as context, which is the form the player
        // was given.
        rl.getChildAt(1).findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicInfo current = CommonActvity.musicLD.getValue().getMusic();
        assertEquals("1002", current.getHash());
        assertEquals(DataSource.toDataSource(activity, Uri.parse(current.getLocalPath())), played.get(played.size() - 1));
    }

    @Test
    public void deleteAsksFirstThenRemovesThatSongUntilTheListIsEmpty() throws Exception {
        download("1001", "晨光", "林小雨");
        download("1003", "夜航", "星河乐队");
        RecyclerView rl = open(2);
        // The second row's hash is kept to prove that deleting the first row removes only that
        // song.
        String kept = dao.getAll().get(1).getHash();
        rl.getChildAt(0).findViewById(R.id.ivDel).performClick();
        // The dialog title quotes the song's name. Nothing is deleted until the positive button is
        // pressed, so two rows remain here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定删除《" + dao.getAll().get(0).getSongName() + "》？", shadowOf(dialog).getTitle().toString());
        assertEquals(2, dao.getAll().size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dao.getAll().size());
        assertEquals(kept, dao.getAll().get(0).getHash());
        // The DAO changes as soon as the button is pressed, but the list refreshes later, so the
        // test waits for both the adapter count and the laid-out children.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return activity.binding.rl.getAdapter().getItemCount() == 1 && activity.binding.rl.getChildCount() == 1;
            }
        });

        activity.binding.rl.getChildAt(0).findViewById(R.id.ivDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the last song empties the DAO. Then the empty-state view becomes visible, and
        // the adapter ends with no rows.
        assertTrue(dao.getAll().isEmpty());
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return activity.binding.tvEmpty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, activity.binding.rl.getAdapter().getItemCount());
    }
}
