// Stand-in for the app's backend server: accounts and app-level calls (login, register, SMS codes, WeChat account
// linking, profile, user center, start ad, version, agreement, feedback, share count, pay info).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stubserver.Store.s;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/login", AccountApi::login);
        routes.put("api/wechat_login", AccountApi::wechatLogin);
        routes.put("api/get_mobile_code/1", r -> mobileCode(r, false));
        routes.put("api/get_mobile_code/2", r -> mobileCode(r, true));
        routes.put("api/register", r -> register(r, false));
        routes.put("api/wechat_register", r -> register(r, true));
        routes.put("api/retrieve_password", AccountApi::retrievePassword);
        routes.put("api/wechat_bind_user", AccountApi::wechatBind);
        routes.put("api/update_avatar_info", AccountApi::updateAvatar);
        routes.put("api/get_user_agreement", r -> {
            JsonObject datas = new JsonObject();
            datas.addProperty("user_agreement", s(store.seed, "user_agreement"));
            return ok(datas);
        });
        routes.put("api/get_version", AccountApi::version);
        routes.put("api/get_start_ad", r -> {
            JsonObject ad = store.seed.getAsJsonObject("start_ad");
            JsonObject datas = new JsonObject();
            datas.addProperty("start_ad_img", r.abs(s(ad, "start_ad_img")));
            datas.addProperty("start_ad_time", s(ad, "start_ad_time"));
            return ok(datas);
        });
        routes.put("api/user_feedback", AccountApi::feedback);
        routes.put("api/h5_share_stat", r -> {
            if (r.p("url").isEmpty()) {
                return fail("缺少分享链接");
            }
            int count = store.shares.merge(r.p("url"), 1, Integer::sum);
            JsonObject datas = new JsonObject();
            datas.addProperty("url", r.p("url"));
            datas.addProperty("share_count", String.valueOf(count));
            return ok(datas);
        });
        routes.put("api/get_pay_info", AccountApi::payInfo);
        routes.put("api/v_thr/user_center", AccountApi::userCenter);
        routes.put("api/v_thr/user_info_list", AccountApi::userInfoList);
        routes.put("api/v_thr/no_remind", r -> {
            JsonObject user = store.sessionUser(r.p("token"), null);
            if (user == null) {
                return needLogin();
            }
            user.addProperty("purchaser_notice", false);
            return ok(new JsonObject());
        });
    }

    /** The user as the app's UserObj reads it. */
    static JsonObject user(StubServer.Req r, JsonObject user) {
        JsonObject datas = new JsonObject();
        datas.addProperty("user_id", s(user, "user_id"));
        datas.addProperty("username", s(user, "username"));
        datas.addProperty("mobile", s(user, "mobile"));
        datas.addProperty("nickname", s(user, "nickname"));
        datas.addProperty("head_img", headImage(r, user));
        return datas;
    }

    static String headImage(StubServer.Req r, JsonObject user) {
        String image = s(user, "head_img");
        return r.abs(image.isEmpty() ? "img/avatar_" + s(user, "user_id") + ".png" : image);
    }

    /** With username and password: log in. Without any field: log out (SettingActivity). */
    private static StubServer.Reply login(StubServer.Req r) {
        if (!r.has("username") && !r.has("password")) {
            if (r.sessionId != null) {
                store.sessions.remove(r.sessionId);
            }
            return ok(new JsonObject());
        }
        JsonObject user = store.userByName(r.p("username"));
        if (user == null || !s(user, "password").equals(r.p("password"))) {
            return fail("用户名或密码错误");
        }
        StubServer.login(r, user);
        return ok(user(r, user));
    }

    /** A linked WeChat account logs in; an unlinked one answers its profile without mobile (the app then links it). */
    private static StubServer.Reply wechatLogin(StubServer.Req r) {
        if (r.p("union_id").isEmpty() && r.p("open_id").isEmpty()) {
            return fail("微信授权信息缺失");
        }
        JsonObject user = store.userByWechat(r.p("union_id"), r.p("open_id"));
        if (user == null) {
            JsonObject datas = new JsonObject();
            datas.addProperty("user_id", "");
            datas.addProperty("nickname", r.p("nickname"));
            datas.addProperty("head_img", r.p("head_img"));
            return ok(datas);
        }
        StubServer.login(r, user);
        return ok(user(r, user));
    }

    private static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** Path 1 sends a code to a new number (-1 when registered), path 2 to a registered one (password reset). */
    private static StubServer.Reply mobileCode(StubServer.Req r, boolean registered) {
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        JsonObject user = store.userByName(mobile);
        if (!registered && user != null) {
            return fail(-1, "该手机号已注册");
        }
        if (registered && user == null) {
            return fail("该手机号未注册");
        }
        // The code is only kept in the store for checkCode to compare against; this handler sends
        // no SMS itself.
        store.codes.put(mobile, Store.code());
        JsonObject datas = new JsonObject();
        datas.addProperty("mobile", mobile);
        return ok(datas);
    }

    /** The code must be the last one sent to this number; when it matches, it is used up. */
    private static String checkCode(StubServer.Req r) {
        String sent = store.codes.get(r.p("mobile"));
        if (r.p("mobile_code").isEmpty()) {
            return "请输入验证码";
        }
        if (sent == null || !sent.equals(r.p("mobile_code"))) {
            return "验证码错误";
        }
        store.codes.remove(r.p("mobile"));
        return null;
    }

    private static StubServer.Reply register(StubServer.Req r, boolean wechat) {
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (store.userByName(mobile) != null) {
            return fail(wechat ? -1 : 0, "该手机号已注册");
        }
        if (r.p("password").length() < 6) {
            return fail("密码不能少于6位");
        }
        if (wechat && r.p("union_id").isEmpty() && r.p("open_id").isEmpty()) {
            return fail("微信授权信息缺失");
        }
        String error = checkCode(r);
        if (error != null) {
            return fail(error);
        }
        JsonObject user = store.newUser(mobile, r.p("password"));
        if (!r.p("recommendation_code").isEmpty()) {
            user.addProperty("recommendation_code", r.p("recommendation_code"));
        }
        if (wechat) {
            link(r, user);
        }
        StubServer.login(r, user);
        return ok(user(r, user));
    }

    private static void link(StubServer.Req r, JsonObject user) {
        user.addProperty("union_id", r.p("union_id"));
        user.addProperty("open_id", r.p("open_id"));
        if (!r.p("nickname").isEmpty()) {
            user.addProperty("nickname", r.p("nickname"));
        }
        if (!r.p("head_img").isEmpty()) {
            user.addProperty("head_img", r.p("head_img"));
        }
    }

    private static StubServer.Reply retrievePassword(StubServer.Req r) {
        JsonObject user = store.userByName(r.p("mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (r.p("password").length() < 6) {
            return fail("密码不能少于6位");
        }
        String error = checkCode(r);
        if (error != null) {
            return fail(error);
        }
        user.addProperty("password", r.p("password"));
        return ok(user(r, user));
    }

    private static StubServer.Reply wechatBind(StubServer.Req r) {
        JsonObject user = store.userByName(r.p("username"));
        if (user == null || !s(user, "password").equals(r.p("password"))) {
            return fail("用户名或密码错误");
        }
        if (r.p("union_id").isEmpty() && r.p("open_id").isEmpty()) {
            return fail("微信授权信息缺失");
        }
        link(r, user);
        StubServer.login(r, user);
        return ok(user(r, user));
    }

    private static StubServer.Reply updateAvatar(StubServer.Req r) {
        if (r.user == null) {
            return needLogin();
        }
        if (r.p("nick_name").isEmpty() && r.p("head_img").isEmpty()) {
            return fail("昵称和头像不能都为空");
        }
        if (!r.p("nick_name").isEmpty()) {
            r.user.addProperty("nickname", r.p("nick_name"));
        }
        if (!r.p("head_img").isEmpty()) {
            r.user.addProperty("head_img", r.p("head_img"));
        }
        return ok(user(r, r.user));
    }

    private static int[] versionParts(String version) {
        String[] parts = version.split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < Math.min(3, parts.length); i++) {
            numbers[i] = Store.number(parts[i].replaceAll("\\D", ""), 0);
        }
        return numbers;
    }

    private static int compare(String a, String b) {
        int[] x = versionParts(a);
        int[] y = versionParts(b);
        for (int i = 0; i < 3; i++) {
            if (x[i] != y[i]) {
                return Integer.compare(x[i], y[i]);
            }
        }
        return 0;
    }

    /** has_update when the seed's version is newer than version_no; is_force when version_no is below the minimum. */
    private static StubServer.Reply version(StubServer.Req r) {
        if (!"1".equals(r.p("app_type"))) {
            return fail("不支持的客户端类型");
        }
        if (r.p("version_no").isEmpty()) {
            return fail("缺少版本号");
        }
        JsonObject version = store.seed.getAsJsonObject("version");
        boolean update = compare(s(version, "version_no"), r.p("version_no")) > 0;
        JsonObject datas = new JsonObject();
        datas.addProperty("version_no", s(version, "version_no"));
        datas.addProperty("content", s(version, "content"));
        datas.addProperty("publish_time", s(version, "publish_time"));
        datas.addProperty("download_url", r.abs(s(version, "download_url")));
        datas.addProperty("has_update", update);
        datas.addProperty("is_force", update && compare(r.p("version_no"), s(version, "min_version_no")) < 0);
        return ok(datas);
    }

    private static StubServer.Reply feedback(StubServer.Req r) {
        if (r.p("content").isEmpty()) {
            return fail("请输入反馈内容");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", r.user == null ? "" : s(r.user, "user_id"));
        entry.addProperty("content", r.p("content"));
        entry.addProperty("qq", r.p("qq"));
        entry.addProperty("create_time", Store.now());
        store.feedback.add(entry);
        return ok(entry);
    }

    /** The payment parameters of the user's order; "datas" is a JSON string as PayActivity reads it. */
    private static StubServer.Reply payInfo(StubServer.Req r) {
        if (r.user == null) {
            return needLogin();
        }
        JsonObject order = store.orders.get(r.p("batch_no"));
        if (order == null || !s(order, "user_id").equals(s(r.user, "user_id"))) {
            return fail("订单不存在");
        }
        if (!"pay".equals(s(order, "status"))) {
            return fail("订单已支付或已取消");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("batch_no", s(order, "batch_no"));
        if ("1".equals(r.p("payment"))) {
            JsonObject site = store.seed.getAsJsonObject("site");
            String appid = s(site, "wx_appid");
            String partnerid = s(site, "wx_partnerid");
            // The prepay id is made from a hash of the app id and batch number, not taken from
            // WeChat Pay's order API, which is where a real prepay id comes from.
            String prepayid = "wx" + Store.md5(appid + s(order, "batch_no")).substring(0, 28);
            String noncestr = Store.hex(16);
            String timestamp = String.valueOf(java.time.Instant.now().getEpochSecond());
            pay.addProperty("appid", appid);
            pay.addProperty("partnerid", partnerid);
            pay.addProperty("prepayid", prepayid);
            pay.addProperty("noncestr", noncestr);
            pay.addProperty("timestamp", timestamp);
            pay.addProperty("sign", Store.md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid="
                    + partnerid + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key=" + s(site, "pay_key")).toUpperCase());
        } else if ("2".equals(r.p("payment"))) {
            pay.addProperty("product_name", s(order, "title"));
            pay.addProperty("payment_money", s(order, "total"));
        } else {
            return fail("不支持的支付方式");
        }
        return ok(new com.google.gson.JsonPrimitive(pay.toString()));
    }

    private static int ordersWith(JsonObject user, String status) {
        int count = 0;
        for (JsonObject order : store.orders.values()) {
            if (s(order, "user_id").equals(s(user, "user_id")) && status.equals(s(order, "status"))) {
                count++;
            }
        }
        return count;
    }

    private static StubServer.Reply userCenter(StubServer.Req r) {
        if (r.user == null) {
            return needLogin();
        }
        JsonObject user = r.user;
        JsonObject datas = user(r, user);
        datas.addProperty("user_id", Integer.parseInt(s(user, "user_id")));
        datas.addProperty("open_id", s(user, "open_id"));
        datas.addProperty("app_url", r.abs("m/page/app/"));
        String[] statuses = {"pay", "ship", "shipped", "cancel"};
        for (String status : statuses) {
            datas.addProperty(status + "_orders_amount", ordersWith(user, status));
            datas.addProperty(status + "_orders_url", r.abs("m/myorders/?status=" + status));
        }
        datas.addProperty("all_orders_url", r.abs("m/myorders/?status=all"));
        String[] afterSale = {"buyer", "seller", "refund", "already_refund"};
        for (String type : afterSale) {
            datas.addProperty("after_" + type + "_orders_count", String.valueOf(ordersWith(user, "after_" + type)));
            datas.addProperty("after_" + type + "_orders_url", r.abs("m/after_sale/?type=" + type));
        }
        datas.addProperty("after_all_orders_url", r.abs("m/after_sale/?type=all"));
        int favProducts = 0;
        int favShops = 0;
        for (String key : store.favouritesOf(user)) {
            if (key.startsWith("2:")) {
                favProducts++;
            } else {
                favShops++;
            }
        }
        datas.addProperty("fav_product_qty", String.valueOf(favProducts));
        datas.addProperty("fav_shop_qty", String.valueOf(favShops));
        datas.addProperty("fav_product_url", r.abs("m/fav_product/"));
        datas.addProperty("fav_shop_url", r.abs("m/fav_shop/"));
        datas.addProperty("my_message_url", r.abs("m/messages/"));
        datas.addProperty("help_answer_url", r.abs("m/page/help/"));
        datas.addProperty("kuaidi_url", r.abs("m/logistics/"));
        datas.addProperty("logistics_list_url", r.abs("m/logistics/"));
        datas.addProperty("ctrip_url", r.abs("m/page/ctrip/"));
        datas.addProperty("browse_product_history_url", r.abs("m/browse_history/"));
        datas.addProperty("buyer_purchaser_certification_url", r.abs("m/page/certification/"));
        datas.addProperty("buyer_certification_no_reminded_url", r.abs("api/v_thr/no_remind/?token=" + r.sessionId));
        datas.addProperty("purchaser_notice", user.has("purchaser_notice") && user.get("purchaser_notice").getAsBoolean());
        // The picked products: the best sellers.
        JsonArray picked = new JsonArray();
        List<JsonObject> products = MallApi.sorted(MallApi.salable(), "SALE");
        for (JsonObject product : products.subList(0, Math.min(6, products.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", s(product, "product_id"));
            item.addProperty("product_name", s(product, "name"));
            item.addProperty("cover_img", r.abs(MallApi.image(product, 0)));
            item.addProperty("price_range", MallApi.priceRange(product));
            item.addProperty("browse_volume", Store.i(product, "browse_volume"));
            picked.add(item);
        }
        datas.add("product_list", picked);
        return ok(datas);
    }

    /** The chat partners' profiles for the ids in user_id_list ("1,2,3"); unknown ids are left out. */
    private static StubServer.Reply userInfoList(StubServer.Req r) {
        if (r.p("user_id_list").isEmpty()) {
            return fail("缺少用户列表");
        }
        JsonArray list = new JsonArray();
        for (String id : r.p("user_id_list").split(",")) {
            JsonObject user = store.users.get(Store.id(id));
            if (user != null) {
                JsonObject item = user(r, user);
                item.remove("mobile");
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return fail("用户不存在");
        }
        return ok(list);
    }
}
