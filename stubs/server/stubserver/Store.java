// Stand-in for the app's backend server: its data. The seed (stubs/server/seed.json, read from the working
// directory) gives categories, shops, products, news, circle posts, start ad and version; users, mobile codes,
// sessions, carts, favourites, feedback, posts, orders, views, uploads and WeChat tokens live in memory until reset().
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final String SEED_FILE = "stubs/server/seed.json";
    private static final SecureRandom RANDOM = new SecureRandom();

    JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> shops = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** mobile -> the last code sent to it */
    final Map<String, String> codes = new HashMap<>();
    /** session id -> {user_id, csrftoken} */
    final Map<String, String[]> sessions = new HashMap<>();
    /** user_id -> cart lines {product_id, product_item_id, num} */
    final Map<String, List<JsonObject>> carts = new HashMap<>();
    /** user_id -> "1:<shop_id>" / "2:<product_id>" */
    final Map<String, Set<String>> favourites = new HashMap<>();
    /** user_id -> product ids viewed, latest first */
    final Map<String, List<String>> views = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> shopCircles = new ArrayList<>();
    final List<JsonObject> buyerCircles = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> shares = new HashMap<>();
    /** WeChat access token -> the authorisation code it was issued for */
    final Map<String, String> wechatTokens = new HashMap<>();
    int lastUserId;
    int lastCircleId;
    int lastOrder;

    synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + Paths.get(SEED_FILE).toAbsolutePath() + " not readable", e);
        }
        users.clear();
        shops.clear();
        products.clear();
        codes.clear();
        sessions.clear();
        carts.clear();
        favourites.clear();
        views.clear();
        feedback.clear();
        shopCircles.clear();
        buyerCircles.clear();
        orders.clear();
        uploads.clear();
        shares.clear();
        wechatTokens.clear();
        lastUserId = 0;
        lastCircleId = 0;
        lastOrder = 0;
        for (JsonObject user : objects(seed, "users")) {
            users.put(s(user, "user_id"), user);
            lastUserId = Math.max(lastUserId, Integer.parseInt(s(user, "user_id")));
        }
        for (JsonObject shop : objects(seed, "shops")) {
            shops.put(s(shop, "shop_id"), shop);
        }
        for (JsonObject product : objects(seed, "products")) {
            products.put(s(product, "product_id"), product);
        }
        for (JsonObject post : objects(seed, "shop_circles")) {
            shopCircles.add(post);
            lastCircleId = Math.max(lastCircleId, Integer.parseInt(s(post, "shop_circle_id")));
        }
        for (JsonObject post : objects(seed, "buyer_circles")) {
            buyerCircles.add(post);
            lastCircleId = Math.max(lastCircleId, Integer.parseInt(s(post, "buyer_circle_id")));
        }
    }

    // ---- sessions and users

    String[] newSession(String userId) {
        String[] session = {userId, hex(16)};
        String id = hex(16);
        sessions.put(id, session);
        return new String[]{id, session[1]};
    }

    /** The session's user; a csrftoken that is sent must match the one issued with the session. */
    JsonObject sessionUser(String sessionId, String csrftoken) {
        String[] session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null || (csrftoken != null && !csrftoken.isEmpty() && !csrftoken.equals(session[1]))) {
            return null;
        }
        return users.get(session[0]);
    }

    JsonObject userByName(String name) {
        for (JsonObject user : users.values()) {
            if (!name.isEmpty() && (name.equals(s(user, "username")) || name.equals(s(user, "mobile")))) {
                return user;
            }
        }
        return null;
    }

    JsonObject userByWechat(String unionId, String openId) {
        for (JsonObject user : users.values()) {
            if ((!unionId.isEmpty() && unionId.equals(s(user, "union_id")))
                    || (!openId.isEmpty() && openId.equals(s(user, "open_id")))) {
                return user;
            }
        }
        return null;
    }

    JsonObject newUser(String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(++lastUserId));
        user.addProperty("username", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("purchaser_notice", true);
        users.put(s(user, "user_id"), user);
        return user;
    }

    Set<String> favouritesOf(JsonObject user) {
        return user == null ? new LinkedHashSet<>() : favourites.computeIfAbsent(s(user, "user_id"), k -> new LinkedHashSet<>());
    }

    /** How many users have this favourite ("1:<shop_id>" / "2:<product_id>"). */
    int fans(String key) {
        int fans = 0;
        for (Set<String> ofUser : favourites.values()) {
            fans += ofUser.contains(key) ? 1 : 0;
        }
        return fans;
    }

    List<JsonObject> cartOf(JsonObject user) {
        return carts.computeIfAbsent(s(user, "user_id"), k -> new ArrayList<>());
    }

    JsonObject shopOwnedBy(String userId) {
        for (JsonObject shop : shops.values()) {
            if (userId.equals(s(shop, "user_id"))) {
                return shop;
            }
        }
        return null;
    }

    /**
     * An uploaded file: sent to this server, or stored by the image-upload SDK's stand-in, whose storage is the local
     * folder <java.io.tmpdir>/upyun/<bucket>/<save-key>.
     */
    byte[] upload(String key) {
        byte[] data = uploads.get(key);
        File[] buckets = new File(System.getProperty("java.io.tmpdir"), "upyun").listFiles(File::isDirectory);
        for (int index = 0; data == null && buckets != null && index < buckets.length; index++) {
            File file = new File(buckets[index], key);
            try {
                data = file.isFile() && file.getCanonicalPath().startsWith(buckets[index].getCanonicalPath())
                        ? Files.readAllBytes(file.toPath()) : null;
            } catch (IOException e) {
                data = null;
            }
        }
        return data;
    }

    // ---- JSON helpers

    static String s(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static int i(JsonObject object, String key) {
        String value = s(object, key);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static double d(JsonObject object, String key) {
        String value = s(object, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static JsonArray arr(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : arr(object, key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The first object in the list whose field equals the value; null when none does. */
    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject object : list) {
            if (s(object, key).equals(value)) {
                return object;
            }
        }
        return null;
    }

    static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : arr(object, key)) {
            list.add(element.getAsString());
        }
        return list;
    }

    /** An id as the app sends it ("12", or "12.0" after a Gson round trip) in its plain form; "" when not a number. */
    static String id(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return value == Math.rint(value) ? String.valueOf((long) value) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static int number(String text, int fallback) {
        String value = id(text);
        return value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** One page of a list; start_num is the page index. */
    static <T> List<T> page(List<T> list, String startNum, String numbers) {
        int size = Math.max(1, number(numbers, 10));
        int from = Math.max(0, number(startNum, 0)) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static String hex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return HexFormat.of().formatHex(data);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A zero-padded six-digit string, for example 42 gives "000042"; tests read the last one per
     * mobile through StubServer.lastMobileCode.
     */
    static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
