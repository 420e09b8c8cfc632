package com.dalvavel.song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavel.song.tools.AppImageConfigUtils;
import com.dalvavel.song.ui.main.FirstPageActivity;
import com.dalvavel.song.ui.main.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start (README): Robolectric is the Android host, and this does only the host's part. It starts
 * the replacement server and points the JVM at it, gives the media player a duration, lets Android
 * create MyApp from the manifest and launch FirstPageActivity, starts what the app asks to start,
 * and saves a picture of the home screen. Not part of the default test run:
 * mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    @Test
    public void start() throws Exception {
        StubServer.startForTests();
        // The device's part: every track the app hands the media player lasts 3:35.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The host has no Fresco native library: the same config, pinned to Java heap memory.
        ImagePipelineConfig config = AppImageConfigUtils.getDefaultImagePipelineConfig(app);
        config.getPoolFactory().getPooledByteBufferFactory(MemoryChunkType.BUFFER_MEMORY);
        Fresco.initialize(app, config, null, false);

        Robolectric.buildActivity(FirstPageActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 600 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Robolectric.buildService(MusicPlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        RecyclerView list = null;
        for (int i = 0; i < 600 && (list == null || list.getChildCount() == 0); i++) {
            idle();
            list = main.findViewById(R.id.list);
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Fresco fades pictures in as they are drawn: draw, let a second pass, draw again.
        screen.draw(new Canvas(bitmap));
        for (int i = 0; i < 10; i++) {
            idle();
        }
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen with " + list.getAdapter().getItemCount() + " songs: " + png);
    }
}
