/*
 * Runs one scripted session through the plug-in and prints every result and log line, without
 * asserting anything. After init it logs in as alice, logs out and logs in as bob. It then reports
 * one role three times, buys two items, reads the device ids and answers the exit dialog with
 * Continue.
 */
package com.prilelor.s66;

import android.app.AlertDialog;
import android.provider.Settings;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.oaid.MiitHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: a game driving the plug-in, printing each result and the log. mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Rule
    public final GameDriver game = new GameDriver();
    private final ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();

    {
        // This instance initializer sends Robolectric's log output to stdout before the test runs.
        ShadowLog.stream = System.out;
    }

    @Test
    public void play() throws Exception {
        // Ends without failing when init did not report 1.
        if (game.codes.get(0) != 1) {
            return;
        }
        sdk.login();
        game.login("alice");
        sdk.logout();
        game.login("bob");

        DcRoleParam role = new DcRoleParam();
        role.setRoleId("role_1");
        role.setRoleName("Bob");
        role.setServerId("s1");
        // One object fills all three role slots, so the create, level-up and enter reports each
        // carry the same role.
        PrileLorConfig.onCreateRoleInfo = PrileLorConfig.onLevelUpRoleInfo = PrileLorConfig.onEnterRoleInfo = role;
        sdk.createRole();
        sdk.roleUpLevel();
        sdk.enterGame();

        pay("gem_60", "60 gems", 6);
        pay("gem_300", "300 gems", 30);

        Settings.Secure.putString(game.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c8e21a9d04b7e");
        int code = new MiitHelper(ids -> System.out.println("device ids " + ids)).getDeviceIds();
        System.out.println("getDeviceIds " + code);

        sdk.onBackPressed();
        game.click(AlertDialog.BUTTON_NEGATIVE);
        System.out.println("after Continue the game runs on: " + !game.activity.isFinishing());
    }

    private void pay(String id, String name, float price) {
        DcPayParam param = new DcPayParam();
        param.setProductId(id);
        param.setProductName(name);
        param.setProductDesc(name);
        param.setPrice(price);
        sdk.pay(param);
        // Waits up to ten seconds for the order id. If the id never comes, the line below prints
        // null.
        game.await(() -> param.getOrderID() != null);
        System.out.println("order " + param.getOrderID() + " for " + name + " at " + price);
    }
}
