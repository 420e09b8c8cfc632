/*
 * Drives the singer screens under Robolectric against the StubServer that AppState.reset returns
 * before each test, opening SongerMainActivity and reaching its fragment to read both the
 * RecyclerView rows and the data behind them. Each test waits through Wait.waitFor until a Check
 * holds on fragment or ViewModel state, then asserts names, ids and picture links. Scrolling to
 * the last row triggers paging, AppState.networkDown or server.setDown triggers failure, and the
 * song-list test follows a cover click into the started SongerMusicListActivity through paging, a
 * pull to refresh and a row click that plays a song.
 */
package com.dalvavel.song.ui.songer;

import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavel.song.AppState;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.ui.CommonActvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Singers (job 10): a category's singers from the Kuwo singer page (the bundled asset when page 1
 * gets nothing), more pages, and a singer's songs through MainVM.getSonger.
 */
@RunWith(RobolectricTestRunner.class)
public class SongerTest {
    /**
     * Kept by open so the song-list test can read the activities it starts through the activity's
     * shadow.
     */
    private SongerMainActivity activity;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so a test can take one service down before opening the screen.
        server = AppState.reset();
    }

    private SongerMainFragment open() {
        // setup() runs create, start and resume, so the fragment is already in R.id.container when
        // it is looked up.
        activity = Robolectric.buildActivity(SongerMainActivity.class).setup().get();
        return (SongerMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits for exactly count singers in the data and at least one laid-out row; checking only the
     * data would let text() read a row that does not exist yet.
     */
    private static SongerMainFragment singers(final SongerMainFragment f, final int count) throws InterruptedException {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return f.mList.size() == count && f.binding.list.getChildCount() > 0;
            }
        });
        return f;
    }

    /**
     * Uses the child index, which matches the adapter position only while the list shows its top
     * rows.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListsItsSingersPagesOnAndAnotherButtonSwitches() throws Exception {
        SongerMainFragment f = singers(open(), 30);
        assertEquals("乐手0-01", text(f.binding.list, 0, R.id.tvName1));
        assertEquals("5001", f.mList.get(0).getId());
        assertEquals("https://img1.kuwo.cn/media/img/singer/5001.png", f.mList.get(0).getPic());

        // Binding the last cell asks for page 2, which holds the other 5 of the 35.
        f.binding.list.scrollToPosition(29);
        singers(f, 35);
        assertEquals("乐手0-35", f.mList.get(34).getName());

        // The list is replaced rather than appended to, so the size falls from 35 to the one
        // singer of the other category.
        f.binding.rb2.performClick();
        singers(f, 1);
        assertEquals("林小雨", text(f.binding.list, 0, R.id.tvName1));
        assertEquals("11", f.mList.get(0).getId());
    }

    @Test
    public void aLaterPageThatFailsEndsTheLoading() throws Exception {
        SongerMainFragment f = singers(open(), 30);
        AppState.networkDown();
        f.binding.list.scrollToPosition(29);
        // The ViewModel is fetched with the fragment as owner, so the check reads the load state
        // only if the fragment uses that same owner.
        final SongerVM vm = new ViewModelProvider(f).get(SongerVM.class);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return vm.loadLD.getValue() == -1;
            }
        });
    }

    @Test
    public void withNothingFromTheNetworkPageOneComesFromTheBundledAsset() throws Exception {
        // Set before the activity opens, so page 1 gets nothing and the list is filled from the
        // asset's 3 singers.
        server.setDown("kuwo", true);
        SongerMainFragment f = singers(open(), 3);
        assertEquals("乐手0-03", text(f.binding.list, 2, R.id.tvName1));
        assertEquals("5003", f.mList.get(2).getId());
        assertEquals("https://img1.kuwo.cn/media/img/singer/5003.png", f.mList.get(2).getPic());
    }

    @Test
    public void aSingerOpensTheirSongsWhichRefreshAndPlay() throws Exception {
        SongerMainFragment f = singers(open(), 30);
        f.binding.list.getChildAt(0).findViewById(R.id.imgCover1).performClick();
        // The ad stand-in never has an ad, so the list opens once the ad flow times out.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Runs the main looper's queued and delayed tasks for six seconds, enough for the ad flow
        // to give up and start the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongerMusicListActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent starts the song list, so its title shows the clicked singer.
        SongerMusicListActivity songs = Robolectric.buildActivity(SongerMusicListActivity.class, intent).setup().get();
        assertEquals("乐手0-01", songs.binding.tvTitle.getText().toString());
        final SongerMusicListFragment list = (SongerMusicListFragment) songs.getSupportFragmentManager().findFragmentById(R.id.container);
        Check loaded = new Check() {
            @Override
            public boolean ok() {
                // Reused after the refresh: refreshing has stopped, page 1's 10 songs are held and
                // rows exist.
                return !list.binding.srl.isRefreshing() && list.list.size() == 10 && list.binding.list.getChildCount() > 0;
            }
        };
        waitFor(loaded);
        assertEquals("练习曲 01", text(list.binding.list, 0, R.id.tvName));
        assertEquals("乐手0-01", text(list.binding.list, 1, R.id.Tvsinge));
        assertEquals(View.GONE, list.binding.emptyTv.getVisibility());

        // Binding the footer asks for page 2: the singer's other 2 songs.
        list.binding.list.scrollToPosition(10);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return list.list.size() == 12;
            }
        });
        assertEquals("练习曲 12", list.list.get(11).getName());

        // Pull to refresh asks for page 1 again.
        list.binding.list.scrollToPosition(0);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // is read by reflection and called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.binding.srl)).onRefresh();
        // Both counters go back to 1 at once, before the new page arrives.
        assertEquals(1, list.page);
        assertEquals(1, list.adapter.moreB);
        // Holding 10 songs again shows page 2's songs were dropped.
        waitFor(loaded);

        // Cleared first so the later assert proves this click set it.
        MusicPlayService.isCanPlaysend = false;
        list.binding.list.getChildAt(1).findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(MusicPlayService.isCanPlaysend);
        MusicInfo current = CommonActvity.musicLD.getValue().getMusic();
        assertEquals("练习曲 02", current.getSongName());
        // The hash of the playing MusicInfo is the song id as text.
        assertEquals(list.list.get(1).getId() + "", current.getHash());
        assertEquals(View.VISIBLE, list.binding.list.getChildAt(1).findViewById(R.id.ivStatus).getVisibility());
        // Only the clicked row shows the marker; others are INVISIBLE, keeping their space.
        assertEquals(View.INVISIBLE, list.binding.list.getChildAt(0).findViewById(R.id.ivStatus).getVisibility());
    }
}
