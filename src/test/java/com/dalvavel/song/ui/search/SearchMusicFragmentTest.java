/*
 * Tests search by opening SearchMusicActivity, optionally with history first written to the "www"
 * data file, and driving SearchMusicFragment through its binding fields. search types a key and
 * presses the search button. await waits until SearchVM's loadLD holds a value other than null or
 * 1. Results are read from fragment.list as id/type pairs, where the type shows which source
 * answered. setUp sets both static source flags to true, and the fallback test takes the sources
 * down one at a time with server.setDown.
 */
package com.dalvavel.song.ui.search;

import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.AppState;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.tools.FileUtil;
import com.dalvavel.song.ui.CommonActvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * Search (job 4) through SearchMusicActivity and its fragment, against the stand-in server. In
 * its catalogue "练习曲" matches 60 songs (ids 2001..2060, zz123 pages of 10) and "林小雨" the
 * songs 1001 and 1004.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMusicFragmentTest {
    /**
     * Used by the fallback test to mark zz123, bodian and kugou down in turn.
     */
    private StubServer server;
    private SearchMusicFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = AppState.reset();
        // Set by the launch screen's source check in the running app.
        CommonActvity.sourceZz123 = true;
        CommonActvity.sourceBoDian = true;
    }

    private void open(String... history) {
        if (history.length > 0) {
            // History is written before the activity is built so the fragment finds it on start;
            // it is stored as an ArrayList of queries.
            FileUtil.saveDataOfFile(RuntimeEnvironment.getApplication(), "www", new ArrayList<>(Arrays.asList(history)));
        }
        SearchMusicActivity activity = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        fragment = (SearchMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the running search has posted its result. */
    private void await() throws InterruptedException {
        final SearchVM vm = new ViewModelProvider(fragment).get(SearchVM.class);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                // null means no search has started and 1 means one is still running; any other
                // value ends the wait.
                return vm.loadLD.getValue() != null && vm.loadLD.getValue() != 1;
            }
        });
    }

    private void search(String key) throws InterruptedException {
        fragment.binding.etSearch.setText(key);
        fragment.binding.tvSearch.performClick();
        await();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (SongListBean song : fragment.list) {
            // Keys take the form id/type, with 1 for zz123, 3 for BoDian and 2 for Kugou in these
            // tests.
            ids.add(song.getId() + "/" + song.getType());
        }
        return ids;
    }

    private Object history() {
        // Returns null while nothing has been saved, as the empty-query test checks.
        return FileUtil.readDataOfFile(fragment.getActivity(), "www");
    }

    @Test
    public void queryListsZz123PagesSavesHistoryAndTapPlays() throws Exception {
        open("林小雨");
        assertEquals(View.VISIBLE, fragment.binding.llHistory.getVisibility());
        search("练习曲");
        assertEquals("正在为您搜索请稍候..", ShadowToast.getTextOfLatestToast());
        // The new query goes to the front, ahead of the older "林小雨".
        assertEquals(Arrays.asList("练习曲", "林小雨"), history());
        assertEquals(View.GONE, fragment.binding.llHistory.getVisibility());
        // One zz123 page of 10, starting at id 2001.
        assertEquals(10, fragment.list.size());
        assertEquals("2001/1", ids().get(0));
        assertEquals("练习曲 01", fragment.list.get(0).getName());

        // Scrolling to the footer asks for page 2, which is added after page 1.
        RecyclerView list = fragment.binding.list;
        // The adapter's last item is the footer. Binding it during the 50 ms of looper time starts
        // the request for page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        await();
        // Page 2 is added after page 1, so index 9 holds 2010 and index 10 holds 2011.
        assertEquals(20, fragment.list.size());
        assertEquals("2010/1", ids().get(9));
        assertEquals("2011/1", ids().get(10));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Back at the top, adapter position 1 is song 2002. rootView is the row view that takes
        // the click.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen song's id becomes the MusicInfo's hash.
        assertEquals("2002", CommonActvity.musicLD.getValue().getMusic().getHash());
        assertEquals("练习曲 02", CommonActvity.musicLD.getValue().getMusic().getSongName());
    }

    @Test
    public void emptySourcesFallBackToBoDianThenKugou() throws Exception {
        open();
        // zz123 goes down after the screen opens, and each search below runs with the sources as
        // set at that moment.
        server.setDown("zz123", true);
        search("林小雨");
        // With zz123 down, BoDian answers, and its type 3 shows on both songs.
        assertEquals(Arrays.asList("1001/3", "1004/3"), ids());

        server.setDown("bodian", true);
        search("林小雨");
        // With BoDian also down, Kugou answers with the same two songs as type 2.
        assertEquals(2, fragment.list.size());
        // Kugou's ids are its hashes; its audio address comes from the tracker, which refuses a
        // wrong key.
        assertEquals(2, fragment.list.get(0).getType());
        assertEquals("http://fs.kugou.com/media/audio/1001.mp3", fragment.list.get(0).getMp3());
        assertEquals("http://fs.kugou.com/media/audio/1004.mp3", fragment.list.get(1).getMp3());

        server.setDown("kugou", true);
        search("林小雨");
        // With all three down, the list is empty and emptyTv is shown.
        assertTrue(fragment.list.isEmpty());
        assertEquals(View.VISIBLE, fragment.binding.emptyTv.getVisibility());
    }

    @Test
    public void historyTagSearchesAgainAndClearEmptiesIt() throws Exception {
        // A query wider than the screen is shown too, on a row of its own.
        open("练习曲", "林小雨", String.join("", Collections.nCopies(40, "一首名字很长的歌")));
        RecyclerView tags = fragment.binding.tagListView;
        // All three saved queries become tags, including the long one.
        assertEquals(3, tags.getAdapter().getItemCount());
        // A non-null holder means the long tag was laid out on its own row.
        assertNotNull(tags.findViewHolderForAdapterPosition(2));
        // Tapping tag 1 puts "林小雨" in the field and searches, and both results come from zz123.
        tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag).performClick();
        await();
        assertEquals("林小雨", fragment.binding.etSearch.getText().toString());
        assertEquals(Arrays.asList("1001/1", "1004/1"), ids());

        fragment.binding.tvClearAllhistory.performClick();
        // Clearing leaves an empty list in the file, not null, and hides the history area.
        assertEquals(new ArrayList<String>(), history());
        assertEquals(View.GONE, fragment.binding.llHistory.getVisibility());
    }

    @Test
    public void emptyQueryOnlyShowsToast() {
        open();
        fragment.binding.tvSearch.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // loadLD stays null, so no search started, and history() being null shows nothing was
        // saved.
        assertNull(new ViewModelProvider(fragment).get(SearchVM.class).loadLD.getValue());
        assertNull(history());
    }
}
