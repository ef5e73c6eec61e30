/*
 * A transparent helper activity with two modes, chosen by whether the launch intent carries
 * KEY_ACTION_TYPE. Without it (actionType -1), it passes intents to the ShareSdk handler and acts
 * as its WeChat event receiver. With it, it attaches itself to the platform held in
 * PlatformHolder, forwards results and responses to that platform, and then finishes with no
 * animation. PlatformHolder is released on destroy, in that mode only.
 */
package com.melsavio.account.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.melsavio.account.data.LocalDataCleaner;
import com.melsavio.account.data.PlatformHolder;
import com.melsavio.account.util.LogUtils2;
import com.melsavio.account.platform.PlatformHandler;
import com.melsavio.account.platform.wechat.WeChatPlatform;
import com.melsavio.sharesdklib.ShareSdk;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActionActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = ActionActivity.class.getSimpleName();
    private boolean resumed = false;
    /**
     * This is -1 when the intent has no KEY_ACTION_TYPE extra, and that selects share-callback
     * mode in every lifecycle method. A value of 0 additionally clears local data on creation.
     */
    private int actionType = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getIntent().getIntExtra("KEY_ACTION_TYPE",-1);
        if(actionType==-1){
            ShareSdk.getInstance().handleIntent(getIntent(), this);
        }else{
            // getPlatform finishes the activity as a side effect when no platform is held, so each
            // call here may end the activity.
            if (getPlatform() != null) {
                getPlatform().attach(this);
            }
            if(actionType!=-1){
                switch (actionType){
                    case 0:
                        LocalDataCleaner.clear(this);
                        break;
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (actionType != -1) {
            LogUtils2.debug("onResume");
            // For WeChat, the first resume only sets the flag. The second resume, which comes when
            // the user returns from the WeChat app, re-attaches the platform and finishes the
            // activity.
            if (PlatformHolder.getPlatform() instanceof WeChatPlatform) {
                if (resumed) {
                    if (getPlatform() != null) {
                        getPlatform().attach(this);
                    }
                    finishWithTransition();
                } else {
                    resumed = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils2.log(TAG, "onDestroy");
        super.onDestroy();
        if (actionType != -1) {
            PlatformHolder.release(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.log(TAG, "onNewIntent");
        // setIntent keeps getIntent in step with the latest delivery. actionType is not re-read,
        // so the mode chosen in onCreate stays the same.
        setIntent(intent);
        if (actionType == -1) {
            ShareSdk.getInstance().handleIntent(intent, this);
        } else if (getPlatform() != null) {
            getPlatform().attach(this);
        }
    }

    /**
     * Any response, including null, ends the activity once the platform has handled it.
     */
    public void handleResponse(Object resp) {
        LogUtils2.log(TAG, "onRespHandler = " + (resp != null ? resp.toString() : ""));
        PlatformHandler platform = getPlatform();
        if (platform != null) {
            platform.handleResponse(resp);
        }
        finishWithTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actionType != -1) {
            LogUtils2.log(TAG, "onActivityResult requestCode = " + requestCode + ";  resultCode = " + resultCode);
            if (getPlatform() != null) {
                getPlatform().onActivityResult(requestCode, resultCode, data);
            }
            finishWithTransition();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (actionType != -1) {
            LogUtils2.log(TAG, "onResp:  errorCode = " + resp.errCode + ";  errStr = " + resp.errStr);
            handleResponse(resp);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        if (actionType != -1) {
            LogUtils2.log(TAG, "onReq:  openId = " + req.openId + ";  transaction = " + req.transaction);
        }
    }

    @TargetApi(5)
    private void finishWithTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                finish();
                overridePendingTransition(0, 0);
            }
        } else {
            if (!isFinishing()) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    private PlatformHandler getPlatform() {
        PlatformHandler platform = PlatformHolder.getPlatform();
        if (platform == null) {
            finishWithTransition();
            return null;
        }
        return platform;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
