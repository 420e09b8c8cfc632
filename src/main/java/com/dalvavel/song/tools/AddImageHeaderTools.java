/*
 * Downloads images for the image pipeline over HttpURLConnection and sends a fixed referer header
 * with every request. fetch hands each request to a thread pool. The worker opens connections
 * through createConnection, follows redirects that change protocol by hand, and then either passes
 * the response stream to the pipeline's callback or reports the exception. A listener on the
 * producer context cancels the task and reports the cancellation when that succeeds.
 */
package com.dalvavel.song.tools;

import android.net.Uri;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 为图片请求添加 referer 请求头的网络加载类
 */
public class AddImageHeaderTools extends HttpUrlConnectionNetworkFetcher {
    /**
     * HTTP connection timeout in milliseconds.
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    /**
     * HTTP read timeout in milliseconds.
     */
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

    /**
     * Allows at most three downloads at once for each fetcher instance; further requests wait in
     * the pool's queue.
     */
    private static final int NUM_NETWORK_THREADS = 3;


    private final ExecutorService mExecutorService =
            Executors.newFixedThreadPool(NUM_NETWORK_THREADS);

    @Override
    public void fetch(final HttpUrlConnectionNetworkFetchState fetchState, final NetworkFetcher.Callback callback) {

        final Future<?> future = mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    String fetchScheme, realUrl;
                    HttpURLConnection connection = null;
                    fetchScheme = fetchState.getUri().getScheme();
                    realUrl = fetchState.getUri().toString();
                    try {
                        // 跟随切换协议的重定向，直到没有 Location 或协议不变
                        while (true) {
                            // getHeaderField sends the request. HttpURLConnection follows
                            // same-protocol redirects by itself, so a Location header normally
                            // remains only when the target changes protocol, such as http to
                            // https.
                            connection = createConnection(realUrl);
                            realUrl = connection.getHeaderField("Location");
                            String nextUrlScheme = realUrl == null ? null : Uri.parse(realUrl).getScheme();
                            // Stops when there is no redirect or when the Location keeps the
                            // current scheme; in both cases the response of the last connection is
                            // read.
                            if (realUrl == null || nextUrlScheme.equals(fetchScheme)) {
                                break;
                            } else {
                                fetchScheme = nextUrlScheme;
                                if (connection != null) {
                                    // Drops the old connection before the next pass replaces it;
                                    // only the final connection is closed in finally.
                                    connection.disconnect();
                                }
                            }
                        }

                        InputStream is = connection.getInputStream();
                        // -1 tells the callback that the response length is unknown.
                        callback.onResponse(is, -1);
                    } catch (Exception e) {
                        callback.onFailure(e);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
        });

        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // cancel(false) never interrupts a worker that is already running; onCancellation
                // is sent only when cancel returns true, meaning the task had not yet completed.
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }

    protected HttpURLConnection createConnection(String url) throws IOException {

        // Percent-encodes each character outside the allowed set, so a space becomes %20; '%'
        // stays allowed so that sequences already encoded are not encoded twice.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        URL uri = new URL(encodedUrl);

        HttpURLConnection connection =(HttpURLConnection) uri.openConnection();

        // The connect waits up to 5 s and each read up to 20 s; when a timeout expires the call
        // throws and fetch reports the failure.
        connection.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
        connection.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
        connection.setRequestProperty("referer","https://www.zz123.com/list/mszm.htm");
        return connection;
    }
}
