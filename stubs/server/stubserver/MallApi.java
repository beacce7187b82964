// Stand-in for the app's backend server: the mall (home page, categories, search, shops, product detail, specials,
// floors, search by image, favourites, cart and orders).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.objects;
import static stubserver.Store.s;
import static stubserver.Store.strings;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

final class MallApi {

    private MallApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/v2/v_for/homepage", MallApi::home);
        routes.put("api/v_for/get_global_categories", MallApi::globalCategories);
        routes.put("api/get_category_shop_list", MallApi::categoryShops);
        routes.put("api/get_product_conditions", MallApi::conditions);
        routes.put("api/v_two/search_product", MallApi::searchProduct);
        routes.put("api/v_two/search_shop", MallApi::searchShop);
        routes.put("api/v_thr/product_detail", MallApi::productDetail);
        routes.put("api/v_thr/shop_info", MallApi::shopInfo);
        routes.put("api/v_thr/category_list", MallApi::shopCategories);
        routes.put("api/v_thr/shop_product_list", MallApi::shopProducts);
        routes.put("api/v2/v_for/product_special", MallApi::productSpecial);
        routes.put("api/v2/v_for/brand_shop_special", MallApi::brandShops);
        routes.put("api/v_for/get_district_shops", MallApi::floorShops);
        routes.put("api/v_for/search_product_by_image", MallApi::searchByImage);
        routes.put("api/search_by_img", MallApi::searchByImage);
        routes.put("api/fav_product_shop", r -> favourite(r, true));
        routes.put("api/remove_fav_product_shop", r -> favourite(r, false));
        routes.put("api/add_to_cart", MallApi::addToCart);
    }

    // ---- products

    static String image(JsonObject product, int index) {
        return "img/product_" + s(product, "product_id") + "_" + index + ".png";
    }

    static String logo(JsonObject shop) {
        return "img/shop_" + s(shop, "shop_id") + "_logo.png";
    }

    static JsonObject shopOf(JsonObject product) {
        return store.shops.get(s(product, "shop_id"));
    }

    static boolean isSalable(JsonObject product) {
        return !product.has("is_salable") || product.get("is_salable").getAsBoolean();
    }

    static List<JsonObject> salable() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : store.products.values()) {
            if (isSalable(product)) {
                list.add(product);
            }
        }
        return list;
    }

    /** GENERAL (or none): seed order; SALE: most sold; NEW_LIST: newest; PRICE: cheapest first. */
    static List<JsonObject> sorted(List<JsonObject> list, String sortType) {
        List<JsonObject> result = new ArrayList<>(list);
        switch (sortType) {
            case "SALE":
                result.sort(Comparator.comparingInt((JsonObject p) -> i(p, "order_product_num")).reversed());
                break;
            case "NEW_LIST":
                result.sort(Comparator.comparing((JsonObject p) -> s(p, "create_time")).reversed());
                break;
            case "PRICE":
                result.sort(Comparator.comparingDouble(p -> Store.d(p, "price")));
                break;
            default:
                break;
        }
        return result;
    }

    /** Every colour x size of the product (a missing dimension is ""); none when it has neither. An item carries
     *  no step price list when the product names none. */
    static List<JsonObject> items(JsonObject product) {
        List<JsonObject> items = new ArrayList<>();
        List<String> colours = strings(product, "colors");
        List<String> sizes = strings(product, "sizes");
        if (colours.isEmpty() && sizes.isEmpty()) {
            return items;
        }
        if (colours.isEmpty()) {
            colours.add("");
        }
        if (sizes.isEmpty()) {
            sizes.add("");
        }
        int index = 1;
        for (String colour : colours) {
            for (String size : sizes) {
                JsonObject item = new JsonObject();
                item.addProperty("product_item_id", String.valueOf(Integer.parseInt(s(product, "product_id")) * 100 + index++));
                item.addProperty("color_val", colour);
                item.addProperty("size_val", size);
                item.addProperty("inventory", s(product, "stock"));
                item.addProperty("price", s(product, "price"));
                if (product.has("step_prices")) {
                    item.add("step_price_list", arr(product, "step_prices").deepCopy());
                }
                items.add(item);
            }
        }
        return items;
    }

    /** An item's colour and size as shown to the buyer ("红 XL", or just the one that is set). */
    static String spec(JsonObject item) {
        return (s(item, "color_val") + " " + s(item, "size_val")).trim();
    }

    static int inventory(JsonObject product) {
        return i(product, "stock") * Math.max(1, items(product).size());
    }

    static String priceRange(JsonObject product) {
        double high = Store.d(product, "price");
        double low = high;
        for (JsonObject step : objects(product, "step_prices")) {
            low = Math.min(low, Store.d(step, "price"));
        }
        return low == high ? Store.money(high) : Store.money(low) + "-" + Store.money(high);
    }

    /** The price of one line: the lowest step price whose minimum the number reaches, else the list price. */
    static double linePrice(JsonObject product, int num) {
        double price = Store.d(product, "price");
        for (JsonObject step : objects(product, "step_prices")) {
            if (num >= Store.number(s(step, "min_num"), Integer.MAX_VALUE)) {
                price = Math.min(price, Store.d(step, "price"));
            }
        }
        return price;
    }

    /** A product as the search, special and shop lists read it (SearchProductBean / ShopingProductModel). */
    static JsonObject listItem(StubServer.Req r, JsonObject product) {
        JsonObject item = new JsonObject();
        item.addProperty("product_id", s(product, "product_id"));
        item.addProperty("name", s(product, "name"));
        item.addProperty("cover_img", r.abs(image(product, 0)));
        item.addProperty("price_range", priceRange(product));
        item.addProperty("browse_volume", s(product, "browse_volume"));
        item.addProperty("shop_name", s(shopOf(product), "name"));
        item.addProperty("type", "PRODUCT");
        return item;
    }

    /** A shop as the shop search, brand and floor lists read it (SearchShopBean), with its first products. */
    static JsonObject shopItem(StubServer.Req r, JsonObject shop) {
        JsonObject item = new JsonObject();
        item.addProperty("shop_id", s(shop, "shop_id"));
        item.addProperty("name", s(shop, "name"));
        item.addProperty("logo", r.abs(logo(shop)));
        item.addProperty("address", s(shop, "address"));
        item.addProperty("mobile", s(shop, "mobile"));
        item.addProperty("url", r.abs("m/shop/" + s(shop, "shop_id") + "/"));
        JsonArray products = new JsonArray();
        for (JsonObject product : productsOf(shop)) {
            if (products.size() < 3) {
                JsonObject entry = listItem(r, product);
                entry.remove("shop_name");
                entry.remove("type");
                products.add(entry);
            }
        }
        item.add("product_list", products);
        return item;
    }

    static List<JsonObject> productsOf(JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : salable()) {
            if (s(product, "shop_id").equals(s(shop, "shop_id"))) {
                list.add(product);
            }
        }
        return list;
    }

    // ---- categories

    static JsonObject category(String id) {
        for (JsonObject parent : objects(store.seed, "categories")) {
            if (s(parent, "category_id").equals(id)) {
                return parent;
            }
            for (JsonObject child : objects(parent, "children")) {
                if (s(child, "category_id").equals(id)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The products of a category: its own, or those of its children; a SHOP category holds every product. */
    static List<JsonObject> productsIn(JsonObject category) {
        List<String> ids = new ArrayList<>();
        ids.add(s(category, "category_id"));
        for (JsonObject child : objects(category, "children")) {
            ids.add(s(child, "category_id"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : salable()) {
            if ("SHOP".equals(s(category, "type")) || ids.contains(s(product, "category_id"))) {
                list.add(product);
            }
        }
        return list;
    }

    private static StubServer.Reply globalCategories(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject parent : objects(store.seed, "categories")) {
            JsonObject item = new JsonObject();
            String id = s(parent, "category_id");
            item.addProperty("category_id", id);
            item.addProperty("name", s(parent, "name"));
            item.addProperty("type", s(parent, "type"));
            item.addProperty("img", r.abs("img/category_" + id + ".png"));
            JsonArray children = new JsonArray();
            if ("SHOP".equals(s(parent, "type"))) {
                for (JsonObject shop : store.shops.values()) {
                    children.add(child(r, s(shop, "shop_id"), s(shop, "name"), logo(shop), id, "S"));
                }
            } else {
                for (JsonObject child : objects(parent, "children")) {
                    String childId = s(child, "category_id");
                    children.add(child(r, childId, s(child, "name"), "img/category_" + childId + ".png", id, "C"));
                }
            }
            item.add("child_category_list", children);
            list.add(item);
        }
        return ok(list);
    }

    private static JsonObject child(StubServer.Req r, String id, String name, String image, String parentId, String prefix) {
        JsonObject child = new JsonObject();
        child.addProperty("child_category_id", id);
        child.addProperty("name", name);
        child.addProperty("img", r.abs(image));
        child.addProperty("fir_category_code", "C" + parentId);
        child.addProperty("sec_category_code", prefix + id);
        child.addProperty("thi_category_code", "");
        return child;
    }

    /** The shops that sell in a category (GridActivity's brand grid). */
    private static StubServer.Reply categoryShops(StubServer.Req r) {
        JsonObject category = category(Store.id(r.p("category_id")));
        if (category == null) {
            return fail("分类不存在");
        }
        Set<String> selling = new HashSet<>();
        for (JsonObject product : productsIn(category)) {
            selling.add(s(product, "shop_id"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : store.shops.values()) {
            if (selling.contains(s(shop, "shop_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("shop_id", s(shop, "shop_id"));
                item.addProperty("name", s(shop, "name"));
                item.addProperty("img", r.abs(logo(shop)));
                list.add(item);
            }
        }
        return ok(list);
    }

    /** The search filter's choices: categories with children, discount types and areas (the floors). */
    private static StubServer.Reply conditions(StubServer.Req r) {
        JsonObject datas = new JsonObject();
        JsonArray categories = new JsonArray();
        for (JsonObject parent : objects(store.seed, "categories")) {
            if ("SHOP".equals(s(parent, "type"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", s(parent, "category_id"));
            item.addProperty("name", s(parent, "name"));
            JsonArray children = new JsonArray();
            for (JsonObject child : objects(parent, "children")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", s(child, "category_id"));
                entry.addProperty("name", s(child, "name"));
                children.add(entry);
            }
            item.add("children", children);
            categories.add(item);
        }
        datas.add("categories", categories);
        datas.add("discount_types", arr(store.seed, "discount_types").deepCopy());
        JsonArray areas = new JsonArray();
        for (JsonObject floor : objects(store.seed, "floors")) {
            areas.add(s(floor, "name"));
        }
        datas.add("areas", areas);
        return ok(datas);
    }

    // ---- search

    private static boolean matches(String keywords, String... texts) {
        if (keywords.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text.toLowerCase().contains(keywords.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static StubServer.Reply searchProduct(StubServer.Req r) {
        JsonObject category = null;
        if (!r.p("global_category_id").isEmpty()) {
            category = category(Store.id(r.p("global_category_id")));
            if (category == null) {
                return fail("分类不存在");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : category == null ? salable() : productsIn(category)) {
            JsonObject own = category(s(product, "category_id"));
            if (matches(r.p("keywords"), s(product, "name"), s(shopOf(product), "name"), s(own, "name")) && filtered(r, product)) {
                found.add(product);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject product : Store.page(sorted(found, r.p("sort_type")), r.p("start_num"), r.p("numbers"))) {
            list.add(listItem(r, product));
        }
        return ok(list);
    }

    /** The search filter: the shop's floor by name (area), any of the discount types, stock for the quantity (nums). */
    private static boolean filtered(StubServer.Req r, JsonObject product) {
        JsonObject floor = Store.find(objects(store.seed, "floors"), "name", r.p("area"));
        if (!r.p("area").isEmpty() && (floor == null || !s(floor, "floor_id").equals(s(shopOf(product), "floor_id")))) {
            return false;
        }
        if (!r.p("discount_ids").isEmpty() && Collections.disjoint(List.of(r.p("discount_ids").split(",")), strings(product, "discounts"))) {
            return false;
        }
        return r.p("nums").isEmpty() || i(product, "stock") >= Integer.parseInt(r.p("nums"));
    }

    private static StubServer.Reply searchShop(StubServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : store.shops.values()) {
            if (matches(r.p("keywords"), s(shop, "name"), s(shop, "main_shop"), s(shop, "address"))) {
                found.add(shop);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : Store.page(found, r.p("start_num"), r.p("numbers"))) {
            list.add(shopItem(r, shop));
        }
        return ok(list);
    }

    // ---- product detail

    private static StubServer.Reply productDetail(StubServer.Req r) {
        JsonObject product = store.products.get(Store.id(r.p("product_id")));
        if (product == null) {
            return fail("商品不存在");
        }
        String id = s(product, "product_id");
        product.addProperty("browse_volume", i(product, "browse_volume") + 1);
        if (r.user != null) {
            List<String> viewed = store.views.computeIfAbsent(s(r.user, "user_id"), k -> new ArrayList<>());
            viewed.remove(id);
            viewed.add(0, id);
        }
        JsonObject shop = shopOf(product);
        JsonObject datas = new JsonObject();
        datas.addProperty("product_id", id);
        datas.addProperty("product_name", s(product, "name"));
        datas.addProperty("cover_img", r.abs(image(product, 0)));
        JsonArray images = new JsonArray();
        for (int index = 0; index < 3; index++) {
            images.add(r.abs(image(product, index)));
        }
        datas.add("product_image_list", images);
        datas.addProperty("video_url", r.abs(s(product, "video_url")));
        datas.addProperty("video_img", r.abs(s(product, "video_img")));
        datas.addProperty("price", s(product, "price"));
        datas.addProperty("price_range", priceRange(product));
        datas.addProperty("daigou_price", s(product, "price"));
        List<JsonObject> items = items(product);
        datas.addProperty("child_enable", !items.isEmpty());
        datas.addProperty("inventory", String.valueOf(inventory(product)));
        datas.addProperty("is_salable", isSalable(product));
        datas.addProperty("is_fav", store.favouritesOf(r.user).contains("2:" + id));
        datas.addProperty("description", "<p>" + StubServer.esc(s(product, "name")) + "，" + StubServer.esc(s(shop, "main_shop"))
                + "精选好货。</p><p><img src=\"" + r.abs(image(product, 1)) + "\" width=\"100%\"/></p>");
        datas.addProperty("content", s(product, "name") + " ¥" + priceRange(product));
        datas.addProperty("shop_id", s(shop, "shop_id"));
        datas.addProperty("shop_name", s(shop, "name"));
        datas.addProperty("shop_logo", r.abs(logo(shop)));
        datas.addProperty("userid", s(shop, "user_id"));
        datas.addProperty("browse_volume", s(product, "browse_volume"));
        datas.addProperty("order_product_num", s(product, "order_product_num"));
        datas.addProperty("create_time", s(product, "create_time"));
        datas.addProperty("update_time", s(product, "create_time"));
        datas.addProperty("fav_time", "");
        datas.addProperty("min_buy_num", s(product, "min_buy_num"));
        datas.addProperty("sku_code", "SKU" + id);
        datas.addProperty("weight", "0.5");
        JsonArray colours = new JsonArray();
        int index = 0;
        for (String colour : strings(product, "colors")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("color_val", colour);
            entry.addProperty("image", r.abs("img/product_" + id + "_c" + index++ + ".png"));
            colours.add(entry);
        }
        datas.add("color_value_list", colours);
        datas.add("size_value_list", arr(product, "sizes").deepCopy());
        JsonArray itemList = new JsonArray();
        items.forEach(itemList::add);
        datas.add("product_item_list", itemList);
        datas.add("step_price_list", arr(product, "step_prices").deepCopy());
        JsonArray attributes = new JsonArray();
        for (JsonObject attribute : objects(product, "attributes")) {
            JsonObject entry = attribute.deepCopy();
            entry.addProperty("value", s(attribute, "value"));
            entry.add("values", arr(attribute, "values").deepCopy());
            attributes.add(entry);
        }
        datas.add("attribute_list", attributes);
        JsonArray others = new JsonArray();
        for (JsonObject other : productsOf(shop)) {
            if (!s(other, "product_id").equals(id)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("product_id", s(other, "product_id"));
                entry.addProperty("product_name", s(other, "name"));
                entry.addProperty("cover_img", r.abs(image(other, 0)));
                entry.addProperty("price_range", priceRange(other));
                others.add(entry);
            }
        }
        datas.add("shop_product_list", others);
        JsonArray evaluations = new JsonArray();
        for (JsonObject evaluation : objects(product, "evaluations")) {
            JsonObject user = store.users.get(s(evaluation, "user_id"));
            JsonObject entry = new JsonObject();
            entry.addProperty("nickname", s(user, "nickname").isEmpty() ? s(user, "username") : s(user, "nickname"));
            entry.addProperty("head_img", AccountApi.headImage(r, user));
            entry.addProperty("content", s(evaluation, "content"));
            entry.addProperty("amount", s(evaluation, "amount"));
            entry.addProperty("item_name", s(evaluation, "item_name"));
            entry.addProperty("start_value", s(evaluation, "start_value"));
            entry.addProperty("create_time", s(evaluation, "create_time"));
            entry.addProperty("pay_time", s(evaluation, "create_time"));
            evaluations.add(entry);
        }
        datas.add("evaluate_list", evaluations);
        return ok(datas);
    }

    // ---- shops

    private static StubServer.Reply shopInfo(StubServer.Req r) {
        JsonObject shop = store.shops.get(Store.id(r.p("shop_id")));
        if (shop == null) {
            return fail("店铺不存在");
        }
        String id = s(shop, "shop_id");
        JsonObject datas = new JsonObject();
        datas.addProperty("shop_name", s(shop, "name"));
        datas.addProperty("logo", r.abs(logo(shop)));
        datas.addProperty("head_img", r.abs("img/shop_" + id + "_banner.png"));
        datas.addProperty("is_favorite", store.favouritesOf(r.user).contains("1:" + id));
        datas.addProperty("shop_favorite_count", String.valueOf(i(shop, "favorite_count") + store.fans("1:" + id)));
        for (String key : new String[]{"address", "shop_no", "wechat", "qq", "hot_line", "main_shop", "shop_lat", "shop_lng"}) {
            datas.addProperty(key, s(shop, key));
        }
        datas.addProperty("order_phone", s(shop, "mobile"));
        datas.addProperty("wechat_qrcode", r.abs("img/shop_" + id + "_qrcode.png"));
        datas.addProperty("video_url", "");
        datas.addProperty("video_img", "");
        datas.addProperty("panorama_image_url", "");
        datas.add("panorama_image_list", new JsonArray());
        datas.addProperty("show_shop_vr", false);
        datas.addProperty("shop_vr_img", "");
        datas.addProperty("shop_vr_url", "");
        List<JsonObject> products = sorted(productsOf(shop), "SALE");
        JsonArray modules = new JsonArray();
        JsonArray carousel = new JsonArray();
        JsonArray productFloor = new JsonArray();
        for (JsonObject product : products) {
            String productId = s(product, "product_id");
            if (modules.size() < 2) {
                JsonObject module = new JsonObject();
                module.addProperty("img", r.abs(image(product, 1)));
                module.addProperty("type", "PRODUCT");
                module.addProperty("product_id", productId);
                modules.add(module);
                JsonObject slide = new JsonObject();
                slide.addProperty("poster_image", r.abs(image(product, 2)));
                slide.addProperty("type_code", "PRODUCT");
                slide.addProperty("product_id", Integer.parseInt(productId));
                slide.addProperty("url", "");
                carousel.add(slide);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("product_id", productId);
            entry.addProperty("product_name", s(product, "name"));
            entry.addProperty("cover_img", r.abs(image(product, 0)));
            entry.addProperty("price_range", priceRange(product));
            productFloor.add(entry);
        }
        // banners of the shop itself name no product
        for (JsonObject banner : objects(shop, "module_banners")) {
            JsonObject module = new JsonObject();
            module.addProperty("img", r.abs(s(banner, "img")));
            module.addProperty("type", s(banner, "type"));
            modules.add(module);
        }
        datas.add("module_image_list", modules);
        datas.add("shop_floor_list", carousel);
        JsonArray floors = new JsonArray();
        if (!products.isEmpty()) {
            floors.add(floor("POSTER", "", r.abs("img/shop_" + id + "_poster.png"), "PRODUCT",
                    s(products.get(0), "product_id"), new JsonArray()));
            floors.add(floor("PRODUCT", "店铺推荐", "", "URL", "", productFloor));
        }
        datas.add("page_floor_list", floors);
        return ok(datas);
    }

    private static JsonObject floor(String type, String title, String image, String typeCode, String productId, JsonArray products) {
        JsonObject floor = new JsonObject();
        floor.addProperty("floor_type", type);
        floor.addProperty("title", title);
        floor.addProperty("img_url", image);
        floor.addProperty("visible", true);
        floor.addProperty("type_code", typeCode);
        floor.addProperty("url", "");
        floor.addProperty("product_id", productId);
        floor.add("product_list", products);
        return floor;
    }

    private static StubServer.Reply shopCategories(StubServer.Req r) {
        JsonObject shop = store.shops.get(Store.id(r.p("shop_id")));
        if (shop == null) {
            return fail("店铺不存在");
        }
        return ok(arr(shop, "categories").deepCopy());
    }

    private static StubServer.Reply shopProducts(StubServer.Req r) {
        JsonObject shop = store.shops.get(Store.id(r.p("shop_id")));
        if (shop == null) {
            return fail("店铺不存在");
        }
        String categoryId = r.p("category_id");
        if (!categoryId.isEmpty() && Store.find(objects(shop, "categories"), "category_id", Store.id(categoryId)) == null) {
            return fail("分类不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : productsOf(shop)) {
            if ((categoryId.isEmpty() || s(product, "shop_category_id").equals(Store.id(categoryId)))
                    && matches(r.p("keywords"), s(product, "name"))) {
                found.add(product);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject product : Store.page(found, r.p("start_num"), r.p("numbers"))) {
            JsonObject item = listItem(r, product);
            item.remove("shop_name");
            item.remove("type");
            list.add(item);
        }
        return ok(list);
    }

    // ---- specials and floors

    private static StubServer.Reply productSpecial(StubServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : salable()) {
            if (r.p("title").isEmpty() || strings(product, "specials").contains(r.p("title"))) {
                found.add(product);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject product : sorted(found, r.p("sort_type"))) {
            list.add(listItem(r, product));
        }
        return ok(list);
    }

    private static StubServer.Reply brandShops(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject shop : store.shops.values()) {
            if (r.p("title").isEmpty() || strings(shop, "specials").contains(r.p("title"))) {
                list.add(shopItem(r, shop));
            }
        }
        return ok(list);
    }

    private static StubServer.Reply floorShops(StubServer.Req r) {
        String floorId = Store.id(r.p("floor_id"));
        if (Store.find(objects(store.seed, "floors"), "floor_id", floorId) == null) {
            return fail("楼层不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : store.shops.values()) {
            if (s(shop, "floor_id").equals(floorId)) {
                list.add(shopItem(r, shop));
            }
        }
        return ok(list);
    }

    // ---- search by image: the products whose cover colour is nearest to the picture's average colour

    private static StubServer.Reply searchByImage(StubServer.Req r) throws Exception {
        byte[] picture;
        int from = 0;
        int count = 10;
        if (r.files.isEmpty()) {
            String path = r.p("path").startsWith("/") ? r.p("path").substring(1) : r.p("path");
            picture = store.upload(path);
            if (picture == null) {
                return fail("图片不存在");
            }
        } else {
            picture = r.files.values().iterator().next();
            store.uploads.put("zfzn/image/search_" + (store.uploads.size() + 1) + ".jpg", picture);
            from = Math.max(0, Store.number(r.p("start_num"), 0));
            count = Math.max(1, Store.number(r.p("numbers"), 10));
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) {
            return fail("无法识别的图片");
        }
        long red = 0;
        long green = 0;
        long blue = 0;
        long samples = 0;
        for (int y = 0; y < image.getHeight(); y += Math.max(1, image.getHeight() / 20)) {
            for (int x = 0; x < image.getWidth(); x += Math.max(1, image.getWidth() / 20)) {
                int rgb = image.getRGB(x, y);
                red += (rgb >> 16) & 0xFF;
                green += (rgb >> 8) & 0xFF;
                blue += rgb & 0xFF;
                samples++;
            }
        }
        int average = (int) (red / samples) << 16 | (int) (green / samples) << 8 | (int) (blue / samples);
        List<JsonObject> found = salable();
        found.sort(Comparator.comparingInt(p -> distance(average, StubServer.colourOf(image(p, 0)))));
        JsonArray list = new JsonArray();
        for (JsonObject product : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
            JsonObject item = new JsonObject();
            String id = s(product, "product_id");
            item.addProperty("product_id", id);
            item.addProperty("product_name", s(product, "name"));
            item.addProperty("product_shop_name", s(shopOf(product), "name"));
            item.addProperty("product_image", r.abs(image(product, 0)));
            item.addProperty("product_price", s(product, "price"));
            item.addProperty("product_category_name", s(category(s(product, "category_id")), "name"));
            item.addProperty("url", r.abs("m/detail/" + id + "/"));
            item.addProperty("fav_time", String.valueOf(store.fans("2:" + id)));
            item.addProperty("share_time", String.valueOf(store.shares.getOrDefault(r.abs("m/detail/" + id + "/"), 0)));
            item.addProperty("hot_time", s(product, "browse_volume"));
            item.addProperty("download_time", "0");
            list.add(item);
        }
        return ok(list);
    }

    private static int distance(int a, int b) {
        int red = ((a >> 16) & 0xFF) - ((b >> 16) & 0xFF);
        int green = ((a >> 8) & 0xFF) - ((b >> 8) & 0xFF);
        int blue = (a & 0xFF) - (b & 0xFF);
        return red * red + green * green + blue * blue;
    }

    // ---- favourites, cart, orders

    private static StubServer.Reply favourite(StubServer.Req r, boolean on) {
        if (r.user == null) {
            return needLogin();
        }
        String type = Store.id(r.p("target_type"));
        String target = Store.id(r.p("target_id"));
        if ("1".equals(type)) {
            if (!store.shops.containsKey(target)) {
                return fail("店铺不存在");
            }
        } else if ("2".equals(type)) {
            if (!store.products.containsKey(target)) {
                return fail("商品不存在");
            }
        } else {
            return fail("收藏类型错误");
        }
        Set<String> favourites = store.favouritesOf(r.user);
        if (on) {
            favourites.add(type + ":" + target);
        } else {
            favourites.remove(type + ":" + target);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("target_type", type);
        datas.addProperty("target_id", target);
        datas.addProperty("is_fav", on);
        return ok(datas);
    }

    /** Checks one line {product_id, product_item_id, num}; answers the error text or null. */
    static String checkLine(JsonObject line) {
        JsonObject product = store.products.get(s(line, "product_id"));
        if (product == null) {
            return "商品不存在";
        }
        if (!isSalable(product)) {
            return "商品已下架";
        }
        int num = i(line, "num");
        if (num < 1) {
            return "购买数量不能少于1";
        }
        int minimum = Store.number(s(product, "min_buy_num"), 1);
        if (num < minimum) {
            return "最少购买" + minimum + "件";
        }
        List<JsonObject> items = items(product);
        if (items.isEmpty()) {
            return num > inventory(product) ? "库存不足" : null;
        }
        JsonObject item = Store.find(items, "product_item_id", s(line, "product_item_id"));
        if (item == null) {
            return "请选择商品规格";
        }
        return num > i(item, "inventory") ? "库存不足" : null;
    }

    private static StubServer.Reply addToCart(StubServer.Req r) {
        if (r.user == null) {
            return needLogin();
        }
        List<JsonObject> lines = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(r.p("products")).getAsJsonArray()) {
                JsonObject given = element.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("product_id", Store.id(s(given, "product_id")));
                line.addProperty("product_item_id", Store.id(s(given, "product_item_id")));
                line.addProperty("num", Store.number(s(given, "num"), 0));
                lines.add(line);
            }
        } catch (RuntimeException e) {
            return fail("商品信息格式错误");
        }
        if (lines.isEmpty()) {
            return fail("请选择商品");
        }
        for (JsonObject line : lines) {
            String error = checkLine(line);
            if (error != null) {
                return fail(error);
            }
        }
        JsonObject datas = new JsonObject();
        if ("NOW_PAY".equals(r.p("shop_cart_type"))) {
            JsonObject order = createOrder(r.user, lines);
            datas.addProperty("now_pay_url", "m/order/" + s(order, "batch_no") + "/");
        } else {
            List<JsonObject> cart = store.cartOf(r.user);
            for (JsonObject line : lines) {
                JsonObject same = null;
                for (JsonObject held : cart) {
                    if (s(held, "product_id").equals(s(line, "product_id"))
                            && s(held, "product_item_id").equals(s(line, "product_item_id"))) {
                        same = held;
                    }
                }
                if (same == null) {
                    cart.add(line);
                } else {
                    same.addProperty("num", i(same, "num") + i(line, "num"));
                }
            }
            datas.addProperty("now_pay_url", "");
        }
        int count = 0;
        for (JsonObject held : store.cartOf(r.user)) {
            count += i(held, "num");
        }
        datas.addProperty("cart_count", String.valueOf(count));
        return ok(datas);
    }

    /** An unpaid order of the lines, priced now; its batch number is what the pay links and get_pay_info carry. */
    static JsonObject createOrder(JsonObject user, List<JsonObject> lines) {
        JsonObject order = new JsonObject();
        String batch = "B" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%03d", ++store.lastOrder);
        order.addProperty("batch_no", batch);
        order.addProperty("user_id", s(user, "user_id"));
        order.addProperty("status", "pay");
        order.addProperty("create_time", Store.now());
        double total = 0;
        JsonArray priced = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject product = store.products.get(s(line, "product_id"));
            JsonObject entry = line.deepCopy();
            double price = linePrice(product, i(line, "num"));
            entry.addProperty("name", s(product, "name"));
            entry.addProperty("price", Store.money(price));
            JsonObject item = Store.find(items(product), "product_item_id", s(line, "product_item_id"));
            if (item != null) {
                entry.addProperty("spec", spec(item));
            }
            total += price * i(line, "num");
            priced.add(entry);
        }
        order.add("lines", priced);
        order.addProperty("total", Store.money(total));
        String title = s(priced.get(0).getAsJsonObject(), "name");
        order.addProperty("title", priced.size() > 1 ? title + "等" + priced.size() + "件商品" : title);
        store.orders.put(batch, order);
        return order;
    }

    // ---- home page

    private static StubServer.Reply home(StubServer.Req r) {
        JsonObject seed = store.seed;
        JsonObject datas = new JsonObject();
        JsonArray headlines = new JsonArray();
        for (JsonObject news : objects(seed, "news")) {
            if ("1".equals(s(news, "is_importance"))) {
                JsonObject headline = new JsonObject();
                headline.addProperty("name", s(news, "name"));
                headline.addProperty("url", r.abs("m/news/" + s(news, "news_id") + "/"));
                headlines.add(headline);
            }
        }
        datas.add("toutiao", headlines);
        datas.add("keywords", arr(seed, "keywords").deepCopy());
        JsonArray navigation = new JsonArray();
        int index = 0;
        for (JsonObject tile : objects(seed, "nav_bar_list")) {
            JsonObject entry = tile.deepCopy();
            entry.addProperty("nav_img", r.abs("img/nav_" + index++ + ".png"));
            navigation.add(entry);
        }
        datas.add("nav_bar_list", navigation);
        JsonArray zones = new JsonArray();
        for (JsonObject zone : objects(seed, "nav_lists")) {
            JsonObject entry = zone.deepCopy();
            entry.addProperty("theurl", r.abs(s(zone, "theurl")));
            zones.add(entry);
        }
        datas.add("nav_lists", zones);
        JsonArray floors = new JsonArray();
        index = 0;
        for (JsonObject given : objects(seed, "home_floors")) {
            JsonObject floor = new JsonObject();
            floor.addProperty("type", s(given, "type"));
            floor.addProperty("title", s(given, "title"));
            floor.addProperty("title_visible", given.get("title_visible").getAsBoolean());
            floor.addProperty("poster_image", "IMAGE".equals(s(given, "type")) ? r.abs("img/floor_" + index + ".png") : "");
            floor.addProperty("type_code", s(given, "type_code"));
            floor.addProperty("shop_id", s(given, "shop_id"));
            floor.addProperty("product_id", s(given, "product_id"));
            floor.addProperty("url", r.abs(s(given, "url")));
            JsonArray shops = new JsonArray();
            if ("SHOP".equals(s(given, "type"))) {
                for (JsonObject shop : store.shops.values()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("shop_id", s(shop, "shop_id"));
                    entry.addProperty("name", s(shop, "name"));
                    entry.addProperty("logo", r.abs(logo(shop)));
                    entry.addProperty("url", r.abs("m/shop/" + s(shop, "shop_id") + "/"));
                    shops.add(entry);
                }
            }
            floor.add("shops", shops);
            JsonArray products = new JsonArray();
            if ("PRODUCT".equals(s(given, "type"))) {
                for (JsonObject product : salable()) {
                    if (strings(product, "specials").contains(s(given, "special"))) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("product_id", s(product, "product_id"));
                        entry.addProperty("product_name", s(product, "name"));
                        entry.addProperty("product_image", r.abs(image(product, 0)));
                        entry.addProperty("product_price", s(product, "price"));
                        entry.addProperty("shop_name", s(shopOf(product), "name"));
                        entry.addProperty("url", r.abs("m/detail/" + s(product, "product_id") + "/"));
                        entry.addProperty("remark_times", String.valueOf(arr(product, "evaluations").size()));
                        products.add(entry);
                    }
                }
            }
            floor.add("products", products);
            floors.add(floor);
            index++;
        }
        datas.add("shuffling", floors);
        datas.addProperty("shop_cart_url", "m/shop_cart/");
        JsonArray banners = new JsonArray();
        index = 0;
        for (JsonObject banner : objects(seed, "banners")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("image", r.abs("img/banner_" + index++ + ".png"));
            entry.addProperty("type_code", s(banner, "type_code"));
            entry.addProperty("url", r.abs(s(banner, "url")));
            entry.addProperty("shop_id", s(banner, "shop_id"));
            entry.addProperty("product_id", s(banner, "product_id"));
            banners.add(entry);
        }
        datas.add("mobile_images", banners);
        return ok(datas);
    }
}
