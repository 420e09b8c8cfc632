/*
 * The replies of the test-side stand-in server (see StubServer and shared/STUB-API.md), each computed from the request
 * and the catalogue in stubserver/catalog.json: filtering, paging, look-ups by id, the checks of the headers and
 * signatures the app sends, and the bytes of every audio, image and video address handed out.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

class Catalog {
    static final int ZZ123_PAGE = 10;
    static final int QM_PAGE = 20;
    static final String QM_SIGN_KEY = "YOUR_SIGN_KEY";
    static final String[] QM_HEADERS = {"channel", "app-version", "application-id", "platform", "reg", "is-white", "net-env", "AUTHORIZATION", "qm-params"};

    final List<JSONObject> songs = new ArrayList<>();
    final List<JSONObject> singers = new ArrayList<>();
    final List<JSONObject> mvs = new ArrayList<>();
    final JSONObject data;
    final Set<String> mvTokens = ConcurrentHashMap.newKeySet();
    final byte[] mp3;
    final byte[] png;
    final byte[] mp4;

    Catalog() throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream("catalog.json")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            data = JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
        singers.addAll(data.getJSONArray("singers").toJavaList(JSONObject.class));
        songs.addAll(data.getJSONArray("songs").toJavaList(JSONObject.class));
        // The series: numbered songs by numbered singers, filling pages and the singer categories.
        JSONObject series = data.getJSONObject("series");
        List<String> seriesSingers = new ArrayList<>();
        JSONArray perCat = series.getJSONArray("singersPerCat");
        int singerId = series.getIntValue("firstSingerId");
        for (int cat = 0; cat < perCat.size(); cat++) {
            for (int n = 1; n <= perCat.getIntValue(cat); n++) {
                String name = String.format(series.getString("singer"), cat, n);
                seriesSingers.add(name);
                singers.add(new JSONObject().fluentPut("id", singerId++)
                        .fluentPut("name", name).fluentPut("cat", cat));
            }
        }
        for (int i = 0; i < series.getIntValue("count"); i++) {
            String name = String.format(series.getString("name"), i + 1);
            String singer = seriesSingers.get(i / series.getIntValue("songsPerSinger") % seriesSingers.size());
            songs.add(new JSONObject().fluentPut("id", series.getIntValue("firstId") + i).fluentPut("name", name)
                    .fluentPut("singer", singer).fluentPut("seconds", series.getIntValue("seconds") + i)
                    .fluentPut("tags", series.get("tags")).fluentPut("cats", series.get("cats"))
                    .fluentPut("sheets", series.get("sheets")).fluentPut("lrc", String.format(series.getString("lrc"), name, singer)));
        }
        JSONArray pids = data.getJSONArray("mvPids");
        int id = data.getIntValue("mvFirstId");
        for (int p = 0; p < pids.size(); p++) {
            for (int k = 0; k < data.getJSONArray("mvCounts").getIntValue(p); k++) {
                JSONObject song = songs.get((p + k) % songs.size());
                mvs.add(new JSONObject().fluentPut("id", id).fluentPut("pid", pids.getString(p))
                        .fluentPut("name", song.getString("name") + " MV " + (k + 1))
                        .fluentPut("seconds", song.getIntValue("seconds")).fluentPut("video", id != data.getIntValue("mvWithoutVideo")));
                id++;
            }
        }
        // The audio body is built once and shared by every audio address. 300 frames of 1152
        // samples at 44.1 kHz play for about 7.8 seconds (300 × 1152 / 44100 ≈ 7.84). So every
        // song streams as this same short silence, whatever length its "seconds" field reports in
        // the lists, where a real audio host serves a recording of that length.
        mp3 = silentMp3(300);
        png = png();
        mp4 = mp4();
    }

    Resp handle(Req r) throws Exception {
        String h = r.host;
        if (r.path.startsWith("/media/")) {
            return media(r);
        }
        if (h.equals("www.zz123.com")) {
            return zz123(r);
        }
        if (h.equals("bd-api.kuwo.cn")) {
            return boDian(r);
        }
        if (h.equals("m.kuwo.cn")) {
            return kuwoMobile(r);
        }
        if (h.equals("www.kuwo.cn") || h.equals("kuwo.cn")) {
            return kuwoMv(r);
        }
        if (h.equals("mobilecdn.kugou.com") || h.equals("trackercdn.kugou.com")) {
            return kugou(r);
        }
        if (h.equals("api-bc.wtzw.com") || h.equals("api-ks.wtzw.com")) {
            return qmTing(r);
        }
        return error(404, "no route for " + h + r.path);
    }

    // ---- zz123: GET or POST /ajax/ with act=tag_music|search|songinfo

    private Resp zz123(Req r) {
        if (!r.path.equals("/ajax/")) {
            return error(404, "not found");
        }
        if (StubServer.isDown("zz123")) {
            return ok(new JSONArray());
        }
        String act = String.valueOf(r.param("act"));
        if (act.equals("tag_music")) {
            List<JSONObject> list = new ArrayList<>();
            String type = String.valueOf(r.param("type"));
            for (JSONObject s : songs) {
                if (s.getJSONArray("tags").contains(r.param("tid")) && (!type.equals("hot") || s.getBooleanValue("hot"))) {
                    list.add(s);
                }
            }
            return zz123List(page(list, num(r.param("page"), 1) - 1, ZZ123_PAGE));
        }
        if (act.equals("search")) {
            return zz123List(page(search(r.param("key")), num(r.param("page"), 1) - 1, ZZ123_PAGE));
        }
        if (act.equals("songinfo")) {
            JSONObject s = byId(songs, r.param("id"));
            if (s == null) {
                return error(404, "no such song");
            }
            // the site marks its lyrics with its name; the app strips it
            return ok(zz123Song(s).fluentPut("mp3", "/media/audio/" + s.get("id") + ".mp3")
                    .fluentPut("lrc", "[00:00.00]zz123音乐 zz123.com\n" + s.getString("lrc")));
        }
        return error(400, "unknown act");
    }

    private Resp zz123List(List<JSONObject> list) {
        JSONArray items = new JSONArray();
        for (JSONObject s : list) {
            items.add(zz123Song(s));
        }
        return ok(items);
    }

    private JSONObject zz123Song(JSONObject s) {
        return new JSONObject().fluentPut("id", s.getString("id")).fluentPut("mname", s.getString("name"))
                .fluentPut("sname", s.getString("singer")).fluentPut("pic", "https://img.zz123.com/media/img/song/" + s.get("id") + ".png")
                .fluentPut("mp3", "https://www.zz123.com/media/audio/" + s.get("id") + ".mp3").fluentPut("play_time", minutes(s));
    }

    // ---- BoDian: https://bd-api.kuwo.cn/api/..., only with a devid header

    private Resp boDian(Req r) {
        String devid = r.header("devid");
        if (devid == null || devid.isEmpty()) {
            return error(403, "devid required");
        }
        boolean down = StubServer.isDown("bodian");
        String p = r.path;
        String[] seg = p.split("/");
        if (p.equals("/api/service/category/list")) {
            return ok(new JSONObject().fluentPut("categories",
                    down ? new JSONArray() : data.getJSONArray("bdCategories")));
        }
        if (p.matches("/api/service/playlist/\\d+/musicList")) {
            List<JSONObject> list = down ? new ArrayList<JSONObject>() : songsIn("sheets", seg[4]);
            return ok(new JSONObject().fluentPut("list", boDianSongs(page(list, num(r.param("pn"), 1) - 1, num(r.param("rn"), 50)))));
        }
        if (p.matches("/api/service/category/\\d+/musics")) {
            List<JSONObject> list = down ? new ArrayList<JSONObject>() : songsIn("cats", seg[4]);
            return ok(new JSONObject().fluentPut("musicList", boDianSongs(page(list, num(r.param("pn"), 0), num(r.param("rn"), 50)))));
        }
        if (p.equals("/api/search/comprehensive/v2/list")) {
            List<JSONObject> list = down ? new ArrayList<JSONObject>() : search(r.param("keyword"));
            JSONArray content = new JSONArray();
            content.add(new JSONObject().fluentPut("musicpage", boDianSongs(page(list, num(r.param("pn"), 1) - 1, num(r.param("rn"), 50)))));
            return ok(new JSONObject().fluentPut("content", content));
        }
        if (p.matches("/api/service/music/audioUrl/\\d+")) {
            JSONObject s = byId(songs, seg[5]);
            if (s == null) {
                return error(404, "no such song");
            }
            String url = down || s.getBooleanValue("noAudio") ? "" : "https://sycdn.kuwo.cn/media/audio/" + s.get("id") + ".mp3";
            return ok(new JSONObject().fluentPut("audioUrl", url));
        }
        if (p.equals("/api/service/lyric/music_lrc")) {
            JSONObject s = byId(songs, r.param("musicId"));
            if (s == null) {
                return error(404, "no such song");
            }
            String lrc = down ? "" : Base64.getEncoder().encodeToString(s.getString("lrc").getBytes(StandardCharsets.UTF_8));
            return ok(new JSONObject().fluentPut("content", lrc));
        }
        return error(404, "not found");
    }

    private JSONArray boDianSongs(List<JSONObject> list) {
        JSONArray items = new JSONArray();
        for (JSONObject s : list) {
            items.add(new JSONObject().fluentPut("id", s.get("id")).fluentPut("name", s.get("name")).fluentPut("artist", s.get("singer"))
                    .fluentPut("artistPic", singerPic(s.getString("singer"))).fluentPut("duration", s.get("seconds"))
                    .fluentPut("isMv", s.getBooleanValue("isMv") ? 1 : 0));
        }
        return items;
    }

    // ---- Kuwo mobile: music src/info by id, and the singer list page

    private Resp kuwoMobile(Req r) {
        boolean down = StubServer.isDown("kuwo");
        String p = r.path;
        if (p.equals("/newh5/artist/artistList")) {
            int cat = num(r.param("id"), 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject singer : singers) {
                if (!down && singer.getIntValue("cat") == cat) {
                    list.add(singer);
                }
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>歌手</title></head><body>\n<ul class=\"artistlist\">\n");
            for (JSONObject singer : page(list, num(r.param("pn"), 1) - 1, num(r.param("rn"), 30))) {
                html.append("<li onclick=\"toArtist(").append(singer.get("id")).append(")\"><div class=\"pic\"><img src=\"")
                        .append(singerPic(singer.getString("name"))).append("\"></div><p class=\"artistName\">")
                        .append(singer.getString("name")).append("</p></li>\n");
            }
            html.append("</ul>\n</body></html>\n");
            return new Resp(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (p.matches("/newh5app/api/mobile/v1/music/(src|info)/\\d+")) {
            JSONObject s = byId(songs, p.substring(p.lastIndexOf('/') + 1));
            if (s == null) {
                return error(404, "no such song");
            }
            if (p.contains("/src/")) {
                return ok(new JSONObject().fluentPut("duration", down ? 0 : s.get("seconds"))
                        .fluentPut("url", down ? "" : "https://sycdn.kuwo.cn/media/audio/" + s.get("id") + ".mp3"));
            }
            JSONObject info = down ? new JSONObject() : new JSONObject().fluentPut("artist_pic", singerPic(s.getString("singer")))
                    .fluentPut("pic", "https://img1.kuwo.cn/media/img/song/" + s.get("id") + ".png");
            return ok(new JSONObject().fluentPut("info", info));
        }
        return error(404, "not found");
    }

    // ---- Kuwo www: the MV list behind a cookie + csrf pair set by its own HEAD reply, and the MV address

    private Resp kuwoMv(Req r) {
        boolean down = StubServer.isDown("kuwomv");
        if (r.path.equals("/api/www/music/mvList")) {
            if (r.method.equals("HEAD")) {
                String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
                mvTokens.add(token);
                Resp resp = new Resp(200, "application/json; charset=utf-8", new byte[0]);
                resp.headers.put("Set-Cookie", "kw_token=" + token + "; path=/; Max-Age=3600");
                return resp;
            }
            String csrf = r.header("csrf");
            String cookie = String.valueOf(r.header("Cookie"));
            if (csrf == null || !mvTokens.contains(csrf) || !(";" + cookie.replace(" ", "") + ";").contains(";kw_token=" + csrf + ";")) {
                return json(403, "{\"success\":false,\"message\":\"CSRF token Invalid!\"}");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject mv : mvs) {
                if (!down && mv.getString("pid").equals(r.param("pid"))) {
                    list.add(mv);
                }
            }
            JSONArray items = new JSONArray();
            for (JSONObject mv : page(list, num(r.param("pn"), 1) - 1, num(r.param("rn"), 30))) {
                items.add(new JSONObject().fluentPut("id", mv.get("id")).fluentPut("name", mv.get("name"))
                        .fluentPut("pic", "https://img1.kuwo.cn/media/img/mv/" + mv.get("id") + ".png").fluentPut("songTimeMinutes", minutes(mv)));
            }
            return ok(new JSONObject().fluentPut("mvlist", items));
        }
        if (r.path.equals("/api/v1/www/music/playUrl")) {
            JSONObject mv = down || !"mv".equals(r.param("type")) ? null : byId(mvs, r.param("mid"));
            if (mv == null || !mv.getBooleanValue("video")) {
                return json(200, "{\"code\":404,\"msg\":\"no video\"}");
            }
            return ok(new JSONObject().fluentPut("url", "https://mv.kuwo.cn/media/video/" + mv.get("id") + ".mp4"));
        }
        return error(404, "not found");
    }

    // ---- Kugou (plain http): search, and the tracker whose key is MD5(hash + "kgcloudv2")

    private Resp kugou(Req r) throws Exception {
        boolean down = StubServer.isDown("kugou");
        if (r.host.startsWith("mobilecdn") && r.path.equals("/api/v3/search/song/")) {
            List<JSONObject> list = down ? new ArrayList<JSONObject>() : search(r.param("keyword"));
            JSONArray info = new JSONArray();
            for (JSONObject s : page(list, num(r.param("page"), 1) - 1, num(r.param("pagesize"), 20))) {
                info.add(new JSONObject().fluentPut("hash", kugouHash(s).toUpperCase()).fluentPut("songname", s.get("name"))
                        .fluentPut("singername", s.get("singer")));
            }
            return json(200, new JSONObject().fluentPut("status", 1).fluentPut("data", new JSONObject().fluentPut("info", info)));
        }
        if (r.host.startsWith("trackercdn") && r.path.equals("/i/v2/")) {
            String hash = String.valueOf(r.param("hash"));
            if (!md5(hash + "kgcloudv2").equals(r.param("key"))) {
                return json(403, "{\"status\":0,\"error\":\"key error\"}");
            }
            for (JSONObject s : songs) {
                if (kugouHash(s).equalsIgnoreCase(hash)) {
                    JSONArray url = new JSONArray();
                    if (!down) {
                        url.add("http://fs.kugou.com/media/audio/" + s.get("id") + ".mp3");
                    }
                    return json(200, new JSONObject().fluentPut("url", url));
                }
            }
            return json(404, "{\"status\":0,\"error\":\"no such hash\"}");
        }
        return error(404, "not found");
    }

    private static String kugouHash(JSONObject s) throws Exception {
        return md5("kg" + s.get("id"));
    }

    // ---- Audiobooks (QmTing): both signatures checked as QmTing makes them

    private Resp qmTing(Req r) throws Exception {
        TreeMap<String, String> query = new TreeMap<>(r.params);
        query.remove("sign");
        TreeMap<String, String> heads = new TreeMap<>();
        for (String name : QM_HEADERS) {
            heads.put(name, r.header(name));
        }
        if (heads.containsValue(null) || !qmSign(query).equals(r.param("sign")) || !qmSign(heads).equals(r.header("sign"))) {
            return json(403, "{\"errors\":{\"code\":403,\"title\":\"sign error\"}}");
        }
        List<JSONObject> albums = data.getJSONArray("albums").toJavaList(JSONObject.class);
        String p = r.path;
        if (p.equals("/api/v1/album/leader-board")) {
            List<JSONObject> list = albumsIn(albums, r.param("category_id"), "-99");
            if (String.valueOf(r.param("rank_type")).startsWith("hot")) {
                byPlays(list);
            }
            return ok(new JSONObject().fluentPut("list", summaries(list)));
        }
        if (p.equals("/api/v2/album/index")) {
            Map<Integer, JSONArray> byCategory = new TreeMap<>();
            for (JSONObject a : albums) {
                if (!byCategory.containsKey(a.getInteger("category_id"))) {
                    byCategory.put(a.getInteger("category_id"), new JSONArray());
                }
                byCategory.get(a.getInteger("category_id")).add(summary(a));
            }
            JSONArray sections = new JSONArray();
            for (Map.Entry<Integer, JSONArray> e : byCategory.entrySet()) {
                sections.add(new JSONObject().fluentPut("category_id", e.getKey()).fluentPut("list", e.getValue()));
            }
            return ok(new JSONObject().fluentPut("sections", sections));
        }
        if (p.equals("/api/v1/album/second-list")) {
            List<JSONObject> list = albumsIn(albums, r.param("category_id"), r.param("over"));
            if ("1".equals(r.param("sort"))) {
                byPlays(list);
            }
            return ok(new JSONObject().fluentPut("total", list.size())
                    .fluentPut("list", summaries(page(list, num(r.param("page"), 1) - 1, QM_PAGE))));
        }
        JSONObject album = byId(albums, r.param("album_id"));
        if (album == null) {
            return json(404, "{\"errors\":{\"code\":404,\"title\":\"album not found\"}}");
        }
        if (p.equals("/api/v2/album/detail")) {
            return ok(new JSONObject().fluentPut("album", summary(album)));
        }
        if (p.equals("/api/v1/album/chapter-list")) {
            JSONArray chapters = new JSONArray();
            for (int i = 0; i < album.getIntValue("chapters"); i++) {
                chapters.add(chapter(album, i));
            }
            return ok(new JSONObject().fluentPut("chapters", chapters));
        }
        if (p.equals("/api/v1/album/info")) {
            int i = num(r.param("chapter_id"), -1) - album.getIntValue("first_chapter");
            if (i < 0 || i >= album.getIntValue("chapters")) {
                return json(404, "{\"errors\":{\"code\":404,\"title\":\"chapter not found\"}}");
            }
            return ok(new JSONObject().fluentPut("chapter",
                    chapter(album, i).fluentPut("url", "https://cdn.wtzw.com/media/audio/c" + (album.getIntValue("first_chapter") + i) + ".mp3")));
        }
        return error(404, "not found");
    }

    private static String qmSign(TreeMap<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return md5(sb.append(QM_SIGN_KEY).toString());
    }

    private static List<JSONObject> albumsIn(List<JSONObject> albums, String category, String over) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : albums) {
            if (("0".equals(category) || a.getString("category_id").equals(category)) && ("-99".equals(over) || a.getString("over").equals(over))) {
                list.add(a);
            }
        }
        return list;
    }

    private static void byPlays(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("play_count") - a.getIntValue("play_count");
            }
        });
    }

    private static JSONArray summaries(List<JSONObject> list) {
        JSONArray items = new JSONArray();
        for (JSONObject a : list) {
            items.add(summary(a));
        }
        return items;
    }

    private static JSONObject summary(JSONObject a) {
        return new JSONObject().fluentPut("id", a.get("id")).fluentPut("title", a.get("title")).fluentPut("author", a.get("author"))
                .fluentPut("category_id", a.get("category_id")).fluentPut("over", a.get("over")).fluentPut("play_count", a.get("play_count"))
                .fluentPut("chapter_count", a.get("chapters")).fluentPut("cover", "https://cdn.wtzw.com/media/img/album/" + a.get("id") + ".png");
    }

    private static JSONObject chapter(JSONObject album, int i) {
        return new JSONObject().fluentPut("id", album.getIntValue("first_chapter") + i).fluentPut("title", "第" + (i + 1) + "集").fluentPut("duration", 600 + i * 7);
    }

    // ---- media bytes on any host: /media/audio/ID.mp3 (songs, cID for chapters), /media/img/*.png, /media/video/ID.mp4

    private Resp media(Req r) {
        String p = r.path;
        String name = p.substring(p.lastIndexOf('/') + 1);
        if (p.startsWith("/media/audio/") && name.endsWith(".mp3")) {
            String id = name.substring(0, name.length() - 4);
            if (byId(songs, id) != null || id.matches("c\\d+")) {
                // Any listed song id, and any name of the form c followed by digits, gets the one
                // shared silent clip. The chapter number is not checked against any album here, so
                // any c-number is served, where a real host returns the recording stored under
                // each address.
                return new Resp(200, "audio/mpeg", mp3);
            }
        } else if (p.startsWith("/media/img/") && name.endsWith(".png")) {
            // Every name ending in .png under /media/img/ gets the same 16-by-16 picture filled
            // with one colour, even for ids the catalogue never lists. A real image host returns
            // the picture stored at that address.
            return new Resp(200, "image/png", png);
        } else if (p.startsWith("/media/video/") && name.endsWith(".mp4")) {
            JSONObject mv = byId(mvs, name.substring(0, name.length() - 4));
            if (mv != null && mv.getBooleanValue("video")) {
                // Only MVs whose "video" flag is true get bytes, and they all get the same file:
                // an ftyp box plus a 4 KB mdat of zero bytes. There is no moov box, so a player
                // can recognise the file type but finds no track to play, unlike the video stored
                // under that address on a real host.
                return new Resp(200, "video/mp4", mp4);
            }
        }
        return error(404, "no such file");
    }

    // ---- helpers

    private static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private List<JSONObject> songsIn(String field, String id) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : songs) {
            for (Object o : s.getJSONArray(field)) {
                if (String.valueOf(o).equals(id)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** Songs whose name or singer holds the text (case ignored); nothing for an empty text. */
    private List<JSONObject> search(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : songs) {
            if (matches(s.getString("name"), key) || matches(s.getString("singer"), key)) {
                list.add(s);
            }
        }
        return list;
    }

    private static boolean matches(String text, String key) {
        return key != null && !key.trim().isEmpty() && text.toLowerCase().contains(key.trim().toLowerCase());
    }

    private String singerPic(String name) {
        for (JSONObject singer : singers) {
            if (singer.getString("name").equals(name)) {
                return "https://img1.kuwo.cn/media/img/singer/" + singer.get("id") + ".png";
            }
        }
        return "";
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        int from = index * size;
        if (index < 0 || size <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int num(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String minutes(JSONObject o) {
        int s = o.getIntValue("seconds");
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static Resp json(int code, Object body) {
        String text = body instanceof String ? (String) body : JSON.toJSONString(body);
        return new Resp(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A 200 reply {"data": …}. */
    private static Resp ok(Object data) {
        return json(200, new JSONObject().fluentPut("data", data));
    }

    static Resp error(int code, String msg) {
        return json(code, new JSONObject().fluentPut("code", code).fluentPut("msg", msg));
    }

    /** MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each) holding silence. */
    private static byte[] silentMp3(int frames) {
        byte[] bytes = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            bytes[i * 417] = (byte) 0xFF;
            bytes[i * 417 + 1] = (byte) 0xFB;
            bytes[i * 417 + 2] = (byte) 0x90;
            bytes[i * 417 + 3] = (byte) 0x64;
        }
        return bytes;
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, new Color(0x5B, 0x8D, 0xEF).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An ISO media file of boxes only: ftyp, then an mdat of 4 KB. */
    private static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        int size = 8 + 4096;
        byte[] mdat = new byte[size];
        mdat[0] = (byte) (size >>> 24);
        mdat[1] = (byte) (size >>> 16);
        mdat[2] = (byte) (size >>> 8);
        mdat[3] = (byte) size;
        mdat[4] = 'm';
        mdat[5] = 'd';
        mdat[6] = 'a';
        mdat[7] = 't';
        out.write(mdat, 0, mdat.length);
        return out.toByteArray();
    }
}
