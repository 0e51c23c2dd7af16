/*
 * Stands in for the backend's shift, schedule, attendance, report, permission-node and Wi-Fi calls
 * (Class/*, Arrangement/*, Store/getAttendance, Report/send, Node/getInfos, Store/getNodes,
 * Store/nodeSetting, Store/wifiSetting, Store/getWifis, and the bare-host POST "/").
 * Tables: class, arrangement {join_id,date,class_id}, attendance {join_id,date,times[]},
 * nodesetting {store_id,job_position_id,nodes[]}, wifi {store_id,wifi_name}, mail {boss_id,send_address,text}.
 * The seed cannot hold dates of the current month, so register() also writes (once, for the seeded
 * joins that have no row yet this month) what the employee app would have made: a schedule on
 * every weekday of the current month with the store's first shift, and clock-ins for the scheduled
 * days before today (every 7th scheduled day is missed, days of approved leave have none).
 * Seed strings in the leave/overtime/notice/negligence/recharge tables may say "{M}" for the
 * current month "yyyy-MM"; register() fills it in.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ScheduleApi {
    static void register(StubServer s) {
        final Db db = s.db;
        seedMonth(db);
        s.on("/Class/getInfos", r -> db.where("class", "store_id", r.need("store_id")));
        s.on("/Class/add", r -> {
            JSONObject c = new JSONObject();
            c.put("store_id", r.need("store_id"));
            c.put("class_name", r.need("class_name"));
            c.put("times", JSON.parseArray(r.need("times")));
            return db.insert("class", "class_id", c);
        });
        s.on("/Class/delete", r -> {
            String id = r.need("class_id");
            db.table("class").removeIf(c -> id.equals(c.getString("class_id")));
            db.table("arrangement").removeIf(a -> id.equals(a.getString("class_id")));
            return "";
        });
        // upadteBanci / getTiaoAll / getWxOrder / sendPayRes post to the bare host; only upadteBanci (class_id) is served.
        s.on("/", r -> {
            String id = r.get("class_id");
            if (id == null) throw new Refusal("没有这个接口: /");
            JSONObject c = db.byId("class", "class_id", id);
            c.put("class_name", r.need("class_name"));
            c.put("times", JSON.parseArray(r.need("times")));
            return c;
        });
        // setting_json: [{"join_id","date":"yyyy-MM-dd","class_id"}, ...]
        s.on("/Arrangement/setting", r -> {
            for (Object o : JSON.parseArray(r.need("setting_json"))) {
                JSONObject e = (JSONObject) o;
                setArrangement(db, e.getString("join_id"), e.getString("date"), e.getString("class_id"));
            }
            return "";
        });
        s.on("/Arrangement/getArrangemented", r -> {
            String month = r.need("date");
            JSONArray a = new JSONArray();
            for (JSONObject j : db.activeJoins(r.need("store_id"))) {
                JSONArray cl = new JSONArray();
                for (JSONObject x : db.where("arrangement", "join_id", j.getString("join_id"))) {
                    JSONObject c = db.byId("class", "class_id", x.getString("class_id"));
                    if (!x.getString("date").startsWith(month)) continue;
                    JSONObject t = new JSONObject();
                    t.put("date", x.getString("date"));
                    t.put("class_id", c.getString("class_id"));
                    t.put("class_name", c.getString("class_name"));
                    cl.add(t);
                }
                JSONObject e = new JSONObject();
                e.put("join_id", j.getString("join_id"));
                e.put("user_name", db.userOfJoin(j).getString("user_name"));
                e.put("classes", cl);
                a.add(e);
            }
            return a;
        });
        s.on("/Arrangement/getInfos", r -> {
            String join = r.need("join_id");
            YearMonth ym = ym(r.get("date"), db);
            JSONArray a = new JSONArray();
            for (int d = 1; d <= 31; d++) {   // always 31 rows: the screen re-uses them for longer months
                String date = d <= ym.lengthOfMonth() ? ym.atDay(d).toString() : "";
                JSONObject c = date.isEmpty() ? null : className(db, join, date);
                JSONObject att = date.isEmpty() ? null : att(db, join, date);
                JSONObject e = new JSONObject();
                e.put("date", date);
                e.put("class_name", c == null ? "" : c.getString("class_name"));
                e.put("attendance", att == null ? new JSONArray() : att.getJSONArray("times"));
                a.add(e);
            }
            return a;
        });
        s.on("/Store/getAttendance", r -> {
            YearMonth ym = ym(r.get("date"), db);
            JSONArray a = new JSONArray();
            for (JSONObject j : db.activeJoins(r.need("store_id"))) {
                JSONObject u = db.userOfJoin(j), e = new JSONObject();
                e.put("join_id", j.getString("join_id"));
                e.put("user_name", u.getString("user_name"));
                e.put("user_sex", u.get("user_sex") == null ? "1" : u.getString("user_sex"));
                e.put("avatar", u.getString("avatar") == null ? "" : u.getString("avatar"));
                JSONArray w = new JSONArray();
                for (int n : counts(db, j.getString("join_id"), ym, today(db))) {
                    JSONObject v = new JSONObject();
                    v.put("value", n);
                    w.add(v);
                }
                e.put("work_info", w);
                a.add(e);
            }
            JSONObject o = new JSONObject();
            o.put("data_info", a);
            return o;
        });
        s.on("/Report/send", r -> {
            String to = r.need("send_address"), boss = r.need("boss_id");
            YearMonth ym = ym(null, db);
            StringBuilder b = new StringBuilder("mail to " + to + ": 考勤报表 " + ym + " (出勤/缺勤/请假 天数)");
            for (JSONObject st : db.storesOfBoss(boss)) {
                b.append("\n  门店 ").append(st.getString("store_name"));
                for (JSONObject j : db.activeJoins(st.getString("store_id"))) {
                    int[] n = counts(db, j.getString("join_id"), ym, today(db));
                    b.append("\n    ").append(db.userOfJoin(j).getString("user_name"))
                            .append(": ").append(n[0]).append('/').append(n[1]).append('/').append(n[2]);
                }
            }
            db.log(b.toString());
            db.table("mail").add(Db.row("boss_id", boss, "send_address", to, "text", b.toString()));
            return "";
        });
        s.on("/Node/getInfos", r -> db.table("node"));
        s.on("/Store/nodeSetting", r -> {
            String store = r.need("store_id");
            JSONArray auth = JSON.parseArray(r.need("auth"));
            db.table("nodesetting").removeIf(x -> store.equals(x.getString("store_id")));
            for (int i = 0; i < auth.size(); i++) {
                JSONObject a = auth.getJSONObject(i), x = new JSONObject();
                JSONArray nodes = new JSONArray();
                for (String n : nz(a.getString("nodes")).split(",")) if (!n.trim().isEmpty()) nodes.add(n.trim());
                x.put("store_id", store);
                x.put("job_position_id", a.getString("job_position_id"));
                x.put("nodes", nodes);
                db.table("nodesetting").add(x);
            }
            return "";
        });
        s.on("/Store/getNodes", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject x : db.where("nodesetting", "store_id", r.need("store_id"))) {
                JSONObject e = new JSONObject();
                JSONArray nodes = new JSONArray();
                for (Object n : x.getJSONArray("nodes")) {
                    JSONObject o = new JSONObject();
                    o.put("node_id", String.valueOf(n));
                    nodes.add(o);
                }
                e.put("job_position_id", x.getString("job_position_id"));
                e.put("nodes", nodes);
                a.add(e);
            }
            return a;
        });
        s.on("/Store/wifiSetting", r -> {
            String store = r.need("store_id");
            JSONArray names = JSON.parseArray(r.need("wifi_name"));
            db.table("wifi").removeIf(x -> store.equals(x.getString("store_id")));
            for (int i = 0; i < names.size(); i++) {
                JSONObject x = new JSONObject();
                x.put("store_id", store);
                x.put("wifi_name", names.getJSONObject(i).getString("name"));
                db.table("wifi").add(x);
            }
            return "";
        });
        s.on("/Store/getWifis", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject x : db.where("wifi", "store_id", r.need("store_id"))) {
                JSONObject e = new JSONObject();
                e.put("wifi_name", x.getString("wifi_name"));
                a.add(e);
            }
            return a;
        });
    }

    /** [days with a clock-in, scheduled days before today without clock-in or leave, days of approved leave]. */
    static int[] counts(Db db, String join, YearMonth ym, String today) {
        int[] n = new int[3];
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String date = ym.atDay(d).toString();
            boolean leave = onLeave(db, join, date), in = att(db, join, date) != null;
            if (in) n[0]++;
            else if (!leave && date.compareTo(today) < 0 && className(db, join, date) != null) n[1]++;
            if (leave) n[2]++;
        }
        return n;
    }

    static boolean onLeave(Db db, String join, String date) {
        for (JSONObject l : db.where("leave", "join_id", join))
            if (l.getIntValue("status") == 1 && date.compareTo(d10(l.getString("leave_start_time"))) >= 0
                    && date.compareTo(d10(l.getString("leave_end_time"))) <= 0) return true;
        return false;
    }

    /** The clock-in row of that day if it holds any time. */
    static JSONObject att(Db db, String join, String date) {
        for (JSONObject a : db.where("attendance", "join_id", join))
            if (date.equals(a.getString("date")))
                for (Object t : a.getJSONArray("times")) {
                    JSONObject p = (JSONObject) t;
                    if (!empty(p.getString("work_time")) || !empty(p.getString("off_time"))) return a;
                }
        return null;
    }

    /** The class scheduled for that join and day, or null (rest day). */
    static JSONObject className(Db db, String join, String date) {
        for (JSONObject a : db.where("arrangement", "join_id", join))
            if (date.equals(a.getString("date"))) return db.byId("class", "class_id", a.getString("class_id"));
        return null;
    }

    static void setArrangement(Db db, String join, String date, String classId) {
        db.table("arrangement").removeIf(a -> join.equals(a.getString("join_id")) && date.equals(a.getString("date")));
        JSONObject a = new JSONObject();
        a.put("join_id", join);
        a.put("date", date);
        a.put("class_id", classId);
        db.table("arrangement").add(a);
    }

    /** Active joins of all the boss's stores. */
    static List<JSONObject> joinsOfBoss(Db db, String boss) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : db.storesOfBoss(boss)) l.addAll(db.activeJoins(s.getString("store_id")));
        return l;
    }

    static String today(Db db) {
        return db.now().substring(0, 10);
    }

    /** "yyyy-M", "yyyy-MM" or "yyyy-MM-dd" -> that month; null/blank -> the current month. */
    static YearMonth ym(String date, Db db) {
        if (empty(date)) date = today(db);
        String[] p = date.trim().split("\\D+");
        return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String d10(String s) {
        s = nz(s);
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Current-month rows the employee app would have made (see the comment at the top). */
    private static void seedMonth(Db db) {
        String m = YearMonth.parse(today(db).substring(0, 7)).toString();
        for (String t : new String[]{"leave", "overtime", "notice", "negligence", "recharge"})
            for (JSONObject row : db.table(t))
                for (Iterator<String> it = new ArrayList<>(row.keySet()).iterator(); it.hasNext(); ) {
                    String k = it.next();
                    if (row.get(k) instanceof String) row.put(k, row.getString(k).replace("{M}", m));
                }
        YearMonth ym = YearMonth.parse(m);
        String today = today(db);
        List<JSONObject> joins = new ArrayList<>();
        for (JSONObject st : db.table("store")) joins.addAll(db.activeJoins(st.getString("store_id")));
        for (JSONObject j : joins) {
            String join = j.getString("join_id");
            boolean has = false;
            for (JSONObject a : db.where("arrangement", "join_id", join)) has |= a.getString("date").startsWith(m);
            List<JSONObject> cls = db.where("class", "store_id", j.getString("store_id"));
            if (has || cls.isEmpty()) continue;
            JSONObject c = cls.get(0);
            int n = 0;
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                LocalDate day = ym.atDay(d);
                String date = day.toString();
                if (day.getDayOfWeek().getValue() > 5 || date.compareTo(d10(j.getString("join_date"))) < 0) continue;
                setArrangement(db, join, date, c.getString("class_id"));
                if (date.compareTo(today) >= 0 || onLeave(db, join, date) || ++n % 7 == 0) continue;
                JSONArray times = new JSONArray();
                for (Object o : c.getJSONArray("times")) {
                    JSONObject p = (JSONObject) o, q = new JSONObject();
                    q.put("work_time", p.getString("work_time"));
                    q.put("off_time", p.getString("off_time"));
                    times.add(q);
                }
                JSONObject a = new JSONObject();
                a.put("join_id", join);
                a.put("date", date);
                a.put("times", times);
                db.table("attendance").add(a);
            }
        }
    }
}
