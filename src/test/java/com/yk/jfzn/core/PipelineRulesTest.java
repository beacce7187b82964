/*
 * Runs NetRequest and RequestService.postCommon against a local JDK HttpServer that answers every
 * path with 200 and the body held in reply, so each test chooses the exact JSON the app receives.
 * The base address is switched to this server before each test and restored after it. post() sends
 * a feedback request from a fresh RequstActivity and waits for a toast. The tests then check the
 * toast text and whether the screen finished.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.setting.RequstActivity;
import com.yk.jfzn.util.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/** Replies NetRequest must survive: no is_succ, is_succ false or -2, 1.0, no server; postCommon's answers. */
@RunWith(RobolectricTestRunner.class)
public class PipelineRulesTest {
    /**
     * One server per test, on a free port, stopped in stop().
     */
    private HttpServer server;
    private String savedBase;
    /**
     * Read by the server thread when a request arrives, so it must be set before the request goes
     * out.
     */
    private String reply;

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void start() throws Exception {
        Phone.reset();
        // Common and OtherFinals copy HTTP_BASE when they load: load them before it is switched
        assertNotNull(Common.shop_cart_url + OtherFinals.URL_HEAD);
        // Port 0 lets the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedBase = RequestService.HTTP_BASE;
        // The trailing slash lets paths such as api/user_feedback/ be appended directly.
        RequestService.HTTP_BASE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // In @After, so the base is restored even when a test fails and later test classes reach
        // StubServer again.
        RequestService.HTTP_BASE = savedBase;
        server.stop(0);
    }

    private RequstActivity post(String body) {
        reply = body;
        RequstActivity screen = Robolectric.buildActivity(RequstActivity.class).setup().get();
        // The request is tied to the screen with the feedback interface code, so the reply reaches
        // the screen's success or failure handling.
        new NetRequest<Object>().setmContext(screen, null).setInfCode(InterfaceFinals.USER_FEED_REQUEST)
                .setmType(Object.class).postM("api/user_feedback/", new HashMap<>());
        // Every outcome tested here ends in a toast, so any toast means the reply has been
        // handled.
        Wait.until("the reply", () -> ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void repliesWithoutSuccessShowTheirMessage() {
        // Three shapes: no is_succ, is_succ false and is_succ -2. Each must show its error_msg and
        // leave the screen open.
        for (String body : new String[]{"{\"error_msg\":\"服务器维护中\",\"datas\":{}}",
                "{\"is_succ\":false,\"error_msg\":\"服务器维护中\"}", "{\"is_succ\":-2,\"error_msg\":\"服务器维护中\"}"}) {
            // Without this reset, the toast from the previous body would end the wait at once.
            ShadowToast.reset();
            RequstActivity screen = post(body);
            // The body serves as the assertion message, so a failure names the shape that broke.
            assertEquals(body, "服务器维护中", ShadowToast.getTextOfLatestToast());
            assertFalse(body, screen.isFinishing());
        }
    }

    @Test
    public void successWrittenAsOnePointZeroReachesTheScreen() {
        // 1.0 must count as success, giving the thank-you toast and finishing the screen.
        RequstActivity screen = post("{\"is_succ\":1.0,\"datas\":{}}");
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() {
        // Port 1 is one nothing here listens on, so the request fails to connect and must produce
        // the network error toast.
        RequestService.HTTP_BASE = "http://127.0.0.1:1/";
        post("");
        assertEquals("网络请求错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postCommonAnswersOnOneSharedThread() {
        reply = "{\"is_succ\":1}";
        // Callbacks add to the list from another thread while the test thread reads it.
        List<Thread> threads = new CopyOnWriteArrayList<>();
        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                threads.add(Thread.currentThread());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                threads.add(Thread.currentThread());
            }
        };
        RequestService.postCommon("", "api/user_feedback/", new HashMap<>(), callback);
        Wait.until("the first answer", () -> threads.size() == 1);
        RequestService.postCommon("", "api/user_feedback/", new HashMap<>(), callback);
        Wait.until("the second answer", () -> threads.size() == 2);
        // assertSame compares Thread identity, so both answers must have arrived on the same
        // thread object.
        assertSame(threads.get(0), threads.get(1));
    }
}
