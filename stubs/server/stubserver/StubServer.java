// Stand-in for the app's backend server (the real one can't be had). Started in-process by the tests and the start
// command; the app reaches it through RequestService.HTTP_BASE (EmptyApplication reads the system property
// "jfzn.http_base"). It also stands in for the image space and the print service whose hosts the app names
// (EmptyApplication reads "jfzn.image_host" and "jfzn.print_host"): the uploaded files and the area map are served
// under the image host's paths, a plain picture for print_image.png (the print service is a renderer), and the
// seed's videos from stubs/server/video. WechatApi stands in for WeChat's sign-in server ("jfzn.wechat_host"). This
// file holds the HTTP plumbing, the session cookie, the reply envelope, the placeholder images and the uploads;
// AccountApi, MallApi, CircleApi and Pages answer the app's calls; Store keeps the data.
//
// Upload (for the image-upload SDK stand-in): POST <base>upload/ as multipart/form-data with one file part and a
// "save-key" (or "save_key") field such as "/zfzn/image/20240101120000.jpg", or with the raw file as the body and
// ?save_key=... in the query. Reply {"is_succ":1,"code":200,"url":"/<key>","datas":"<absolute URL>"}; the server then
// serves the file at <base><key>. Files that the image-upload SDK's stand-in keeps in its local folder are served too.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    static final String BASE_PROPERTY = "jfzn.http_base";

    /** The area map at the image host (Common.area_img_url). */
    private static final String AREA_MAP = "zfzn/image/jfzn_img_area.jpg";
    private static HttpServer server;
    static Store store;
    static String ownBase;
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private StubServer() {
    }

    /** Starts the server once per JVM on a free loopback port; returns its base URL ("http://127.0.0.1:PORT/"). */
    public static synchronized String ensureStarted() {
        String base = System.getProperty(BASE_PROPERTY);
        if (base != null) {
            return base;
        }
        try {
            store = new Store();
            store.reset();
            AccountApi.register(routes);
            MallApi.register(routes);
            CircleApi.register(routes);
            WechatApi.register(routes);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        ownBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_PROPERTY, ownBase);
        for (String host : new String[]{"jfzn.image_host", "jfzn.print_host", "jfzn.wechat_host"}) {
            System.setProperty(host, ownBase.substring(0, ownBase.length() - 1));
        }
        return ownBase;
    }

    /** Drops users, codes, carts, favourites, feedback, posts, orders, uploads and sessions; re-reads the seed. */
    public static void reset() {
        if (store != null) {
            store.reset();
        } else {
            control("__stub/reset", "");
        }
    }

    /** The code that get_mobile_code last "sent by SMS" to this number, or null. */
    public static String lastMobileCode(String mobile) {
        if (store != null) {
            synchronized (store) {
                return store.codes.get(mobile);
            }
        }
        String code = control("__stub/code", mobile);
        return code.isEmpty() ? null : code;
    }

    /** A test class loaded by another class loader reaches the running server over HTTP. */
    private static String control(String path, String mobile) {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null) {
            return "";
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path + "?mobile="
                    + URLEncoder.encode(mobile, "UTF-8")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** One request: path without the leading "/", query and form fields, uploaded files, cookies and session. */
    static final class Req {
        String method;
        String path;
        String base;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        byte[] body = new byte[0];
        String sessionId;
        JsonObject user;
        final List<String> setCookies = new ArrayList<>();

        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        /** A path of this server as an absolute URL, built from the request's Host; absolute URLs stay. */
        String abs(String path) {
            if (path == null || path.isEmpty()) {
                return "";
            }
            if (path.startsWith("http:") || path.startsWith("https:")) {
                return path;
            }
            return base + (path.startsWith("/") ? path.substring(1) : path);
        }
    }

    static final class Reply {
        int status = 200;
        String type;
        byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Reply json(JsonObject object) {
        return new Reply(200, "application/json; charset=utf-8", object.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(JsonElement datas) {
        JsonObject object = new JsonObject();
        object.addProperty("is_succ", 1);
        object.addProperty("error_msg", "");
        object.add("datas", datas);
        return json(object);
    }

    /** A failure carries no "datas": the app parses datas into its model type and "" would not parse. */
    static Reply fail(int code, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("is_succ", code);
        object.addProperty("error", code);
        object.addProperty("error_msg", message);
        return json(object);
    }

    static Reply fail(String message) {
        return fail(0, message);
    }

    static Reply needLogin() {
        return fail(-2, "请先登录");
    }

    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** Starts a session for the user and sends its cookies (each value followed by ';', as the app cuts there). */
    static void login(Req r, JsonObject user) {
        String[] session = store.newSession(Store.s(user, "user_id"));
        r.sessionId = session[0];
        r.user = user;
        r.setCookies.add("sessionid=" + session[0] + "; Path=/");
        r.setCookies.add("csrftoken=" + session[1] + "; Path=/");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Req r = new Req();
        try {
            read(exchange, r);
            synchronized (store) {
                reply = route(r);
            }
        } catch (Exception e) {
            reply = fail("服务器错误: " + e);
        }
        for (String cookie : r.setCookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        boolean head = "HEAD".equals(r.method);
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(reply.body);
            }
        }
    }

    private static void read(HttpExchange exchange, Req r) throws IOException {
        r.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        r.path = path.startsWith("/") ? path.substring(1) : path;
        String host = exchange.getRequestHeaders().getFirst("Host");
        r.base = host == null ? ownBase : "http://" + host + "/";
        parseForm(exchange.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = exchange.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (boundary.find()) {
                parseMultipart(r, boundary.group(1));
            }
        }
        // The app sends "sessionid=..;csrftoken=..;HTTP_USER_AGENT=Android"; WebViews send "a=1; b=2".
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        synchronized (store) {
            r.user = store.sessionUser(r.cookies.get("sessionid"), r.cookies.get("csrftoken"));
            r.sessionId = r.user == null ? null : r.cookies.get("sessionid");
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req r, String boundary) {
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            Matcher fileName = PART_FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), fileName.group(1));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            position = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Reply route(Req r) throws Exception {
        String key = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        Handler handler = routes.get(key);
        if (handler != null) {
            return handler.handle(r);
        }
        switch (key) {
            case "upload":
                return upload(r);
            case "__stub/reset":
                store.reset();
                return new Reply(200, "text/plain", new byte[0]);
            case "__stub/code":
                String code = store.codes.get(r.p("mobile"));
                return new Reply(200, "text/plain", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            default:
                break;
        }
        Reply page = Pages.page(r, key);
        return page != null ? page : file(r, key);
    }

    /** Stores an uploaded file under its key and answers its URL. */
    private static Reply upload(Req r) {
        byte[] data = r.files.isEmpty() ? r.body : r.files.values().iterator().next();
        if (data.length == 0) {
            return fail("没有上传文件");
        }
        String key = r.p("save-key").isEmpty() ? r.p("save_key") : r.p("save-key");
        if (key.isEmpty()) {
            String name = r.fileNames.isEmpty() ? "file.jpg" : r.fileNames.values().iterator().next();
            key = "upload/" + (store.uploads.size() + 1) + name.substring(Math.max(0, name.lastIndexOf('.')));
        }
        key = key.startsWith("/") ? key.substring(1) : key;
        store.uploads.put(key, data);
        JsonObject object = new JsonObject();
        object.addProperty("is_succ", 1);
        object.addProperty("error_msg", "");
        object.addProperty("code", 200);
        object.addProperty("message", "ok");
        object.addProperty("url", "/" + key);
        object.addProperty("datas", r.abs(key));
        return json(object);
    }

    /** Uploaded files, generated placeholder images, the seed's videos and the app package named by get_version. */
    private static Reply file(Req r, String key) throws IOException {
        byte[] uploaded = store.upload(key);
        String lower = key.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        if (uploaded != null) {
            return new Reply(200, type, uploaded);
        }
        if (store.seed.getAsJsonArray("lost_files").contains(new JsonPrimitive(key))) {
            return notFound();
        }
        if ((key.startsWith("img/") || key.startsWith("static/") || key.equals(AREA_MAP) || key.equals("print_image.png"))
                && type.startsWith("image/")) {
            // the print service's picture takes its colour from the page it renders (uri)
            return new Reply(200, "image/png", png(colourOf(key + r.p("uri")), 120, 120));
        }
        Path video = Paths.get("stubs/server", key);
        if (key.startsWith("video/") && Files.isRegularFile(video)) {
            return new Reply(200, type, Files.readAllBytes(video));
        }
        if (key.startsWith("apk/") && key.equals(Store.s(store.seed.getAsJsonObject("version"), "download_url"))) {
            return new Reply(200, "application/vnd.android.package-archive",
                    ("stand-in package " + key).getBytes(StandardCharsets.UTF_8));
        }
        return notFound();
    }

    /** The solid colour of a placeholder image, taken from its name. */
    static int colourOf(String name) {
        int hash = name.hashCode() * 0x9E3779B1;
        int red = 70 + ((hash >>> 24) % 160);
        int green = 70 + ((hash >>> 12) & 0xFF) % 160;
        int blue = 70 + (hash & 0xFF) % 160;
        return (red << 16) | (green << 8) | blue;
    }

    /** A solid-colour PNG, written by hand (signature, IHDR, IDAT, IEND). */
    static byte[] png(int rgb, int width, int height) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] header = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", header);
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
