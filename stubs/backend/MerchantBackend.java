// Stand-in for the app's merchant backend (not available here): a small HTTP server on 127.0.0.1 that answers the
// app's calls from a state loaded from seed.json, in the JSON shapes the app's beans read.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One server answers the three hosts the app knows, each under its own prefix:
 * ApiConstants.base_host under /service/, ApiMainCommonConstants.comm_host under /api/ and
 * ApiMainCommonConstants.base_host_source under /o2ox/. Uploaded files are served back under /files/NAME.
 * Routes are registered by path (after the prefix), e.g. "/action/shoper/login/byPassword"; each area of the app
 * has a class whose register(MerchantBackend) adds its routes, called from start().
 * A route may also be registered for a path with one parameter value, e.g. "/action/shop/order/ing/list?groupOrder=1":
 * it answers the requests to that path that carry the value, in place of the route of the plain path.
 */
public class MerchantBackend {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String[] PREFIXES = {"service", "api", "o2ox"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Integer> calls = new HashMap<String, Integer>();
    private final Map<String, Request.Upload> uploads = new HashMap<String, Request.Upload>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger answering = new AtomicInteger();
    private HttpServer server;
    private Store store;

    /** An answer that ends a route early: thrown by refuse() and by the login checks of Request. */
    public static class Refusal extends RuntimeException {
        public final JsonObject answer;

        public Refusal(JsonObject answer) {
            super(Store.text(answer, "error"));
            this.answer = answer;
        }
    }

    /**
     * Loads seed.json (system property backend.seed, else stubs/backend/seed.json under the working directory),
     * binds 127.0.0.1 on a free port and starts answering. In the seed, {{server}} stands for this server's
     * address (http://127.0.0.1:PORT), so that the site list and image URLs point here.
     */
    public static MerchantBackend start() throws IOException {
        final MerchantBackend b = new MerchantBackend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String seedPath = System.getProperty("backend.seed", "stubs/backend/seed.json");
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), UTF8);
        seed = seed.replace("{{server}}", b.address());
        b.store = new Store(JsonParser.parseString(seed).getAsJsonObject());

        AccountRoutes.register(b);
        GoodsRoutes.register(b);
        ProcessedOrderRoutes.register(b);
        OrderRoutes.register(b);
        ChatRoutes.register(b);
        PromotionRoutes.register(b);
        ShopRoutes.register(b);
        PrintRoutes.register(b);
        MineRoutes.register(b);
        WalletRoutes.register(b);
        GroupRoutes.register(b);

        b.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                b.answering.incrementAndGet();
                try {
                    b.answer(exchange);
                } finally {
                    b.answering.decrementAndGet();
                }
            }
        });
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL of one of the hosts, e.g. url("service") = http://127.0.0.1:PORT/service/ */
    public String url(String prefix) {
        String p = prefix.replaceAll("^/+|/+$", "");
        return address() + "/" + p + (p.isEmpty() ? "" : "/");
    }

    public Store store() {
        return store;
    }

    public void route(String path, Route handler) {
        routes.put(path, handler);
    }

    /** True when a route is registered for the path. */
    public boolean hasRoute(String path) {
        return routes.containsKey(path);
    }

    /** How many requests came for the path (after the host prefix), answered or not. */
    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    /** True while a request is being answered (a test waits for it before it reads what the app shows). */
    public boolean answering() {
        return answering.get() > 0;
    }

    /** The last SMS code issued for the phone (the username the app sent, country prefix included), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Issues a new 6-digit SMS code for the phone and keeps it. */
    public synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the one issued for the phone; a matching code is used up. */
    public synchronized boolean useCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** Keeps an uploaded file and gives the URL it is served back at. */
    public synchronized String saveUpload(Request.Upload upload) {
        String name = store.newId() + "-" + (upload.fileName == null ? "file" : upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        uploads.put(name, upload);
        return address() + "/files/" + name;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return o;
    }

    public static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("error", message);
        return o;
    }

    public static JsonObject notLogin() {
        JsonObject o = error("登录已失效，请重新登录");
        o.addProperty("type", "notLogin");
        return o;
    }

    /** To be thrown from a route: the request is answered with {"status":0,"error":message}. */
    public static Refusal refuse(String message) {
        return new Refusal(error(message));
    }

    private String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/files/")) {
                Request.Upload upload;
                synchronized (this) {
                    upload = uploads.get(path.substring("/files/".length()));
                }
                if (upload == null) {
                    sendJson(exchange, HttpURLConnection.HTTP_NOT_FOUND, error("no such file"));
                } else {
                    send(exchange, HttpURLConnection.HTTP_OK, upload.contentType == null ? "application/octet-stream" : upload.contentType, upload.bytes);
                }
                return;
            }
            String prefix = "";
            for (String p : PREFIXES) {
                if (path.equals("/" + p) || path.startsWith("/" + p + "/")) {
                    prefix = p;
                    path = path.substring(p.length() + 1);
                    break;
                }
            }
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            Map<String, Request.Upload> files = new LinkedHashMap<String, Request.Upload>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF8), params);
            }

            synchronized (this) {
                calls.put(path, calls(path) + 1);
            }
            Route route = routes.get(path);
            for (Map.Entry<String, String> p : params.entrySet()) {
                Route variant = routes.get(path + "?" + p.getKey() + "=" + p.getValue());
                if (variant != null) {
                    route = variant;
                    break;
                }
            }
            if (route == null) {
                sendJson(exchange, HttpURLConnection.HTTP_NOT_FOUND, error("no such path: " + path));
                return;
            }
            byte[] answer;
            synchronized (store) {
                JsonObject result;
                try {
                    result = route.handle(new Request(this, prefix, path, params, files));
                } catch (Refusal r) {
                    result = r.answer;
                }
                answer = GSON.toJson(result).getBytes(UTF8);
            }
            send(exchange, HttpURLConnection.HTTP_OK, JSON, answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, error(String.valueOf(e)));
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, JSON, GSON.toJson(answer).getBytes(UTF8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                return part.substring("boundary=".length()).replace("\"", "");
            }
        }
        return "";
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Request.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        byte[] headerEnd = "\r\n\r\n".getBytes(UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : new String(body, start, headersEnd - start, UTF8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerValue(line, "name");
                    fileName = headerValue(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            byte[] content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, Math.max(end, headersEnd + headerEnd.length));
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Request.Upload(name, fileName, type, content));
                } else {
                    params.put(name, new String(content, UTF8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String header, String key) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
