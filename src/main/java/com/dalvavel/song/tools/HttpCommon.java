package com.dalvavel.song.tools;

import com.alibaba.fastjson.JSONObject;
import com.dalvavel.song.bean.MusicListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCommon {
    private static final long DEFAULT_CONNECT_TIMEOUT = 15;
    private static final long DEFAULT_WRITE_TIMEOUT = 15;
    private static final long DEFAULT_READ_TIMEOUT = 15;
    public static String baseUrl = "https://www.zz123.com/";

    private static HttpCommon singletonInstance = null;

    public static HttpCommon getInstance() {
        if (singletonInstance == null) {
            synchronized (HttpCommon.class) {
                if (singletonInstance == null)
                    singletonInstance = new HttpCommon();
            }
        }
        return singletonInstance;
    }

    protected HttpCommon() {

    }

    public static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                return chain.proceed(
                        chain.request().newBuilder()
                                .removeHeader("User-Agent")
                                .addHeader("referer", "https://www.zz123.com/list/mszm.htm")
                                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4496.3 Safari/537.36")
                                .build());
            }
        });
        return builder.build();
    }

    public String download(String url, Map<String, String> paramMap) throws Exception {
        if (paramMap == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            return getOkHttpClient().newCall(builder.build()).execute().body().string();
        }
        HttpUrl httpurl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = httpurl.newBuilder();
        for (String key : paramMap.keySet()) {
            urlBuilder.setQueryParameter(key, paramMap.get(key));
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        return getOkHttpClient().newCall(request).execute().body().string();
    }

    public Response get(String url) throws Exception {
        HttpUrl httpurl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = httpurl.newBuilder();
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        return getOkHttpClient().newCall(request).execute();
    }

    public String post(String url, Map<String, String> paramMap) throws Exception {
        HttpUrl httpurl = HttpUrl.parse(baseUrl + url);
        HttpUrl.Builder urlBuilder = httpurl.newBuilder();
        FormBody.Builder formBuild = new FormBody.Builder();
        for (String key : paramMap.keySet()) {
            formBuild.add(key, paramMap.get(key));
        }
        Request request = new Request.Builder().post(formBuild.build()).
                url(urlBuilder.build()).build();
        return getOkHttpClient().newCall(request).execute().body().string();
    }

    public String getFromBase(String url, Map<String, String> paramMap) throws Exception {
        url = baseUrl + url;
        if (paramMap == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            return getOkHttpClient().newCall(builder.build()).execute().body().string();
        }
        HttpUrl httpurl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = httpurl.newBuilder();
        for (String key : paramMap.keySet()) {
            urlBuilder.setQueryParameter(key, paramMap.get(key));
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        return getOkHttpClient().newCall(request).execute().body().string();
    }

    public List<MusicListBean> getgeDan(String tid, int sortType, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "tag_music");
        if (sortType == 0) {
            map.put("type", "tuijian");
        } else if (sortType == 1) {
            map.put("type", "new");
        } else if (sortType == 2) {
            map.put("type", "hot");
        } else {
            map.put("type", "score");
        }
        map.put("tid", tid);
        map.put("page", String.valueOf(page));
        map.put("lang", "");
        try {
            List<MusicListBean> listBeans = JSONObject.parseObject(getFromBase("ajax/", map)).getJSONArray("data").toJavaList(MusicListBean.class);
            if (listBeans.size() == 0 && sortType == 2 && page == 1) {
                map = new HashMap<>();
                map.put("act", "tag_music");
                map.put("type", "tuijian");
                map.put("tid", tid);
                map.put("page", String.valueOf(page));
                map.put("lang", "");
                listBeans = JSONObject.parseObject(post("ajax/", map)).getJSONArray("data").toJavaList(MusicListBean.class);
                Collections.shuffle(listBeans);
            }
            return listBeans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getBaseUrl() {
        return "http://mobilecdn.kugou.com";
    }
}
