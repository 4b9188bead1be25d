/*
 * Checks, against a local JDK HttpServer, that each request from HttpHelper.createApi() carries
 * the header parameters current at call time. It also checks that a session cookie from a reply is
 * saved and sent back. The server records each request's header and Cookie in order and answers
 * every path with the same success body. It also sets a new SESSION cookie numbered by the request
 * count.
 */
package com.selmemex.hxqclient.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.utils.SpKey;
import com.selmemex.hxqclient.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    private final List<String> headers = new ArrayList<>();
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and hxq.baseUrl is then pointed at it so
        // createApi() calls this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            headers.add(exchange.getRequestHeaders().getFirst(HttpHelper.HEADER_NAME));
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // Gives s1 for the first request and s2 for the second, since cookies already holds
            // the current request's entry.
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=s" + cookies.size() + "; Path=/");
            byte[] body = "{\"res_code\":1,\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("hxq.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Cleared so later tests in the same JVM do not call this stopped server.
        System.clearProperty("hxq.baseUrl");
        server.stop(0);
    }

    private void call() {
        assertEquals("ok", HttpHelper.createApi().getPhoneCode("13800000000", "").toBlocking().first().result);
    }

    @Test
    public void everyRequestCarriesTheCurrentHeaderAndTheCookieIsSaved() {
        App.getInstance().setHeaderParameters("{\"imei\":\"1\"}");
        call();
        App.getInstance().setHeaderParameters("{\"imei\":\"1\",\"taobaoOpenId\":\"淘\"}");
        call();

        assertEquals("{\"imei\":\"1\"}", headers.get(0));
        // The header's UTF-8 bytes are read by the server as ISO-8859-1, so the expected value is
        // the JSON decoded that way, which changes its non-ASCII character.
        assertEquals(new String("{\"imei\":\"1\",\"taobaoOpenId\":\"淘\"}".getBytes(StandardCharsets.UTF_8),
                StandardCharsets.ISO_8859_1), headers.get(1));
        // The second request carries the cookie set by the first reply.
        assertEquals("SESSION=s1", cookies.get(1));
        // The saved cookie is the latest one, s2, from the second reply.
        assertTrue(SpUtil.getString(SpKey.COKKIE_KEY, "").contains("SESSION=s2"));
    }
}
