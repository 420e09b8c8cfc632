package com.dalvavel.song;

import androidx.lifecycle.MutableLiveData;

import com.dalvavel.song.tools.BoDianTools;
import com.dalvavel.song.ui.CommonActvity;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * The app keeps state in static fields that outlive a test (the current play list and status that
 * every screen observes, the source flags, the service's play switch, BoDian's categories), and the
 * stand-in server keeps its down switches for the JVM: each test starts from a fresh app's values,
 * with every source of the server up and the network reaching it.
 */
public final class AppState {
    public static StubServer reset() throws Exception {
        StubServer server = StubServer.startForTests();
        server.reset();
        System.setProperty("https.proxyPort", System.getProperty("stubserver.port"));
        CommonActvity.musicLD = new MutableLiveData<>();
        CommonActvity.musicStatusLD = new MutableLiveData<>();
        CommonActvity.sourceZz123 = false;
        CommonActvity.sourceBoDian = false;
        MusicPlayService.isCanPlaysend = true;
        Field categories = BoDianTools.class.getDeclaredField("classifyBeanList");
        categories.setAccessible(true);
        categories.set(null, null);
        return server;
    }

    /** Points the app's https requests at a closed port: each fails as with no network. */
    public static void networkDown() {
        System.setProperty("https.proxyPort", "1");
    }
}
