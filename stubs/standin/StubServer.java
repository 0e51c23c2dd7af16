// Stand-in for the app's backend (api.boss-service.example): a small in-memory HTTP server that answers
// every path HttpsModelImpl posts to with one UTF-8 envelope {"status":1|0,"msg":...,"data":...},
// serves stored images under /img/ and the web pages under /TableApi/Web/index.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public interface Handler {
        Object handle(Req req) throws Refusal;
    }

    /** A handler's answer sent as it is (not wrapped in the envelope), e.g. an HTML page. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, String text) {
            this.type = type;
            this.body = text.getBytes(StandardCharsets.UTF_8);
        }

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public final Db db;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(HttpServer http, String seedFile) throws IOException {
        this.http = http;
        db = new Db(baseUrl());
        if (seedFile != null) db.load(seedFile);
        db.reference();
        AccountApi.register(this);
        CompanyBrandStoreApi.register(this);
        StaffApi.register(this);
        WebApi.register(this);
        ScheduleApi.register(this);
        MessageApi.register(this);
        MoneyApi.register(this);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port, String seedFile) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer s = new StubServer(h, seedFile);
        h.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            if (path.startsWith("/img/")) {
                byte[] img = db.images.get(path.substring(5));
                send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
                return;
            }
            Handler h = routes.get(path);
            JSONObject env = new JSONObject(true);
            env.put("status", 1);
            env.put("msg", "ok");
            Object data = "";
            if (h == null) {
                env.put("status", 0);
                env.put("msg", "没有这个接口: " + path);
            } else {
                Req req = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), buf.toByteArray());
                try {
                    synchronized (db) {
                        data = h.handle(req);
                    }
                } catch (Refusal r) {
                    env.put("status", 0);
                    env.put("msg", r.getMessage());
                }
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).body);
                return;
            }
            env.put("data", data == null ? "" : data);
            send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("服务器错误: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println(s.baseUrl());
    }
}
