/*
 * Tests the MV screens by building MvMainActivity, finding its MvMainFragment in R.id.container
 * and reading the fragment's mList and binding directly. mvs waits for a given list size with rows
 * drawn, and text reads one TextView from a drawn row. The playback test registers this instance
 * on EventBus to count StopEvents. It then builds MvPlayActivity from the intent the tap started
 * and checks the VideoView through its Robolectric shadow. The failure tests use
 * AppState.networkDown, or set the static MvPlayActivity.bean to an MV without an address.
 */
package com.dalvavel.song.ui.mv;

import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.AppState;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.bean.StopEvent;
import com.dalvavel.song.bean.VideoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * MV (job 11): each category's MVs from Kuwo behind the cookie-and-csrf handshake, more pages,
 * and MvPlayActivity resolving an MV's address for the VideoView.
 */
@RunWith(RobolectricTestRunner.class)
public class MvTest {
    /**
     * Held so the playback test can read the intent this activity started.
     */
    private MvMainActivity activity;
    /**
     * StopEvents received while this instance is registered, which happens only during the row
     * tap.
     */
    private int stops;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Subscribe
    public void onStop(StopEvent event) {
        stops++;
    }

    private MvMainFragment open() {
        activity = Robolectric.buildActivity(MvMainActivity.class).setup().get();
        // The cast needs the fragment to be in R.id.container by the time setup() returns.
        return (MvMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits for both the model's size and at least one drawn row, so text() has a child to read;
     * it returns f so calls can chain.
     */
    private static MvMainFragment mvs(final MvMainFragment f, final int count) throws InterruptedException {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return f.mList.size() == count && f.binding.list.getChildCount() > 0;
            }
        });
        return f;
    }

    /**
     * row is an index among the attached child views, not an adapter position, so it matches the
     * data only while the list sits at its top.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListsItsMvsPagesOnAndAnotherButtonSwitches() throws Exception {
        MvMainFragment f = mvs(open(), 30);
        assertEquals("晨光 MV 1", text(f.binding.list, 0, R.id.tvTitle));
        assertEquals("03:35", text(f.binding.list, 0, R.id.tvTime));
        assertEquals("https://img1.kuwo.cn/media/img/mv/700001.png", f.mList.get(0).getPic());

        // Binding the last row asks for page 2, which holds the other 5 of the 35.
        f.binding.list.scrollToPosition(29);
        mvs(f, 35);
        // Ids count up from 700001, so the 35th MV at index 34 is 700035.
        assertEquals("700035", f.mList.get(34).getId());

        // rb1 replaces the list rather than adding to it, since the count falls from 35 to 3.
        f.binding.rb1.performClick();
        mvs(f, 3);
        assertEquals("远方的信 MV 1", text(f.binding.list, 0, R.id.tvTitle));
    }

    @Test
    public void tappingAnMvStopsTheMusicAndPlaysItsVideo() throws Exception {
        MvMainFragment f = mvs(open(), 30);
        EventBus.getDefault().register(this);
        try {
            // Row 1 is the second MV, whose address below ends in 700002.
            f.binding.list.getChildAt(1).performClick();
        } finally {
            // Unregistering in finally stops this instance from receiving events in later tests,
            // even if the click throws.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, stops);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MvPlayActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<MvPlayActivity> controller = Robolectric.buildActivity(MvPlayActivity.class, intent).setup();
        final MvPlayActivity play = controller.get();
        VideoView videoView = play.findViewById(R.id.videoView);
        final ShadowVideoView video = shadowOf(videoView);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                // The URI stays null until the MV's address has been resolved and handed to the
                // VideoView.
                return video.getVideoURIString() != null;
            }
        });
        assertEquals("https://mv.kuwo.cn/media/video/700002.mp4", video.getVideoURIString());
        // Robolectric's VideoView plays nothing, so the prepared listener is fired by hand with a
        // null player. The asserts that follow show it starts playback and hides the progress bar
        // and back icon.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, play.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.backIv).getVisibility());

        // Leaving the screen releases the player; coming back opens the video again where it was.
        videoView.seekTo(5000);
        // After a seek to 5000 ms, pause must stop the video, and resume must reopen it at the
        // same 5000 ms.
        controller.pause();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
        assertEquals(5000, videoView.getCurrentPosition());
    }

    @Test
    public void aFailedRequestEndsTheLoading() throws Exception {
        AppState.networkDown();
        // Asking with the fragment as the owner returns the MvVM scoped to that fragment. The wait
        // ends once its loadLD holds -1 after the failed request.
        final MvVM vm = new ViewModelProvider(open()).get(MvVM.class);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return vm.loadLD.getValue() == -1;
            }
        });
    }

    @Test
    public void anMvWithoutAnAddressShowsTheFailureToastAndCloses() throws Exception {
        VideoBean bean = new VideoBean();
        bean.setId("700036");
        // The bean carries only an id and goes in the static field before the build, because this
        // activity is built without an intent.
        MvPlayActivity.bean = bean;
        final MvPlayActivity play = Robolectric.buildActivity(MvPlayActivity.class).setup().get();
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return play.isFinishing();
            }
        });
        // The expected text includes its trailing comma.
        assertEquals("播放失败,", ShadowToast.getTextOfLatestToast());
        // A null URI shows no address was ever given to the VideoView.
        assertTrue(shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString() == null);
    }
}
