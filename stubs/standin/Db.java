// Stand-in backend: the server's database (in-memory tables of fastjson rows) and its image store.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

/**
 * Keeps each table as a named list of JSON rows, created on first use, and images as bytes keyed
 * by file name. insert gives a row the next id after the table's largest numeric id, so ids 1, 2
 * and 5 lead to 6; where compares values as strings, so "3" matches 3. load adds seed rows and
 * turns each "/img/NAME" string into a URL under base, served from a fixed PNG. reference adds job
 * positions, permission nodes and one template only where their ids are absent.
 */
public class Db {
    /** An 8x8 solid PNG: the bytes behind every "/img/..." name a seed file mentions. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwmvAIK2IYWhIAOU1vAbrq2bEAAAAASUVORK5CYII=";
    final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final String base;

    Db(String base) {
        this.base = base;
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    public JSONObject insert(String table, String idKey, JSONObject row) {
        long max = 0;
        for (JSONObject r : table(table)) max = Math.max(max, Long.parseLong(r.getString(idKey)));
        row.put(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    public JSONObject byId(String table, String idKey, String id) {
        List<JSONObject> l = where(table, idKey, id);
        return l.isEmpty() ? null : l.get(0);
    }

    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) if (String.valueOf(r.get(key)).equals(String.valueOf(value))) out.add(r);
        return out;
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String saveImage(String base64) {
        String b = base64.substring(base64.indexOf(',') + 1);
        String name = (images.size() + 1) + ".png";
        images.put(name, Base64.getMimeDecoder().decode(b));
        return base + "/img/" + name;
    }

    public void log(String text) {
        System.out.println("[stand-in] " + text);
    }

    public List<JSONObject> storesOfBoss(String bossId) {
        Set<String> brands = new HashSet<>();
        for (JSONObject b : where("brand", "boss_id", bossId)) brands.add(b.getString("brand_id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : table("store")) if (brands.contains(s.getString("brand_id"))) out.add(s);
        return out;
    }

    public List<JSONObject> activeJoins(String storeId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : where("join", "store_id", storeId)) if (j.getBooleanValue("active")) out.add(j);
        return out;
    }

    public JSONObject userOfJoin(JSONObject join) {
        return byId("user", "user_id", join.getString("user_id"));
    }

    /** Loads {table: [rows]}; a string "/img/NAME" becomes a served image URL. */
    void load(String seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        for (String t : seed.keySet()) {
            for (Object row : seed.getJSONArray(t)) {
                fixImages((JSONObject) row);
                table(t).add((JSONObject) row);
            }
        }
    }

    private void fixImages(Object o) {
        if (o instanceof JSONArray) for (Object x : (JSONArray) o) fixImages(x);
        if (!(o instanceof JSONObject)) return;
        JSONObject j = (JSONObject) o;
        for (Map.Entry<String, Object> e : j.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String && ((String) v).startsWith("/img/")) {
                images.put(((String) v).substring(5), Base64.getDecoder().decode(PNG));
                e.setValue(base + v);
            } else fixImages(v);
        }
    }

    /** Reference data every server starts with: job positions, permission nodes, contract template "1". */
    void reference() {
        String[][] jobs = {{"1", "店长", "0"}, {"2", "副店长", "1"}, {"3", "收银员", "2"}, {"4", "服务员", "2"}, {"5", "厨师", "2"}};
        for (String[] p : jobs) if (byId("jobposition", "job_position_id", p[0]) == null)
            table("jobposition").add(row("job_position_id", p[0], "position_name", p[1], "parent_position_id", p[2]));
        String[] nodes = {"排班管理", "请假审批", "加班审批", "考勤查看", "发布通知"};
        for (int i = 0; i < nodes.length; i++) if (byId("node", "node_id", "" + (i + 1)) == null)
            table("node").add(row("node_id", "" + (i + 1), "node_name", nodes[i]));
        if (byId("template", "contract_template_id", "1") == null)
            table("template").add(row("contract_template_id", "1", "store_id", "", "mode_name", "标准劳动合同.docx", "file", ""));
    }

    /** A row from key/value pairs. */
    public static JSONObject row(Object... kv) {
        JSONObject r = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
