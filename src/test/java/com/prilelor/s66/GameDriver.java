package com.prilelor.s66;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Plays the game: starts the SDK server stand-in, builds an activity and inits with a callback that
 * prints and keeps every result.
 */
public class GameDriver extends ExternalResource {

    public final List<Integer> codes = new ArrayList<>();
    public final List<JSONObject> results = new ArrayList<>();
    public SdkServer server;
    public Activity activity;

    @Override
    protected void before() throws Exception {
        // Robolectric keeps static state between tests in one sandbox: start logged out
        PrileLorConfig.getInstance().setIsInit(false);
        PrileLorConfig.sUid = null;
        PrileLorConfig.sToken = null;
        server = SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().init(activity, (code, data) -> {
            System.out.println("result " + code + " " + data);
            codes.add(code);
            results.add(data);
        });
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Answers the channel's login dialog with the account and waits for the server's answer. */
    public void login(String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        int before = codes.size();
        click(AlertDialog.BUTTON_POSITIVE);
        await(() -> codes.size() > before || ShadowAlertDialog.getLatestAlertDialog() != dialog);
    }

    /** Clicks a button of the latest dialog. */
    public void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
