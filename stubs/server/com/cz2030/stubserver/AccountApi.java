// Stands in for the backend's account side: login, registration pages, profiles, locations, friends and groups, app bootstrap.
package com.cz2030.stubserver;

import static com.cz2030.stubserver.StubServer.env;
import static com.cz2030.stubserver.StubServer.esc;
import static com.cz2030.stubserver.StubServer.html;
import static com.cz2030.stubserver.StubServer.ok;
import static com.cz2030.stubserver.StubServer.on;
import static com.cz2030.stubserver.StubServer.raw;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.stubserver.StubServer.Req;
import com.cz2030.stubserver.StubServer.Res;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class AccountApi {
    static final String[] DETAIL = {"id", "userId", "userName", "nickName", "photo", "sdf", "sex", "birthDay", "degree",
            "school", "animal", "nation", "religion", "region", "homeRegion", "regularyLivingCity", "favoriteCity",
            "interest", "wR", "weight", "height", "bodyType", "currJob", "jobState", "affectionState", "recentBusiness",
            "whatNeed", "whatJob", "bGImage", "addTime", "vipLevel", "power", "vipLevelStr", "token", "isGroup"};
    /** Profile fields User/Update may set, as stored; the form names match them ignoring case. */
    static final String[] EDITABLE_INT = {"degree", "sex", "nation", "affectionState", "weight", "religion", "currJob",
            "height", "animal"};
    static final String[] EDITABLE_TEXT = {"school", "nickName", "sdf", "birthDay", "interest", "favoriteCity",
            "regularyLivingCity", "wR", "recentBusiness", "whatNeed", "region", "homeRegion"};

    static void routes() {
        on("User/LoginCheck", AccountApi::loginCheck);
        on("User/GetSingelUserBy", r -> {
            JSONObject u = r.s.account(r.arg(0));
            return u == null ? env(-1, "用户不存在", "") : ok(Store.pick(u, "photo", "userId", "nickName"));
        });
        on("User/updateBindPhone", r -> {
            String me = r.me();
            JSONObject u = r.s.users.get(me);
            if (!me.equals(r.str("UserId")) || u.getString("mobile").isEmpty() && u.getString("email").isEmpty()) {
                return env(-1, "绑定失败", "");
            }
            u.put("hasBindPhone", 1);
            return ok("绑定成功");
        });
        on("AppVersion/compareVersion", r -> {
            JSONObject v = r.s.config.getJSONObject("version");
            return v == null ? env(-1, "没有版本信息", "") : ok(v);
        });
        on("GuideImg/getGuideImg", r -> {
            JSONObject all = r.s.config.getJSONObject("guideImages");
            JSONArray imgs = all == null ? null : all.getJSONArray(r.str("type"));
            return imgs == null || imgs.isEmpty() ? env(-1, "没有引导图", "") : ok(String.join(";", imgs.toJavaList(String.class)));
        });
        on("User/AddMicError", r -> {
            JSONObject c = new JSONObject();
            c.put("userId", r.str("UserId"));
            c.put("errorMsg", r.str("ErrorMsg"));
            c.put("addTime", Store.now());
            r.s.insert("crash", c);
            return ok("");
        });
        on("User/checkUserName", r -> {
            JSONObject u = r.s.account(r.arg(0));
            if (u == null) {
                return env(-1, "该用户不存在", "");
            }
            return u.getBooleanValue("landed") ? ok(Store.pick(u, "userId", "nickName", "photo")) : env(2, "该用户尚未登录过", "");
        });
        on("User/GetBasicMsgByUserId", r -> {
            r.me();
            JSONObject b = r.s.brief(r.arg(0).toLowerCase());
            return r.s.users.containsKey(r.arg(0).toLowerCase()) ? ok(b) : env(-1, "用户不存在", b);
        });
        on("User/GetUserMsgBy", r -> {
            r.me();
            JSONArray out = new JSONArray();
            for (String id : r.str("UserIds").split(";")) {
                if (r.s.users.containsKey(id.trim().toLowerCase())) {
                    out.add(r.s.brief(id.trim().toLowerCase()));
                }
            }
            return ok(out);
        });
        on("User/Id", r -> {
            r.me();
            JSONObject u = r.s.users.get(r.arg(0).toLowerCase());
            return u == null ? env(-1, "用户不存在", "") : ok(Store.pick(u, "userId", "vipLevelStr", "nickName", "sdf", "sex", "photo"));
        });
        on("User/GetDetail", r -> {
            r.me();
            JSONObject u = r.s.users.get(r.arg(0).toLowerCase());
            if (u == null) {
                return env(-1, "用户不存在", "");
            }
            JSONObject d = Store.pick(u, DETAIL);
            d.put("bGImage", u.getString("bgImages"));
            d.put("token", "");
            return ok(d);
        });
        on("User/Update", AccountApi::update);
        on("User/UploadPhoto", r -> {
            JSONObject u = r.s.users.get(r.me());
            if (!r.str("Photo").startsWith("http://")) {
                return env(-2, "头像地址无效", "");
            }
            u.put("photo", r.str("Photo"));
            return env(1, "头像修改成功", r.str("Photo"));
        });
        on("User/getUserInfoVisitor", r -> {
            r.me();
            JSONObject u = r.s.users.get(r.arg(0).toLowerCase());
            return u == null ? env(-1, "用户不存在", "0") : ok(u.getIntValue("visitors"));
        });
        on("User/addUserInfoVisitor", r -> {
            r.me();
            JSONObject u = r.s.users.get(r.str("userId").toLowerCase());
            if (u == null || u.getString("userId").equals(r.str("visitorId"))) {
                return env(-1, "无需记录", "");
            }
            u.put("visitors", u.getIntValue("visitors") + 1);
            return ok(u.getIntValue("visitors"));
        });
        on("User/AddIdCard", r -> {
            String me = r.me();
            String card = r.str("IdCard");
            if (!card.matches("\\d{17}[\\dXx]") || r.str("IDCRealName").isEmpty()) {
                return env(-3, "身份证信息不正确", "");
            }
            if (r.s.first("idcard", c -> c.getString("userId").equals(me)) != null) {
                return env(-2, "您已经完成实名认证", "");
            }
            JSONObject c = new JSONObject(true);
            c.put("userId", me);
            c.put("idCard", card.toUpperCase());
            c.put("IDCRealName", r.str("IDCRealName"));
            c.put("IDCEffTime", Store.now());
            c.put("iDCState", 1);
            r.s.insert("idcard", c);
            r.s.users.get(me).put("iDCState", 1);
            return ok(Store.pick(c, "userId", "idCard", "IDCRealName", "IDCEffTime", "iDCState"));
        });
        on("User/GetIdCard", r -> {
            r.me();
            JSONObject c = r.s.first("idcard", x -> x.getString("userId").equals(r.arg(0).toLowerCase()));
            return c == null ? env(-1, "尚未实名认证", "") : ok(Store.pick(c, "userId", "idCard", "IDCRealName", "IDCEffTime", "iDCState"));
        });
        on("User/AddFeedback", r -> {
            String me = r.me();
            if (r.str("Content").isEmpty()) {
                return env(-2, "反馈内容不能为空", "");
            }
            JSONObject f = new JSONObject();
            f.put("userId", me);
            f.put("content", r.str("Content"));
            f.put("addTime", Store.now());
            r.s.insert("feedback", f);
            return ok("");
        });
        on("User/GetVipMenu", r -> {
            r.me();
            List<JSONObject> menu = r.s.rows("vip", x -> true);
            return menu.isEmpty() ? env(-1, "暂无信息", "") : ok(menu);
        });
        on("User/SaveLocation", r -> {
            JSONObject u = r.s.users.get(r.str("UserId").toLowerCase());
            if (u == null) {
                return env(-1, "用户不存在", "");
            }
            u.put("longitude", r.dbl("Longitude"));
            u.put("latitude", r.dbl("Latitude"));
            return ok("");
        });
        on("User/GetSerchLocal", AccountApi::nearby);
        friends();
        web();
    }

    private static Res loginCheck(Req r) {
        JSONObject u = r.s.account(r.str("UserName"));
        if (u == null) {
            return env(-1, "账号不存在", "");
        }
        if (!u.getString("password").equals(r.p.getOrDefault("password", ""))) {
            return env(-2, "密码错误", "");
        }
        JSONObject m = Store.pick(u, "userId", "photo", "nickName", "sdf", "sex", "birthDay", "vipLevel", "vipLevelStr",
                "hasBindPhone", "iDCState");
        int region;
        try {
            region = Integer.parseInt(u.getString("region"));
        } catch (NumberFormatException e) {
            region = 0;
        }
        m.put("region", region);
        m.put("token", r.s.login(u));
        for (String k : new String[]{"basicUrl", "subAccountSid", "subToken", "voipAccount", "voipPwd", "pwd"}) {
            m.put(k, "");
        }
        return env(1, "登录成功", m);
    }

    private static Res update(Req r) {
        String me = r.me();
        if (!me.equals(r.str("UserId").toLowerCase())) {
            return env(-3, "只能修改自己的资料", "");
        }
        if (r.has("NickName") && r.str("NickName").isEmpty()) {
            return env(-2, "昵称不能为空", "");
        }
        JSONObject u = r.s.users.get(me);
        for (String k : EDITABLE_INT) {
            if (r.has(k)) {
                u.put(k, r.num(k, 0));
            }
        }
        for (String k : EDITABLE_TEXT) {
            if (r.has(k)) {
                u.put(k, k.equals("birthDay") ? r.str(k).replace(" ", "") : r.str(k));
            }
        }
        return env(1, "资料修改成功", "");
    }

    private static Res nearby(Req r) {
        String me = r.me();
        double lon = r.dbl("longitude");
        double lat = r.dbl("latitude");
        int radius = r.num("radius", 10000);
        String sex = r.str("sex");
        String job = r.str("CurrJob");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : r.s.users.values()) {
            if (u.getString("userId").equals(me) || !u.containsKey("longitude")
                    || !sex.isEmpty() && !sex.equals("0") && !sex.equals(u.getString("sex"))
                    || !job.isEmpty() && !job.equals(u.getString("currJob"))) {
                continue;
            }
            int d = distance(lat, lon, u.getDoubleValue("latitude"), u.getDoubleValue("longitude"));
            if (d > radius) {
                continue;
            }
            JSONObject n = Store.pick(u, "userId", "nickName", "photo", "sdf", "sex", "birthDay", "vipLevel", "power",
                    "vipLevelStr", "affectionState", "currJob");
            n.put("distance", d);
            n.put("address", "");
            n.put("onlineState", r.s.online(u.getString("userId")) ? "online" : "offline");
            n.put("userPower", NearbyApi.userPower(r.s, u.getString("userId")));
            found.add(n);
        }
        found.sort(Comparator.comparingInt(n -> n.getIntValue("distance")));
        return StubServer.page(found, r.num("pageNo", 1), r.num("countPerPage", 10), false);
    }

    /** Great-circle distance in metres. */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static void friends() {
        on("Friends/id", r -> {
            r.me();
            String owner = r.arg(0).toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : r.s.rows("friend", f -> f.getString("userId").equals(owner))) {
                JSONObject u = r.s.users.get(f.getString("friendId"));
                JSONObject m = Store.pick(u, "userId", "userName", "nickName", "photo", "sdf", "sex", "birthDay",
                        "vipLevel", "power", "vipLevelStr");
                m.put("id", f.getIntValue("id"));
                m.put("onlineState", r.s.online(u.getString("userId")) ? "online" : "offline");
                m.put("info", f.getString("info"));
                m.put("groupId", f.getIntValue("groupId"));
                m.put("pinyin", "");
                m.put("fpinyin", "");
                out.add(m);
            }
            return ok(out);
        });
        on("Group/id", r -> {
            r.me();
            String owner = r.arg(0).toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : r.s.rows("group", g -> g.getString("userId").equals(owner))) {
                JSONObject m = new JSONObject(true);
                m.put("groupid", g.getIntValue("id"));
                m.put("name", g.getString("name"));
                m.put("index", g.getIntValue("index"));
                out.add(m);
            }
            out.sort(Comparator.comparingInt(m -> m.getIntValue("index")));
            return ok(out);
        });
        on("Group/Add", r -> {
            String me = r.me();
            String name = r.str("Name");
            List<JSONObject> mine = r.s.rows("group", g -> g.getString("userId").equals(me));
            if (name.isEmpty() || mine.stream().anyMatch(g -> g.getString("name").equals(name))) {
                return env(-1, "分组名为空或已存在", "");
            }
            JSONObject g = new JSONObject(true);
            g.put("userId", me);
            g.put("name", name);
            g.put("index", mine.stream().mapToInt(x -> x.getIntValue("index")).max().orElse(-1) + 1);
            r.s.insert("group", g);
            return env(1, "添加分组成功", Store.pick(g, "id", "name", "index"));
        });
        on("Group/Delete", r -> {
            String me = r.me();
            JSONObject g = r.s.get("group", r.num("GroupId", -1));
            JSONObject def = r.s.defaultGroup(me);
            if (g == null || !g.getString("userId").equals(me) || g == def) {
                return env(-1, "该分组不能删除", "");
            }
            r.s.t("group").remove(g.getIntValue("id"));
            for (JSONObject f : r.s.rows("friend", f -> f.getString("userId").equals(me) && f.getIntValue("groupId") == g.getIntValue("id"))) {
                f.put("groupId", def.getIntValue("id"));
            }
            return env(1, "删除分组成功", "");
        });
        on("Group/UpdateUsersGroup", r -> {
            String me = r.me();
            JSONObject f = r.s.friendship(me, r.str("FriendId").toLowerCase());
            JSONObject g = r.s.get("group", r.num("GroupId", -1));
            if (f == null || g == null || !g.getString("userId").equals(me)) {
                return env(-1, "移动分组失败", "");
            }
            f.put("groupId", g.getIntValue("id"));
            return env(1, "移动分组成功", "");
        });
        on("Friends/Apply", r -> {
            String me = r.me();
            String to = r.str("FriendId").toLowerCase();
            if (to.equals(me) || !r.s.users.containsKey(to)) {
                return env(-1, "该用户不存在", "");
            }
            if (r.s.friendship(me, to) != null) {
                return env(-1, "你们已经是好友了", "");
            }
            JSONObject a = r.s.first("apply", x -> x.getString("userId").equals(me) && x.getString("friendId").equals(to));
            boolean again = a != null;
            if (a == null) {
                a = new JSONObject();
                a.put("userId", me);
                a.put("friendId", to);
                r.s.insert("apply", a);
            }
            a.put("groupId", r.s.groupOf(me, r.num("GroupId", -1)));
            a.put("info", r.str("Info"));
            a.put("addTime", Store.now());
            return again ? env(2, "已更新好友申请", "") : env(1, "好友申请已发送", "");
        });
        on("Friends/Accept", r -> {
            String me = r.me();
            String from = r.str("FriendId").toLowerCase();
            JSONObject a = r.s.first("apply", x -> x.getString("userId").equals(from) && x.getString("friendId").equals(me));
            if (a == null) {
                return env(-1, "没有该好友申请", "");
            }
            r.s.t("apply").remove(a.getIntValue("id"));
            befriend(r.s, me, from, r.s.groupOf(me, r.num("GroupId", -1)), r.str("Info"));
            befriend(r.s, from, me, r.s.groupOf(from, a.getIntValue("groupId")), a.getString("info"));
            return env(1, "已添加好友", "");
        });
        on("Friends/Delete", r -> {
            String me = r.me();
            String other = r.str("FriendId").toLowerCase();
            if (r.s.friendship(me, other) == null) {
                return env(-1, "你们不是好友", "");
            }
            r.s.removeWhere("friend", f -> f.getString("userId").equals(me) && f.getString("friendId").equals(other)
                    || f.getString("userId").equals(other) && f.getString("friendId").equals(me));
            return env(1, "删除好友成功", "");
        });
        on("Friends/UpdateInfo", r -> {
            JSONObject f = r.s.friendship(r.me(), r.str("FriendId").toLowerCase());
            if (f == null) {
                return env(-1, "你们不是好友", "修改失败，你们不是好友");
            }
            f.put("info", r.str("Info"));
            return env(1, "修改成功", "修改成功");
        });
        on("Friends/queryIsFriend", r -> r.s.friendship(r.me(), r.str("FriendId").toLowerCase()) != null
                ? env(1, "是好友", "") : env(2, "不是好友", ""));
    }

    private static void befriend(Store s, String userId, String friendId, int groupId, String info) {
        JSONObject f = s.friendship(userId, friendId);
        if (f == null) {
            f = new JSONObject();
            f.put("userId", userId);
            f.put("friendId", friendId);
            s.insert("friend", f);
        }
        f.put("groupId", groupId);
        f.put("info", info == null ? "" : info);
    }

    /** The registration and password pages, and the raw (no envelope) binding and invite calls. */
    private static void web() {
        on("Recommend/ClientRegInterface", r -> r.method.equals("POST") ? register(r) : regPage(""));
        on("Recommend/PreReg", r -> regPage(r.str("userName")));
        on("Recommend/GetClientRecmShortUrl", r -> {
            JSONObject u = r.s.account(r.str("userName"));
            return raw("text/plain; charset=utf-8", u == null ? "-1"
                    : "http://www.app-host.example/Recommend/PreReg?userName=" + java.net.URLEncoder.encode(u.getString("userName"), "UTF-8"));
        });
        on("Account/onAppLogin", r -> {
            JSONObject u = r.s.users.get(r.str("userId").toLowerCase());
            JSONObject o = new JSONObject(true);
            o.put("Mobile", u == null ? "" : u.getString("mobile"));
            o.put("Email", u == null ? "" : u.getString("email"));
            return raw("application/json; charset=utf-8", o.toJSONString());
        });
        on("Account/appSendEmail", r -> {
            JSONObject u = r.s.users.get(r.str("userId").toLowerCase());
            if (u == null || !r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return result(false, "邮箱地址不正确");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            r.s.mailCodes.put(r.str("email"), code);
            // No mail is sent: the six-digit code is only printed to standard output, though the
            // reply says it went to the mailbox, and appValidate with region 1 later checks and
            // removes it.
            System.out.println("stub mail to " + r.str("email") + ": verification code " + code);
            return result(true, "验证码已发送到您的邮箱");
        });
        on("Account/appValidate", r -> {
            JSONObject u = r.s.users.get(r.str("userId").toLowerCase());
            if (u == null) {
                return result(false, "用户不存在");
            }
            if (r.str("region").equals("1")) {
                String code = r.s.mailCodes.get(r.str("email"));
                if (code == null || !code.equals(r.str("code"))) {
                    return result(false, "验证码错误");
                }
                r.s.mailCodes.remove(r.str("email"));
                u.put("email", r.str("email"));
                return result(true, "邮箱验证成功");
            }
            if (!r.str("mobile").matches("1\\d{10}")) {
                return result(false, "手机号码不正确");
            }
            u.put("mobile", r.str("mobile"));
            return result(true, "手机验证成功");
        });
        on("CommonSecurity/GetingbackLoginkPwd", r -> {
            JSONObject u = r.s.account(r.arg(0));
            String form = "<form method=\"post\">账号 <input name=\"account\" value=\"" + esc(r.arg(0)) + "\"><br>"
                    + "绑定的手机号 <input name=\"mobile\"><br>新密码 <input type=\"password\" name=\"psw\"><br>"
                    + "<button type=\"submit\">重置密码</button></form>";
            if (!r.method.equals("POST")) {
                return html("找回密码", form);
            }
            u = r.s.account(r.str("account"));
            if (u == null || u.getString("mobile").isEmpty() || !u.getString("mobile").equals(r.str("mobile")) || r.str("psw").length() < 6) {
                return html("找回密码", "<p>账号与手机号不符，或新密码少于6位。</p>" + form);
            }
            u.put("password", r.str("psw"));
            return html("找回密码", "<p>密码已重置，请返回应用登录。</p>");
        });
        on("Account/LoginCheck", r -> {
            JSONObject u = r.s.account(r.headers.getFirst("UserName"));
            if (u == null || !u.getString("password").equals(r.headers.getFirst("PassWord"))) {
                return html("特权商城", "<p>请先登录。</p>");
            }
            StringBuilder b = new StringBuilder("<p>" + esc(u.getString("nickName")) + "（" + esc(u.getString("vipLevelStr")) + "）</p><ul>");
            for (JSONObject m : r.s.rows("vip", x -> true)) {
                b.append("<li><b>").append(esc(m.getString("name"))).append("</b> ").append(esc(m.getString("price")))
                        .append("<div>").append(m.getString("description")).append("</div></li>");
            }
            return html("特权商城", b.append("</ul>").toString());
        });
    }

    private static Res result(boolean ok, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("IsSucc", ok);
        o.put("Msg", msg);
        return raw("application/json; charset=utf-8", o.toJSONString());
    }

    /** The page the app's WebView loads: a form whose sign the app computes through alert("call createSign ..."). */
    private static Res regPage(String referrer) {
        return html("注册", "<form id=\"f\" method=\"post\" action=\"/Recommend/ClientRegInterface\">"
                + "<p>昵称 <input id=\"nickName\" name=\"nickName\"></p>"
                + "<p>手机号 <input id=\"mobile\" name=\"mobile\" type=\"tel\"></p>"
                + "<p>密码 <input id=\"psw\" name=\"psw\" type=\"password\"></p>"
                + "<p>性别 <select name=\"sex\"><option value=\"1\">男</option><option value=\"2\">女</option></select></p>"
                + "<p>生日 <input name=\"birthDay\" type=\"date\" value=\"1990-01-01\"></p>"
                + "<input type=\"hidden\" id=\"servHall\" name=\"servHall\" value=\"" + esc(referrer) + "\">"
                + "<input type=\"hidden\" id=\"eids\" name=\"eids\"><input type=\"hidden\" id=\"sign\" name=\"sign\">"
                + "<button type=\"button\" onclick=\"submitReg()\">注册</button></form><script>"
                + "function v(id){return document.getElementById(id).value;}"
                + "function onLoad(s){document.getElementById('eids').value=s;}"
                + "function submitReg(){alert('call createSign '+JSON.stringify({nickName:v('nickName'),mobile:v('mobile'),"
                + "psw:v('psw'),servHall:v('servHall'),eids:v('eids')}));"
                + "setTimeout(function(){if(!v('sign'))document.getElementById('f').submit();},1500);}"
                + "function setSign(s){document.getElementById('sign').value=s;document.getElementById('f').submit();}"
                + "</script>");
    }

    private static Res register(Req r) {
        String mobile = r.str("mobile");
        String error = r.str("nickName").isEmpty() ? "请填写昵称"
                : !mobile.matches("\\d{5,15}") ? "手机号码不正确"
                : r.str("psw").length() < 6 ? "密码至少6位"
                : r.s.account(mobile) != null ? "该手机号已注册" : null;
        if (error != null) {
            return html("注册失败", "<p>" + error + "</p><script>alert('call 注册失败： " + error + "');</script>"
                    + "<a href=\"/Recommend/ClientRegInterface?client=android\">返回</a>");
        }
        String birthDay = r.str("birthDay").matches("\\d{4}.*") ? r.str("birthDay") : "1990-01-01";
        int sex = r.num("sex", 1) == 2 ? 2 : 1;
        JSONObject u = r.s.newUser(mobile, r.str("psw"), r.str("nickName"), sex, birthDay);
        u.put("referrer", r.str("servHall"));
        return html("注册成功", "<p>账号 " + esc(mobile) + " 注册成功，请返回登录。</p>"
                + "<script>alert('call 注册成功， 请返回登录');</script>");
    }
}
