/*
 * Part of the stand-in data server: the live-photo routes (userService/currImg…) — the photo types, the weather
 * phenomena, the feeds by type and page, the author's own list, details with comments, likes that toggle,
 * comments, deletion, the multipart upload (the picture is kept and served back by URL) and publishing
 * (currImgInfo; without a picture code it is a weather report). Types, phenomena and the first photos come from
 * server/data/currimg.json; what users publish, like and write is kept here. Pictures of the data (photos,
 * adverts, news, weather icons) are drawn as PNG by Picture.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class PhotoRoutes {

    private static final String HOT = "1";        // 热图推荐: the most liked first
    private static final String LATEST = "2";     // 最新时景: everything, newest first
    private static final String HOT_CITY = "3";   // 热门城市: the photos of the asked city
    private static final String APPROVED = "1";

    private final DataServer server;
    private final State state;
    private final JSONObject data = JSON.parseObject(State.data("currimg.json"));
    /** Published photos by code; each keeps its author (loginid), praisedBy and assess. */
    final Map<String, JSONObject> photos = new ConcurrentHashMap<>();
    /** Uploaded pictures by code: bytes and uploader until published, bytes after. */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, String> uploadedBy = new ConcurrentHashMap<>();
    /** Weather reports without a picture. */
    final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextCode = new AtomicInteger(2001);

    public PhotoRoutes(DataServer server) {
        this.server = server;
        this.state = server.state;
        JSONArray seed = data.getJSONArray("photos");
        for (int i = 0; i < seed.size(); i++) {
            JSONObject p = seed.getJSONObject(i);
            photos.put(p.getString("currImgCode"), p);
        }
        String u = "/app/Rest/userService/";
        server.route(u + "currImgType", req -> AccountRoutes.ok(data.getJSONArray("types")));
        server.route(u + "currWeatherInfo", req -> weathers());
        server.route(u + "getCurrImgList", this::feed);
        server.route(u + "ownPublishDetails", this::own);
        server.route(u + "currImgDetails", this::details);
        server.route(u + "currImgPraise", this::praise);
        server.route(u + "currImgEvaluate", this::evaluate);
        server.route(u + "delPublishCurrImg", this::delete);
        server.route(u + "currImgUpload", this::upload);
        server.route(u + "currImgInfo", this::publish);
        server.route("/img/photo/{name}", req -> picture(req.vars.get("name")));
        server.route("/img/weather/{name}", req -> {
            try {
                return Picture.reply(Picture.icon(Integer.parseInt(req.vars.get("name").replaceAll("\\.png$", ""))));
            } catch (NumberFormatException e) {
                return notFound(req.vars.get("name"));
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    private static DataServer.Reply notFound(String what) {
        return new DataServer.Reply(404, "text/plain", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject status(String status, String message) {
        JSONObject res = new JSONObject(true);
        res.put("status", status);
        res.put("message", message);
        return res;
    }

    private static JSONObject expired() {
        return status("-1", "您的身份已过期，请重新登录");
    }

    private JSONObject user(DataServer.Request req) {
        return AccountRoutes.sessionUser(state, req.param("loginid"), req.param("sid"));
    }

    private String displayName(String loginid) {
        JSONObject u = state.users.get(loginid);
        if (u == null) {
            return loginid;
        }
        String name = u.getString("name");
        return name == null || name.isEmpty() ? loginid : name;
    }

    private String weatherName(String code) {
        JSONArray list = data.getJSONArray("weathers");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("weatherCode").equals(code)) {
                return list.getJSONObject(i).getString("weatherValue");
            }
        }
        return "";
    }

    private boolean praisedBy(JSONObject photo, JSONObject user) {
        return user != null && photo.getJSONArray("praisedBy").contains(user.getString("loginid"));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** A photo as a row of the feeds (CurrImgBean.PublishBean). */
    private JSONObject row(JSONObject p, JSONObject viewer) {
        String code = p.getString("currImgCode");
        JSONObject row = new JSONObject(true);
        row.put("currImgCode", code);
        row.put("address", p.getString("address"));
        row.put("assessNum", p.getJSONArray("assess").size());
        row.put("currWeather", p.getString("currWeather"));
        row.put("currWeatherCHNName", weatherName(p.getString("currWeather")));
        row.put("imgUrl", server.url() + "/img/photo/" + code);
        row.put("imgUrl_m", server.url() + "/img/photo/" + code + "_m");
        row.put("isPraised", praisedBy(p, viewer) ? 1 : 0);
        row.put("lat", p.getString("lat"));
        row.put("lon", p.getString("lon"));
        row.put("moodContent", p.getString("moodContent"));
        row.put("praiseNum", p.getJSONArray("praisedBy").size());
        row.put("pulishTime", p.getString("pulishTime"));
        row.put("reviewStatus", p.getString("reviewStatus"));
        row.put("reviewFailInfo", "-3".equals(p.getString("reviewStatus")) ? "图片内容与天气无关" : "");
        row.put("weatherDes", p.getString("weatherDes"));
        row.put("publishName", displayName(p.getString("loginid")));
        row.put("cityName", p.getString("cityName"));
        return row;
    }

    /** The asked page (from 1) of the photos, as CurrImgBean. */
    private JSONObject page(List<JSONObject> list, DataServer.Request req, JSONObject viewer, String type) {
        int page = Math.max(1, number(req.param("pageNum"), 1));
        int size = Math.max(1, number(req.param("pageSize"), 5));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            rows.add(row(list.get(i), viewer));
        }
        JSONObject res = new JSONObject(true);
        res.put("status", "0");
        res.put("code", "200");
        res.put("message", "");
        res.put("type", type);
        res.put("totalCount", String.valueOf(list.size()));
        res.put("publishList", rows);
        return res;
    }

    private static void newestFirst(List<JSONObject> list) {
        list.sort((a, b) -> b.getString("pulishTime").compareTo(a.getString("pulishTime")));
    }

    // ------------------------------------------------------------------ lists and details

    private Object weathers() {
        JSONArray list = new JSONArray();
        JSONArray all = data.getJSONArray("weathers");
        for (int i = 0; i < all.size(); i++) {
            JSONObject w = (JSONObject) all.getJSONObject(i).clone();
            w.put("imgUrl", server.url() + "/img/weather/" + w.getString("weatherCode") + ".png");
            list.add(w);
        }
        return AccountRoutes.ok(list);
    }

    private Object feed(DataServer.Request req) {
        String type = req.param("type") == null ? "" : req.param("type").trim();
        boolean known = false;
        JSONArray types = data.getJSONArray("types");
        for (int i = 0; i < types.size(); i++) {
            known |= types.getJSONObject(i).getString("typeCode").equals(type);
        }
        if (!known) {
            JSONObject res = status("1", "没有该类型的时景图");
            res.put("publishList", new JSONArray());
            return res;
        }
        // an unknown or expired session still sees the feed, as a guest
        JSONObject viewer = user(req);
        String city = req.param("cityName") == null ? "" : req.param("cityName").trim();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : photos.values()) {
            if (!APPROVED.equals(p.getString("reviewStatus"))) {
                continue;
            }
            if (HOT_CITY.equals(type)) {
                String pc = p.getString("cityName");
                if (city.isEmpty() || !(pc.contains(city) || city.contains(pc) || p.getString("address").contains(city))) {
                    continue;
                }
            } else if (!HOT.equals(type) && !LATEST.equals(type)) {
                if (!(("," + p.getString("type") + ",").contains("," + type + ","))) {
                    continue;
                }
            }
            list.add(p);
        }
        newestFirst(list);
        if (HOT.equals(type)) {
            list.sort((a, b) -> b.getJSONArray("praisedBy").size() - a.getJSONArray("praisedBy").size());
        }
        return page(list, req, viewer, type);
    }

    private Object own(DataServer.Request req) {
        JSONObject user = user(req);
        if (user == null) {
            JSONObject res = expired();
            res.put("publishList", new JSONArray());
            return res;
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : photos.values()) {
            if (user.getString("loginid").equals(p.getString("loginid"))) {
                list.add(p);
            }
        }
        newestFirst(list);
        return page(list, req, user, "-1");
    }

    private Object details(DataServer.Request req) {
        JSONObject viewer = user(req);
        JSONObject p = photos.get(req.param("currImgCode") == null ? "" : req.param("currImgCode"));
        boolean mine = p != null && viewer != null && viewer.getString("loginid").equals(p.getString("loginid"));
        if (p == null || (!APPROVED.equals(p.getString("reviewStatus")) && !mine)) {
            return status("-1", "时景图不存在或未通过审核");
        }
        String code = p.getString("currImgCode");
        JSONObject d = new JSONObject(true);
        d.put("currImgCode", code);
        d.put("reviewStatus", p.getString("reviewStatus"));
        d.put("imgUrl", server.url() + "/img/photo/" + code);
        d.put("address", p.getString("address"));
        d.put("pulishTime", p.getString("pulishTime"));
        d.put("auther", displayName(p.getString("loginid")));
        d.put("moodContent", p.getString("moodContent"));
        d.put("praiseNum", p.getJSONArray("praisedBy").size());
        d.put("isPraised", praisedBy(p, viewer) ? "1" : "0");
        d.put("weatherDes", p.getString("weatherDes"));
        d.put("currWeather", p.getString("currWeather"));
        JSONArray assess = new JSONArray();
        JSONArray kept = p.getJSONArray("assess");
        for (int i = kept.size() - 1; i >= 0; i--) {
            JSONObject a = kept.getJSONObject(i);
            JSONObject e = new JSONObject(true);
            e.put("evalContent", a.getString("evalContent"));
            e.put("evalName", displayName(a.getString("loginid")));
            e.put("evalTime", a.getString("evalTime"));
            JSONObject who = state.users.get(a.getString("loginid"));
            e.put("evalAddress", who == null || who.getString("address") == null ? "" : who.getString("address"));
            assess.add(e);
        }
        d.put("evalNum", assess.size());
        d.put("assess", assess);
        JSONObject res = status("0", "");
        JSONArray content = new JSONArray();
        content.add(d);
        res.put("content", content);
        return res;
    }

    // ------------------------------------------------------------------ likes, comments, deletion

    /** status 0: now liked; 1: like taken back; -1: session expired; 2: no such photo. */
    private Object praise(DataServer.Request req) {
        JSONObject user = user(req);
        if (user == null) {
            return expired();
        }
        JSONObject p = photos.get(req.param("currImgCode") == null ? "" : req.param("currImgCode"));
        if (p == null) {
            return status("2", "时景图不存在");
        }
        JSONArray by = p.getJSONArray("praisedBy");
        synchronized (p) {
            if (by.remove(user.getString("loginid"))) {
                return status("1", "已取消点赞");
            }
            by.add(user.getString("loginid"));
        }
        return status("0", "点赞成功");
    }

    private Object evaluate(DataServer.Request req) {
        JSONObject user = user(req);
        if (user == null) {
            return expired();
        }
        JSONObject p = photos.get(req.param("currImgCode") == null ? "" : req.param("currImgCode"));
        if (p == null) {
            return status("2", "时景图不存在");
        }
        String text = req.param("evaluateContent") == null ? "" : req.param("evaluateContent").trim();
        if (text.isEmpty()) {
            return status("1", "评论内容不能为空");
        }
        JSONObject a = new JSONObject(true);
        a.put("loginid", user.getString("loginid"));
        a.put("evalTime", AccountRoutes.now());
        a.put("evalContent", text);
        synchronized (p) {
            p.getJSONArray("assess").add(a);
        }
        return status("0", "评论成功");
    }

    private Object delete(DataServer.Request req) {
        JSONObject user = user(req);
        if (user == null) {
            return expired();
        }
        String code = req.param("currImgCode") == null ? "" : req.param("currImgCode");
        JSONObject p = photos.get(code);
        if (p == null) {
            return status("2", "时景图不存在");
        }
        if (!user.getString("loginid").equals(p.getString("loginid"))) {
            return status("3", "只能删除自己发布的时景图");
        }
        photos.remove(code);
        pictures.remove(code);
        return status("0", "删除成功");
    }

    // ------------------------------------------------------------------ upload and publish

    /** Multipart: text part loginid, file part file. The answer is read byte by byte as chars, so it stays ASCII. */
    private Object upload(DataServer.Request req) {
        JSONObject res = new JSONObject(true);
        String loginid = req.param("loginid") == null ? "" : req.param("loginid").trim();
        byte[] file = req.files.get("file");
        if (state.users.get(loginid) == null) {
            res.put("status", "-1");
            res.put("message", "unknown user");
        } else if (file == null || file.length == 0) {
            res.put("status", "1");
            res.put("message", "no file");
        } else if (Picture.type(file) == null) {
            res.put("status", "2");
            res.put("message", "not a jpeg or png picture");
        } else {
            String code = "P" + nextCode.getAndIncrement();
            pictures.put(code, file);
            uploadedBy.put(code, loginid);
            res.put("status", "0");
            res.put("message", "upload ok");
            res.put("imgCode", code);
        }
        return res;
    }

    private Object publish(DataServer.Request req) {
        JSONObject user = user(req);
        if (user == null) {
            return expired();
        }
        String loginid = user.getString("loginid");
        String code = req.param("currImgCode") == null ? "" : req.param("currImgCode").trim();
        String weather = req.param("currWeather") == null ? "" : req.param("currWeather").trim();
        if (weather.isEmpty() || weatherName(weather).isEmpty()) {
            return status("1", "请选择您认为当前的天气现象");
        }
        JSONObject p = new JSONObject(true);
        p.put("loginid", loginid);
        p.put("pulishTime", AccountRoutes.now());
        String cityName = req.param("cityName") == null ? "" : req.param("cityName").trim();
        p.put("cityName", cityName);
        p.put("cityCode", req.param("cityCode") == null ? "" : req.param("cityCode"));
        String address = req.param("address") == null ? "" : req.param("address").trim();
        p.put("address", address.isEmpty() ? cityName : address);
        p.put("lat", req.param("lat") == null ? "" : req.param("lat"));
        p.put("lon", req.param("lon") == null ? "" : req.param("lon"));
        p.put("currWeather", weather);
        p.put("weatherDes", req.param("weatherDes") == null ? "" : req.param("weatherDes"));
        p.put("moodContent", req.param("moodContent") == null ? "" : req.param("moodContent"));
        if (code.isEmpty()) {
            reports.add(p);
            return status("0", "天气上报成功，谢谢您的参与");
        }
        if (!loginid.equals(uploadedBy.get(code)) || photos.containsKey(code)) {
            return status("2", "图片不存在，请重新上传");
        }
        StringBuilder types = new StringBuilder();
        for (String t : (req.param("type") == null ? "" : req.param("type")).split(",")) {
            if (!t.trim().isEmpty()) {
                types.append(types.length() > 0 ? "," : "").append(t.trim());
            }
        }
        p.put("currImgCode", code);
        p.put("type", types.toString());
        p.put("reviewStatus", APPROVED);
        p.put("praisedBy", new JSONArray());
        p.put("assess", new JSONArray());
        uploadedBy.remove(code);
        photos.put(code, p);
        return status("0", "发布成功");
    }

    /** A photo's picture: the uploaded bytes, or a picture drawn from the photo's data; name "<code>_m" is the small one. */
    private Object picture(String name) {
        boolean small = name.endsWith("_m");
        String code = small ? name.substring(0, name.length() - 2) : name;
        byte[] bytes = pictures.get(code);
        if (bytes != null) {
            return new DataServer.Reply(200, Picture.type(bytes), bytes);
        }
        JSONObject p = photos.get(code);
        if (p == null) {
            return notFound(name);
        }
        boolean city = ("," + p.getString("type") + ",").contains(",6,");
        int w = small ? 320 : 640;
        int h = small ? 240 : 480;
        return Picture.reply(Picture.scene(code, number(p.getString("currWeather"), 1), city, w, h));
    }

    // ------------------------------------------------------------------ pictures

    /** A small RGB raster drawn from data and written as PNG. */
    static final class Picture {
        final int w;
        final int h;
        final int[] px;

        Picture(int w, int h) {
            this.w = w;
            this.h = h;
            this.px = new int[w * h];
        }

        static DataServer.Reply reply(Picture p) {
            return new DataServer.Reply(200, "image/png", p.png());
        }

        /** "image/jpeg" or "image/png" by the first bytes, else null. */
        static String type(byte[] b) {
            if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
                return "image/jpeg";
            }
            if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                return "image/png";
            }
            return null;
        }

        void set(int x, int y, int rgb, double alpha) {
            if (x < 0 || y < 0 || x >= w || y >= h) {
                return;
            }
            int i = y * w + x;
            px[i] = alpha >= 1 ? rgb : mix(px[i], rgb, alpha);
        }

        static int mix(int a, int b, double t) {
            int r = (int) Math.round(((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t);
            int g = (int) Math.round(((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t);
            int bl = (int) Math.round((a & 255) * (1 - t) + (b & 255) * t);
            return (r << 16) | (g << 8) | bl;
        }

        void gradient(int top, int bottom) {
            for (int y = 0; y < h; y++) {
                int c = mix(top, bottom, h == 1 ? 0 : y / (double) (h - 1));
                for (int x = 0; x < w; x++) {
                    px[y * w + x] = c;
                }
            }
        }

        void rect(int x0, int y0, int x1, int y1, int rgb, double alpha) {
            for (int y = Math.max(0, y0); y < Math.min(h, y1); y++) {
                for (int x = Math.max(0, x0); x < Math.min(w, x1); x++) {
                    set(x, y, rgb, alpha);
                }
            }
        }

        void ellipse(double cx, double cy, double rx, double ry, int rgb, double alpha) {
            for (int y = (int) (cy - ry); y <= cy + ry; y++) {
                for (int x = (int) (cx - rx); x <= cx + rx; x++) {
                    double dx = (x - cx) / rx;
                    double dy = (y - cy) / ry;
                    if (dx * dx + dy * dy <= 1) {
                        set(x, y, rgb, alpha);
                    }
                }
            }
        }

        void line(double x0, double y0, double x1, double y1, int rgb, double alpha) {
            int steps = (int) Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) + 1;
            for (int i = 0; i <= steps; i++) {
                set((int) Math.round(x0 + (x1 - x0) * i / steps), (int) Math.round(y0 + (y1 - y0) * i / steps), rgb, alpha);
            }
        }

        void cloud(double cx, double cy, double size, int rgb) {
            ellipse(cx, cy, size, size * 0.45, rgb, 1);
            ellipse(cx - size * 0.45, cy - size * 0.15, size * 0.45, size * 0.4, rgb, 1);
            ellipse(cx + size * 0.2, cy - size * 0.3, size * 0.5, size * 0.45, rgb, 1);
        }

        /** A landscape under the sky of the weather: sun, clouds, rain, snow, fog, haze or sand; city or hills. */
        static Picture scene(String seedText, int weather, boolean city, int w, int h) {
            java.util.Random rnd = new java.util.Random(seedText.hashCode());
            Picture p = new Picture(w, h);
            boolean rain = weather == 3 || weather == 4 || (weather >= 7 && weather <= 12) || weather == 21 || weather == 22;
            boolean snow = weather >= 13 && weather <= 17;
            int top;
            int bottom;
            if (weather == 0) {
                top = 0x2f6fcf; bottom = 0xa9d6f2;
            } else if (weather == 1) {
                top = 0x4f86c6; bottom = 0xc9dded;
            } else if (weather == 2) {
                top = 0x7b8793; bottom = 0xc3c9cf;
            } else if (rain) {
                top = 0x46505b; bottom = 0x8d969e;
            } else if (snow) {
                top = 0x98a3ae; bottom = 0xe1e6ea;
            } else if (weather == 18) {
                top = 0xc4c8cc; bottom = 0xe3e4e5;
            } else if (weather == 53) {
                top = 0xb0a588; bottom = 0xd8cfb5;
            } else {
                top = 0xc2964f; bottom = 0xe3c58f;
            }
            p.gradient(top, bottom);
            if (weather == 0) {
                p.ellipse(w * (0.2 + 0.6 * rnd.nextDouble()), h * 0.22, h * 0.09, h * 0.09, 0xfff2a8, 1);
            }
            if (weather == 1 || weather == 2 || rain || snow) {
                int cloud = weather == 1 ? 0xf7f9fb : rain ? 0x5d6670 : 0xb9c0c6;
                if (weather == 1) {
                    p.ellipse(w * 0.75, h * 0.2, h * 0.08, h * 0.08, 0xfff2a8, 1);
                }
                for (int i = 0; i < 3 + rnd.nextInt(3); i++) {
                    p.cloud(w * rnd.nextDouble(), h * (0.12 + 0.25 * rnd.nextDouble()), w * (0.08 + 0.07 * rnd.nextDouble()), cloud);
                }
            }
            int ground = (int) (h * 0.68);
            if (city) {
                int x = 0;
                while (x < w) {
                    int bw = (int) (w * (0.05 + 0.07 * rnd.nextDouble()));
                    int bh = (int) (h * (0.12 + 0.3 * rnd.nextDouble()));
                    int shade = snow ? 0x6f7a85 : 0x39424c + rnd.nextInt(3) * 0x080808;
                    p.rect(x, ground - bh, x + bw - 2, h, shade, 1);
                    for (int wy = ground - bh + 6; wy < ground - 6; wy += 12) {
                        for (int wx = x + 4; wx < x + bw - 8; wx += 10) {
                            if (rnd.nextInt(3) == 0) {
                                p.rect(wx, wy, wx + 5, wy + 6, 0xf4d98b, 0.9);
                            }
                        }
                    }
                    x += bw;
                }
                p.rect(0, ground, w, h, snow ? 0xe9edf0 : 0x50565c, 1);
            } else {
                int far = snow ? 0xdfe5ea : 0x5b8a5a;
                int near = snow ? 0xf4f6f8 : 0x3f7a3c;
                double phase = rnd.nextDouble() * 6;
                for (int x = 0; x < w; x++) {
                    int y1 = (int) (ground - h * 0.12 - h * 0.08 * Math.sin(x * 6.0 / w + phase));
                    int y2 = (int) (ground + h * 0.04 - h * 0.05 * Math.sin(x * 11.0 / w + phase * 2));
                    for (int y = y1; y < h; y++) {
                        p.set(x, y, y < y2 ? far : near, 1);
                    }
                }
            }
            if (rain) {
                for (int i = 0; i < w * h / 900; i++) {
                    double x = rnd.nextDouble() * w;
                    double y = rnd.nextDouble() * h;
                    p.line(x, y, x - h * 0.02, y + h * 0.06, 0xdfe8f0, 0.55);
                }
            }
            if (snow) {
                for (int i = 0; i < w * h / 700; i++) {
                    p.ellipse(rnd.nextDouble() * w, rnd.nextDouble() * h, 2, 2, 0xffffff, 0.9);
                }
            }
            if (weather == 18 || weather == 53 || weather == 30 || weather == 20) {
                int veil = weather == 18 ? 0xe8eaec : weather == 53 ? 0xcfc6ad : 0xd9b77a;
                for (int y = 0; y < h; y++) {
                    double a = 0.35 + 0.3 * Math.sin(y * 0.05 + rnd.nextDouble() * 0.2);
                    for (int x = 0; x < w; x++) {
                        p.set(x, y, veil, a);
                    }
                }
            }
            return p;
        }

        /** An advert banner: colours and shapes from its name. */
        static Picture banner(String name) {
            java.util.Random rnd = new java.util.Random(name.hashCode());
            Picture p = new Picture(720, 300);
            float hue = rnd.nextFloat();
            p.gradient(hsv(hue, 0.7, 0.75), hsv(hue + 0.1f, 0.45, 0.95));
            for (int i = 0; i < 6; i++) {
                double r = 30 + rnd.nextDouble() * 90;
                p.ellipse(rnd.nextDouble() * 720, rnd.nextDouble() * 300, r, r, 0xffffff, 0.15 + 0.1 * rnd.nextDouble());
            }
            p.rect(0, 240, 720, 300, 0x000000, 0.25);
            return p;
        }

        /** A news picture: the channel's colour and a scene drawn from the article. */
        static Picture newsPicture(String id, String channel) {
            java.util.Random rnd = new java.util.Random(id.hashCode());
            int[] weathers = {0, 1, 2, 7, 4, 14, 18};
            Picture p = scene(id, weathers[rnd.nextInt(weathers.length)], rnd.nextBoolean(), 320, 200);
            int band = "3".equals(channel) ? 0x1f6fb2 : "99".equals(channel) ? 0xd9822b : 0x3c9a5f;
            p.rect(0, 0, 320, 10, band, 1);
            return p;
        }

        /** A weather phenomenon icon. */
        static Picture icon(int code) {
            Picture p = new Picture(96, 96);
            p.gradient(0xffffff, 0xeef3f8);
            boolean rain = code == 3 || code == 4 || (code >= 7 && code <= 12);
            boolean snow = code >= 13 && code <= 17;
            if (code == 0) {
                for (int i = 0; i < 12; i++) {
                    double a = Math.PI * i / 6;
                    p.line(48 + 26 * Math.cos(a), 48 + 26 * Math.sin(a), 48 + 38 * Math.cos(a), 48 + 38 * Math.sin(a), 0xf5b301, 1);
                }
                p.ellipse(48, 48, 20, 20, 0xf5b301, 1);
            } else if (code == 18 || code == 53 || code == 20 || code == 30) {
                int c = code == 18 ? 0x9aa4ad : code == 53 ? 0xa89a72 : 0xc08a3e;
                for (int y = 30; y <= 66; y += 12) {
                    p.rect(16, y, 80, y + 5, c, 1);
                }
            } else {
                if (code == 1) {
                    p.ellipse(60, 36, 16, 16, 0xf5b301, 1);
                }
                p.cloud(46, 48, 26, code == 1 ? 0xb8c7d6 : rain ? 0x6c7a88 : 0x9aa6b2);
                if (rain) {
                    for (int i = 0; i < 4; i++) {
                        p.line(30 + i * 11, 66, 26 + i * 11, 80, 0x2f7fd0, 1);
                    }
                }
                if (code == 4) {
                    p.line(50, 62, 44, 74, 0xf5b301, 1);
                    p.line(44, 74, 52, 74, 0xf5b301, 1);
                    p.line(52, 74, 46, 86, 0xf5b301, 1);
                }
                if (snow) {
                    for (int i = 0; i < 4; i++) {
                        p.ellipse(30 + i * 12, 74 + (i % 2) * 6, 3, 3, 0x8fb8e0, 1);
                    }
                }
            }
            return p;
        }

        static int hsv(float hue, double s, double v) {
            float h6 = (hue - (float) Math.floor(hue)) * 6;
            int i = (int) h6;
            double f = h6 - i;
            double pp = v * (1 - s);
            double q = v * (1 - s * f);
            double t = v * (1 - s * (1 - f));
            double[][] rgb = {{v, t, pp}, {q, v, pp}, {pp, v, t}, {pp, q, v}, {t, pp, v}, {v, pp, q}};
            double[] c = rgb[i % 6];
            return ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
        }

        byte[] png() {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream(h * (w * 3 + 1));
                for (int y = 0; y < h; y++) {
                    raw.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = px[y * w + x];
                        raw.write((c >> 16) & 255);
                        raw.write((c >> 8) & 255);
                        raw.write(c & 255);
                    }
                }
                Deflater deflater = new Deflater(Deflater.BEST_SPEED);
                deflater.setInput(raw.toByteArray());
                deflater.finish();
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (!deflater.finished()) {
                    z.write(buf, 0, deflater.deflate(buf));
                }
                deflater.end();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
                int32(ihdr, w);
                int32(ihdr, h);
                ihdr.write(new byte[]{8, 2, 0, 0, 0});
                chunk(out, "IHDR", ihdr.toByteArray());
                chunk(out, "IDAT", z.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void int32(ByteArrayOutputStream out, int v) {
            out.write(v >>> 24);
            out.write((v >>> 16) & 255);
            out.write((v >>> 8) & 255);
            out.write(v & 255);
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
            int32(out, body.length);
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            out.write(t);
            out.write(body);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(body);
            int32(out, (int) crc.getValue());
        }
    }
}
