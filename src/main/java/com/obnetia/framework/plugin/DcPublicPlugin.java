/*
 * Renames the server's user_id to uid, keeps token and username, and passes that object to the
 * result callback given to JyslSDK.init. Absent fields become empty strings through optString.
 */
package com.obnetia.framework.plugin;

import com.obnetia.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a login the SDK server accepted to the game, as result 3.
 */
public class DcPublicPlugin {

    private static final DcPublicPlugin INSTANCE = new DcPublicPlugin();

    public static DcPublicPlugin getInstance() {
        return INSTANCE;
    }

    public void loginSuccessData(JSONObject data) throws JSONException {
        JSONObject loginInfo = new JSONObject();
        loginInfo.put("uid", data.optString("user_id"));
        loginInfo.put("token", data.optString("token"));
        loginInfo.put("username", data.optString("username"));
        JyslSDK.getInstance().getResultCallback().onResult(3, loginInfo);
    }
}
