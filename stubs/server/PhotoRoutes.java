/*
 * Part of the stand-in data server: the live-photo routes (userService/currImg…) — the photo types, the weather
 * phenomena, the feeds by type and page, the author's own list, details with comments, likes that toggle,
 * comments, deletion, the multipart upload (the picture is kept and served back by URL) and publishing
 * (currImgInfo; without a picture code it is a weather report). Types, phenomena and the first photos come from
 * server/data/currimg.json; what users publish, like and write is kept here. Pictures of the data (photos,
 * adverts, news, weather icons) are plain one-colour PNGs made by Picture.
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

    /** Plain placeholder pictures: one solid colour each, chosen from what they show. */
    static final class Picture {
        final int w;
        final int h;
        final int rgb;

        Picture(int w, int h, int rgb) {
            this.w = w;
            this.h = h;
            this.rgb = rgb;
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

        private static int colour(String key, float saturation) {
            return java.awt.Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, saturation, 0.85f) & 0xffffff;
        }

        /** A photo: its colour follows the weather and the photo. */
        static Picture scene(String seedText, int weather, boolean city, int w, int h) {
            return new Picture(w, h, colour(weather + "/" + seedText + (city ? "/city" : ""), 0.45f));
        }

        static Picture banner(String name) {
            return new Picture(720, 300, colour(name, 0.6f));
        }

        static Picture newsPicture(String id, String channel) {
            return new Picture(320, 200, colour(channel + "/" + id, 0.5f));
        }

        static Picture icon(int code) {
            return new Picture(96, 96, colour("weather" + code, 0.7f));
        }

        byte[] png() {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(rgb));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
    }
}
