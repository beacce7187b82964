// Stand-in for the app's backend server: the circle (shop posts, buyer requests, posts of followed shops; publish
// and delete) and the news list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.arr;
import static stubserver.Store.objects;
import static stubserver.Store.s;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

final class CircleApi {

    private CircleApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/v_two/shop_circle_list", r -> list(r, store.shopCircles, false));
        routes.put("api/v_two/buyer_circle_list", r -> list(r, store.buyerCircles, false));
        routes.put("api/v_two/fav_shop_circle_list", r -> list(r, store.shopCircles, true));
        routes.put("api/v_two/delete_shop_circle", r -> delete(r, store.shopCircles, "shop_circle_id"));
        routes.put("api/v_two/delete_buyer_circle", r -> delete(r, store.buyerCircles, "buyer_circle_id"));
        routes.put("api/v_two/save_shop_circle", r -> save(r, false));
        routes.put("api/v_two/save_buyer_circle", r -> save(r, true));
        routes.put("api/information_list", CircleApi::news);
    }

    /** A post as CycleListModel reads it; a shop post shows its shop, a buyer request its author. */
    private static JsonObject item(StubServer.Req r, JsonObject post) {
        boolean buyer = post.has("buyer_circle_id");
        JsonObject author = store.users.get(s(post, "user_id"));
        JsonObject shop = store.shops.get(s(post, "shop_id"));
        JsonObject item = new JsonObject();
        item.addProperty("type", buyer ? "BUYER" : "SHOP");
        item.addProperty("shop_circle_id", s(post, "shop_circle_id"));
        item.addProperty("buyer_circle_id", s(post, "buyer_circle_id"));
        item.addProperty("user_id", s(post, "user_id"));
        item.addProperty("shop_id", s(post, "shop_id"));
        String name = s(author, "nickname").isEmpty() ? s(author, "username") : s(author, "nickname");
        item.addProperty("name", shop != null ? s(shop, "name") : name);
        item.addProperty("logo", shop != null ? r.abs(MallApi.logo(shop)) : AccountApi.headImage(r, author));
        item.addProperty("content", s(post, "content"));
        item.addProperty("product_name", s(post, "product_name"));
        item.addProperty("address", s(post, "address"));
        item.addProperty("create_time", s(post, "create_time"));
        item.addProperty("is_fav", shop != null && store.favouritesOf(r.user).contains("1:" + s(shop, "shop_id")));
        for (String key : new String[]{"number", "contact", "mobile"}) {
            item.addProperty(key, s(post, key));
        }
        JsonArray images = new JsonArray();
        if (post.has("img_list")) {
            for (JsonElement key : arr(post, "img_list")) {
                images.add(r.abs(key.getAsString()));
            }
        } else {
            String prefix = "img/circle_" + (buyer ? "b" + s(post, "buyer_circle_id") : "s" + s(post, "shop_circle_id"));
            for (int index = 0; index < Store.i(post, "images"); index++) {
                images.add(r.abs(prefix + "_" + index + ".png"));
            }
        }
        item.add("img_list", images);
        return item;
    }

    /** Newest first, paged by start_num (page index) and numbers; the followed list needs a user. */
    private static StubServer.Reply list(StubServer.Req r, List<JsonObject> posts, boolean followed) {
        if (followed && r.user == null) {
            return needLogin();
        }
        Set<String> favourites = store.favouritesOf(r.user);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : posts) {
            if (!followed || favourites.contains("1:" + s(post, "shop_id"))) {
                chosen.add(post);
            }
        }
        chosen.sort(Comparator.comparing((JsonObject post) -> s(post, "create_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject post : Store.page(chosen, r.p("start_num"), r.p("numbers"))) {
            list.add(item(r, post));
        }
        return ok(list);
    }

    private static StubServer.Reply delete(StubServer.Req r, List<JsonObject> posts, String idKey) {
        if (r.user == null) {
            return needLogin();
        }
        String id = Store.id(r.p(idKey));
        for (JsonObject post : posts) {
            if (s(post, idKey).equals(id)) {
                if (!s(post, "user_id").equals(s(r.user, "user_id"))) {
                    return fail("只能删除自己发布的内容");
                }
                posts.remove(post);
                JsonObject datas = new JsonObject();
                datas.addProperty(idKey, id);
                return ok(datas);
            }
        }
        return fail("该内容不存在或已删除");
    }

    /** A new post by the session's user; a shop owner's shop post belongs to the shop. img_list holds upload keys. */
    private static StubServer.Reply save(StubServer.Req r, boolean buyer) {
        if (r.user == null) {
            return needLogin();
        }
        if (r.p("content").isEmpty()) {
            return fail("请输入内容");
        }
        if (buyer && r.p("product_name").isEmpty()) {
            return fail("请输入求购商品");
        }
        JsonArray images = new JsonArray();
        if (!r.p("img_list").isEmpty()) {
            try {
                for (JsonElement key : JsonParser.parseString(r.p("img_list")).getAsJsonArray()) {
                    images.add(key.getAsString());
                }
            } catch (RuntimeException e) {
                return fail("图片列表格式错误");
            }
        }
        JsonObject post = new JsonObject();
        String id = String.valueOf(++store.lastCircleId);
        post.addProperty(buyer ? "buyer_circle_id" : "shop_circle_id", id);
        post.addProperty("user_id", s(r.user, "user_id"));
        JsonObject shop = buyer ? null : store.shopOwnedBy(s(r.user, "user_id"));
        post.addProperty("shop_id", shop == null ? "" : s(shop, "shop_id"));
        post.addProperty("content", r.p("content"));
        post.addProperty("address", r.p("address"));
        post.addProperty("create_time", Store.now());
        if (buyer) {
            for (String key : new String[]{"product_name", "number", "contact", "mobile"}) {
                post.addProperty(key, r.p(key));
            }
        }
        post.add("img_list", images);
        (buyer ? store.buyerCircles : store.shopCircles).add(post);
        return ok(item(r, post));
    }

    private static StubServer.Reply news(StubServer.Req r) {
        String type = r.p("type");
        if (!type.equals("NEWS") && !type.equals("LAWS") && !type.equals("COMMON")) {
            return fail("资讯类型错误");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject news : objects(store.seed, "news")) {
            if (type.equals(s(news, "type"))) {
                chosen.add(news);
            }
        }
        chosen.sort(Comparator.comparing((JsonObject news) -> s(news, "create_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject news : Store.page(chosen, r.p("start_num"), r.p("numbers"))) {
            JsonObject item = new JsonObject();
            item.addProperty("name", s(news, "name"));
            item.addProperty("url", r.abs("m/news/" + s(news, "news_id") + "/"));
            item.addProperty("is_importance", s(news, "is_importance"));
            item.addProperty("create_time", s(news, "create_time"));
            list.add(item);
        }
        return ok(list);
    }
}
