/*
 * Keeps one AVContext for the current account in a process-wide singleton. startContext fills
 * StartParam with the app id, account type and identifier, then onLogin creates the context and
 * starts it asynchronously. The completion callback registers per-role engine parameters from a
 * JSON config, reports the result code to the helper, and destroys the context if the start
 * failed. stopContext stops and destroys the context, clears the account and notifies the helper.
 * Only instance creation is synchronized; the fields and flags are read and written without locks.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.qzav.sdk.AVCallback;
import com.tencent.qzav.sdk.AVContext;
import com.tencent.qzav.sdk.AVRoomMulti;

import org.json.JSONArray;
import org.json.JSONObject;

public class AVContextControl {
    private static final String TAG = "AVContextControl";

    // AV SDK app id and account type
    private static final int SDK_APP_ID = 0;
    private static final String SDK_ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AVContextControl sInstance = null;

    private Context mContext;

    /**
     * True from the moment onLogin issues start until mStartContextCompleteCallback runs.
     */
    private boolean mIsInStartContext = false;
    /**
     * onLogout resets this to false partway through stopContext, and stopContext then sets it
     * true. A completed stop therefore leaves it true until setIsInStopContext changes it.
     */
    private boolean mIsInStopContext = false;

    private AVContext mAVContext = null;

    private String mSelfIdentifier = "";

    /**
     * Built by startContext, read by onLogin, and cleared by onLogout.
     */
    private AVContext.StartParam mConfig = null;

    //当前AVContext对应的账号
    private String mCurAVContextUin = "";

    private QAVSDKControlHelper mQAVSDKControlHelper = null;

    /**
     * Package-private; getInstance always builds it with the application context.
     */
    AVContextControl(Context context) {
        mContext = context;
    }

    public void setmQAVSDKControlHelper(QAVSDKControlHelper mQAVSDKControlHelper) {
        this.mQAVSDKControlHelper = mQAVSDKControlHelper;
    }

    public static AVContextControl getInstance() {
        if (sInstance == null) {
            synchronized (AVContextControl.class) {
                if (sInstance == null) {
                    sInstance = new AVContextControl(LiveVideoEnvPolicy.g().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Any non-zero addParamByRole code counts as failure. It shows a toast in debug builds and
     * logs a warning otherwise, and the caller's loop goes on to the next role either way.
     */
    private static void checkAddParamResult(int res) {
        if (res != 0) {
            if (LiveVideoEnvPolicy.g().isDebug()) {
                ToastUtils.show(LiveVideoEnvPolicy.g().getApplicationContext(),
                        "addParamByRole failed :" + res);
            } else {
                FLog.w(TAG, "addParamByRole failed :" + res);
            }
        }
    }

    public String getCurAVContextUin() {
        return mCurAVContextUin;
    }

    /**
     * Always returns 0. The real outcome arrives later through mStartContextCompleteCallback,
     * which passes it to the helper's startAVContextEvent. Sets the account and replaces any
     * earlier mConfig before the start begins. appIdAt3rd is the same SDK_APP_ID written as
     * decimal text.
     */
    public int startContext(String identifier) {
        int result = 0;
        FLog.i(TAG, "WL_DEBUG startContext identifier = " + identifier);
        mCurAVContextUin = identifier;
        mConfig = new AVContext.StartParam();
        mConfig.sdkAppId = SDK_APP_ID;
        mConfig.accountType = SDK_ACCOUNT_TYPE;
        mConfig.appIdAt3rd = Integer.toString(SDK_APP_ID);
        mConfig.identifier = identifier;

        onLogin();

        return result;
    }

    /**
     * No-op when there is no context. The order is stop, then logout (destroy, clear context and
     * config, notify the helper), then the account is cleared and the stop flag is set true.
     */
    void stopContext() {
        if (hasAVContext()) {
            FLog.i(TAG, "WL_DEBUG stopContext");
            mAVContext.stop();
            logout();
            mCurAVContextUin = "";
            mIsInStopContext = true;
        }
    }
    
    boolean getIsInStartContext() {
        return mIsInStartContext;
    }

    boolean getIsInStopContext() {
        return mIsInStopContext;
    }

    /**
     * Stores the flag and returns the stored value.
     */
    boolean setIsInStopContext(boolean isInStopContext) {
        mIsInStopContext = isInStopContext;
        return mIsInStopContext;
    }

    public boolean hasAVContext() {
        return mAVContext != null;
    }

    public AVContext getAVContext() {
        return mAVContext;
    }

    /**
     * Skipped when there is no context or room. cb is only handed to the room, so it never runs in
     * those cases.
     */
    public void changeAVControlRole(String role, AVRoomMulti.ChangeAVControlRoleCompleteCallback cb) {
        AVContext avContext = getAVContext();
        if (avContext != null) {
            AVRoomMulti room = avContext.getRoom();
            if (room != null) {
                room.changeAVControlRole(role, cb);
            }
        }
    }

    public String getSelfIdentifier() {
        return mSelfIdentifier;
    }

    /**
     * Runs when an asynchronous start finishes, on success or failure. It first clears the
     * in-start flag, then registers the role parameters while a context still exists, informs the
     * helper, and finally destroys the context for a non-zero result.
     */
    private AVCallback mStartContextCompleteCallback = new AVCallback() {
        @Override
        public void onComplete(int result, String error_info) {
            mIsInStartContext = false;

            FLog.i(TAG, "WL_DEBUG mStartContextCompleteCallback.OnComplete result = " + result);

            if (mAVContext != null) {
                try {
                    // per-role spear engine parameters, with a built-in default when no config is delivered
                    String SpearEngineConfiguration = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting",
                            "LiveVideoAVContextConfigValueAnd",
                            "[{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":1,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"user\",\"video\":{\"anti_dropout\":0,\"codec_prof\":-1,\"format\":-2,\"format_fix_height\":480,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":12,\"fqueue_time\":5,\"live_adapt\":0,\"maxkbps\":800,\"maxqp\":40,\"minkbps\":800,\"minqp\":25,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"xiaomi5\",\"video\":{\"anti_dropout\":0,\"codec_prof\":-1,\"format\":-2,\"format_fix_height\":540,\"format_fix_width\":960,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":15,\"fqueue_time\":5,\"live_adapt\":0,\"maxkbps\":1200,\"maxqp\":31,\"minkbps\":600,\"minqp\":18,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"vip\",\"video\":{\"anti_dropout\":0,\"codec_prof\":5,\"format\":-2,\"format_fix_height\":540,\"format_fix_width\":960,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":15,\"fqueue_time\":3,\"live_adapt\":0,\"maxkbps\":1200,\"maxqp\":31,\"minkbps\":600,\"minqp\":18,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"sdk181\",\"video\":{\"anti_dropout\":0,\"codec_prof\":5,\"format\":-2,\"format_fix_height\":368,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":25,\"fqueue_time\":3,\"live_adapt\":0,\"maxkbps\":800,\"maxqp\":31,\"minkbps\":400,\"minqp\":18,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":2,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"userclient\",\"video\":{\"anti_dropout\":0,\"codec_prof\":5,\"format\":-2,\"format_fix_height\":480,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":12,\"fqueue_time\":5,\"live_adapt\":0,\"maxkbps\":800,\"maxqp\":40,\"minkbps\":800,\"minqp\":25,\"qclear\":1,\"small_video_upload\":0}}]");
                    // Each element must be a JSON object with a role key. A parse error, a
                    // non-object element or a missing role throws, and the catch below then skips
                    // every role not yet added.
                    JSONArray jsonArray = new JSONArray(SpearEngineConfiguration);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                        String roleString = jsonObject.getString("role");
                        // The whole element, role included, is serialized back to JSON as the
                        // value registered for that role.
                        String configString = jsonObject.toString();
                        if (!TextUtils.isEmpty(roleString) && !TextUtils.isEmpty(configString)) {
                            LiveVideoUtil.debugLog("add spear engine role = " + roleString + "|| value = " + configString);
                            int res = mAVContext.getCustomSpearEngineCtrl().addParamByRole(roleString, configString);
                            checkAddParamResult(res);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Called for both success and failure, after the parameters are added and before the
            // failure cleanup below, so the context still exists when the helper is told.
            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.startAVContextEvent(result);
            }
            // On failure the context is destroyed and the reference is cleared, so hasAVContext
            // is false afterwards.
            if (result != 0) {
                if (mAVContext != null) {
                    mAVContext.destroy();
                }
                mAVContext = null;
                FLog.i(TAG, "WL_DEBUG mStartContextCompleteCallback mAVContext is null");
            }
        }
    };

    /**
     * Creates a fresh context, hands it to the capture interface, sets the engine mode, copies the
     * identifier from mConfig into mSelfIdentifier, and starts the context with the completion
     * callback.
     */
    private void onLogin() {
        mAVContext = AVContext.createInstance(mContext);
        // Runs before the null check, so the capture interface can receive null when creation
        // fails.
        CaptureLogic.obtainCaptureInterface().setAVContext(mAVContext);

        FLog.i(TAG, "WL_DEBUG startContext mAVContext is null? " + (mAVContext == null));

        if (mAVContext != null) {
            mAVContext.setSpearEngineMode(2);
        }

        if (mConfig != null) {
            mSelfIdentifier = mConfig.identifier;
        }

        if (mAVContext != null) {
            // mConfig may be null here only if startContext did not build it. The flag is raised
            // after start is issued and stays true until the callback clears it.
            mAVContext.start(mConfig, mStartContextCompleteCallback);

            mIsInStartContext = true;
        }
    }

    private void logout() {
        onLogout(true);
    }

    /**
     * Needs a non-null mAVContext, which stopContext guarantees by checking hasAVContext first.
     * Destroys and drops the context and config, resets the stop flag, and calls the helper's
     * stopAVContextEvent when a helper is set.
     */
    private void onLogout(boolean result) {
        FLog.i(TAG, "WL_DEBUG mStopContextCompleteCallback.OnComplete");
        mAVContext.destroy();
        mAVContext = null;
        mConfig = null;
        FLog.i(TAG, "WL_DEBUG mStopContextCompleteCallback mAVContext is null");
        mIsInStopContext = false;
        if (mQAVSDKControlHelper != null) {
            mQAVSDKControlHelper.stopAVContextEvent();
        }
    }
    

    /**
     * Only drops the helper, so later start completions and stops are no longer reported. The
     * singleton and any live context remain.
     */
    public void onDestroy() {
        mQAVSDKControlHelper = null;
    }
}
