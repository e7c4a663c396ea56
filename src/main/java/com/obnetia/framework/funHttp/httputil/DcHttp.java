/*
 * Sends one form-encoded POST per call and hands the answer to a BaseJsonResponse. url builds the
 * request, and param replaces the whole parameter map. post runs request on a new thread, then
 * posts deliver to the main looper, so every callback runs on the main thread. A network or parse
 * failure reaches deliver as a null answer.
 */
package com.obnetia.framework.funHttp.httputil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnetia.framework.util.DcLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A form-encoded POST to the SDK server, sent on a worker thread and answered on the main thread.
 * The server answers {"code":1,"msg":"...","data":{...}}.
 */
public class DcHttp {

    private final String mUrl;
    /**
     * param replaces this map with the caller's own map. Keys go out in the map's sorted order, so
     * price goes before uid.
     */
    private SortedMap<String, String> mParams = new TreeMap<>();

    private DcHttp(String url) {
        mUrl = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(SortedMap<String, String> params) {
        mParams = params;
        return this;
    }

    public void post(final BaseJsonResponse response) {
        // The handler is created on the calling thread but bound to the main looper, so callbacks
        // land on the main thread whichever thread called post.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure, from connecting through to a body that is not JSON, leaves answer
                // null, and deliver turns that into onFail(null).
                JSONObject answer = null;
                try {
                    answer = new JSONObject(request());
                } catch (Exception e) {
                    DcLogUtil.e("DcHttp", mUrl + " failed: " + e);
                }
                final JSONObject result = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, response);
                    }
                });
            }
        }).start();
    }

    private String request() throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            // A null value is sent as an empty string rather than the text "null", so a null uid
            // goes out as "uid=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The pattern \A matches only at the start of the input, so next() returns the whole
            // body as one token. An empty body throws instead.
            return in.useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(JSONObject answer, BaseJsonResponse response) {
        // Only code 1 counts as success. Any other code, a missing code (optInt gives 0) or a null
        // answer goes to onFail.
        if (answer != null && answer.optInt("code") == 1) {
            Object data = answer.opt("data");
            if (data instanceof JSONArray) {
                response.onSuccess((JSONArray) data);
            } else {
                // A success whose data is missing or not an object still calls onSuccess, with an
                // empty JSONObject.
                response.onSuccess(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
            }
        } else {
            response.onFail(answer);
        }
        // onMessage fires only for a non-empty msg and comes after onSuccess or onFail. onComplete
        // is always called last.
        String msg = answer == null ? "" : answer.optString("msg");
        if (!TextUtils.isEmpty(msg)) {
            response.onMessage(msg);
        }
        response.onComplete();
    }
}
