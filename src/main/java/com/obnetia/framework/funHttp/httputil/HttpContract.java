package com.obnetia.framework.funHttp.httputil;

import com.obnetia.framework.util.PlatformConfig;

/**
 * The SDK server's addresses, under SDK_URL from the settings.
 */
public class HttpContract {

    private static final String SDK_URL = PlatformConfig.getInstance().getData("SDK_URL", "");

    // POST game_uin, gp_token -> user_id, token, username
    public static final String SDK_AUTHLOGIN = SDK_URL + "/sdk/authlogin";
    // POST uid, product_id, product_name, product_desc, price -> orderId, payType
    public static final String SDK_PAYORDER = SDK_URL + "/sdk/payorder";
}
