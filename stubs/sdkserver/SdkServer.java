// Stand-in for the SDK's HTTP server (the sign-in and billing back end, not to be had here), at
// SDK_URL from the settings. The example and the tests start it in-process.
package sdkserver;

import com.obnetia.framework.util.PlatformConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkServer {

    // the payType every order answers with
    public int payType = 1;
    private final HttpServer mServer;
    private final Map<String, String> mUsers = new HashMap<>(); // game_uin -> user_id
    private int mOrders = 0;

    private SdkServer() throws IOException {
        URL address = new URL(PlatformConfig.getInstance().getData("SDK_URL", ""));
        mServer = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static SdkServer start() throws IOException {
        return new SdkServer();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        byte[] answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        JSONObject data = new JSONObject();
        if (path.endsWith("/sdk/authlogin")) {
            String uin = form.getOrDefault("game_uin", "");
            if (uin.isEmpty() || form.getOrDefault("gp_token", "").isEmpty()) {
                return refuse("login refused: no account or token");
            }
            mUsers.putIfAbsent(uin, String.valueOf(10001 + mUsers.size()));
            data.put("user_id", mUsers.get(uin)).put("token", UUID.randomUUID().toString()).put("username", uin);
        } else if (!mUsers.containsValue(form.get("uid"))) {
            return refuse("order refused: unknown user");
        } else if (!(Float.parseFloat(form.getOrDefault("price", "0")) > 0)) {
            return refuse("order refused: no price");
        } else {
            data.put("orderId", System.currentTimeMillis() + "-" + (++mOrders)).put("payType", payType);
        }
        return new JSONObject().put("code", 1).put("msg", "").put("data", data);
    }

    private static JSONObject refuse(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }
}
