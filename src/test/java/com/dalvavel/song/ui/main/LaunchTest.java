/*
 * Tests the launch flow under Robolectric, starting every test from AppState.reset, which returns
 * the StubServer so a test can take a source down before launching. launch() builds
 * FirstPageActivity, waits for it to finish and returns the intent it started, which the tests
 * then pass to MainActivity. Which sources the probe found is read from static flags on
 * CommonActvity. Home's source shows in its tab count: 10 tabs on zz123 and 7 on BoDian. The last
 * test puts a bitmap in Fresco's memory cache and sends a trim callback to the application.
 */
package com.dalvavel.song.ui.main;

import static com.dalvavel.song.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.AppState;
import com.dalvavel.song.R;
import com.dalvavel.song.Wait.Check;
import com.dalvavel.song.ui.CommonActvity;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Launch (job 1): the splash probes both sources behind its dialog, then opens home; with zz123
 * down, home (job 2) and its menu (job 3) fall back to BoDian's sheets and categories; the app's
 * image pipeline gives its memory back when the system runs low.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Kept so a test can mark a source down with setDown before launch() runs the probes.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the static source flags and the server's up and down states
        // start over each time.
        server = AppState.reset();
    }

    /**
     * Waiting until the splash is finishing gives its probes time to run. getNextStartedActivity
     * then returns the intent of the screen it opened, or null if it opened none.
     */
    private Intent launch() throws InterruptedException {
        final FirstPageActivity splash = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return splash.isFinishing();
            }
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchProbesBothSourcesThenOpensHome() throws Exception {
        Intent next = launch();
        // Both flags true means each probe got an answer from its source.
        assertTrue(CommonActvity.sourceZz123);
        assertTrue(CommonActvity.sourceBoDian);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The menu button's long press flips the source and reopens home on BoDian's sheets.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 10 tabs while zz123 is the source; after the switch below, BoDian's home shows 7, the
        // same count the fallback test sees.
        assertEquals(10, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
        // The long press clears sourceZz123 and finishes this activity, and the next home is built
        // from the intent that main started.
        main.findViewById(R.id.ivMenu).performLongClick();
        assertFalse(CommonActvity.sourceZz123);
        assertTrue(main.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(7, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void withZz123DownHomeAndMenuFallBackToBoDian() throws Exception {
        // Taking zz123 down before launch makes its probe leave sourceZz123 false, while BoDian's
        // flag still comes out true.
        server.setDown("zz123", true);
        Intent next = launch();
        assertFalse(CommonActvity.sourceZz123);
        assertTrue(CommonActvity.sourceBoDian);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(7, tabs.getTabCount());
        assertEquals("经典热歌", tabs.getTabAt(0).getText());
        main.findViewById(R.id.ivMenu).performClick();
        // The menu grid fills after the click returns, so the wait is on the grid reaching 5 rows
        // rather than on the popup itself.
        final RecyclerView grid = main.popupWindow.getContentView().findViewById(R.id.mRecyclerView);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return grid.getChildCount() == 5;
            }
        });
        assertEquals("轻松", ((TextView) grid.getChildAt(0).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void memoryPressureEmptiesTheImageMemoryCache() {
        MemoryCache<CacheKey, CloseableImage> cache = Fresco.getImagePipeline().getBitmapMemoryCache();
        CacheKey key = new SimpleCacheKey("cover");
        // A 4x4 RGB_565 bitmap wrapped as a full-quality static image with rotation 0 is enough to
        // make one cache entry.
        CloseableImage image = new CloseableStaticBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565),
                SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0);
        // cache() hands back a reference to the cached entry. Closing it at once drops the test's
        // hold, so the entry is unused and a trim is able to evict it.
        cache.cache(key, CloseableReference.of(image)).close();
        assertTrue(cache.contains(key));
        // The trim goes to the application object, so the assert after it shows the app's own trim
        // handling reaches Fresco's memory cache.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(cache.contains(key));
    }
}
