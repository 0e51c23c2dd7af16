// Stand-in backend, web pages: /TableApi/Web/index?type=N (1..3), the pages the app's web views open.
package standin;

public class WebApi {
    private static final String[][] PAGES = {
            {"服务条款", "欢迎使用T管家。注册即表示您同意：1. 提供真实的手机号与公司信息；2. 妥善保管账号，不得转借他人；"
                    + "3. 员工资料仅用于门店管理，不得外泄；4. 充值的T钻用于按员工人数计费，不予退还。"},
            {"功能介绍", "品牌与门店管理；员工入职、签约、续约与解约；班次、排班与WiFi打卡；请假、加班审批；通知与过失单；考勤报表邮件；账户充值与消费记录。"},
            {"隐私政策", "我们只收集提供服务所必需的信息（手机号、公司与门店资料、员工考勤），不会向第三方出售。"}};

    public static void register(StubServer s) {
        s.on("/TableApi/Web/index", r -> {
            String[] p = PAGES[Integer.parseInt(r.get("type")) - 1];
            return new StubServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[0]
                    + "</title></head><body><h2>" + p[0] + "</h2><p>" + p[1] + "</p></body></html>");
        });
    }
}
