// Stand-in backend, account area: SMS codes, boss sign-up/login, companies.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

import static standin.Db.row;

public class AccountApi {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        Db db = s.db;
        s.on("/VerifyMessage/send", r -> {
            String phone = r.need("mobile_phone");
            // Any phone gets a code: the app checks it itself; /Boss/login and /Boss/register refuse.
            db.table("sms").removeAll(db.where("sms", "mobile_phone", phone));
            JSONObject sms = row("mobile_phone", phone, "code", String.format("%04d", RANDOM.nextInt(10000)),
                    "time", System.currentTimeMillis() / 1000, "register_or_login", r.get("register_or_login"));
            db.table("sms").add(sms);
            db.log("SMS to " + phone + ": 您的验证码是" + sms.getString("code") + "，5分钟内有效。");
            return row("code", sms.getString("code"), "time", sms.getLongValue("time"));
        });
        s.on("/Boss/register", r -> {
            String phone = r.need("mobile_phone");
            if (!db.where("boss", "mobile_phone", phone).isEmpty()) throw new Refusal("该手机号已注册，请直接登录");
            JSONObject b = db.insert("boss", "boss_id", row("mobile_phone", phone, "type", 1, "auth", "1", "amount", 0));
            b.put("id", b.getString("boss_id"));
            return b;
        });
        s.on("/Boss/login", r -> {
            List<JSONObject> b = db.where("boss", "mobile_phone", r.need("mobile_phone"));
            if (b.isEmpty()) throw new Refusal("该手机号尚未注册");
            return b.get(0);
        });
        s.on("/Company/add", r -> {
            String boss = r.need("boss_id");
            return db.insert("company", "company_id", row("boss_id", boss, "company_name", r.need("company_name"),
                    "company_tel", r.need("company_tel"), "company_corporation_name", r.need("company_corporation_name")));
        });
        s.on("/Company/getInfos", r -> db.where("company", "boss_id", r.need("boss_id")));
    }
}
