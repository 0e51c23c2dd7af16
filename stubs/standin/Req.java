// Stand-in backend: one request's parameters (query, form-encoded or multipart body, UTF-8).
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gathers one request's parameters: the query string, then a multipart body cut at the boundary
 * (filename parts kept apart as bytes) or a form body, so a body value replaces a query value of
 * the same key; need refuses missing or empty values.
 */
public class Req {
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Req(String query, String contentType, byte[] body) throws UnsupportedEncodingException {
        form(query);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && b.find()) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), "--" + b.group(1));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(String s, String boundary) {
        for (String part : s.split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i), val = part.substring(i + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = attr(head, "name"), fn = attr(head, "filename");
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) continue;
            if (fn != null) {
                files.put(name, bytes);
                fileNames.put(name, new String(fn.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    public String get(String key) {
        return params.get(key);
    }

    public String need(String key) throws Refusal {
        String v = params.get(key);
        if (v == null || v.isEmpty()) throw new Refusal("缺少参数" + key);
        return v;
    }

    public byte[] file(String field) {
        return files.get(field);
    }

    public String fileName(String field) {
        return fileNames.get(field);
    }
}
