// Stand-in backend, brand and store area: brands of a boss's companies and their stores.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static standin.Db.row;

/**
 * Registers handlers for brand and store calls over the Db tables: each looks up rows by the
 * request's ids, copies request fields into new or existing rows, and saves base64 logos through
 * Db.saveImage. Deleting a brand or store first ends each active join of every affected store
 * through StaffApi.leave with today's date, then removes the row. Store listings count the active
 * joins that have a contract and those that do not.
 */
public class CompanyBrandStoreApi {
    public static void register(StubServer s) {
        Db db = s.db;
        s.on("/Brand/getBrandAll", r -> db.where("brand", "boss_id", r.need("boss_id")));
        s.on("/Brand/add", r -> {
            String boss = r.need("boss_id");
            JSONObject c = db.byId("company", "company_id", r.need("company_id"));
            String logo = r.get("brand_logo");
            return db.insert("brand", "brand_id", row("boss_id", boss, "company_id", c.getString("company_id"),
                    "company_name", c.getString("company_name"), "brand_name", r.need("brand_name"),
                    "brand_logo", logo == null || logo.isEmpty() ? "" : db.saveImage(logo)));
        });
        s.on("/Brand/update", r -> {
            JSONObject b = brand(db, r);
            JSONObject c = db.byId("company", "company_id", r.need("company_id"));
            b.put("company_id", c.getString("company_id"));
            b.put("company_name", c.getString("company_name"));
            b.put("brand_name", r.need("brand_name"));
            if (r.get("brand_logo") != null && !r.get("brand_logo").isEmpty()) b.put("brand_logo", db.saveImage(r.get("brand_logo")));
            return b;
        });
        s.on("/Brand/delete", r -> {
            JSONObject b = brand(db, r);
            for (JSONObject st : db.where("store", "brand_id", b.getString("brand_id"))) dropStore(db, st);
            db.table("brand").remove(b);
            return "";
        });
        s.on("/Store/getStoreAll", r -> {
            JSONObject b = brand(db, r);
            JSONArray out = new JSONArray();
            for (JSONObject st : db.where("store", "brand_id", b.getString("brand_id"))) {
                JSONObject o = (JSONObject) st.clone();
                int signed = 0, all = db.activeJoins(st.getString("store_id")).size();
                for (JSONObject j : db.activeJoins(st.getString("store_id"))) if (StaffApi.contract(db, j) != null) signed++;
                o.put("brand_logo", b.getString("brand_logo"));
                o.put("count", signed);
                o.put("no_sign_count", all - signed);
                out.add(o);
            }
            return out;
        });
        s.on("/Store/add", r -> {
            JSONObject b = brand(db, r);
            String logo = r.get("store_logo");
            return db.insert("store", "store_id", row("brand_id", b.getString("brand_id"), "store_name", r.need("store_name"),
                    "store_address", r.need("store_address"), "store_phone", r.need("store_phone"),
                    "business_licence", logo == null || logo.isEmpty() ? "" : db.saveImage(logo), "status", 1));
        });
        s.on("/Store/updata", r -> {
            JSONObject st = store(db, r);
            for (String k : new String[]{"store_name", "store_address", "store_phone"}) st.put(k, r.need(k));
            if (r.get("store_logo") != null && !r.get("store_logo").isEmpty()) st.put("business_licence", db.saveImage(r.get("store_logo")));
            return st;
        });
        s.on("/Store/delete", r -> {
            dropStore(db, store(db, r));
            return "";
        });
        s.on("/Boss/getAllWithBrandAndStore", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : db.where("brand", "boss_id", r.need("boss_id"))) {
                JSONArray stores = new JSONArray();
                for (JSONObject st : db.where("store", "brand_id", b.getString("brand_id")))
                    stores.add(row("store_id", st.getString("store_id"), "store_name", st.getString("store_name"), "brand_id", b.getString("brand_id")));
                out.add(row("brand_id", b.getString("brand_id"), "brand_name", b.getString("brand_name"), "brand_logo", b.getString("brand_logo"), "stores", stores));
            }
            return out;
        });
    }

    private static JSONObject brand(Db db, Req r) throws Refusal {
        return db.byId("brand", "brand_id", r.need("brand_id"));
    }

    static JSONObject store(Db db, Req r) throws Refusal {
        return db.byId("store", "store_id", r.need("store_id"));
    }

    /** Removes a store; its employees leave today and their contracts end. */
    private static void dropStore(Db db, JSONObject st) {
        List<JSONObject> joins = db.activeJoins(st.getString("store_id"));
        for (JSONObject j : joins) StaffApi.leave(db, j, db.now().substring(0, 10));
        db.table("store").remove(st);
    }
}
