/*
 * Part of the stand-in data server: the start and account routes — login, registration with its dictionaries and
 * e-mail check, e-mail and password changes, feedback, daily sign-in, QR web login (with the web page's side:
 * addqrcode issues a code, checkqrcode tells who confirmed it), the version check with its
 * download, the invite page's picture, the data sets pushed to the home page and the ratings of data sets (dataSuggest).
 * Users live in State (server/data/users.json); registrations, sign-ins, feedback and ratings are kept here.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AccountRoutes {

    /** The keys of a user that the app's UserInfo holds; the rest (password…) stays on the server. */
    static final String[] USER_INFO_KEYS = {"SID", "loginid", "userMail", "name", "address", "phone", "infoStatus",
            "reviewStatus", "regtime", "email", "promotionCode", "totalScoreValue", "totalExpValue"};
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    private static final int SIGN_EXP = 10;
    private static final int SIGN_SCORE = 5;
    private static final int INVITE_SCORE = 20;

    private final DataServer server;
    private final State state;
    /** loginid → the day (yyyy-MM-dd) of the last sign-in. */
    private final Map<String, String> signedOn = new ConcurrentHashMap<>();
    /** Feedback as sent: who, version, text, time. */
    final List<JSONObject> feedback = new ArrayList<>();
    /** The text of a web-login QR code before its id (CaptureAct cuts the id after these 41 characters). */
    static final String QR_PREFIX = "http://m.data.cma.cn/app/qrcode/addqrcode";
    /** Web logins by QR code id: "" while the code waits for a scan, then the loginid that confirmed it. */
    final Map<String, String> webLogins = new ConcurrentHashMap<>();
    /** Ratings of data sets: dataCode → (loginid → {star, suggest, time}). */
    final Map<String, Map<String, JSONObject>> ratings = new ConcurrentHashMap<>();

    public AccountRoutes(DataServer server) {
        this.server = server;
        this.state = server.state;
        server.route("/app/Rest/userService/{id}/{pwd}/userLogin", this::login);
        server.route("/app/Rest/userService/regisdictinfo", req -> ok(JSON.parseObject(State.data("regdict.json"))));
        server.route("/app/Rest/userService/{email}/emailcheck", this::emailCheck);
        server.route("/app/Rest/userService/userregister", this::register);
        server.route("/app/Rest/userService/modifyEmail", this::modifyEmail);
        server.route("/app/Rest/userService/modifyPasswd", this::modifyPassword);
        server.route("/app/Rest/userService/userFeedBack", this::feedback);
        server.route("/app/Rest/userService/isSigned", this::isSigned);
        server.route("/app/Rest/userService/signApp", this::signApp);
        server.route("/app/Rest/userService/dataSuggest", this::dataSuggest);
        server.route("/app/Rest/dataService/getPushData", this::pushData);
        server.route("/app/qrcode/addqrcode", this::addQrCode);
        server.route("/app/qrcode/scanqrcode", this::scanQrCode);
        server.route("/app/qrcode/checkqrcode", this::checkQrCode);
        server.route("/app/Rest/getLastVer", this::lastVersion);
        server.route("/download/{file}", this::download);
        server.route("/mobile/image/invite.png",
                req -> new DataServer.Reply(200, "image/png", ProductRoutes.png(500, 700, 0.08f, 0, 1)));
        // a scanned data QR code (CaptureAct): the answer names the data set after its last '='
        for (String prefix : new String[]{"/app/Rest", "/app", ""}) {
            server.route(prefix + "/checkMobile/dataCode/{code}", req -> dataCodePage(req.vars.get("code")));
            server.route(prefix + "/checkMobile/dataCode", req -> dataCodePage(req.param("dataCode")));
        }
    }

    // ------------------------------------------------------------------ answers

    /** {status, code, message, content}: status "0" and code "200" when it went well. */
    static JSONObject ok(Object content) {
        JSONObject res = new JSONObject(true);
        res.put("status", "0");
        res.put("code", "200");
        res.put("message", "");
        res.put("content", content);
        return res;
    }

    static JSONObject fail(String status, String message) {
        JSONObject res = new JSONObject(true);
        res.put("status", status);
        res.put("code", status);
        res.put("message", message);
        res.put("content", "");
        return res;
    }

    /** The user as the app's UserInfo: only its keys. */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : USER_INFO_KEYS) {
            Object value = user.get(key);
            info.put(key, value == null ? "" : value);
        }
        return info;
    }

    /** The user of the session if the session is live (and belongs to loginid when one is given), else null. */
    static JSONObject sessionUser(State state, String loginid, String sid) {
        JSONObject user = state.userBySid(sid);
        if (user == null) {
            return null;
        }
        if (loginid != null && !loginid.isEmpty() && !loginid.equals(user.getString("loginid"))) {
            return null;
        }
        return user;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int number(JSONObject user, String key) {
        try {
            return Integer.parseInt(user.getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ login and registration

    private Object login(DataServer.Request req) {
        String id = req.vars.get("id");
        String password = req.vars.get("pwd");
        if (id == null || id.trim().isEmpty() || password == null || password.isEmpty()) {
            return fail("101", "用户名或密码不能为空");
        }
        JSONObject user = state.user(id.trim());
        if (user == null) {
            return fail("102", "用户名不存在");
        }
        if (!password.equals(user.getString("password"))) {
            return fail("103", "密码错误，请重新输入");
        }
        state.newSession(user);
        JSONObject res = ok(userInfo(user));
        res.put("message", "登录成功");
        return res;
    }

    private Object emailCheck(DataServer.Request req) {
        String mail = req.param("usermail");
        if (mail == null || mail.isEmpty()) {
            mail = req.vars.get("email");
        }
        if (mail == null || !EMAIL.matcher(mail.trim()).matches()) {
            return fail("1", "格式不正确");
        }
        if (state.user(mail.trim()) != null) {
            return fail("1", "已被注册，请更换邮箱");
        }
        JSONObject res = ok("");
        res.put("message", "邮箱可以使用");
        return res;
    }

    private Object register(DataServer.Request req) {
        JSONObject form;
        try {
            form = JSON.parseObject(req.param("userinfo"));
        } catch (Exception e) {
            form = null;
        }
        if (form == null) {
            return fail("1", "注册信息不完整");
        }
        String mail = form.getString("email") == null ? "" : form.getString("email").trim();
        String password = form.getString("password");
        if (!EMAIL.matcher(mail).matches()) {
            return fail("1", "邮箱格式不正确");
        }
        if (password == null || password.length() < 6) {
            return fail("1", "密码长度不能少于6位");
        }
        JSONObject user = new JSONObject(true);
        synchronized (state.users) {
            if (state.user(mail) != null) {
                return fail("1", "该邮箱已被注册");
            }
            String base = mail.substring(0, mail.indexOf('@')).replaceAll("[^A-Za-z0-9_]", "");
            if (base.isEmpty()) {
                base = "user";
            }
            String loginid = base;
            for (int n = 2; state.users.containsKey(loginid); n++) {
                loginid = base + n;
            }
            user.put("loginid", loginid);
            user.put("password", password);
            user.put("SID", "");
            user.put("userMail", mail);
            user.put("email", mail);
            String name = form.getString("username");
            user.put("name", name == null || name.trim().isEmpty() ? loginid : name.trim());
            user.put("address", nz(form.getString("address")));
            String mobile = nz(form.getString("mobile"));
            user.put("phone", mobile.isEmpty() ? nz(form.getString("telephone")) : mobile);
            user.put("infoStatus", "2");
            user.put("reviewStatus", "0");
            user.put("regtime", now());
            user.put("promotionCode", newPromotionCode());
            user.put("totalScoreValue", "0");
            user.put("totalExpValue", "0");
            // what else the form held, kept with the user
            for (String key : new String[]{"country", "province", "Used2", "EdudtionLevel", "Professional", "fieldtypeid",
                    "TradeType", "office", "officetype", "postcode", "telephone", "mobile", "faxnum", "webid"}) {
                user.put("reg_" + key, nz(form.getString(key)));
            }
            String invitedBy = nz(form.getString("promotionCode")).trim();
            for (JSONObject inviter : state.users.values()) {
                if (!invitedBy.isEmpty() && invitedBy.equalsIgnoreCase(inviter.getString("promotionCode"))) {
                    user.put("invitedBy", inviter.getString("loginid"));
                    inviter.put("totalScoreValue", String.valueOf(number(inviter, "totalScoreValue") + INVITE_SCORE));
                }
            }
            state.users.put(loginid, user);
        }
        JSONObject res = ok(userInfo(user));
        res.put("message", "注册成功");
        return res;
    }

    private String newPromotionCode() {
        Random random = new Random();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            boolean used = false;
            for (JSONObject user : state.users.values()) {
                used |= code.toString().equals(user.getString("promotionCode"));
            }
            if (!used) {
                return code.toString();
            }
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ account changes

    /** ChangeEmailResultBean: resultCode 0 done (content = the user), -1 wrong password, -2 e-mail taken, -3 bad format, -4 failed. */
    private Object modifyEmail(DataServer.Request req) {
        JSONObject res = new JSONObject(true);
        JSONObject user = sessionUser(state, req.param("loginid"), req.param("sid"));
        String mail = req.param("email") == null ? "" : req.param("email").trim();
        String code;
        String message;
        synchronized (state.users) {
            if (user == null) {
                code = "-4";
                message = "身份已过期，请重新登录";
            } else if (!nz(req.param("psd")).equals(user.getString("password"))) {
                code = "-1";
                message = "密码错误";
            } else if (!EMAIL.matcher(mail).matches()) {
                code = "-3";
                message = "邮箱格式不正确";
            } else if (state.user(mail) != null && state.user(mail) != user) {
                code = "-2";
                message = "该邮箱已存在";
            } else {
                user.put("userMail", mail);
                user.put("email", mail);
                code = "0";
                message = "修改邮箱成功";
                res.put("content", userInfo(user));
            }
        }
        res.put("resultCode", code);
        res.put("message", message);
        return res;
    }

    /** ResultBean: resultCode 0 done, -1 wrong old password, -2 failed. */
    private Object modifyPassword(DataServer.Request req) {
        JSONObject res = new JSONObject(true);
        JSONObject user = sessionUser(state, req.param("loginid"), req.param("sid"));
        String newPassword = nz(req.param("NewPsd"));
        if (user == null) {
            res.put("resultCode", "-2");
            res.put("message", "身份已过期，请重新登录");
        } else if (!nz(req.param("OldPsd")).equals(user.getString("password"))) {
            res.put("resultCode", "-1");
            res.put("message", "旧密码错误");
        } else if (newPassword.length() < 6) {
            res.put("resultCode", "-2");
            res.put("message", "新密码长度不能少于6位");
        } else {
            user.put("password", newPassword);
            res.put("resultCode", "0");
            res.put("message", "修改密码成功");
        }
        return res;
    }

    private Object feedback(DataServer.Request req) {
        String text = nz(req.param("content")).trim();
        String sid = req.param("sid");
        String from;
        if (sid != null && !sid.isEmpty()) {
            JSONObject user = state.userBySid(sid);
            if (user == null) {
                return fail("-1", "身份已过期，请重新登录");
            }
            from = user.getString("loginid");
        } else {
            from = nz(req.param("userMail")).trim();
            if (!EMAIL.matcher(from).matches()) {
                return fail("1", "请填写正确的联系邮箱");
            }
        }
        if (text.isEmpty()) {
            return fail("1", "反馈内容不能为空");
        }
        JSONObject item = new JSONObject(true);
        item.put("from", from);
        item.put("appType", req.param("appType"));
        item.put("versionName", req.param("versionName"));
        item.put("content", text);
        item.put("time", now());
        synchronized (feedback) {
            feedback.add(item);
        }
        JSONObject res = ok("");
        res.put("message", "反馈成功");
        return res;
    }

    // ------------------------------------------------------------------ daily sign-in

    /** status 0 not signed today, 1 signed, -1 session expired; content "exp,score". */
    private Object isSigned(DataServer.Request req) {
        JSONObject user = sessionUser(state, req.param("loginid"), req.param("sid"));
        if (user == null) {
            return fail("-1", "您的身份已过期，请重新登录");
        }
        String loginid = user.getString("loginid");
        boolean signed = today().equals(signedOn.get(loginid));
        JSONObject res = new JSONObject(true);
        res.put("status", signed ? "1" : "0");
        res.put("message", signed ? "今天已经签到" : "今天还没有签到");
        res.put("content", number(user, "totalExpValue") + "," + number(user, "totalScoreValue"));
        return res;
    }

    /** status 1 signed now (content "expAdd,scoreAdd,totalExp,totalScore"), 0 failed (already signed), -1 expired. */
    private Object signApp(DataServer.Request req) {
        JSONObject user = sessionUser(state, req.param("loginid"), req.param("sid"));
        if (user == null) {
            return fail("-1", "您的身份已过期，请重新登录");
        }
        String loginid = user.getString("loginid");
        JSONObject res = new JSONObject(true);
        synchronized (signedOn) {
            if (today().equals(signedOn.get(loginid))) {
                res.put("status", "0");
                res.put("message", "今天已经签到过了");
                res.put("content", "");
                return res;
            }
            signedOn.put(loginid, today());
            int exp = number(user, "totalExpValue") + SIGN_EXP;
            int score = number(user, "totalScoreValue") + SIGN_SCORE;
            user.put("totalExpValue", String.valueOf(exp));
            user.put("totalScoreValue", String.valueOf(score));
            res.put("status", "1");
            res.put("message", "签到成功");
            res.put("content", SIGN_EXP + "," + SIGN_SCORE + "," + exp + "," + score);
        }
        return res;
    }

    // ------------------------------------------------------------------ data sets: push and ratings

    /** ResultBean: resultCode 0 rated, -1 session expired, -2 missing star or data set. */
    private Object dataSuggest(DataServer.Request req) {
        JSONObject res = new JSONObject(true);
        JSONObject user = sessionUser(state, req.param("loginid"), req.param("sid"));
        int star;
        try {
            star = Integer.parseInt(nz(req.param("star")).trim());
        } catch (NumberFormatException e) {
            star = 0;
        }
        String dataCode = nz(req.param("dataCode")).trim();
        if (user == null) {
            res.put("resultCode", "-1");
            res.put("message", "您的身份已过期，请重新登录");
        } else if (star < 1 || star > 5 || dataCode.isEmpty()) {
            res.put("resultCode", "-2");
            res.put("message", "请选择评价星级");
        } else {
            JSONObject rating = new JSONObject(true);
            rating.put("star", star);
            rating.put("suggest", nz(req.param("suggest")));
            rating.put("time", now());
            ratings.computeIfAbsent(dataCode, k -> new ConcurrentHashMap<>()).put(user.getString("loginid"), rating);
            res.put("resultCode", "0");
            res.put("message", "评价成功");
        }
        return res;
    }

    /**
     * The data sets recommended on the home page (DataSearchInfo, code "200"): those whose minLevel the caller's
     * user level (infoStatus; 0 without a login) reaches, each with the caller's IsEvaluate and the mean EvaluateScore of its ratings.
     */
    private Object pushData(DataServer.Request req) {
        String sid = req.param("sid");
        JSONObject user = null;
        if (sid != null && !sid.isEmpty()) {
            user = sessionUser(state, req.param("loginid"), sid);
            if (user == null) {
                JSONObject res = fail("-1", "您的身份已过期，请重新登录");
                res.remove("content");
                return res;
            }
        }
        int rank = user == null ? 0 : number(user, "infoStatus");
        JSONArray all = JSON.parseArray(State.data("push.json"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject item = all.getJSONObject(i);
            int needed = Integer.parseInt(item.getString("minLevel"));
            item.remove("minLevel");
            if (needed > rank) {
                continue;
            }
            Map<String, JSONObject> rated = ratings.get(item.getString("datacode"));
            boolean mine = user != null && rated != null && rated.containsKey(user.getString("loginid"));
            item.put("IsEvaluate", mine ? "1" : "0");
            if (rated != null && !rated.isEmpty()) {
                double sum = 0;
                for (JSONObject r : rated.values()) {
                    sum += r.getIntValue("star");
                }
                item.put("EvaluateScore", String.format("%.1f", sum / rated.size()));
            } else {
                item.put("EvaluateScore", "");
            }
            list.add(item);
        }
        JSONObject res = ok(list);
        res.put("rowCount", String.valueOf(list.size()));
        return res;
    }

    // ------------------------------------------------------------------ QR codes

    /** The web page's login code: a new id and the text its QR image holds. */
    private Object addQrCode(DataServer.Request req) {
        String id = UUID.randomUUID().toString().replace("-", "");
        webLogins.put(id, "");
        JSONObject code = new JSONObject(true);
        code.put("qrcode", id);
        code.put("text", QR_PREFIX + id);
        return ok(code);
    }

    private Object scanQrCode(DataServer.Request req) {
        String qrcode = nz(req.param("qrcode")).trim();
        String userid = nz(req.param("userid")).trim();
        JSONObject user = state.user(userid);
        if (user == null) {
            return fail("1", "请先登录");
        }
        if (!webLogins.replace(qrcode, "", user.getString("loginid"))) {
            return fail("1", "二维码无效或已使用");
        }
        JSONObject res = ok("");
        res.put("message", "网站登录成功");
        return res;
    }

    /** What the web page polls: status 0 with the user once the code was confirmed, 2 while it waits, 1 unknown. */
    private Object checkQrCode(DataServer.Request req) {
        String loginid = webLogins.get(nz(req.param("qrcode")).trim());
        if (loginid == null) {
            return fail("1", "二维码无效");
        }
        if (loginid.isEmpty()) {
            return fail("2", "等待扫码确认");
        }
        JSONObject user = state.user(loginid);
        JSONObject content = new JSONObject(true);
        content.put("loginid", loginid);
        content.put("name", user == null ? "" : user.getString("name"));
        return ok(content);
    }

    private Object dataCodePage(String code) {
        if (code == null || code.trim().isEmpty()) {
            return new DataServer.Reply(404, "text/plain", "no data code".getBytes(StandardCharsets.UTF_8));
        }
        String text = server.url() + "/app/data/detail?dataCode=" + code.trim();
        return new DataServer.Reply(200, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ version check and download

    private Object lastVersion(DataServer.Request req) {
        JSONObject version = JSON.parseObject(State.data("version.json"));
        JSONObject info = new JSONObject(true);
        info.put("verCode", version.getIntValue("verCode"));
        info.put("verName", version.getString("verName"));
        info.put("verDesc", version.getString("verDesc"));
        info.put("url", server.url() + "/download/" + version.getString("file"));
        return ok(info);
    }

    /** The package of the version named in version.json: a small zip with a Content-Length, the same bytes each time. */
    private Object download(DataServer.Request req) throws IOException {
        JSONObject version = JSON.parseObject(State.data("version.json"));
        if (!version.getString("file").equals(req.vars.get("file"))) {
            return new DataServer.Reply(404, "text/plain", ("no such file: " + req.vars.get("file")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("META-INF/VERSION");
            entry.setTime(0L); // a fixed time, so that every request gets the same bytes
            zip.putNextEntry(entry);
            zip.write(("meteodata " + version.getString("verName") + " (" + version.getIntValue("verCode") + ")\n"
                    + version.getString("verDesc").replace(';', '\n') + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new DataServer.Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }
}
