package com.obnetia.framework;

import com.prilelor.s66.ProxyPluginSDK;

/**
 * Framework init, begun once the channel SDK has initialised.
 */
public class DcInit {

    private static final DcInit INSTANCE = new DcInit();

    public static DcInit getInstance() {
        return INSTANCE;
    }

    public void beginInit() {
        ProxyPluginSDK.getInstance().initChannelSDK();
    }
}
