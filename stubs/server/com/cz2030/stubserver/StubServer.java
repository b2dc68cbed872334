// Stands in for the app's backend server: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, routed on the path alone.
package com.cz2030.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    interface Route {
        Res run(Req r) throws Exception;
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown where a token-bearing call names no live session: answered with -101. */
    static final class Expired extends RuntimeException {
    }

    /** One request: its path arguments (after Controller/action) and its parameters, keys lowercased. */
    static final class Req {
        final Store s;
        final String method;
        final String[] args;
        final Map<String, String> p = new HashMap<>();
        final Headers headers;
        byte[] file;
        String fileName = "";

        Req(Store s, String method, String[] args, Headers headers) {
            this.s = s;
            this.method = method;
            this.args = args;
            this.headers = headers;
        }

        boolean has(String k) {
            return p.containsKey(k.toLowerCase());
        }

        String str(String k) {
            String v = p.get(k.toLowerCase());
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return (int) Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String arg(int i) {
            return i < args.length ? args[i] : "";
        }

        int argNum(int i) {
            try {
                return Integer.parseInt(arg(i));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** The user of the session token sent as "token" (any case), or -101. */
        String me() {
            String u = s.tokens.get(str("token"));
            if (u == null || !s.users.containsKey(u)) {
                throw new Expired();
            }
            return u;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        AccountApi.routes();
        SocialApi.routes();
        NearbyApi.routes();
    }

    static void on(String path, Route r) {
        ROUTES.put(path.toLowerCase(), r);
    }

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    static volatile Store store;

    /** Starts both listeners with the state of the initial data file; does nothing when running. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            store = new Store(new File(System.getProperty("stub.data", "stubs/server-data/initial.json")));
            char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance(new File(System.getProperty("stub.keystore", "target/stub.jks")), pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            pool = Executors.newFixedThreadPool(4);
            // The loopback address the hosts file points at (127.0.0.1 unless stub.bind says otherwise).
            String bind = System.getProperty("stub.bind", "127.0.0.1");
            http = HttpServer.create(new InetSocketAddress(bind, 80), 50);
            https = HttpsServer.create(new InetSocketAddress(bind, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer srv : new HttpServer[]{http, https}) {
                srv.createContext("/", StubServer::exchange);
                srv.setExecutor(pool);
                srv.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** Stops both listeners; the next start begins again from the initial data. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        pool = null;
    }

    /** For the IM stand-in: whether userId (or account name) and password name a registered account. */
    public static boolean checkLogin(String user, String password) {
        Store s = store;
        if (s == null) {
            return false;
        }
        synchronized (s) {
            JSONObject u = s.account(user);
            return u != null && u.getString("password").equals(password);
        }
    }

    /** The last verification code mailed to an address by /Account/appSendEmail, or null. */
    public static String mailbox(String email) {
        Store s = store;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.mailCodes.get(email);
        }
    }

    public static void main(String[] args) {
        start();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            res = env(-1, "服务器错误", "");
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private static Res dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        List<String> seg = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                seg.add(part);
            }
        }
        Store s = store;
        byte[] body = ex.getRequestBody().readAllBytes();
        Route route = seg.size() >= 2 ? ROUTES.get((seg.get(0) + "/" + seg.get(1)).toLowerCase()) : null;
        synchronized (s) {
            if (route == null) {
                return image(s, path);
            }
            Req r = new Req(s, ex.getRequestMethod(), seg.subList(2, seg.size()).toArray(new String[0]), ex.getRequestHeaders());
            form(r, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form(r, new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                r.file = body;
            }
            try {
                return route.run(r);
            } catch (Expired e) {
                return env(-101, "登陆验证过期，请重新登陆", "");
            }
        }
    }

    private static void form(Req r, String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.p.put(k.toLowerCase(), v);
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = fileName;
            } else if (name != null) {
                r.p.put(name.toLowerCase(), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    /** The image host: a stored path, or that path with "/<size>" appended or "s-" before its file name. */
    private static Res image(Store s, String path) throws IOException {
        Store.Img img = s.images.get(path);
        int size = 0;
        if (img == null && path.matches(".*/\\d+")) {
            size = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            img = s.images.get(path.substring(0, path.lastIndexOf('/')));
        }
        if (img == null && path.contains("/s-")) {
            size = 200;
            img = s.images.get(path.substring(0, path.lastIndexOf("/s-") + 1) + path.substring(path.lastIndexOf("/s-") + 3));
        }
        if (img == null) {
            return new Res(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new Res(200, img.type, size > 0 ? scaled(img, size) : img.data);
    }

    private static byte[] scaled(Store.Img img, int size) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(img.data));
        if (src == null || Math.max(src.getWidth(), src.getHeight()) <= size) {
            return img.data;
        }
        double k = (double) size / Math.max(src.getWidth(), src.getHeight());
        int w = Math.max(1, (int) (src.getWidth() * k));
        int h = Math.max(1, (int) (src.getHeight() * k));
        boolean png = img.type.endsWith("png");
        BufferedImage out = new BufferedImage(w, h, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        out.getGraphics().drawImage(src.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, png ? "png" : "jpg", bytes);
        return bytes.toByteArray();
    }

    static Res env(int code, String desc, Object data) {
        JSONObject o = new JSONObject();
        o.put("statusCode", code);
        o.put("statusDescription", desc);
        o.put("dataObject", data == null ? "" : data);
        return raw("application/json; charset=utf-8", JSON.toJSONString(o));
    }

    static Res ok(Object data) {
        return env(1, "操作成功", data);
    }

    static Res raw(String type, String text) {
        return new Res(200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static Res html(String title, String body) {
        return raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    /** A page of rows; past the end of a later page gives -2 where the caller pages with -2, else an empty list. */
    static Res page(List<JSONObject> all, int pageNo, int size, boolean minus2) {
        pageNo = Math.max(pageNo, 1);
        size = size <= 0 ? 10 : size;
        long from = (long) (pageNo - 1) * size;
        if (from >= all.size() && pageNo > 1 && minus2) {
            return env(-2, "没有更多数据", "");
        }
        int a = (int) Math.min(from, all.size());
        return ok(new ArrayList<>(all.subList(a, (int) Math.min(from + size, all.size()))));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
