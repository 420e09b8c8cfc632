package com.dalvavel.song.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QmTing {
    private static String base_host = "https://api-bc.wtzw.com";
    private static String detail_host = "https://api-ks.wtzw.com";
    private static String sign_key = "YOUR_SIGN_KEY";
    private static String tingshu_host = "https://api-bc.wtzw.com";
    private static Map<String, String> header = new HashMap<String, String>() {
        {
            put("channel", "qi-appstore_wm");
            put("app-version", "5070020");
            put("application-id", "com.yueyou.cyreader");
            put("platform", "ios");
            put("reg", "2061965273");
            put("is-white", "1");
            put("net-env", "1");
            put("AUTHORIZATION", "");
        }
    };
    private int min_reg = 1900000000;
    private int max_reg = 2000000000;
    private OkHttpClient client = new OkHttpClient.Builder().build();

    public static byte[] decrypt(String data, String key) throws Exception {
        try {
            // 解码Base64
            byte[] raw = Base64.getDecoder().decode(data.getBytes("UTF-8"));

            // 提取IV和密文
            IvParameterSpec iv = new IvParameterSpec(raw, 0, 16);
            byte[] encryptedData = Arrays.copyOfRange(raw, 16, raw.length);

            // 初始化Cipher
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            return "fail".getBytes();
        }
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    private static String getSign(Map<String, String> params) {
        List<String> sortedKeys = new ArrayList<>(params.keySet());
        Collections.sort(sortedKeys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            String value = params.get(key);
            sb.append(key).append("=").append(value);
        }

        return md5(sb.append(sign_key).toString());
    }

    public String download(String url, Map<String, String> paramMap) throws Exception {
        HttpUrl httpurl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = httpurl.newBuilder();
        for (String key : paramMap.keySet()) {
            urlBuilder.setQueryParameter(key, paramMap.get(key));
        }
        Request.Builder requestBuilder = new Request.Builder();
        TreeMap<String, String> signParams = new TreeMap<>();
        for (String key : header.keySet()) {
            String value = header.get(key);
            if (value == null) continue;
            if ("reg".equals(key)) {
                value = String.valueOf((int) (min_reg + Math.random() * (max_reg - min_reg + 1)));
            }
            signParams.put(key, value);
            requestBuilder.addHeader(key, value);
        }
        signParams.put("qm-params", "");
        requestBuilder.addHeader("sign", getSign(signParams));

        requestBuilder.addHeader("qm-params", "");

        Request request = requestBuilder.url(urlBuilder.build()).build();
        return client.newCall(request).execute().body().string();
    }

    public String leaderBoard(String categoryId, String rankType) throws Exception {
        String url = tingshu_host + "/api/v1/album/leader-board";
        String categoryType = "0".equals(categoryId) ? "0" : "2";
        Map<String, String> params = new HashMap<>();
        params.put("category_type", categoryType);
        params.put("category_id", categoryId);
        params.put("rank_type", rankType);
        params.put("book_privacy", "1");
        params.put("read_preference", "1");
        params.put("sign", getSign(params));
        return download(url, params);
    }

    public String albumIndex() throws Exception {
        String url = tingshu_host + "/api/v2/album/index";
        Map<String, String> params = new HashMap<>();
        params.put("book_privacy", "1");
        params.put("listen_abtest_mode", "0");
        params.put("read_preference", "1");
        params.put("refresh_state", "1");
        params.put("sign", getSign(params));
        return download(url, params);
    }

    public String secondList(String categoryId, String flag, String updateStatus, String vipFilter) throws Exception {
        String url = tingshu_host + "/api/v1/album/second-list";
        Map<String, String> params = new HashMap<>();
        params.put("need_filters", "1");
        params.put("category_id", categoryId);
        params.put("page", "1");
        params.put("page_id", "513");
        params.put("over", flag);
        params.put("sort", updateStatus);
        params.put("tab_type", vipFilter);
        params.put("sign", getSign(params));
        return download(url, params);
    }

    public String albumDetail(String bookId) throws Exception {
        String url = tingshu_host + "/api/v2/album/detail";
        Map<String, String> params = new HashMap<>();
        params.put("album_id", bookId);
        params.put("sign", getSign(params));
        return download(url, params);
    }

    public String albumChapterList(String bookId) throws Exception {
        String url = detail_host + "/api/v1/album/chapter-list";
        Map<String, String> params = new HashMap<>();
        params.put("album_id", bookId);
        params.put("source", "1");
        params.put("sign", getSign(params));
        return download(url, params);
    }

    public String albumChapterInfo(String albumId, String chapterId) throws Exception {
        String url = detail_host + "/api/v1/album/info";
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("chapter_id", chapterId);
        params.put("sign", getSign(params));
        return download(url, params);
    }

    public void
    main() throws Exception {
        // 调用各个方法并打印结果
        String leaderBoardResult = leaderBoard("27", "hot_play_list");
        System.out.println(leaderBoardResult);

        String secondListResult = secondList("0", "-99", "1", "1");
        System.out.println(secondListResult);

        String albumIndexResult = albumIndex();
        System.out.println(albumIndexResult);

        String albumDetailResult = albumDetail("11056");
        System.out.println(albumDetailResult);

        String albumChapterListResult = albumChapterList("11056");
        System.out.println(albumChapterListResult);

        String albumChapterInfoResult = albumChapterInfo("11056", "102403");
        System.out.println(albumChapterInfoResult);
    }
}
