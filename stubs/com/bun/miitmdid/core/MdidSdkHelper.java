// Stand-in for the device-id SDK.
// The ids are derived from the device's ANDROID_ID and the app's package.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    // the device gives no id to derive them from
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        final String device = androidId + "/" + context.getPackageName();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("OAID");
            }

            @Override
            public String getVAID() {
                return id("VAID");
            }

            @Override
            public String getAAID() {
                return id("AAID");
            }

            private String id(String kind) {
                return UUID.nameUUIDFromBytes((kind + "/" + device).getBytes(StandardCharsets.UTF_8)).toString();
            }
        });
        return 0;
    }
}
