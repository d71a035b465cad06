/*
 * Part of the stand-in data server: what it keeps between calls that several areas share (users and their
 * sessions). Users start from server/data/users.json; each area's routes keep their own state beside this.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    /** loginid → the user as UserInfo's fields (plus "password"). */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    public State() {
        JSONArray list = JSON.parseArray(data("users.json"));
        for (int i = 0; i < list.size(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getString("loginid"), user);
        }
    }

    /** The user whose login id or e-mail this is, or null. */
    public JSONObject user(String loginidOrEmail) {
        if (loginidOrEmail == null) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (loginidOrEmail.equals(user.getString("loginid")) || loginidOrEmail.equalsIgnoreCase(user.getString("userMail"))) {
                return user;
            }
        }
        return null;
    }

    /** The user holding this session id, or null. */
    public JSONObject userBySid(String sid) {
        if (sid == null || sid.isEmpty()) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (sid.equals(user.getString("SID"))) {
                return user;
            }
        }
        return null;
    }

    /** Starts a new session for the user and returns its id. */
    public String newSession(JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        user.put("SID", sid);
        return sid;
    }

    /** The text of a data file in server/data/. */
    public static String data(String name) {
        try (InputStream in = State.class.getResourceAsStream("/server/data/" + name)) {
            if (in == null) {
                throw new IllegalArgumentException("no data file " + name);
            }
            return new String(DataServer.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
