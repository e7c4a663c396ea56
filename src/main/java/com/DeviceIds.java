package com;

import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device ids from the device-id SDK's supplier.
 */
public class DeviceIds {

    public static String getOAID(IdSupplier supplier) {
        return supplier.getOAID();
    }

    public static String getVAID(IdSupplier supplier) {
        return supplier.getVAID();
    }

    public static String getAAID(IdSupplier supplier) {
        return supplier.getAAID();
    }
}
