/*
 * Builds the order request from the user id and the product fields of a DcPayParam and posts it to
 * the order address through DcHttp. The answer is mapped onto the PartnerController callback on
 * the main thread. Only an object success and a failure reach that callback.
 */
package com.prilelor.s66.plugin;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;
import com.obnetia.framework.httpcontroller.PartnerController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Places the order for a purchase with the SDK server.
 */
public class ProxyPayPlugin {

    public static void payOrderId(String uid, DcPayParam param, final PartnerController.SuccessCallback callback) {
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("uid", uid);
        sortedMap.put("product_id", param.getProductId());
        sortedMap.put("product_name", param.getProductName());
        sortedMap.put("product_desc", param.getProductDesc());
        // The float becomes text through String.valueOf, so 6.5f is sent as 6.5 and 30f as 30.0.
        sortedMap.put("price", String.valueOf(param.getPrice()));
        DcHttp.url(HttpContract.SDK_PAYORDER)
                .param(sortedMap)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSuccess(JSONArray data) {
                    }

                    @Override
                    public void onFail(JSONObject data) {
                        // A failure with no answer at all, such as a network error, gives an empty
                        // message.
                        callback.onFaile(data == null ? "" : data.optString("msg"));
                    }

                    @Override
                    public void onMessage(String data) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
