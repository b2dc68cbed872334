// Stands in for the backend's database: all server state in memory, begun from the initial data file.
package com.cz2030.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {
    static final class Img {
        final byte[] data;
        final String type;

        Img(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** userId to the user's record: profile, account, location and background fields. */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Table name to rows by id: group, friend, apply, actv, comment, visit, collection, album, photo, idcard, mate,
     *  house, live, notice, video, question, crash, feedback, preset, vip, answered. */
    final Map<String, Map<Integer, JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    final Map<String, Img> images = new HashMap<>();
    final Map<String, String> mailCodes = new HashMap<>();
    /** version, guideImages (type to URLs) and defaultGroups from the initial data. */
    final JSONObject config;

    Store(File initial) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(initial.toPath()), "UTF-8"));
        config = data;
        JSONObject imgs = data.getJSONObject("images");
        if (imgs != null) {
            for (String path : imgs.keySet()) {
                images.put(path, new Img(Base64.getDecoder().decode(imgs.getString(path)), typeOf(path)));
            }
        }
        JSONObject tbls = data.getJSONObject("tables");
        if (tbls != null) {
            for (String name : tbls.keySet()) {
                for (Object row : tbls.getJSONArray(name)) {
                    insert(name, (JSONObject) row);
                }
            }
        }
    }

    static String typeOf(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Map<Integer, JSONObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Adds a row, keeping its id when it has one, else giving it the next. */
    JSONObject insert(String table, JSONObject row) {
        int id = row.getIntValue("id");
        if (id <= 0) {
            id = seq.getOrDefault(table, 0) + 1;
            row.put("id", id);
        }
        seq.put(table, Math.max(id, seq.getOrDefault(table, 0)));
        t(table).put(id, row);
        return row;
    }

    JSONObject get(String table, int id) {
        return t(table).get(id);
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : t(table).values()) {
            if (p.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows newest (highest id) first. */
    List<JSONObject> newest(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = rows(table, p);
        out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
        return out;
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        List<JSONObject> r = rows(table, p);
        return r.isEmpty() ? null : r.get(0);
    }

    void removeWhere(String table, Predicate<JSONObject> p) {
        t(table).values().removeIf(p);
    }

    /** A user by userId or by login account name. */
    JSONObject account(String name) {
        if (name == null) {
            return null;
        }
        JSONObject u = users.get(name.toLowerCase());
        if (u != null) {
            return u;
        }
        for (JSONObject x : users.values()) {
            if (x.getString("userName").equals(name)) {
                return x;
            }
        }
        return null;
    }

    JSONObject newUser(String account, String password, String nickName, int sex, String birthDay) {
        JSONObject u = new JSONObject();
        int id = seq.getOrDefault("user", 10000) + 1;
        seq.put("user", id);
        // digits only: the app looks a friend up by the IM name upper-cased, and the IM layer lower-cases it
        String userId = String.valueOf(id);
        u.put("id", id);
        u.put("userId", userId);
        u.put("userName", account);
        u.put("password", password);
        u.put("nickName", nickName);
        u.put("photo", "");
        u.put("sdf", "");
        u.put("sex", sex);
        u.put("birthDay", birthDay);
        for (String k : new String[]{"degree", "animal", "nation", "religion", "weight", "height", "bodyType", "currJob",
                "jobState", "affectionState", "vipLevel", "power", "iDCState", "visitors"}) {
            u.put(k, 0);
        }
        for (String k : new String[]{"school", "favoriteCity", "interest", "wR", "recentBusiness", "whatNeed", "whatJob",
                "bgImages", "chatImages", "spaceImg", "email", "token"}) {
            u.put(k, "");
        }
        u.put("region", "0");
        u.put("homeRegion", "0");
        u.put("regularyLivingCity", "未填写");
        u.put("addTime", now());
        u.put("vipLevelStr", "普通用户");
        u.put("isGroup", false);
        u.put("mobile", account);
        u.put("hasBindPhone", 1);
        u.put("landed", false);
        users.put(userId, u);
        JSONArray groups = config.getJSONArray("defaultGroups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject g = new JSONObject();
            g.put("userId", userId);
            g.put("name", groups.getString(i));
            g.put("index", i);
            insert("group", g);
        }
        return u;
    }

    String login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("userId"));
        u.put("landed", true);
        return token;
    }

    boolean online(String userId) {
        return tokens.containsValue(userId);
    }

    JSONObject friendship(String userId, String friendId) {
        return first("friend", f -> f.getString("userId").equals(userId) && f.getString("friendId").equals(friendId));
    }

    /** The user's group with the smallest index, which the app treats as the undeletable default. */
    JSONObject defaultGroup(String userId) {
        JSONObject best = null;
        for (JSONObject g : rows("group", g -> g.getString("userId").equals(userId))) {
            if (best == null || g.getIntValue("index") < best.getIntValue("index")) {
                best = g;
            }
        }
        return best;
    }

    /** groupId when it is one of the user's groups, else the user's default group id (-1 with none). */
    int groupOf(String userId, int groupId) {
        JSONObject g = get("group", groupId);
        if (g != null && g.getString("userId").equals(userId)) {
            return groupId;
        }
        JSONObject d = defaultGroup(userId);
        return d == null ? -1 : d.getIntValue("id");
    }

    /** Copies the named keys of a record (missing ones stay missing). */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            if (src.containsKey(k)) {
                o.put(k, src.get(k));
            }
        }
        return o;
    }

    /** {userId, nickName, photo} of a user; empty names for an unknown id. */
    JSONObject brief(String userId) {
        JSONObject u = users.get(userId);
        JSONObject o = new JSONObject(true);
        o.put("userId", userId);
        o.put("nickName", u == null ? "" : u.getString("nickName"));
        o.put("photo", u == null ? "" : u.getString("photo"));
        return o;
    }

    String nick(String userId) {
        JSONObject u = users.get(userId);
        return u == null ? "" : u.getString("nickName");
    }

    /** Age in whole years from a birthday whose first four characters are the year. */
    static int age(String birthDay) {
        try {
            return java.time.Year.now().getValue() - Integer.parseInt(birthDay.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
