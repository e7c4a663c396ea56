package com.obnetia.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An SDK server answer, on the main thread: onSuccess(data) or onFail(answer or null), onMessage(msg), onComplete.
 */
public abstract class BaseJsonResponse {

    public abstract void onSuccess(JSONObject data);

    public abstract void onSuccess(JSONArray data);

    public abstract void onFail(JSONObject data);

    public abstract void onMessage(String data);

    public abstract void onComplete();
}
