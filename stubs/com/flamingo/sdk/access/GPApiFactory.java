// Stand-in for the channel SDK (sign-in and billing, not to be had here).
// It asks for an account in a dialog, checks nothing, and never charges: every buy answers unpaid.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class GPApiFactory {

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        StandInApi api = new StandInApi();
        api.mActivity = activity;
        callback.onCallBack(api);
    }

    private static class StandInApi implements IGPApi {
        private static final String TAG = "GPApi";
        private Activity mActivity;
        private IGPSDKInnerEventObserver mObserver;
        private String mUin;
        private String mToken;

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0;
            obsv.onInitFinish(result);
        }

        @Override
        public void setLogOpen(boolean open) {
        }

        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            mObserver = observer;
        }

        @Override
        public void login(Activity activity, IGPUserObsv obsv) {
            EditText account = new EditText(activity);
            account.setHint("account");
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                GPUserResult result = new GPUserResult();
                result.mErrCode = 1;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mUin = account.getText().toString();
                    mToken = UUID.randomUUID().toString();
                    result.mErrCode = 0;
                }
                obsv.onFinish(result);
            };
            new AlertDialog.Builder(activity).setTitle("Login").setView(account).setCancelable(false)
                    .setPositiveButton("Login", listener).setNegativeButton("Cancel", listener).show();
        }

        @Override
        public String getLoginUin() {
            return mUin;
        }

        @Override
        public String getLoginToken() {
            return mToken;
        }

        @Override
        public void logout() {
            mUin = null;
            mToken = null;
            if (mObserver != null) {
                mObserver.onSdkLogout();
            }
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            Log.i(TAG, "buy " + payment.mItemName + " (" + payment.mPaymentDes + ") price " + payment.mItemPrice
                    + " x" + payment.mItemCount + " serial " + payment.mSerialNumber + " item " + payment.mItemId
                    + " player " + payment.mPlayerId + " server " + payment.mServerId);
            GPPayResult result = new GPPayResult();
            result.mErrCode = 1;
            obsv.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
            Log.i(TAG, "uploadPlayerInfo mType=" + info.mType);
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = TextUtils.isEmpty(info.mPlayerId) || TextUtils.isEmpty(info.mServerId) ? 1 : 0;
            obsv.onUploadFinish(result);
        }

        @Override
        public void exit(IGPExitObsv obsv) {
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                GPExitResult result = new GPExitResult();
                result.mResultCode = which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
                obsv.onExitFinish(result);
            };
            new AlertDialog.Builder(mActivity).setTitle("Exit the game?").setCancelable(false)
                    .setPositiveButton("Exit", listener).setNegativeButton("Continue", listener).show();
        }
    }
}
