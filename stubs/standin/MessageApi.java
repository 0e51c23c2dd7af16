/*
 * Stands in for the backend's message calls: notices (Notice/*), negligence tickets
 * (Negligence/*), leave and overtime requests made by the employee app (Leave/*, Overtime/*,
 * Store/getLeaveList, Store/getOvertimeList) and the pending-request badge counts
 * (Boss/getUnreadMessageCount). Tables: notice, negligence, leave, overtime.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Registers handlers for notices, negligence records, and leave and overtime requests with their
 * pending counts. A notice stores the chosen store ids and the images read from notice_pic1,
 * notice_pic2 and onward until one is missing; the notice listing adds the current active-join
 * count of those stores. Negligence records are made one per comma-separated join id, all sharing
 * one saved picture. Leave and overtime lists go through people and split, which treat status 0 as
 * pending. approve refuses a request that is already decided and records the time and who decided
 * it. The unread count sums pending requests over the boss's joins.
 */
final class MessageApi {
    static void register(StubServer s) {
        final Db db = s.db;
        s.on("/Notice/add", r -> {
            JSONObject n = new JSONObject();
            JSONArray ids = new JSONArray();
            JSONArray st = JSON.parseArray(r.need("store_id"));
            for (int i = 0; i < st.size(); i++) ids.add(st.getJSONObject(i).getString("store_id"));
            if (ids.isEmpty()) throw new Refusal("请选择门店");
            JSONArray imgs = new JSONArray();
            for (int i = 1; r.get("notice_pic" + i) != null; i++) {
                JSONObject m = new JSONObject();
                m.put("notice_image_id", String.valueOf(i));
                m.put("image_name", db.saveImage(r.get("notice_pic" + i)));
                imgs.add(m);
            }
            n.put("boss_id", r.need("boss_id"));
            n.put("store_ids", ids);
            n.put("notice_title", r.need("notice_title"));
            n.put("notice_content", r.need("notice_content"));
            n.put("notice_images", imgs);
            n.put("create_time", db.now());
            n.put("readCount", 0);
            return db.insert("notice", "notice_id", n);
        });
        s.on("/Notice/getBossAllNotice", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject n : db.where("notice", "boss_id", r.need("boss_id"))) {
                JSONObject e = (JSONObject) n.clone();
                int count = 0;
                for (Object id : n.getJSONArray("store_ids")) count += db.activeJoins(String.valueOf(id)).size();
                e.put("count", count);
                if (e.get("notice_images") == null) e.put("notice_images", new JSONArray());
                a.add(e);
            }
            return a;
        });
        s.on("/Negligence/add", r -> {
            String content = r.need("content"), pic = r.get("picture");
            String url = ScheduleApi.empty(pic) ? "" : db.saveImage(pic);
            JSONArray made = new JSONArray();
            for (String join : r.need("join_id").split(",")) {
                if (join.trim().isEmpty()) continue;
                JSONObject n = new JSONObject();
                n.put("join_id", join.trim());
                n.put("negligence_content", content);
                n.put("picture", url);
                n.put("create_time", db.now());
                made.add(db.insert("negligence", "negligence_id", n));
            }
            if (made.isEmpty()) throw new Refusal("请选择员工");
            return made;
        });
        s.on("/Negligence/getInfosByUser", r -> db.where("negligence", "join_id", r.need("join_id")));
        s.on("/Negligence/getNegligenceList", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject st : db.storesOfBoss(r.need("boss_id"))) {
                JSONArray users = new JSONArray();
                for (JSONObject j : db.activeJoins(st.getString("store_id"))) {
                    JSONObject u = db.userOfJoin(j), e = new JSONObject();
                    e.put("join_id", j.getString("join_id"));
                    e.put("user_id", j.getString("user_id"));
                    e.put("store_id", j.getString("store_id"));
                    e.put("job_id", j.getString("job_id"));
                    e.put("position_name", j.getString("position_name"));
                    e.put("user_name", u.getString("user_name"));
                    e.put("user_mobile", u.getString("user_mobile"));
                    e.put("avatar", u.getString("avatar"));
                    e.put("negligence_count", db.where("negligence", "join_id", j.getString("join_id")).size());
                    users.add(e);
                }
                JSONObject e = new JSONObject();
                e.put("store_id", st.getString("store_id"));
                e.put("store_name", st.getString("store_name"));
                e.put("users", users);
                a.add(e);
            }
            return a;
        });
        s.on("/Store/getOvertimeList", r -> people(db, r.need("boss_id"), "overtime"));
        s.on("/Store/getLeaveList", r -> people(db, r.need("boss_id"), "leave"));
        s.on("/Overtime/getInfos", r -> split(db, db.where("overtime", "join_id", r.need("join_id")), false));
        s.on("/Leave/getInfos", r -> split(db, db.where("leave", "join_id", r.need("join_id")), true));
        s.on("/Overtime/approve", r -> approve(db, r, "overtime", "approver_name"));
        s.on("/Leave/approve", r -> approve(db, r, "leave", "approver"));
        s.on("/Boss/getUnreadMessageCount", r -> {
            JSONObject o = new JSONObject();
            o.put("leave", 0);
            o.put("overtime", 0);
            for (JSONObject j : ScheduleApi.joinsOfBoss(db, r.need("boss_id")))
                for (String t : new String[]{"leave", "overtime"})
                    o.put(t, o.getIntValue(t) + pending(db, t, j.getString("join_id")));
            return o;
        });
    }

    static int pending(Db db, String table, String join) {
        int n = 0;
        for (JSONObject x : db.where(table, "join_id", join)) if (x.getIntValue("status") == 0) n++;
        return n;
    }

    /** One DanEneity per employee of the boss who has requests: newCount = pending ones. */
    static JSONArray people(Db db, String boss, String table) {
        JSONArray a = new JSONArray();
        for (JSONObject st : db.storesOfBoss(boss)) {
            JSONObject br = db.byId("brand", "brand_id", st.getString("brand_id"));
            for (JSONObject j : db.activeJoins(st.getString("store_id"))) {
                if (db.where(table, "join_id", j.getString("join_id")).isEmpty()) continue;
                JSONObject u = db.userOfJoin(j), e = new JSONObject();
                e.put("join_id", j.getString("join_id"));
                e.put("user_name", u.getString("user_name"));
                e.put("avatar", u.getString("avatar"));
                e.put("brand_store", br.getString("brand_name") + "·" + st.getString("store_name"));
                e.put("newCount", pending(db, table, j.getString("join_id")));
                e.put("data", new JSONArray());
                a.add(e);
            }
        }
        return a;
    }

    /** {no_approve:[status 0], approved:[decided]}; leaves carry the employee's avatar as picture. */
    static JSONObject split(Db db, List<JSONObject> rows, boolean leave) {
        JSONArray no = new JSONArray(), done = new JSONArray();
        for (JSONObject x : rows) {
            JSONObject e = (JSONObject) x.clone();
            if (e.get("approve_time") == null) e.put("approve_time", "");
            if (leave) {
                e.put("picture", ScheduleApi.nz(db.userOfJoin(db.byId("join", "join_id", x.getString("join_id"))).getString("avatar")));
            }
            (x.getIntValue("status") == 0 ? no : done).add(e);
        }
        JSONObject o = new JSONObject();
        o.put("no_approve", no);
        o.put("approved", done);
        return o;
    }

    static Object approve(Db db, Req r, String table, String approverKey) throws Refusal {
        JSONObject x = db.byId(table, table + "_id", r.need(table + "_id"));
        if (x.getIntValue("status") != 0) throw new Refusal("该申请已审批");
        x.put("status", Integer.parseInt(r.need("status")));
        x.put("approve_time", db.now());
        x.put(approverKey, r.get("approver") == null ? "老板" : "管理员" + r.get("approver"));
        return "";
    }
}
