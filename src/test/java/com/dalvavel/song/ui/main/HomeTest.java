/*
 * Drives MainActivity and SongSheetActivity, with both sources switched on in setUp, and waits on
 * the lists their TabFragments fill from the StubServer. Tabs are found by the tag the ViewPager's
 * adapter gives them, and row fields are read by view id. A tap is checked through
 * MusicPlayService.isCanPlaysend and the song published to musicLD. The menu and ad-gated entries
 * go through adFlowThenStarted, which checks that the loading dialog holds the page back until the
 * failing ad callbacks close it.
 */
package com.dalvavel.song.ui.main;

import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalvavel.song.AppState;
import com.dalvavel.song.MusicPlayService;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.bean.MusicInfo;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.local.LocalActivity;
import com.dalvavel.song.ui.mv.MvMainActivity;
import com.dalvavel.song.ui.songer.SongerMainActivity;
import com.dalvavel.song.ui.songsheet.SongSheetActivity;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Home (job 2): each tab lists its sheet, pages on and refreshes, and a tap plays the song; the
 * menu (job 3) opens a category's sheet; with no ad ever loading (job 13), the banners fold and the
 * ad-gated entries open the downloads, the singers (job 3) and the MVs (job 11).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // With both sources on, tab 0 is a zz123 sheet. Tests that clear sourceZz123 before
        // building the activity get a BoDian sheet there instead.
        CommonActvity.sourceZz123 = true;
        CommonActvity.sourceBoDian = true;
    }

    /**
     * A FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>. A tab
     * the pager has not created yet gives null here.
     */
    static RecyclerView tabList(MainActivity main, int position) {
        TabFragment tab = (TabFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return tab.binding.list;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter counts exactly count items, any footer row included, and at least
     * one row is laid out.
     */
    private static RecyclerView rows(final RecyclerView list, final int count) throws InterruptedException {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        });
        return list;
    }

    /**
     * Clears isCanPlaysend first, so finding it true after the click and an idle shows the tap set
     * it. The chosen song is then read back from musicLD.
     */
    private static MusicInfo tap(RecyclerView list, int row) {
        MusicPlayService.isCanPlaysend = false;
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MusicPlayService.isCanPlaysend);
        return CommonActvity.musicLD.getValue().getMusic();
    }

    @Test
    public void aZz123TabListsItsSheetAndATapPlaysTheSong() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 热歌 (mxuxuu) in the "hot" order holds one song.
        RecyclerView list = rows(tabList(main, 0), 1);
        // Row numbers are shown starting from 1.
        assertEquals("1", text(list, 0, R.id.tvPostion));
        assertEquals("晨光", text(list, 0, R.id.tvName));
        assertEquals("林小雨", text(list, 0, R.id.tvSonger));
        assertEquals("03:35", text(list, 0, R.id.tvTime));

        MusicInfo music = tap(list, 0);
        assertEquals("1001", music.getId());
        assertEquals(1, music.getType());
        assertEquals("https://www.zz123.com/media/audio/1001.mp3", music.getMusicUrl());

        // The last tab, 影视热歌榜 (qdk), lists its own sheet, not 网络热歌榜's.
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(9, false);
        // setCurrentItem without smooth scrolling makes the pager create tab 9, so its fragment
        // can be found by tag.
        assertEquals("远方的信", text(rows(tabList(main, 9), 1), 0, R.id.tvName));
    }

    @Test
    public void aBoDianTabPagesOnAtItsEndAndRefreshRestartsAtPageOne() throws Exception {
        CommonActvity.sourceZz123 = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sheet 经典热歌: 49 playable songs on page 1, 13 on page 2; the footer follows them.
        RecyclerView list = rows(tabList(main, 0), 50);
        // Scrolling to the footer at 49 asks for page 2, after which the list counts 62 songs plus
        // the footer.
        list.scrollToPosition(49);
        rows(list, 63);
        list.scrollToPosition(62);
        // The footer shows the done text once a later page comes back empty. TabVM turns an empty
        // page into load state -1, which ends the paging.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(62);
                return footer != null
                        && "加载完成".equals(((TextView) footer.itemView.findViewById(R.id.tvMsg)).getText().toString());
            }
        });

        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling the
        // listener directly starts a refresh with no swipe gesture, and since page 1 replaces the
        // list in TabVM, the count drops back to 50.
        SwipeRefreshLayout srl = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        rows(list, 50);
    }

    @Test
    public void aMenuCategoryOpensItsSongSheet() throws Exception {
        CommonActvity.sourceZz123 = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivMenu).performClick();
        // The menu popup's grid must hold 5 categories; the second one is tapped.
        RecyclerView grid = rows(main.popupWindow.getContentView().findViewById(R.id.mRecyclerView), 5);
        grid.getChildAt(1).findViewById(R.id.tv).performClick();
        Intent intent = adFlowThenStarted(main);
        assertEquals(SongSheetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("typeId"));
        assertEquals("专注", intent.getStringExtra("typeName"));
        // sourceType 1 is the BoDian category kind, which TabVM.getGeDan loads with getListMusic.
        assertEquals(1, intent.getIntExtra("sourceType", 0));

        SongSheetActivity sheet = Robolectric.buildActivity(SongSheetActivity.class, intent).setup().get();
        assertEquals("专注", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        TabFragment tab = (TabFragment) sheet.getSupportFragmentManager().findFragmentById(R.id.container);
        // As on the home tab, the count includes the footer row after the songs.
        RecyclerView list = rows(tab.binding.list, 51);
        assertEquals("城市灯火", text(list, 0, R.id.tvName));
        MusicInfo music = tap(list, 0);
        assertEquals("1005", music.getId());
        // This category's first song is type 3 and carries a kuwo address.
        assertEquals(3, music.getType());
        assertEquals("https://sycdn.kuwo.cn/media/audio/1005.mp3", music.getMusicUrl());
    }

    /**
     * Nothing opens while the loading dialog shows; the failing ad stand-ins' callbacks close it and
     * open the page once, so the 5 s timeout opens nothing more.
     */
    private static Intent adFlowThenStarted(MainActivity main) {
        ShadowActivity shadow = shadowOf(main);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // peek leaves the intent queued, so it would still show up later; null here means nothing
        // started while the dialog showed.
        assertNull(shadow.peekNextStartedActivity());
        // Running the queued main-looper tasks delivers the failing ad callbacks, which close the
        // dialog and start the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        Intent started = shadow.getNextStartedActivity();
        // Six seconds passes the 5 s timeout; a second start from it would leave an intent queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadow.peekNextStartedActivity());
        return started;
    }

    @Test
    public void noAdEverLoadsSoTheBannersFoldAndEachGatedEntryOpensItsSection() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers the banners' load failures before their visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // AdMob's banner fails and hides; the Unity banner put in its frame fails and folds it.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        FrameLayout frame = main.findViewById(R.id.u3dBannerFL);
        // The folded frame still holds the Unity BannerView as its first child.
        assertTrue(frame.getChildAt(0) instanceof BannerView);
        assertEquals(View.GONE, frame.getVisibility());

        // The downloads entry, the singers entry in the popup and the MV entry each pass through
        // the same ad flow and open exactly one activity.
        main.findViewById(R.id.ivDown).performClick();
        assertEquals(LocalActivity.class.getName(), adFlowThenStarted(main).getComponent().getClassName());
        main.findViewById(R.id.ivMenu).performClick();
        main.popupWindow.getContentView().findViewById(R.id.tvTitle01).performClick();
        assertEquals(SongerMainActivity.class.getName(), adFlowThenStarted(main).getComponent().getClassName());
        main.findViewById(R.id.tvMv).performClick();
        assertEquals(MvMainActivity.class.getName(), adFlowThenStarted(main).getComponent().getClassName());
    }
}
