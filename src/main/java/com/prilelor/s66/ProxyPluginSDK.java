/*
 * Connects the framework's game calls to the channel's IGPApi: init, login, logout, pay, role
 * reports and the exit dialog. IninSDK fetches the api asynchronously and initialises it with
 * appid and appkey from PlatformConfig. Init success starts DcInit, and init failure reports code
 * 2 through the JyslSDK result callback. login gets a uin and token, and loginVerifyToken checks
 * them with the server before the user fields in PrileLorConfig are set. pay uses those fields and
 * the init flag, falling back to IninSDK or login. mIGPApi and mActivity are assigned only in the
 * IninSDK callbacks, so the other channel calls depend on that callback having run.
 */
package com.prilelor.s66;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obnetia.framework.DcInit;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.plugin.DcPublicPlugin;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.DcToast;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.s66.plugin.ProxyPayPlugin;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {

    private String TAG = "66-9130";
    private static final int REQUEST_PERMISION = 103;
    /**
     * Static so it guards the singleton's lazy creation in getInstance.
     */
    private static final ReentrantLock lock = new ReentrantLock();
    private static ProxyPluginSDK INSTANCE = null;
    private Activity mActivity;
    private IGPApi mIGPApi;
    /**
     * Copies of the last verified user id, used only for the logout event payload. They stay empty
     * until a verification succeeds.
     */
    private String mUid = "";
    private String mAccount = "";

    // status
    private boolean isInit = false;
    private boolean isSdkInitialized = false;

    private ProxyPluginSDK() {

    }


    /**
     * Doing the null check and the creation under the lock means threads that call at the same
     * moment share one instance.
     */
    public static ProxyPluginSDK getInstance() {
        try {
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new ProxyPluginSDK();
            }
        } finally {
            lock.unlock();
        }
        return INSTANCE;
    }


     public void attachBaseContext(Context paramContext){}

    public void applicationOnCreate(Context paramContext){}

    public void initPushSDK(Context paramContext){}


    /**
     * The activity is read from JyslSDK on every call. Everything below runs later, when the
     * factory delivers the api.
     */
    public void IninSDK(){
        mActivity = JyslSDK.getInstance().getActivity();

        GPApiFactory.getGPApiForMarshmellow(mActivity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                // A missing key gives an empty string, which is passed to initSdk unchanged.
                final String appid = PlatformConfig.getInstance().getData("appid","");
                final String appkey = PlatformConfig.getInstance().getData("appkey","");
                mIGPApi.initSdk(mActivity, appid, appkey, new IGPSDKInitObsv() {

                    @Override
                    public void onInitFinish(final GPSDKInitResult gpsdkInitResult) {
                        // Codes 0 and 3 are both handled as success and start DcInit. For example,
                        // mInitErrCode 3 logs success and calls beginInit, while 5 takes the
                        // failure branch.
                        if (gpsdkInitResult.mInitErrCode == 0){
                            DcInit.getInstance().beginInit();
                            DcLogUtil.d(TAG,"初始化成功");
                        } else if(gpsdkInitResult.mInitErrCode == 3) {
                            DcInit.getInstance().beginInit();
                            DcLogUtil.d(TAG,"初始化成功");
                        } else {
                            DcLogUtil.d(TAG,"初始化失败");
                            // Marks the framework as not initialised, so a later pay() inits the
                            // channel SDK again first.
                            PrileLorConfig.getInstance().setIsInit(false);
                            JSONObject initFailInfo = new JSONObject();
                            try {
                                initFailInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
                                initFailInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                                initFailInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                                initFailInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
                                // Same four keys as the code 1 payload in initChannelSDK, so
                                // receivers can read both the same way.
                                JyslSDK.getInstance().getResultCallback().onResult(2, initFailInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });

                // These run right after initSdk is requested, without waiting for onInitFinish.
                mIGPApi.setLogOpen(false); // 不打印log

                mIGPApi.onCreate(mActivity);
                // The SDK-side logout is the only place that clears the session. Afterwards pay
                // sees a null sUid and routes to login.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        JSONObject js = new JSONObject();
                        try {
                            js.put("uid", mUid);
                            js.put("account", mAccount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PrileLorConfig.sUid = null;
                        PrileLorConfig.sToken = null;
                        PrileLorConfig.getInstance().setIsLogin(false);
                        // Reports code 7 with the uid and account of the last verified login, not
                        // values from the channel SDK.
                        JyslSDK.getInstance().getResultCallback().onResult(7,js);
                        // When Game_Type is unset the default is h5, so the login screen reopens
                        // at once.
                        String gameType = PlatformConfig.getInstance().getData("Game_Type", "h5");
                        if (gameType.equals("h5")){
                            login();
                        }
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });
            }
        });
    }


    /**
     * Reports init success (code 1) without checking the channel SDK state. DcInit calls it once
     * the channel SDK has initialised.
     */
    public void initChannelSDK(){
        // 插件sdk的初始化方法，如果不支持请实现完整回调
        PrileLorConfig.getInstance().setIsInit(true);
        // The init flag is set before the report, so a handler reacting to code 1 already sees
        // isInit true.
        JSONObject initInfo = new JSONObject();
        try {
            initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
            initInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
            initInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            initInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
            JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 登陆接口
     */
    public void login() {
        DcLogUtil.d("开始登录");
        try {
            // Any error code other than 0 is dropped with no result reported. The try only covers
            // starting the login, not the later callback.
            mIGPApi.login(mActivity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult gpUserResult) {
                    // 登录结果回调在此处理，0表示成功
                    switch(gpUserResult.mErrCode){
                        case 0:{
                            // 通过mIGPApi获取uin和token，交由服务端校验
                                SortedMap<String, String> sortedMap = new TreeMap<>();
                                // Uin and token are read from mIGPApi when the callback runs. The
                                // PrileLorConfig user fields change only after the server accepts
                                // them.
                                sortedMap.put("game_uin", mIGPApi.getLoginUin());
                                sortedMap.put("gp_token", mIGPApi.getLoginToken());
                                // Verification runs asynchronously, and the session fields are
                                // only set in its success path.
                                loginVerifyToken(sortedMap);

                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 退出登录接口
     */
    public void logout() {
        DcLogUtil.d("开始退出");
        // No local fields are cleared here. That happens in onSdkLogout.
        mIGPApi.logout();
    }


    /**
     * 支付接口
     * @param param 支付参数
     */
    public void pay(final DcPayParam param) {
        // The payment is not queued. After IninSDK or login returns, the game must call pay again
        // to buy.
        if(!PrileLorConfig.getInstance().isInit()){
            // 未初始化则先初始化
            IninSDK();
            return;
        }
        // A null uid, or a null or empty token, counts as not logged in.
        if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken)) {
            login();
            return;
        }
        // 下单
        ProxyPayPlugin.payOrderId(PrileLorConfig.sUid, param, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    param.setOrderID(data.optString("orderId"));
                    // With no payType in the response it defaults to 1. Values 2 and 3 skip the
                    // channel purchase, and any other value such as 1 starts it. Order failure in
                    // onFaile is silent.
                    int payType = data.optInt("payType", 1);

                    DcLogUtil.d("payType = "+payType);
                    switch (payType) {
                        case 2:
                        case 3:
                            break;
                        default:
                            startPay(param);
                            break;
                    }
                } catch (Exception e) {
                    DcLogUtil.e("下单失败");
                }
            }

            @Override
            public void onFaile(String msg) {
            }
        });
    }

    /**
     * Role fields come from onEnterRoleInfo, so enterGame data must exist. A null role throws
     * inside the try, and the purchase is not started.
     */
    private void startPay(DcPayParam param) {
        try {
            GPSDKGamePayment payParam = new GPSDKGamePayment();
            payParam.mItemName = param.getProductName(); // 必填
            payParam.mPaymentDes = param.getProductDesc(); //必填
            payParam.mItemPrice = param.getPrice(); //必填 ，单位元
            try {
                payParam.mItemCount = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            payParam.mCurrentActivity = mActivity;
            payParam.mSerialNumber = param.getOrderID() ; //游戏订单号,必填
            payParam.mItemId = param.getProductId(); //必填
            // A timestamp suffix makes the reserved string differ on each call. It is also logged
            // below.
            payParam.mReserved = "reserved_string_" + System.currentTimeMillis();
            payParam.mPlayerId = PrileLorConfig.onEnterRoleInfo.getRoleId();
            payParam.mPlayerNickName = PrileLorConfig.onEnterRoleInfo.getRoleName();
            payParam.mServerId = PrileLorConfig.onEnterRoleInfo.getServerId();
            payParam.mServerName = PrileLorConfig.onEnterRoleInfo.getServerName();
            // Fixed exchange rate of 10 passed to the channel for every item.
            payParam.mRate = 10 ;// 元宝比例
            Log.e(TAG,  payParam.mReserved);
            // The payment result is ignored. Delivery and confirmation are left to other code.
            mIGPApi.buy(payParam, new IGPPayObsv() {
                @Override
                public void onPayFinish(GPPayResult gpPayResult) {
                    // 支付结果不做处理
                    switch (gpPayResult.mErrCode) {
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    //  检测更新开始
    public void CheckUpdateStart(){
    }

    //  检测更新完成回调
    public void CheckUpdateFinish(){
    }

    //  确认进入游戏 按钮点击回调
    public void ClickEnterGameButton(){
    }

    //  到达角色界面回调
    public void arriveRole(){

    }

    //  进入游戏回调
    public void enterGame(){
        // Type 3 is sent to the channel as mType 100.
        submitUserInfo(PrileLorConfig.onEnterRoleInfo, 3);
    }

    //  创建角色回调
    public void createRole(){
        submitUserInfo(PrileLorConfig.onCreateRoleInfo, 1);

    }

    public void roleUpLevel(){
        submitUserInfo(PrileLorConfig.onLevelUpRoleInfo, 2);
    }

    /**
     * Maps the framework event type to the channel code: 1 to 102, 2 to 101, 3 to 100. Any other
     * type leaves mType at its default. For example, createRole passes 1, which uploads 102.
     */
    private void submitUserInfo(DcRoleParam dcRoleParam, int type){
        try {
            GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
            if(type == 1){
                gpsdkPlayerInfo.mType = 102;
            }else if(type == 2){
                gpsdkPlayerInfo.mType = 101;
            }else if(type == 3){
                gpsdkPlayerInfo.mType = 100;
            }

            // The level is turned into a string by concatenation, so a level of 5 becomes "5".
            gpsdkPlayerInfo.mGameLevel = ""+dcRoleParam.getRoleLevel();
            gpsdkPlayerInfo.mPlayerId = dcRoleParam.getRoleId();
            gpsdkPlayerInfo.mPlayerNickName = dcRoleParam.getRoleName();
            gpsdkPlayerInfo.mServerId = dcRoleParam.getServerId();
            gpsdkPlayerInfo.mServerName = dcRoleParam.getServerName();
            // Balance, VIP level and party are always sent as fixed placeholders, not role data.
            gpsdkPlayerInfo.mBalance = 0 ;
            gpsdkPlayerInfo.mGameVipLevel = "0";
            gpsdkPlayerInfo.mPartyName = "";

            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {

                @Override
                public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                    // 数据上报结果回调，mResultCode: 0表示成功，其他为错误码
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(gpUploadPlayerInfoResult.mResultCode == 0){
                                DcLogUtil.d("上报数据回调:成功");
                            }else{
                                DcLogUtil.d("上报数据回调:失败");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  防沉迷验证按钮回调
    public void openIdCheck(){

    }

    //  ================生命周期回调===============================
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DcLogUtil.d(TAG, "onRequestPermissionsResult");
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    /**
     * Returns true right away, before the user answers the exit dialog. Only result code 1
     * finishes the activity and ends the process. Any other code leaves the game running.
     */
    public boolean onBackPressed() {
        // 退出游戏：用户选择退出(1)时结束进程
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                switch(gpExitResult.mResultCode){
                    case 1:{
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            }
        });

        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    // 显示悬浮窗回调
    public void showFloat(){ }
    // 关闭悬浮窗回调
    public void closeFloat(){ }

    /**
     * 开关提示
     *
     * @param isShow
     */
    public void showTips(boolean isShow) {
    }

    /**
     * 显示游戏公告
     *
     */
    public void showMarqueeView(JSONObject message) {
    }

    //验证token
    private void loginVerifyToken( SortedMap<String, String> sortedMap) {

        // Posts game_uin and gp_token to the authorization endpoint. The server's JSON reply picks
        // the callback.
        DcHttp.url(HttpContract.SDK_AUTHLOGIN)
                .param(sortedMap)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(final JSONObject data) {
                        DcLogUtil.d("loginVerifyToken","onSuccess");
                        // loginSuccessData runs before the PrileLorConfig user fields are updated, so
                        // it sees their previous values.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    DcPublicPlugin.getInstance().loginSuccessData(data);
                                    // user_id fills sUid, sAccount and sNewUid. getString throws
                                    // on a missing key, and the catch then skips setIsLogin. For
                                    // example, with no token the uid fields are set, but sToken
                                    // keeps its old value.
                                    PrileLorConfig.sUid = data.getString("user_id");
                                    PrileLorConfig.sAccount = data.getString("user_id");
                                    PrileLorConfig.sNewUid = data.getString("user_id");
                                    PrileLorConfig.sToken = data.getString("token");
                                    // optString yields an empty string when username is absent
                                    // instead of throwing.
                                    PrileLorConfig.sUserName = data.optString("username");

                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onSuccess(JSONArray data) {
                    }

                    @Override
                    public void onFail(JSONObject data) {
                        // Logs the server's msg if present. h5 games then reopen the channel
                        // login, and other game types stay logged out.
                        DcLogUtil.e("loginVerifyToken","onFaile msg: "+(data != null && data.has("msg") ? data.optString("msg"):""));
                        String gameType = PlatformConfig.getInstance().getData("Game_Type", "h5");
                        if (gameType.equals("h5")){
                            login();
                        }
                    }

                    @Override
                    public void onMessage(String data) {
                        // Server messages are shown as a toast on the current JyslSDK activity.
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(),data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
