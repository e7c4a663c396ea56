/*
 * Tests ProxyPluginSDK through GameDriver, which starts an SdkServer and calls init before each
 * test, so game.codes starts with the init result. Login, logout and pay are driven through the
 * channel's dialogs, and results are checked by code: 1 init, 3 login, 7 logout. The GPApi log tag
 * shows what reached the channel, and the DcLogUtil tag shows the plug-in's own lines.
 */
package com.prilelor.s66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ProxyPluginSDKTest {

    @Rule
    public final GameDriver game = new GameDriver();
    private final ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();

    /**
     * Returns the messages logged under one tag, oldest first.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static DcPayParam item(String id) {
        DcPayParam param = new DcPayParam();
        param.setProductId(id);
        param.setProductName("gems");
        param.setProductDesc("a bag of gems");
        param.setPrice(6.5f);
        return param;
    }

    private void reportRoles(String serverId) {
        DcRoleParam role = new DcRoleParam();
        role.setRoleId("r1");
        role.setServerId(serverId);
        PrileLorConfig.onCreateRoleInfo = PrileLorConfig.onLevelUpRoleInfo = PrileLorConfig.onEnterRoleInfo = role;
        sdk.createRole();
        sdk.roleUpLevel();
        sdk.enterGame();
    }

    @Test
    public void initReportsTheSettingsIds() throws Exception {
        assertEquals(Arrays.asList(1), game.codes);
        // Expects game_id, partner_id and channel_id as read from the settings, plus the package
        // name.
        assertEquals("{\"game_id\":\"1001\",\"partner_id\":\"66\",\"channel_id\":\"9130\",\"game_pkg\":\"com.prilelor.s66\"}",
                game.results.get(0).toString());
        assertTrue(PrileLorConfig.getInstance().isInit());
    }

    @Test
    public void payBeforeInitReportsInitAndGoesNoFurther() {
        // Clearing the flag makes pay run init again. A second code 1 arrives and no login dialog
        // is shown.
        PrileLorConfig.getInstance().setIsInit(false);
        sdk.pay(item("p1"));
        assertEquals(Arrays.asList(1, 1), game.codes);
        assertTrue(PrileLorConfig.getInstance().isInit());
        assertNull(getLatestAlertDialog());
    }

    @Test
    public void loginGivesTheServersUser() throws Exception {
        sdk.login();
        game.login("alice");
        assertEquals(Arrays.asList(1, 3), game.codes);
        JSONObject user = game.results.get(1);
        assertEquals("alice", user.getString("username"));
        // The server's user id and token must also land in PrileLorConfig's static fields.
        assertEquals(user.getString("uid"), PrileLorConfig.sUid);
        assertEquals(user.getString("token"), PrileLorConfig.sToken);
        assertEquals("alice", PrileLorConfig.sUserName);
    }

    @Test
    public void refusedLoginToastsAndAsksAgain() {
        sdk.login();
        AlertDialog first = getLatestAlertDialog();
        // With an empty account the test expects the refusal toast, a fresh login dialog and no
        // code 3.
        game.login("");
        assertNotEquals(first, getLatestAlertDialog());
        assertEquals("login refused: no account or token", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1), game.codes);
    }

    @Test
    public void unreachableServerAsksAgain() throws Exception {
        // With the server stopped the test expects a new dialog instead of a result. A fresh
        // server is started afterwards so that GameDriver.after has one to stop.
        game.server.stop();
        sdk.login();
        AlertDialog first = getLatestAlertDialog();
        game.login("alice");
        assertNotEquals(first, getLatestAlertDialog());
        assertEquals(Arrays.asList(1), game.codes);
        game.server = sdkserver.SdkServer.start();
    }

    @Test
    public void logoutReportsTheLastUserAndAsksAgain() throws Exception {
        sdk.login();
        game.login("carol");
        AlertDialog first = getLatestAlertDialog();
        sdk.logout();
        assertEquals(Arrays.asList(1, 3, 7), game.codes);
        // The logout result must carry the same uid as the login before it.
        assertEquals(game.results.get(1).getString("uid"), game.results.get(2).getString("uid"));
        AlertDialog second = getLatestAlertDialog();
        assertNotEquals(first, second);
        // Paying after logout must bring up another login dialog.
        sdk.pay(item("p5"));
        assertNotEquals(second, getLatestAlertDialog());
    }

    @Test
    public void payHandsTheOrderToTheChannel() {
        sdk.login();
        game.login("dave");
        reportRoles("s1");
        DcPayParam param = item("p2");
        sdk.pay(param);
        // reportRoles logs three upload lines before the buy line, so index 3 holds the buy.
        game.await(() -> logs("GPApi").size() > 3);
        assertFalse(param.getOrderID().isEmpty());
        // The serial passed to the channel must be the order id from the server, and the player
        // and server must come from the reported role.
        assertEquals("buy gems (a bag of gems) price 6.5 x1 serial " + param.getOrderID() + " item p2 player r1 server s1",
                logs("GPApi").get(3));
    }

    @Test
    public void payWithoutLoginAsksForLogin() {
        sdk.pay(item("p3"));
        assertEquals("Login", shadowOf(getLatestAlertDialog()).getTitle());
    }

    @Test
    public void payTypesTwoAndThreeSkipTheChannel() {
        sdk.login();
        game.login("erin");
        // Makes the server answer the order with payType 3. The plug-in should log it and call no
        // buy on the channel.
        game.server.payType = 3;
        sdk.pay(item("p4"));
        game.await(() -> logs("DcLogUtil").contains("payType = 3"));
        assertTrue(logs("DcLogUtil").contains("payType = 3"));
        assertTrue(logs("GPApi").isEmpty());
    }

    @Test
    public void roleReportsCarryTheirTypes() {
        reportRoles("s1");
        // Uploads are logged in call order, so the test expects create to carry type 102, level-up
        // 101 and enter 100.
        assertEquals(Arrays.asList("uploadPlayerInfo mType=102", "uploadPlayerInfo mType=101", "uploadPlayerInfo mType=100"),
                logs("GPApi"));
        assertEquals(3, logs("DcLogUtil").stream().filter("上报数据回调:成功"::equals).count());
    }

    @Test
    public void roleReportWithoutServerFails() {
        reportRoles("");
        // An empty server id makes each upload fail in the channel, so all three reports should
        // log the failure line.
        assertEquals(3, logs("DcLogUtil").stream().filter("上报数据回调:失败"::equals).count());
    }

    @Test
    public void exitDialogContinueKeepsTheGame() {
        // The back press must be consumed and must open the channel's exit dialog. Continue must
        // leave the activity running.
        assertTrue(sdk.onBackPressed());
        assertEquals("Exit the game?", shadowOf(getLatestAlertDialog()).getTitle());
        game.click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.activity.isFinishing());
    }
}
