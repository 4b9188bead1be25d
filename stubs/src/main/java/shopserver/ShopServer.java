package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the shop API server that the app talks to (network/ApiService, ApiUrl), which can't
 * be had: a small working replacement on the JDK's HTTP server. Every call arrives as
 * "<base>/api/open/<route>/<version>.json" with form-encoded (or multipart) fields and is answered
 * as BaseEntity {res_code, systemTime, result, message}, res_code 1 meaning success. State is in
 * memory, seeded from shopserver/shop-data.json; a session cookie marks the signed-in user. The
 * SMS gateway is the console: sendCodeToPhone prints the code. Pictures are plain solid squares.
 * Requests are served from a thread pool, so a slow upload holds up no other call.
 */
public class ShopServer {
    private static final Pattern API = Pattern.compile(".*?/api/open/(.+)/[^/]+\\.json");
    private static final Pattern HEAD = Pattern.compile("/user_head/\\d+/(\\d+)/head\\.jpg");
    private static final String COOKIE = "JSESSIONID";

    private final HttpServer http;
    private final Shop shop;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts a fresh shop on 127.0.0.1; port 0 takes a free one. */
    public static ShopServer start(int port) {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop-data.json")) {
            ShopData data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ShopData.class);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ShopServer server = new ShopServer(http, new Shop(data));
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to that phone, or null. */
    public String smsCode(String phone) {
        synchronized (shop) {
            return shop.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8080"));
        ShopServer server = start(port);
        System.out.println("[shop] listening on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            Shop.Req r = new Shop.Req();
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type, body, r);
            }
            synchronized (shop) {
                r.user = shop.users.get(shop.sessions.get(cookie(ex)));
                Matcher api = API.matcher(path);
                Matcher head = HEAD.matcher(path);
                if (api.matches()) {
                    answer(ex, api.group(1), r);
                } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", Png.solid(path));
                } else if (head.matches() && shop.users.containsKey(Long.parseLong(head.group(1)))
                        && shop.users.get(Long.parseLong(head.group(1))).head != null) {
                    send(ex, 200, "image/jpeg", shop.users.get(Long.parseLong(head.group(1))).head);
                } else if (path.equals("/red/envelope/help")) {
                    String said = shop.help(Long.parseLong(r.params.getOrDefault("id", "0")), r.params.get("phoneNum"));
                    String page = "<html><head><meta charset=\"utf-8\"><title>帮拆红包</title></head><body><p>" + said
                            + "</p><form method=\"post\"><input name=\"phoneNum\" placeholder=\"手机号\"><button>帮TA拆红包</button>"
                            + "</form></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String route, Shop.Req r) throws IOException {
        Map<String, Object> entity = new LinkedHashMap<>();
        try {
            Object result = shop.answer(route, r);
            entity.put("res_code", Shop.OK);
            entity.put("result", result);
            entity.put("message", "");
        } catch (Shop.ShopError e) {
            entity.put("res_code", e.code);
            entity.put("message", e.getMessage());
        }
        entity.put("systemTime", String.valueOf(System.currentTimeMillis()));
        if (r.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newSession + "; Path=/; HttpOnly");
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(entity).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text parts become fields; the part that carries a file becomes the upload. */
    private static void parseMultipart(String type, byte[] body, Shop.Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + b.group(1);
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("filename=") || !name.find()) {
                r.upload = content;
            } else {
                r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    /** Placeholder pictures: a solid square whose colour follows the picture's name. */
    static class Png {
        static byte[] solid(String name) {
            int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
            int size = 48;
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                for (int y = 0; y < size; y++) {
                    raw.write(0);
                    for (int x = 0; x < size; x++) {
                        raw.write(rgb >> 16);
                        raw.write(rgb >> 8);
                        raw.write(rgb);
                    }
                }
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                    d.write(raw.toByteArray());
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
                chunk(png, "IDAT", z.toByteArray());
                chunk(png, "IEND", new byte[0]);
                return png.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            int n = data.length;
            out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
            out.write(t);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            long c = crc.getValue();
            out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
        }
    }
}
