// Stands in for the backend's nearby side: partner (blind-date) profiles, house listings and the live classroom.
package com.cz2030.stubserver;

import static com.cz2030.stubserver.StubServer.env;
import static com.cz2030.stubserver.StubServer.ok;
import static com.cz2030.stubserver.StubServer.on;
import static com.cz2030.stubserver.StubServer.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.stubserver.StubServer.Req;
import com.cz2030.stubserver.StubServer.Res;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class NearbyApi {
    static final String[] MATE_INT = {"age", "weight", "height", "mateHaveChildren", "mateMarriage", "mateHaveHouse",
            "mateHaveCar", "mateSalary", "mateObjReq_minAge", "mateObjReq_maxAge", "mateObjReq_minHeight",
            "mateObjReq_maxHeight", "mateObjReq_minWeight", "mateObjReq_maxWeight", "mateObjReq_Marriage",
            "mateObjReq_haveHouse", "mateObjReq_haveCar", "mateObjReq_haveChildren", "mateObjReq_salary"};
    static final String[] MATE_TEXT = {"regularyLivingCity", "matePhotos", "mateSelfEvaluate", "mateTag"};
    /** Partner-requirement fields kept beside the blind-date profile (PartnerInfo's own ones). */
    static final String[] PARTNER_INT = {"salary", "Smoke", "Drink", "HouseHold", "CookLevel", "LifeCustom",
            "WorkCustom", "Appearance", "ObjReq_degree"};
    static final List<String> TAGS = Arrays.asList("家务小能手", "霸道总裁", "贤妻首选", "运动健将", "无不良嗜好", "高学历",
            "心灵手巧", "厨艺担当", "朝九晚五");
    static final String[] LIVE = {"name", "addTime", "cid", "hasPW", "nickName", "onlineUserNum", "pic", "power",
            "powerString", "rtmpPullUrl", "status", "userId", "userName"};

    static void routes() {
        mate();
        on("House/SearchRentHouse", r -> {
            r.me();
            return page(r.s.newest("house", h -> true), r.num("pageNo", 1), r.num("countPerPage", 10), false);
        });
        live();
    }

    /** The user's features as the nearby list reads them: partner search (openzdx) and house rental (openzf). */
    static String userPower(Store s, String userId) {
        JSONArray a = new JSONArray();
        a.add(power("openzdx", s.first("mate", m -> m.getString("userId").equals(userId)) != null));
        a.add(power("openzf", s.first("house", h -> userId.equals(h.getString("userId"))) != null));
        return a.toJSONString();
    }

    private static JSONObject power(String shop, boolean live) {
        JSONObject o = new JSONObject(true);
        o.put("ShopName", shop);
        o.put("IsLive", live ? 1 : 0);
        return o;
    }

    private static JSONObject mateOf(Store s, String userId) {
        return s.first("mate", m -> m.getString("userId").equals(userId));
    }

    private static void mate() {
        on("Mate/SaveMateInfo", r -> {
            String me = r.me();
            for (String tag : r.str("mateTag").split(";")) {
                if (!tag.isEmpty() && !TAGS.contains(tag)) {
                    return env(-1, "标签不正确：" + tag, "");
                }
            }
            for (String img : r.str("matePhotos").split(";")) {
                if (!img.isEmpty() && !img.startsWith("http://")) {
                    return env(-1, "照片地址不正确", "");
                }
            }
            JSONObject m = mateOf(r.s, me);
            if (m == null) {
                m = new JSONObject();
                m.put("userId", me);
                r.s.insert("mate", m);
            }
            for (String[] keys : new String[][]{MATE_INT, PARTNER_INT}) {
                for (String k : keys) {
                    if (r.has(k)) {
                        m.put(k, r.num(k, 0));
                    }
                }
            }
            for (String k : MATE_TEXT) {
                if (r.has(k)) {
                    m.put(k, r.str(k));
                }
            }
            return env(1, "发布信息成功", blind(r.s, me));
        });
        on("Mate/newQueryMateInfoByUserId", r -> {
            r.me();
            String id = r.str("UserId").toLowerCase();
            return mateOf(r.s, id) == null ? env(-1, "该用户尚未发布交友信息", "") : ok(blind(r.s, id));
        });
        on("Mate/GetByUserId", r -> {
            r.me();
            String id = r.arg(0).toLowerCase();
            JSONObject m = mateOf(r.s, id);
            m = m == null ? new JSONObject() : m;
            JSONObject p = new JSONObject(true);
            p.put("userId", id);
            for (String k : PARTNER_INT) {
                p.put(k, m.getIntValue(k));
            }
            p.put("HaveChildren", m.getIntValue("mateHaveChildren"));
            p.put("HaveHouse", m.getIntValue("mateHaveHouse"));
            p.put("HaveCar", m.getIntValue("mateHaveCar"));
            int year = Year.now().getValue();
            int minAge = m.getIntValue("mateObjReq_minAge");
            int maxAge = m.getIntValue("mateObjReq_maxAge");
            p.put("ObjReq_minBirth", (year - (minAge > 0 ? minAge : 18)) + "-01-01");
            p.put("ObjReq_maxBirth", (year - (maxAge > 0 ? maxAge : 60)) + "-01-01");
            p.put("ObjReq_height", m.getIntValue("mateObjReq_minHeight"));
            p.put("ObjReq_haveHouse", m.getIntValue("mateObjReq_haveHouse"));
            p.put("ObjReq_salary", m.getIntValue("mateObjReq_salary"));
            return ok(p);
        });
        on("Mate/Search", NearbyApi::search);
    }

    /** The blind-date profile; what it never set comes from the user's own profile. */
    private static JSONObject blind(Store s, String userId) {
        JSONObject m = mateOf(s, userId);
        JSONObject u = s.users.get(userId);
        JSONObject b = new JSONObject(true);
        b.put("userId", userId);
        for (String k : MATE_INT) {
            b.put(k, m.getIntValue(k));
        }
        for (String k : MATE_TEXT) {
            b.put(k, m.getString(k) == null ? "" : m.getString(k));
        }
        if (!m.containsKey("age")) {
            b.put("age", Store.age(u.getString("birthDay")));
        }
        for (String k : new String[]{"weight", "height"}) {
            if (!m.containsKey(k)) {
                b.put(k, u.getIntValue(k));
            }
        }
        if (!m.containsKey("regularyLivingCity")) {
            b.put("regularyLivingCity", u.getString("regularyLivingCity"));
        }
        return b;
    }

    private static Res search(Req r) {
        String me = r.me();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : r.s.rows("mate", m -> !m.getString("userId").equals(me))) {
            JSONObject u = r.s.users.get(m.getString("userId"));
            JSONObject b = blind(r.s, u.getString("userId"));
            int age = Store.age(u.getString("birthDay"));
            int height = b.getIntValue("height");
            if (r.has("Job") && r.num("Job", 0) != u.getIntValue("currJob")
                    || r.has("Sex") && r.num("Sex", 0) != u.getIntValue("sex")
                    || r.has("AffectionState") && r.num("AffectionState", 0) != u.getIntValue("affectionState")
                    || r.has("MinAge") && age < r.num("MinAge", 0) || r.has("MaxAge") && age > r.num("MaxAge", 0)
                    || r.has("MinHeight") && height < r.num("MinHeight", 0) || r.has("MaxHeight") && height > r.num("MaxHeight", 0)
                    || !r.str("Region").isEmpty() && !u.getString("region").startsWith(r.str("Region"))) {
                continue;
            }
            JSONObject o = Store.pick(u, "userId", "nickName", "photo", "birthDay", "region", "sex", "degree");
            o.put("height", height);
            o.put("salary", m.getIntValue("salary"));
            found.add(o);
        }
        return page(found, r.num("PageNo", 1), r.num("CountPerPage", 10), false);
    }

    private static void live() {
        on("live/getLiveChannelList", r -> {
            r.me();
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : r.s.rows("live", c -> true)) {
                all.add(Store.pick(c, LIVE));
            }
            int size = Math.max(1, r.num("records", 10));
            int from = Math.min(all.size(), (Math.max(1, r.num("pnum", 1)) - 1) * size);
            JSONObject o = new JSONObject(true);
            o.put("totalCount", all.size());
            o.put("pageCount", (all.size() + size - 1) / size);
            o.put("list", all.subList(from, Math.min(all.size(), from + size)));
            return ok(o);
        });
        on("live/hasPowerAccessLiveChannel", r -> {
            JSONObject u = r.s.users.get(r.me());
            JSONObject c = channel(r);
            if (c == null || c.getIntValue("status") == 2) {
                return env(-1, "该直播不可用", "");
            }
            if (c.getIntValue("hasPW") == 1 && !c.getString("password").equals(r.str("passWord"))) {
                return env(-1, "密码错误", "");
            }
            if (u.getIntValue("vipLevel") < c.getIntValue("power")) {
                return env(-1, "您的等级不能进入该直播", "");
            }
            return ok(Store.pick(c, LIVE));
        });
        on("live/updateOnlineUserNum", r -> {
            JSONObject c = channel(r);
            if (c == null) {
                return env(-1, "该直播不存在", "");
            }
            c.put("onlineUserNum", Math.max(0, c.getIntValue("onlineUserNum") + (r.num("inOrOut", 0) < 0 ? -1 : 1)));
            return ok(c.getIntValue("onlineUserNum"));
        });
        on("live/getAnnouncements", r -> {
            r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : r.s.newest("notice", n -> true)) {
                out.add(Store.pick(n, "id", "title", "addTime"));
            }
            return page(out, r.num("pageNo", 1), r.num("pageSize", 10), false);
        });
        on("live/getAnnouncementById", r -> {
            r.me();
            JSONObject n = r.s.get("notice", r.num("id", -1));
            return n == null ? env(-1, "公告不存在", "") : ok(Store.pick(n, "id", "title", "addTime", "content"));
        });
        on("live/getLiveVedio", r -> {
            r.me();
            return page(r.s.newest("video", v -> true), r.num("pageNo", 1), r.num("pageSize", 10), false);
        });
        on("live/getUserHisVideoConferenceQues", r -> {
            String me = r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : r.s.newest("question", q -> q.getString("userId").equals(me))) {
                out.add(Store.pick(q, "id", "question", "addTime"));
            }
            return page(out, r.num("pageNo", 1), r.num("pageSize", 5), false);
        });
        on("live/saveVideoConferenceQues", r -> {
            String me = r.me();
            if (r.str("question").isEmpty()) {
                return env(-2, "问题不能为空", "");
            }
            JSONObject q = new JSONObject(true);
            q.put("userId", me);
            q.put("question", r.str("question"));
            q.put("addTime", Store.now());
            r.s.insert("question", q);
            return env(1, "提问成功", Store.pick(q, "id", "question", "addTime"));
        });
    }

    private static JSONObject channel(Req r) {
        return r.s.first("live", c -> c.getString("cid").equals(r.str("cid")));
    }
}
