/*
 * Only holds a nested callback: data on success, a message on failure.
 */
package com.obnetia.framework.httpcontroller;

import org.json.JSONObject;

public class PartnerController {

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }
}
