// Stand-in backend, staff area: employees (joins) of a boss's stores, hiring, dismissal, contracts,
// contract templates, job positions and the boss's staff statistics.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static standin.CompanyBrandStoreApi.store;
import static standin.Db.row;

public class StaffApi {
    public static void register(StubServer s) {
        Db db = s.db;
        s.on("/Boss/getEmployeeStatistic", r -> {
            String month = db.now().substring(0, 7);
            int count = 0, noContract = 0, joined = 0, left = 0;
            for (JSONObject st : db.storesOfBoss(r.need("boss_id"))) {
                for (JSONObject j : db.where("join", "store_id", st.getString("store_id"))) {
                    if (j.getBooleanValue("active")) {
                        count++;
                        if (contract(db, j) == null) noContract++;
                    }
                    if (String.valueOf(j.getString("join_date")).startsWith(month)) joined++;
                    if (String.valueOf(j.getString("leave_date")).startsWith(month)) left++;
                }
            }
            return row("count", count, "noContractCount", noContract, "joinCount", joined, "leaveCount", left);
        });
        s.on("/Store/getEmployees", r -> split(db, db.activeJoins(store(db, r).getString("store_id")), "", null, null));
        s.on("/Search/searchEmp", r -> {
            List<JSONObject> joins = db.activeJoins(store(db, r).getString("store_id"));
            return split(db, joins, r.get("user_name") == null ? "" : r.get("user_name").trim(), money(r.get("min_salary")), money(r.get("max_salary")));
        });
        s.on("/User/getUserAllByBoss", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject st : db.storesOfBoss(r.need("boss_id")))
                for (JSONObject j : db.activeJoins(st.getString("store_id"))) out.add(emp(db, j));
            return out;
        });
        s.on("/User/getUser", r -> {
            String boss = r.need("boss_id");
            JSONObject u = db.byId("user", "user_id", r.need("user_id"));
            if (u == null) throw new Refusal("用户不存在");
            JSONObject out = (JSONObject) u.clone();
            out.put("user_photo", u.getString("avatar"));
            JSONObject join = null;
            for (JSONObject st : db.storesOfBoss(boss))
                for (JSONObject j : db.where("join", "store_id", st.getString("store_id")))
                    if (u.getString("user_id").equals(j.getString("user_id")) && (join == null || j.getBooleanValue("active"))) join = j;
            if (join != null) {
                out.putAll(emp(db, join));
                out.put("user_photo", u.getString("avatar"));
                JSONObject c = contract(db, join);
                out.put("sign_time", c == null ? "" : c.getString("start_date"));
                JSONArray classes = new JSONArray();
                for (JSONObject a : db.where("arrangement", "join_id", join.getString("join_id"))) {
                    JSONObject cl = db.byId("class", "class_id", a.getString("class_id"));
                    classes.add(row("date", a.getString("date"), "class_id", a.getString("class_id"), "class_name", cl.getString("class_name")));
                }
                out.put("classes", classes);
            }
            return out;
        });
        s.on("/Store/join", r -> {
            JSONObject st = store(db, r);
            JSONObject u = db.byId("user", "user_id", r.need("user_id"));
            for (JSONObject j : db.where("join", "user_id", u.getString("user_id")))
                if (j.getBooleanValue("active")) throw new Refusal("该用户已经在其他地方入职");
            JSONObject p = db.byId("jobposition", "job_position_id", r.need("job_position_id"));
            JSONObject j = db.insert("join", "join_id", row("user_id", u.getString("user_id"), "store_id", st.getString("store_id"),
                    "job_position_id", p.getString("job_position_id"), "position_name", p.getString("position_name"),
                    "join_date", db.now().substring(0, 10), "leave_date", "", "active", true));
            j.put("job_id", String.format("%04d", Integer.parseInt(j.getString("join_id"))));
            return emp(db, j);
        });
        s.on("/Boss/outEmployee", r -> {
            leave(db, join(db, r), date(r.need("leave_date")));
            return "";
        });
        s.on("/Boss/continueContract", r -> {
            JSONObject c = db.byId("contract", "contract_id", r.need("contract_id"));
            String end = date(r.need("end_date"));
            if (end.compareTo(c.getString("end_date")) <= 0) throw new Refusal("续约日期须晚于原到期日" + c.getString("end_date"));
            c.put("end_date", end);
            return contractView(db, c);
        });
        s.on("/Boss/outContract", r -> {
            JSONObject c = db.byId("contract", "contract_id", r.need("contract_id"));
            c.put("active", false);
            c.put("terminate_date", db.now().substring(0, 10));
            return "";
        });
        s.on("/Contract/create", r -> {
            JSONObject j = join(db, r);
            if (contract(db, j) != null) throw new Refusal("该员工已签订合同");
            String start = date(r.need("start_date")), end = date(r.need("end_date"));
            if (end.compareTo(start) <= 0) throw new Refusal("合同到期日须晚于开始日");
            money(r.need("base_salary"));
            money(r.need("job_salary"));
            if (r.get("job_position_id") != null && !r.get("job_position_id").isEmpty()) {
                JSONObject p = db.byId("jobposition", "job_position_id", r.get("job_position_id"));
                j.put("job_position_id", p.getString("job_position_id"));
                j.put("position_name", p.getString("position_name"));
            }
            String tid = r.get("contract_template_id") == null ? "1" : r.get("contract_template_id");
            JSONObject t = db.byId("template", "contract_template_id", tid);
            JSONObject c = db.insert("contract", "contract_id", row("join_id", j.getString("join_id"), "job_position_id", j.getString("job_position_id"),
                    "base_salary", r.get("base_salary"), "job_salary", r.get("job_salary"), "start_date", start, "end_date", end,
                    "contract_template_id", tid, "file_name", t.getString("mode_name"), "active", true));
            return contractView(db, c);
        });
        s.on("/Boss/getContract", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject j : db.activeJoins(store(db, r).getString("store_id")))
                if (contract(db, j) != null) out.add(contractView(db, contract(db, j)));
            return out;
        });
        s.on("/Boss/giveRoot", r -> {
            join(db, r).put("root_type", Integer.parseInt(r.need("root_type")));
            return "";
        });
        s.on("/Contract/getTemplate", r -> {
            String sid = store(db, r).getString("store_id");
            JSONArray out = new JSONArray();
            for (JSONObject t : db.table("template"))
                if ("".equals(t.getString("store_id")) || sid.equals(t.getString("store_id"))) out.add(templateView(t));
            return out;
        });
        s.on("/Contract/uploadTemplate", r -> {
            JSONObject st = store(db, r);
            JSONObject t = db.insert("template", "contract_template_id", row("store_id", st.getString("store_id"),
                    "mode_name", r.fileName("uploadFile"), "file", java.util.Base64.getEncoder().encodeToString(r.file("uploadFile"))));
            return templateView(t);
        });
        s.on("/JobPosition/getInfos", r -> db.table("jobposition"));
        s.on("/Boss/getAllWithStoreAndUser", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject st : db.storesOfBoss(r.need("boss_id"))) {
                JSONArray users = new JSONArray();
                for (JSONObject j : db.activeJoins(st.getString("store_id"))) {
                    JSONObject u = db.userOfJoin(j);
                    users.add(row("join_id", j.getString("join_id"), "user_id", j.getString("user_id"), "user_name", u.getString("user_name"),
                            "avatar", u.getString("avatar"), "position_name", j.getString("position_name"), "store_id", st.getString("store_id")));
                }
                out.add(row("store_id", st.getString("store_id"), "store_name", st.getString("store_name"), "brand_id", st.getString("brand_id"), "users", users));
            }
            return out;
        });
    }

    /** The active contract of a join, or null. */
    static JSONObject contract(Db db, JSONObject join) {
        for (JSONObject c : db.where("contract", "join_id", join.getString("join_id"))) if (c.getBooleanValue("active")) return c;
        return null;
    }

    /** Ends an employment on the given day, with its contract. */
    static void leave(Db db, JSONObject join, String date) {
        JSONObject c = contract(db, join);
        if (c != null) {
            c.put("active", false);
            c.put("terminate_date", date);
        }
        join.put("active", false);
        join.put("leave_date", date);
    }

    /** The employee summary of a join, as the employee lists read it. */
    static JSONObject emp(Db db, JSONObject j) {
        JSONObject u = db.userOfJoin(j), c = contract(db, j);
        LocalDate today = LocalDate.now();
        return row("user_id", u.getString("user_id"), "join_id", j.getString("join_id"), "store_id", j.getString("store_id"),
                "job_id", j.getString("job_id"), "user_name", u.getString("user_name"), "user_mobile", u.getString("user_mobile"),
                "avatar", u.getString("avatar"), "position_name", j.getString("position_name"), "join_date", j.getString("join_date"),
                "is_sign", c == null ? 0 : 1, "contract_id", c == null ? "" : c.getString("contract_id"),
                "contract_end_day", c == null ? 0 : ChronoUnit.DAYS.between(today, LocalDate.parse(c.getString("end_date"))),
                "sign_contract_day", c != null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(j.getString("join_date")), today),
                "negligence_count", db.where("negligence", "join_id", j.getString("join_id")).size());
    }

    /** {signed:{count,data}, noSign:{count,data}}, filtered by name/phone fragment and salary range. */
    private static JSONObject split(Db db, List<JSONObject> joins, String name, Double min, Double max) {
        JSONArray signed = new JSONArray(), noSign = new JSONArray();
        for (JSONObject j : joins) {
            JSONObject u = db.userOfJoin(j), c = contract(db, j);
            if (!u.getString("user_name").contains(name) && !u.getString("user_mobile").contains(name)) continue;
            if (min != null || max != null) {
                if (c == null) continue;
                double pay = Double.parseDouble(c.getString("base_salary")) + Double.parseDouble(c.getString("job_salary"));
                if (min != null && pay < min || max != null && pay > max) continue;
            }
            (c == null ? noSign : signed).add(emp(db, j));
        }
        return row("signed", row("count", signed.size(), "data", signed), "noSign", row("count", noSign.size(), "data", noSign));
    }

    private static JSONObject contractView(Db db, JSONObject c) {
        JSONObject p = db.byId("jobposition", "job_position_id", c.getString("job_position_id"));
        JSONObject v = (JSONObject) c.clone();
        v.put("position", p == null ? row("job_position_id", "", "position_name", "") : p);
        v.put("baseSalary", c.getString("base_salary"));
        v.put("jobSalary", c.getString("job_salary"));
        return v;
    }

    private static JSONObject templateView(JSONObject t) {
        return row("contract_template_id", t.getString("contract_template_id"), "store_id", t.getString("store_id"), "mode_name", t.getString("mode_name"));
    }

    private static JSONObject join(Db db, Req r) throws Refusal {
        return db.byId("join", "join_id", r.need("join_id"));
    }

    private static String date(String s) {
        return LocalDate.parse(s, DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
    }

    private static Double money(String s) throws Refusal {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("金额格式不正确: " + s);
        }
    }
}
