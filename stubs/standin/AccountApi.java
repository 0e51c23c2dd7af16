// Stand-in backend, account area: SMS codes (sent by SMS only, checked at sign-up and login), boss sign-up/login, companies.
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
            // Any phone gets a code, sent by SMS alone; /Boss/login and /Boss/register check it and refuse.
            db.table("sms").removeAll(db.where("sms", "mobile_phone", phone));
            JSONObject sms = row("mobile_phone", phone, "code", String.format("%04d", RANDOM.nextInt(10000)),
                    "time", System.currentTimeMillis() / 1000, "register_or_login", r.get("register_or_login"));
            db.table("sms").add(sms);
            db.log("SMS to " + phone + ": 您的验证码是" + sms.getString("code") + "，5分钟内有效。");
            return row("time", sms.getLongValue("time"));
        });
        s.on("/Boss/register", r -> {
            String phone = r.need("mobile_phone");
            checkCode(db, r, phone, "0");
            if (!db.where("boss", "mobile_phone", phone).isEmpty()) throw new Refusal("该手机号已注册，请直接登录");
            JSONObject b = db.insert("boss", "boss_id", row("mobile_phone", phone, "type", 1, "auth", "1", "amount", 0));
            b.put("id", b.getString("boss_id"));
            return b;
        });
        s.on("/Boss/login", r -> {
            String phone = r.need("mobile_phone");
            List<JSONObject> b = db.where("boss", "mobile_phone", phone);
            // The Me tab's balance (getAccount) shows its sign-in by the boss_id; a login, by the code.
            if (r.get("code") == null && !b.isEmpty() && b.get(0).getString("boss_id").equals(r.get("boss_id"))) return b.get(0);
            checkCode(db, r, phone, "1");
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

    /** The code must be the one last sent to this phone for this job (0 register, 1 login), at most 5 minutes old; it is used up. */
    private static void checkCode(Db db, Req r, String phone, String job) throws Refusal {
        List<JSONObject> sent = db.where("sms", "mobile_phone", phone);
        if (sent.isEmpty() || !job.equals(sent.get(0).getString("register_or_login"))
                || !sent.get(0).getString("code").equalsIgnoreCase(r.need("code"))) throw new Refusal("验证码不正确");
        if (System.currentTimeMillis() / 1000 - sent.get(0).getLongValue("time") > 5 * 60) throw new Refusal("验证码已过期，请重新获取");
        db.table("sms").remove(sent.get(0));
    }
}
