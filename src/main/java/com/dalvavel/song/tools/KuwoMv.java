package com.dalvavel.song.tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KuwoMv {
    static String Host = "https://www.kuwo.cn";

    public static Map<String, String> musicInfoByHeader(String url) throws Exception {
        Map<String, String> res = new HashMap<>();
        Response response = download("HEAD", url, null);
        List<String> cookies = response.headers().values("Set-Cookie");
        res.put("Cookie", cookies.get(0).split(";")[0]);
        res.put("csrf", cookies.get(0).split(";")[0].split("=")[1]);
        return res;
    }

    public static Response download(String method, String url, Map<String, String> header) throws Exception {
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (method.equals("HEAD")) requestBuilder.head();
        if (header != null) {
            requestBuilder.addHeader("Cookie", header.get("Cookie"));
            requestBuilder.addHeader("csrf", header.get("csrf"));
        }
        return httpClient.newCall(requestBuilder.build()).execute();
    }

    public static String mvList(String artistId, String pn) throws Exception {
        String url = Host + "/api/www/music/mvList?pid=" + artistId + "&pn=" + pn + "&rn=30";
        Map<String, String> header = musicInfoByHeader(url);
        return download("GET", url,
                header
        ).body().string();
    }
}
