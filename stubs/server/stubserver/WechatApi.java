// Stand-in for WeChat's sign-in server (an outside service that can't be had here). The app reads its host from the
// system property "jfzn.wechat_host", which StubServer sets to itself. An authorisation code stands for one WeChat
// account: its openid, unionid, nickname and picture follow from the code, so the same code gives the same account.
// Each code exchange issues a new access token, kept until reset. Errors come in WeChat's {"errcode","errmsg"} form.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.store;

final class WechatApi {

    private WechatApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("sns/oauth2/access_token", WechatApi::accessToken);
        routes.put("sns/userinfo", WechatApi::userInfo);
    }

    /** grant_type=authorization_code and a code: a token for the code's account, with its openid and unionid. */
    private static StubServer.Reply accessToken(StubServer.Req r) {
        if (!"authorization_code".equals(r.p("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        String code = r.p("code");
        if (code.isEmpty()) {
            return error(41008, "missing code");
        }
        String token = Store.hex(16);
        store.wechatTokens.put(token, code);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("expires_in", 7200);
        reply.addProperty("refresh_token", Store.hex(16));
        reply.addProperty("openid", id("o", code));
        reply.addProperty("scope", "snsapi_userinfo");
        reply.addProperty("unionid", id("u", code));
        return StubServer.json(reply);
    }

    /** access_token and the openid it was issued for: that account's nickname and picture. */
    private static StubServer.Reply userInfo(StubServer.Req r) {
        String code = store.wechatTokens.get(r.p("access_token"));
        if (code == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        String openId = id("o", code);
        if (!openId.equals(r.p("openid"))) {
            return error(40003, "invalid openid");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("openid", openId);
        reply.addProperty("nickname", "微信用户" + id("", code).substring(0, 4));
        reply.addProperty("headimgurl", r.abs("img/wx_" + openId + ".png"));
        reply.addProperty("unionid", id("u", code));
        return StubServer.json(reply);
    }

    /** An id of the code's account: the kind's letter followed by a digest of both. */
    private static String id(String kind, String code) {
        return kind + Store.md5(kind + ":" + code);
    }

    private static StubServer.Reply error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        return StubServer.json(reply);
    }
}
