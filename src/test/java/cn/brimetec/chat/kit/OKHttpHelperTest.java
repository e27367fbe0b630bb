/*
 * Checks how OKHttpHelper.post turns a reply into callback calls, using a local JDK HttpServer
 * that answers every request with a fixed body.
 */
package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;

import cn.brimetec.chat.kit.complaint.ReportType;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.galvovex.chat.TestStub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How OKHttpHelper handles three replies: code 0 gives the parsed result, an error code gives onUiFailure, non-JSON gives onUiFailure(-1). */
@RunWith(RobolectricTestRunner.class)
public class OKHttpHelperTest {

    /**
     * Starts a server on a free loopback port and posts an empty form to it. Waits for either
     * callback and returns "count:secondTitle" on success or "code:message" on failure.
     */
    private String[] post(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String[] got = new String[1];
        OKHttpHelper.post("http://127.0.0.1:" + server.getAddress().getPort() + "/x", new HashMap<>(),
                new SimpleCallback<List<ReportType>>() {
                    public void onUiSuccess(List<ReportType> list) {
                        // Reads index 1, so a successful reply must hold at least two items.
                        got[0] = list.size() + ":" + list.get(1).getTitle();
                    }

                    public void onUiFailure(int code, String msg) {
                        got[0] = code + ":" + msg;
                    }
                });
        TestStub.waitFor(() -> got[0] != null);
        // Stopped with no delay once a callback has run, so each call gets its own server and
        // port.
        server.stop(0);
        return got;
    }

    @Test
    public void answersAreParsedByTheCallbackType() throws Exception {
        assertEquals("2:广告", post("{\"code\":0,\"message\":\"ok\",\"result\":[{\"id\":1,\"title\":\"色情\"},{\"id\":2,\"title\":\"广告\"}]}")[0]);
        assertEquals("9:未登录", post("{\"code\":9,\"message\":\"未登录\",\"result\":null}")[0]);
        assertEquals("-1:数据解析失败", post("<html>502</html>")[0]);
    }
}
