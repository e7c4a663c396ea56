package com.obnetia.openapi;

import android.app.Activity;

import com.prilelor.s66.ProxyPluginSDK;

import org.json.JSONObject;

/**
 * The game's entry point: init keeps the game's activity and result callback, then starts the
 * channel plug-in. Result codes: 1 init ok, 2 init failed, 3 login ok, 7 logged out.
 */
public class JyslSDK {

    private static final JyslSDK INSTANCE = new JyslSDK();
    private Activity mActivity;
    private ResultCallback mResultCallback;

    public static JyslSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ResultCallback callback) {
        mActivity = activity;
        mResultCallback = callback;
        ProxyPluginSDK.getInstance().IninSDK();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }
}
