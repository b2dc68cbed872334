// Stands in for the backend's social side: dynamics with likes, comments, relays and visits, backgrounds, collections, albums, photos and uploads.
package com.cz2030.stubserver;

import static com.cz2030.stubserver.StubServer.env;
import static com.cz2030.stubserver.StubServer.ok;
import static com.cz2030.stubserver.StubServer.on;
import static com.cz2030.stubserver.StubServer.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.stubserver.StubServer.Req;
import com.cz2030.stubserver.StubServer.Res;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class SocialApi {
    static void routes() {
        dynamics();
        backgrounds();
        collections();
        albums();
        on("Upload/upload", SocialApi::upload);
        on("Upload/delete", r -> {
            String path = "/" + r.str("fileId").replaceFirst("^http://[^/]+/", "").replaceFirst("^/", "");
            return path.startsWith("/files/") && r.s.images.remove(path) != null ? store(0, "ok", "") : store(-2, "文件不存在", "");
        });
    }

    /** The image store's reply: {code (0 for success), message, data}. */
    private static Res store(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return StubServer.raw("application/json; charset=utf-8", o.toJSONString());
    }

    /** Stores the uploaded file (multipart file part or raw body) on the image host. */
    private static Res upload(Req r) throws Exception {
        if (r.file == null || r.file.length == 0) {
            return store(-1, "没有上传文件", "");
        }
        int n = r.s.images.size() + 1;
        while (r.s.images.containsKey("/files/" + n + ext(r.fileName))) {
            n++;
        }
        String path = "/files/" + n + ext(r.fileName);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(r.file));
        r.s.images.put(path, new Store.Img(r.file, Store.typeOf(path)));
        JSONObject m = new JSONObject(true);
        m.put("url", "http://images.cdn.example" + path);
        m.put("downloadUrl", "http://images.cdn.example" + path);
        m.put("fileId", path.substring(1));
        m.put("width", img == null ? 0 : img.getWidth());
        m.put("height", img == null ? 0 : img.getHeight());
        return store(0, "ok", m);
    }

    private static String ext(String fileName) {
        String e = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : "";
        return e.matches("\\.(png|gif|webp|jpeg|jpg)") ? e : ".jpg";
    }

    // ---- dynamics ----

    private static void dynamics() {
        on("Actv/RichNew", r -> {
            String me = r.me();
            String viewer = r.has("UserId") ? r.str("UserId").toLowerCase() : me;
            List<JSONObject> posts = r.s.newest("actv", a -> a.getString("userId").equals(viewer)
                    || r.s.friendship(viewer, a.getString("userId")) != null);
            return feed(r, posts, me);
        });
        on("Actv/RichNewForOne", r -> {
            String me = r.me();
            String owner = r.str("FriendId").toLowerCase();
            return feed(r, r.s.newest("actv", a -> a.getString("userId").equals(owner)), me);
        });
        on("Actv/Add", r -> {
            String me = r.me();
            if (r.str("Doc").isEmpty() && r.str("Link").isEmpty()) {
                return env(-2, "内容不能为空", "");
            }
            JSONObject a = post(r.s, me, r.str("Doc"), r.str("Link"), "");
            JSONObject album = activityAlbum(r.s, me);
            for (String img : a.getString("link").split(";")) {
                if (!img.isEmpty()) {
                    addPhoto(r.s, album, img);
                }
            }
            return env(1, "发表成功", Store.pick(a, "id"));
        });
        on("Actv/MarkGreat", r -> {
            String me = r.me();
            JSONObject a = r.s.get("actv", r.num("ActvId", -1));
            if (a == null) {
                return env(-1, "动态不存在", "");
            }
            if (!a.getJSONArray("zans").contains(me)) {
                a.getJSONArray("zans").add(me);
            }
            return ok(a.getJSONArray("zans").size());
        });
        on("Actv/DeleteZan", r -> {
            String me = r.me();
            JSONObject a = r.s.get("actv", r.argNum(1));
            if (a == null) {
                return env(-1, "动态不存在", "");
            }
            a.getJSONArray("zans").remove(me);
            return ok(a.getJSONArray("zans").size());
        });
        on("Actv/Delete", r -> {
            String me = r.me();
            JSONObject a = r.s.get("actv", r.num("id", -1));
            if (a == null || !a.getString("userId").equals(me)) {
                return env(-1, "只能删除自己的动态", "");
            }
            r.s.t("actv").remove(a.getIntValue("id"));
            r.s.removeWhere("comment", c -> c.getIntValue("actvId") == a.getIntValue("id"));
            return env(1, "删除成功", "");
        });
        on("Actv/ZfActv", r -> {
            String me = r.me();
            JSONObject a = r.s.get("actv", r.argNum(0));
            if (a == null) {
                return env(-1, "原动态已被删除", "");
            }
            String author = a.getString("zfNickName").isEmpty() ? r.s.nick(a.getString("userId")) : a.getString("zfNickName");
            JSONObject copy = post(r.s, me, a.getString("doc"), a.getString("link"), author);
            return env(1, "转发成功", Store.pick(copy, "id"));
        });
        on("Actv/CommentOnActv", r -> comment(r, 0));
        on("Actv/Reply", r -> comment(r, r.num("CommentId", -1)));
        on("Actv/DelectCommet", r -> {
            String me = r.me();
            JSONObject c = r.s.get("comment", r.argNum(0));
            JSONObject a = c == null ? null : r.s.get("actv", c.getIntValue("actvId"));
            if (c == null || !c.getString("userId").equals(me) && (a == null || !a.getString("userId").equals(me))) {
                return env(-1, "不能删除该评论", "");
            }
            r.s.removeWhere("comment", x -> x == c || x.getIntValue("commentId") == c.getIntValue("id"));
            return env(1, "删除成功", "");
        });
        on("Actv/GetComment", r -> {
            r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : r.s.rows("comment", c -> c.getIntValue("actvId") == r.num("id", -1))) {
                out.add(commentView(r.s, c));
            }
            return page(out, r.num("PageNo", 1), r.num("CountPerPage", 10), true);
        });
        on("Actv/GetVisitDayNum", r -> {
            r.me();
            String today = Store.now().substring(0, 10);
            return ok(r.s.rows("visit", v -> v.getString("ownerId").equals(r.arg(0).toLowerCase())
                    && v.getString("addTime").startsWith(today)).size());
        });
        on("Actv/GetVisitAllNum", r -> {
            r.me();
            return ok(r.s.rows("visit", v -> v.getString("ownerId").equals(r.arg(0).toLowerCase())).size());
        });
        on("Actv/AddVisitNum", r -> {
            r.me();
            String owner = r.arg(0).toLowerCase();
            String visitor = r.arg(1).toLowerCase();
            if (owner.equals(visitor) || !r.s.users.containsKey(owner)) {
                return env(-1, "无需记录", "");
            }
            JSONObject v = new JSONObject();
            v.put("ownerId", owner);
            v.put("visitorId", visitor);
            v.put("addTime", Store.now());
            r.s.insert("visit", v);
            return ok("");
        });
    }

    private static JSONObject post(Store s, String userId, String doc, String link, String zfNickName) {
        JSONObject a = new JSONObject();
        a.put("userId", userId);
        a.put("doc", doc);
        a.put("link", link);
        a.put("zfNickName", zfNickName);
        a.put("addTime", Store.now());
        a.put("zans", new JSONArray());
        return s.insert("actv", a);
    }

    /** A page of dynamics as the feed shows them, each with its latest likers and comments. */
    private static Res feed(Req r, List<JSONObject> posts, String viewer) {
        int zanCount = r.num("LatestZanCount", 10);
        int commentCount = r.num("LatestCommentCount", 10);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : posts) {
            JSONObject d = new JSONObject(true);
            JSONArray zans = a.getJSONArray("zans");
            d.put("id", a.getIntValue("id"));
            d.put("userId", a.getString("userId"));
            d.put("nickName", r.s.nick(a.getString("userId")));
            d.put("doc", a.getString("doc"));
            d.put("link", a.getString("link"));
            d.put("addTimeEx", a.getString("addTime"));
            d.put("zanCount", zans.size());
            d.put("isZan", zans.contains(viewer));
            d.put("photo", r.s.brief(a.getString("userId")).getString("photo"));
            d.put("zfNickName", a.getString("zfNickName"));
            JSONArray likers = new JSONArray();
            for (int i = Math.max(0, zans.size() - zanCount); i < zans.size(); i++) {
                likers.add(Store.pick(r.s.brief(zans.getString(i)), "userId", "nickName"));
            }
            d.put("zans", likers);
            List<JSONObject> cs = r.s.rows("comment", c -> c.getIntValue("actvId") == a.getIntValue("id"));
            JSONArray comments = new JSONArray();
            for (JSONObject c : cs.subList(Math.max(0, cs.size() - commentCount), cs.size())) {
                comments.add(commentView(r.s, c));
            }
            d.put("comments", comments);
            out.add(d);
        }
        return page(out, r.num("PageNo", 1), r.num("CountPerPage", 10), false);
    }

    /** Comment (parent 0, type 2) or reply to comment parent (type 3). */
    private static Res comment(Req r, int parent) {
        String me = r.me();
        JSONObject a = r.s.get("actv", r.num("ActvId", -1));
        JSONObject p = parent == 0 ? null : r.s.get("comment", parent);
        if (a == null || parent != 0 && p == null) {
            return env(-2, "动态或评论已被删除", "");
        }
        if (r.str("Content").isEmpty()) {
            return env(-2, "评论内容不能为空", "");
        }
        JSONObject c = new JSONObject();
        c.put("actvId", a.getIntValue("id"));
        c.put("userId", me);
        c.put("content", r.str("Content"));
        c.put("type", p == null ? 2 : 3);
        c.put("commentId", p == null ? 0 : parent);
        c.put("replyUserId", p == null ? "" : p.getString("userId"));
        c.put("addTime", Store.now());
        r.s.insert("comment", c);
        return env(1, "评论成功", Store.pick(c, "id"));
    }

    private static JSONObject commentView(Store s, JSONObject c) {
        JSONObject v = Store.pick(c, "id", "userId", "actvId", "commentId", "content", "type", "replyUserId");
        v.put("nickName", s.nick(c.getString("userId")));
        v.put("addTimeEx", c.getString("addTime"));
        v.put("replyNickName", s.nick(c.getString("replyUserId")));
        v.put("photo", s.brief(c.getString("userId")).getString("photo"));
        return v;
    }

    // ---- backgrounds: type 1 profile (bgImages), 2 chat (chatImages), 3 dynamic-space cover (spaceImg) ----

    static final String[] BG_FIELD = {"", "bgImages", "chatImages", "spaceImg"};

    private static void backgrounds() {
        on("User/getUserBgImg", r -> {
            r.me();
            JSONObject u = r.s.users.get(r.str("userId").toLowerCase());
            return u == null ? env(-2, "用户不存在", "") : ok(background(u, r.num("type", 1)));
        });
        on("User/saveUserBgImg", r -> {
            String me = r.me();
            int type = r.num("type", 0);
            if (!me.equals(r.str("userId").toLowerCase()) || type < 1 || type > 3) {
                return env(-2, "参数不正确", "");
            }
            if (!r.str("img").isEmpty() && !r.str("img").startsWith("http://")) {
                return env(-3, "图片地址无效", "");
            }
            JSONObject u = r.s.users.get(me);
            u.put(BG_FIELD[type], r.str("img"));
            return env(1, "背景设置成功", background(u, type));
        });
        on("User/getBgImgList", r -> {
            r.me();
            int type = r.num("type", 0);
            List<JSONObject> list = r.s.rows("preset", p -> type == 0 || p.getIntValue("type") == type);
            return list.isEmpty() ? env(-2, "暂无背景图", "") : ok(list);
        });
    }

    private static JSONObject background(JSONObject u, int type) {
        JSONObject b = new JSONObject(true);
        b.put("id", u.getIntValue("id"));
        b.put("userId", u.getString("userId"));
        b.put("type", type);
        b.put("img", type >= 1 && type <= 3 ? u.getString(BG_FIELD[type]) : "");
        b.put("isPublic", 1);
        for (int t = 1; t <= 3; t++) {
            b.put(BG_FIELD[t], u.getString(BG_FIELD[t]));
        }
        return b;
    }

    // ---- collections: type 1 short text, 2 image, 3 text, 4 long text ----

    private static void collections() {
        on("Collection/saveCollection", r -> {
            String me = r.me();
            int type = r.num("type", 0);
            if (type < 1 || type > 4 || r.str("content").isEmpty()) {
                return env(-1, "该消息不能收藏", "");
            }
            JSONObject from = r.s.brief(r.str("fromUserId").toLowerCase());
            JSONObject c = new JSONObject(true);
            c.put("type", type);
            c.put("userId", me);
            c.put("avatar", from.getString("photo"));
            c.put("nickName", from.getString("nickName"));
            c.put("content", r.p.get("content"));
            c.put("addTime", Store.now());
            c.put("bigText", type == 4 ? r.p.get("content") : "");
            c.put("fromUserId", from.getString("userId"));
            r.s.insert("collection", c);
            return env(1, "收藏成功", Store.pick(c, "id"));
        });
        on("Collection/queryUserCollection", r -> {
            r.me();
            String owner = r.arg(0).toLowerCase();
            return page(r.s.newest("collection", c -> c.getString("userId").equals(owner)), r.argNum(1), r.argNum(2), true);
        });
        on("Collection/deleteCollection", r -> {
            String me = r.me();
            JSONObject c = r.s.get("collection", r.argNum(0));
            if (c == null || !c.getString("userId").equals(me)) {
                return env(-1, "收藏不存在", "");
            }
            r.s.t("collection").remove(c.getIntValue("id"));
            return env(1, "删除成功", "");
        });
    }

    // ---- albums (howPublic 1 everyone, 2 friends, 3 self, 4 answer a question) and photos ----

    private static void albums() {
        on("Photo/queryUserPhotoAlbum", r -> {
            String me = r.me();
            String owner = r.arg(0).toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : r.s.newest("album", a -> a.getString("userId").equals(owner))) {
                int how = a.getIntValue("howPublic");
                if (owner.equals(me) || how == 1 || how == 4 || how == 2 && r.s.friendship(owner, me) != null) {
                    out.add(albumView(r.s, a));
                }
            }
            return page(out, r.argNum(1), r.argNum(2), true);
        });
        on("Photo/queryAlbumPhoto", r -> {
            String me = r.me();
            JSONObject a = r.s.get("album", r.argNum(0));
            if (a == null || !mayView(r.s, a, me)) {
                return env(-1, "没有权限查看该相册", "");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : r.s.newest("photo", p -> p.getIntValue("albumId") == a.getIntValue("id"))) {
                JSONObject v = Store.pick(p, "img", "addTime");
                v.put("id", String.valueOf(p.getIntValue("id")));
                out.add(v);
            }
            return page(out, r.argNum(1), r.argNum(2), true);
        });
        on("Photo/queryPhotoalbumQuestion", r -> {
            r.me();
            JSONObject a = r.s.get("album", r.argNum(0));
            return a == null ? env(-1, "相册不存在", "") : ok(Store.pick(a, "question"));
        });
        on("Photo/checkAnswer", r -> {
            String me = r.me();
            JSONObject a = r.s.get("album", r.num("id", -1));
            if (a == null || a.getIntValue("howPublic") != 4 || !a.getString("answer").equals(r.str("answer"))) {
                return env(-1, "答案不正确", "");
            }
            JSONObject pass = new JSONObject();
            pass.put("albumId", a.getIntValue("id"));
            pass.put("userId", me);
            r.s.insert("answered", pass);
            return env(1, "回答正确", "");
        });
        on("Photo/savePhotoAlbum", r -> {
            String me = r.me();
            String bad = check(r);
            if (bad != null) {
                return env(-2, bad, "");
            }
            JSONObject a = new JSONObject();
            a.put("userId", me);
            a.put("coverImg", "");
            a.put("isActvtPhotoalbum", 0);
            setAlbum(r, a);
            r.s.insert("album", a);
            return env(1, "相册创建成功", albumView(r.s, a));
        });
        on("Photo/updatePhotoAlbum", r -> {
            String me = r.me();
            JSONObject a = r.s.get("album", r.num("id", -1));
            String bad = a == null || !a.getString("userId").equals(me) ? "相册不存在" : check(r);
            if (bad != null) {
                return env(-2, bad, "");
            }
            setAlbum(r, a);
            if (r.has("coverImg")) {
                a.put("coverImg", r.str("coverImg"));
            }
            return env(1, "相册修改成功", albumView(r.s, a));
        });
        on("Photo/deletePhotoAlbum", r -> {
            String me = r.me();
            JSONObject a = r.s.get("album", r.argNum(0));
            if (a == null || !a.getString("userId").equals(me)) {
                return env(-2, "相册不存在", "");
            }
            r.s.t("album").remove(a.getIntValue("id"));
            r.s.removeWhere("photo", p -> p.getIntValue("albumId") == a.getIntValue("id"));
            return env(1, "相册已删除", "");
        });
        on("Photo/savePhoto", r -> {
            String me = r.me();
            JSONObject a = r.s.get("album", r.num("albumId", -1));
            if (a == null || !a.getString("userId").equals(me)) {
                return env(-2, "相册不存在", "");
            }
            JSONArray added = new JSONArray();
            for (String img : r.str("imgs").split(";")) {
                if (img.trim().startsWith("http://")) {
                    added.add(addPhoto(r.s, a, img.trim()).getIntValue("id"));
                }
            }
            return added.isEmpty() ? env(-2, "没有可上传的照片", "") : env(1, "上传成功", added);
        });
        on("Photo/deletePhoto", r -> {
            String me = r.me();
            int n = 0;
            for (String id : r.str("ids").split(";")) {
                JSONObject p = id.trim().matches("\\d+") ? r.s.get("photo", Integer.parseInt(id.trim())) : null;
                JSONObject a = p == null ? null : r.s.get("album", p.getIntValue("albumId"));
                if (a != null && a.getString("userId").equals(me)) {
                    r.s.t("photo").remove(p.getIntValue("id"));
                    if (a.getString("coverImg").equals(p.getString("img"))) {
                        a.put("coverImg", "");
                    }
                    n++;
                }
            }
            return n == 0 ? env(-2, "没有可删除的照片", "") : env(1, "删除成功", n);
        });
    }

    private static String check(Req r) {
        int how = r.num("howPublic", 1);
        if (r.str("name").isEmpty()) {
            return "相册名不能为空";
        }
        if (how < 1 || how > 4) {
            return "权限设置不正确";
        }
        return how == 4 && (r.str("question").isEmpty() || r.str("answer").isEmpty()) ? "请设置问题和答案" : null;
    }

    private static void setAlbum(Req r, JSONObject a) {
        a.put("name", r.str("name"));
        a.put("howPublic", r.num("howPublic", 1));
        a.put("question", r.str("question"));
        a.put("answer", r.str("answer"));
    }

    private static boolean mayView(Store s, JSONObject a, String me) {
        String owner = a.getString("userId");
        switch (a.getIntValue("howPublic")) {
            case 2:
                return owner.equals(me) || s.friendship(owner, me) != null;
            case 3:
                return owner.equals(me);
            case 4:
                return owner.equals(me) || s.first("answered", x -> x.getIntValue("albumId") == a.getIntValue("id")
                        && x.getString("userId").equals(me)) != null;
            default:
                return true;
        }
    }

    private static JSONObject albumView(Store s, JSONObject a) {
        JSONObject v = Store.pick(a, "id", "name", "userId", "isActvtPhotoalbum", "howPublic");
        List<JSONObject> photos = s.newest("photo", p -> p.getIntValue("albumId") == a.getIntValue("id"));
        v.put("coverImg", !a.getString("coverImg").isEmpty() ? a.getString("coverImg")
                : photos.isEmpty() ? "" : photos.get(0).getString("img"));
        v.put("photoNum", photos.size());
        return v;
    }

    /** The user's album of photos published with dynamics, made when first needed. */
    private static JSONObject activityAlbum(Store s, String userId) {
        JSONObject a = s.first("album", x -> x.getString("userId").equals(userId) && x.getIntValue("isActvtPhotoalbum") == 1);
        if (a == null) {
            a = new JSONObject();
            a.put("userId", userId);
            a.put("name", "动态相册");
            a.put("howPublic", 1);
            a.put("question", "");
            a.put("answer", "");
            a.put("coverImg", "");
            a.put("isActvtPhotoalbum", 1);
            s.insert("album", a);
        }
        return a;
    }

    private static JSONObject addPhoto(Store s, JSONObject album, String img) {
        JSONObject p = new JSONObject();
        p.put("albumId", album.getIntValue("id"));
        p.put("img", img);
        p.put("addTime", Store.now());
        return s.insert("photo", p);
    }
}
