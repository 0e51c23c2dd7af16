/*
 * Stands in for the backend's money and version calls: recharge packages (RechargeMoney/getInfos),
 * Alipay order signing (PayAlipay/getSign: records a pending recharge that nothing ever pays),
 * recharge history (Boss/getRechargeRecord), daily spend (Boss/getSpend: per day, active joins of
 * the boss's stores that day x DAILY_RATE) and the update check (Version/isUpdate against the
 * system property "standin.version"; default: the app's own version, i.e. no update).
 * Tables: package {recharge_money_id,money} (three made here when empty), recharge.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MoneyApi {
    static final int DAILY_RATE = 1;

    static void register(StubServer s) {
        final Db db = s.db;
        if (db.table("package").isEmpty())
            for (String m : new String[]{"300", "500", "1000"}) {
                JSONObject p = new JSONObject();
                p.put("money", m);
                db.insert("package", "recharge_money_id", p);
            }
        s.on("/RechargeMoney/getInfos", r -> db.table("package"));
        s.on("/PayAlipay/getSign", r -> {
            JSONObject p = db.byId("package", "recharge_money_id", r.need("money_id"));
            if (p == null) throw new Refusal("该套餐已下架");
            JSONObject x = new JSONObject();
            x.put("boss_id", r.need("boss_id"));
            x.put("recharge_type", Integer.parseInt(r.need("pay_type")));
            x.put("money", p.getString("money"));
            x.put("recharge_status", 0);
            x.put("create_time", db.now());
            x = db.insert("recharge", "recharge_id", x);
            String no = db.now().replaceAll("\\D", "") + x.getString("recharge_id");
            x.put("recharge_order", no);
            JSONObject o = new JSONObject();
            o.put("trade_no", no);
            o.put("sign", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + p.getString("money") + "&sign=standin");
            return o;
        });
        s.on("/Boss/getRechargeRecord", r -> {
            List<JSONObject> l = new ArrayList<>(db.where("recharge", "boss_id", r.need("boss_id")));
            Collections.reverse(l);
            return l;
        });
        s.on("/Boss/getSpend", r -> {
            YearMonth ym = ScheduleApi.ym(r.need("date"), db);
            String today = ScheduleApi.today(db);
            List<JSONObject> joins = new ArrayList<>();
            for (JSONObject st : db.storesOfBoss(r.need("boss_id"))) joins.addAll(db.where("join", "store_id", st.getString("store_id")));
            JSONArray a = new JSONArray();
            for (int d = 1; d <= ym.lengthOfMonth() && ym.atDay(d).toString().compareTo(today) <= 0; d++) {
                String day = ym.atDay(d).toString();
                int n = 0;
                for (JSONObject j : joins) {
                    String from = ScheduleApi.d10(j.getString("join_date")), to = ScheduleApi.d10(j.getString("leave_date"));
                    if (!from.isEmpty() && from.compareTo(day) <= 0 && (to.isEmpty() || day.compareTo(to) < 0)) n++;
                }
                if (n == 0) continue;
                JSONObject e = new JSONObject();
                e.put("date", day + "-" + d);   // the app reads the 4th "-" part as the day
                e.put("employee_sum", n);
                e.put("money", n * DAILY_RATE);
                a.add(e);
            }
            return a;
        });
        s.on("/Version/isUpdate", r -> {
            String mine = r.need("versionName");
            String newest = System.getProperty("standin.version", mine);
            JSONObject o = new JSONObject();
            o.put("isUpdate", newer(newest, mine) ? 1 : 0);
            o.put("url", s.baseUrl() + "/apk/boss.apk");
            o.put("version", newest);
            return o;
        });
        // The update file: an empty zip.
        s.on("/apk/boss.apk", r -> {
            byte[] b = new byte[22];
            b[0] = 'P';
            b[1] = 'K';
            b[2] = 5;
            b[3] = 6;
            return new StubServer.Raw("application/vnd.android.package-archive", b);
        });
    }

    /** Dotted numeric comparison: "1.10" is newer than "1.9". */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
