package com.obnetia.framework.util;

import android.app.Application;

import com.obnetia.openapi.JyslSDK;

/**
 * The application of the game's activity.
 */
public class x {

    public static Application app() {
        return JyslSDK.getInstance().getActivity().getApplication();
    }
}
