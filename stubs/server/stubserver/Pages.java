// Stand-in for the app's backend server: the plain HTML pages that the app's WebViews open under HTTP_BASE (cart,
// orders with their pay links, product, shop, news, category, favourites, history, info pages, privacy).
// Links use the paths that the app's WebViews intercept: /m/login/, m/detail/<id>/, /m/shop/<id>/,
// search_product/?global_category_id=<id>, /m/wechatpay/<batch_no>/ and /m/alipay/<batch_no>/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.esc;
import static stubserver.StubServer.html;
import static stubserver.StubServer.store;
import static stubserver.Store.objects;
import static stubserver.Store.s;

/**
 * Builds each page as a small HTML string from the in-memory store. page() first serves privacy
 * and category search to anyone, then the public /m pages (shop list, login notice, product, shop,
 * news, category, info). It asks for login before the cart, checkout, order, payment, order-list,
 * favourite, history and message pages. An unknown path gives null, so route() falls back to
 * serving files.
 */
final class Pages {

    private Pages() {
    }

    /** The page at this path (without the leading and trailing "/"), or null when it is no page. */
    static StubServer.Reply page(StubServer.Req r, String path) {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.equals("privacy")) {
            JsonObject privacy = store.seed.getAsJsonObject("pages").getAsJsonObject("privacy");
            return html(s(privacy, "title"), s(privacy, "html"));
        }
        if (path.equals("search_product")) {
            return category(r, Store.id(r.p("global_category_id")));
        }
        if (!parts[0].equals("m")) {
            return null;
        }
        if (parts.length == 1) {
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonObject shop : store.shops.values()) {
                body.append("<li><a href=\"/m/shop/").append(s(shop, "shop_id")).append("/\">").append(esc(s(shop, "name")))
                        .append("</a> ").append(esc(s(shop, "address"))).append("</li>");
            }
            return html("商城首页", body + "</ul>");
        }
        switch (parts[1]) {
            case "login":
                return html("登录", "<p>请在App中登录后继续。</p>");
            case "detail":
                return parts.length == 3 ? product(r, last) : null;
            case "shop":
                return parts.length == 3 ? shop(r, last) : null;
            case "news":
                return parts.length == 3 ? news(last) : null;
            case "category":
                return parts.length == 3 ? category(r, last) : null;
            case "page":
                JsonObject info = parts.length == 3 ? store.seed.getAsJsonObject("pages").getAsJsonObject(last) : null;
                return info == null ? null : html(s(info, "title"), s(info, "html"));
            default:
                break;
        }
        if (r.user == null) {
            return html("请先登录", "<p><a href=\"/m/login/\">登录</a>后查看。</p>");
        }
        switch (parts[1]) {
            case "shop_cart":
                return cart(r);
            case "checkout":
                List<JsonObject> cart = store.cartOf(r.user);
                if (cart.isEmpty()) {
                    return html("结算", "<p>购物车是空的。</p>");
                }
                for (JsonObject line : cart) {
                    String error = MallApi.checkLine(line);
                    if (error != null) {
                        return html("结算", "<p>" + esc(error) + "：" + esc(s(store.products.get(s(line, "product_id")), "name")) + "</p>");
                    }
                }
                // Checkout needs no confirmation step: one request builds the order from a copy of
                // the cart lines and then empties the cart.
                JsonObject order = MallApi.createOrder(r.user, new ArrayList<>(cart));
                cart.clear();
                return order(order);
            case "order":
            case "wechatpay":
            case "alipay":
                JsonObject own = parts.length == 3 ? store.orders.get(last) : null;
                if (own == null || !s(own, "user_id").equals(s(r.user, "user_id"))) {
                    return null;
                }
                // The wechatpay and alipay pages only show a notice that the order awaits payment;
                // nothing here changes the order's status.
                return parts[1].equals("order") ? order(own) : html("支付", "<p>订单 " + esc(last) + " 待支付，请在App内完成支付。</p>");
            case "myorders":
                return orders(r, "我的订单", r.p("status").isEmpty() ? "all" : r.p("status"));
            case "after_sale":
                return orders(r, "售后订单", "after_" + (r.p("type").isEmpty() ? "all" : r.p("type")));
            case "logistics":
                return orders(r, "物流信息", "shipped");
            case "fav_product":
            case "fav_shop":
            case "browse_history":
                return productsAndShops(r, parts[1]);
            case "messages":
                StringBuilder body = new StringBuilder("<ul>");
                for (JsonObject news : objects(store.seed, "news")) {
                    if ("1".equals(s(news, "is_importance"))) {
                        body.append("<li><a href=\"/m/news/").append(s(news, "news_id")).append("/\">").append(esc(s(news, "name")))
                                .append("</a> ").append(esc(s(news, "create_time"))).append("</li>");
                    }
                }
                return html("我的消息", body + "</ul>");
            default:
                return null;
        }
    }

    private static String productLink(StubServer.Req r, JsonObject product) {
        return "<li><a href=\"/m/detail/" + s(product, "product_id") + "/\"><img src=\"" + r.abs(MallApi.image(product, 0))
                + "\" width=\"60\"/> " + esc(s(product, "name")) + "</a> ¥" + MallApi.priceRange(product) + "</li>";
    }

    private static StubServer.Reply product(StubServer.Req r, String id) {
        JsonObject product = store.products.get(Store.id(id));
        if (product == null) {
            return null;
        }
        JsonObject shop = MallApi.shopOf(product);
        return html(s(product, "name"), "<img id=\"id_wx_icon\" src=\"" + r.abs(MallApi.image(product, 0)) + "\" width=\"100%\"/>"
                + "<p>¥" + MallApi.priceRange(product) + "</p><p>库存 " + MallApi.inventory(product) + " 件</p>"
                + "<p><a href=\"/m/shop/" + s(shop, "shop_id") + "/\">" + esc(s(shop, "name")) + "</a></p>");
    }

    private static StubServer.Reply shop(StubServer.Req r, String id) {
        JsonObject shop = store.shops.get(Store.id(id));
        if (shop == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<img id=\"id_wx_icon\" src=\"" + r.abs(MallApi.logo(shop)) + "\" width=\"80\"/>"
                + "<p>" + esc(s(shop, "address")) + " 电话 " + esc(s(shop, "hot_line")) + "</p><ul>");
        for (JsonObject product : MallApi.productsOf(shop)) {
            body.append(productLink(r, product));
        }
        return html(s(shop, "name"), body + "</ul>");
    }

    private static StubServer.Reply news(String id) {
        JsonObject news = Store.find(objects(store.seed, "news"), "news_id", Store.id(id));
        if (news == null) {
            return null;
        }
        return html(s(news, "name"), "<p>" + esc(s(news, "create_time")) + "</p><p>" + esc(s(news, "content")) + "</p>");
    }

    private static StubServer.Reply category(StubServer.Req r, String id) {
        JsonObject category = MallApi.category(Store.id(id));
        if (category == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<p>");
        for (JsonObject child : objects(category, "children")) {
            body.append("<a href=\"/search_product/?global_category_id=").append(s(child, "category_id")).append("\">")
                    .append(esc(s(child, "name"))).append("</a> ");
        }
        body.append("</p><ul>");
        for (JsonObject product : MallApi.productsIn(category)) {
            body.append(productLink(r, product));
        }
        return html(s(category, "name"), body + "</ul>");
    }

    private static StubServer.Reply cart(StubServer.Req r) {
        List<JsonObject> cart = store.cartOf(r.user);
        if (cart.isEmpty()) {
            return html("购物车", "<p>购物车是空的，<a href=\"/m/\">去逛逛</a>。</p>");
        }
        StringBuilder body = new StringBuilder("<ul>");
        double total = 0;
        for (JsonObject line : cart) {
            JsonObject product = store.products.get(s(line, "product_id"));
            int num = Store.i(line, "num");
            double price = MallApi.linePrice(product, num);
            total += price * num;
            JsonObject item = Store.find(MallApi.items(product), "product_item_id", s(line, "product_item_id"));
            String spec = item == null ? "" : MallApi.spec(item);
            body.append("<li><a href=\"/m/detail/").append(s(product, "product_id")).append("/\">").append(esc(s(product, "name")))
                    .append("</a> ").append(esc(spec)).append(" ¥").append(Store.money(price)).append(" × ").append(num)
                    .append(" <small>").append(esc(s(MallApi.shopOf(product), "name"))).append("</small></li>");
        }
        body.append("</ul><p>合计 ¥").append(Store.money(total)).append("</p><p><a href=\"/m/checkout/\">去结算</a></p>");
        return html("购物车", body.toString());
    }

    private static StubServer.Reply order(JsonObject order) {
        StringBuilder body = new StringBuilder("<p>订单号 " + esc(s(order, "batch_no")) + "（" + esc(status(s(order, "status"))) + "）</p><ul>");
        for (JsonElement element : Store.arr(order, "lines")) {
            JsonObject line = element.getAsJsonObject();
            body.append("<li>").append(esc(s(line, "name"))).append(" ").append(esc(s(line, "spec"))).append(" ¥")
                    .append(s(line, "price")).append(" × ").append(s(line, "num")).append("</li>");
        }
        body.append("</ul><p>应付 ¥").append(s(order, "total")).append("</p>");
        if ("pay".equals(s(order, "status"))) {
            String batch = s(order, "batch_no");
            body.append("<p><a href=\"/m/wechatpay/").append(batch).append("/\">微信支付</a> <a href=\"/m/alipay/")
                    .append(batch).append("/\">支付宝支付</a></p>");
        }
        return html("确认订单", body.toString());
    }

    private static String status(String status) {
        switch (status) {
            case "pay":
                return "待付款";
            case "ship":
                return "待发货";
            case "shipped":
                return "已发货";
            case "cancel":
                return "已取消";
            default:
                return status;
        }
    }

    private static StubServer.Reply orders(StubServer.Req r, String title, String status) {
        StringBuilder body = new StringBuilder("<ul>");
        int count = 0;
        for (JsonObject order : store.orders.values()) {
            boolean wanted = status.equals("all") ? !s(order, "status").startsWith("after_")
                    : status.equals("after_all") ? s(order, "status").startsWith("after_") : status.equals(s(order, "status"));
            if (wanted && s(order, "user_id").equals(s(r.user, "user_id"))) {
                count++;
                body.append("<li><a href=\"/m/order/").append(s(order, "batch_no")).append("/\">").append(esc(s(order, "title")))
                        .append("</a> ¥").append(s(order, "total")).append(" ").append(esc(status(s(order, "status")))).append("</li>");
            }
        }
        return html(title, count == 0 ? "<p>暂无订单</p>" : body + "</ul>");
    }

    private static StubServer.Reply productsAndShops(StubServer.Req r, String kind) {
        StringBuilder body = new StringBuilder("<ul>");
        List<String> keys = new ArrayList<>();
        if (kind.equals("browse_history")) {
            for (String id : store.views.getOrDefault(s(r.user, "user_id"), new ArrayList<>())) {
                keys.add("2:" + id);
            }
        } else {
            keys.addAll(store.favouritesOf(r.user));
        }
        for (String key : keys) {
            String id = key.substring(2);
            if (key.startsWith("2:") && !kind.equals("fav_shop")) {
                body.append(productLink(r, store.products.get(id)));
            } else if (key.startsWith("1:") && kind.equals("fav_shop")) {
                JsonObject shop = store.shops.get(id);
                body.append("<li><a href=\"/m/shop/").append(id).append("/\"><img src=\"").append(r.abs(MallApi.logo(shop)))
                        .append("\" width=\"60\"/> ").append(esc(s(shop, "name"))).append("</a></li>");
            }
        }
        String title = kind.equals("fav_product") ? "收藏的商品" : kind.equals("fav_shop") ? "关注的店铺" : "浏览记录";
        return html(title, body.length() == 4 ? "<p>暂无记录</p>" : body + "</ul>");
    }
}
