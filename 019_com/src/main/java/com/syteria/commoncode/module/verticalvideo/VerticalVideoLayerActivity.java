/*
 * Hosts a full-screen vertical video layer by putting a VerticalVideoLayerFragment in the
 * main_fragment container, and registers itself with VerticalVideoLayerEnv for its lifetime.
 * onCreate sets the window flags before super.onCreate, attaches the fragment, and posts a "Feed"
 * event. onResume and onNetStateChanged check connectivity and pass network changes to the feed
 * video manager. Back presses go to the fragment first, then to the base activity, and only then
 * finish the screen and the vertical video flow. onDestroy clears the environment context and
 * nulls input method manager fields that still point at this activity's views.
 */
package com.syteria.commoncode.module.verticalvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.oblarel.qzone.R;
import com.syteria.common.activities.base.BaseActivityForFragment;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoStaticUtils;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.verticalvideo.app.VerticalVideoLayerEnv;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;

import com.syteria.component.util.QZLog;

import java.lang.reflect.Field;

public class VerticalVideoLayerActivity extends BaseActivityForFragment {
    public static final String KEY_WEISHI_ENTRANCE_TYPE = "key_weishi_entrance_type";
    public static final String KEY_WEISHI_FEED_APPID = "key_weishi_feed_appid";
    public static final String KEY_WEISHI_FEED_UIN_LIST = "key_weishi_feed_uin_list";
    public static final String KEY_WEISHI_FEED_INDEX = "key_weishi_feed_index";
    public static final String KEY_WEISHI_UGCKEY_LIST = "key_weishi_ugckey_list";
    public static final String KEY_WEISHI_FEEDID_LIST = "key_weishi_feedid_list";

    /**
     * Fragment that gets back presses first; after a restore it points at the instance the
     * framework restored.
     */
    private VerticalVideoLayerFragment mCurrentFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set at the very start and cleared in onDestroy, so the environment holds this activity
        // only while it exists.
        VerticalVideoLayerEnv.setActivityContext(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires requestWindowFeature before setContentView, so this step must stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_video_vertical_layer_fragment_layout);
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.main_fragment);
        // A new fragment is always built, but it is added only when there is no saved state; on a
        // restore without a matching fragment, mCurrentFragment keeps this unattached one.
        VerticalVideoLayerFragment videoLayerFragment = new VerticalVideoLayerFragment();
        videoLayerFragment.setParentView(parentLayout);
        mCurrentFragment = videoLayerFragment;
        videoLayerFragment.setActivityContext(getActivity());
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the add go through even after the state has been saved.
            getFragmentManager().beginTransaction().add(
                    R.id.main_fragment, videoLayerFragment)
                    .commitAllowingStateLoss();
        } else {
            Object restoredFragment = getFragmentManager().findFragmentById(R.id.main_fragment);
            if (restoredFragment instanceof VerticalVideoLayerFragment) {
                VerticalVideoLayerFragment restoredLayerFragment = (VerticalVideoLayerFragment) restoredFragment;
                restoredLayerFragment.setParentView(parentLayout);
                restoredLayerFragment.setActivityContext(getActivity());
                mCurrentFragment = restoredLayerFragment;
            }
            QZLog.i(TAG, 1, "savedInstanceState == null");
        }

        EventCenter.getInstance().post("Feed", 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored; when offline this only shows a toast and logs a warning.
        checkNetWorkAvailable();
    }

    private boolean checkNetWorkAvailable() {
        boolean networkAvailable;
        if (NetworkUtil.isNetworkAvailable(this)) {
            networkAvailable = true;
        } else {
            // The toast is posted to the UI thread, so the check can be called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QzoneVerticalVideoInterface.showToast("当前无网络", 4);
                }
            });
            QZLog.w(TAG, "net work is not available");
            networkAvailable = false;
        }
        return networkAvailable;
    }

    public boolean IIsWrapContent() {
        return false;
    }

    @Override
    protected void onNetStateChanged(boolean state) {
        QZLog.i(TAG, 1, "onNetStateChanged hasNet: " + state);
        super.onNetStateChanged(state);
        // Also passes the new connectivity state to the shared feed video manager.
        BaseVideoManager.getFeedVideoManager().onNetworkChange(state);
    }

    /**
     * activity结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20121206 is handled: an OK result hands its data and this activity's
        // handler to the Qzone share call, and other codes or results do nothing more.
        switch (requestCode) {
            case 20121206:
                if (resultCode == RESULT_OK) {
                    QzoneVerticalVideoInterface.shareToQzone(getHandler(), data);
                }
                break;
        }
    }

    @Override
    protected void handleFootBanner(QZoneResult result) {

    }

    @Override
    protected void onHandleMessage(final Message msg) {
        super.onHandleMessage(msg);
        // Messages that do not unpack to a QZoneResult are ignored.
        QZoneResult result = QZoneResult.unpack(msg);
        if (result == null) {
            return;
        }
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "Msg.what:" + msg.what);
        }
        switch (result.what) {
            // Result 999908 reports a forward: success shows the configured text, with a built-in
            // fallback, and failure shows and logs the result message.
            case 999908: {
                if (result.getSucceed()) {
                    QzoneVerticalVideoInterface.showToast(QzoneVerticalVideoInterface.getStringConfig(
                            "QZoneTextSetting", "ToastForwardSuccess", "转发成功"), 5);
                } else {
                    QzoneVerticalVideoInterface.showToast("转发失败(" + result.getMessage() + ")", 4);
                    QZLog.e(TAG, "转发失败(" + result.getMessage() + ")");
                }
                break;
            }
        }

    }

    protected int getMainFragmentId() {
        return R.id.main_fragment;
    }

    @Override
    protected int getFeedListBackgroundId() {
        return R.drawable.qzone_feed_list_background;
    }

    @Override
    protected String setLastActivityName() {
        return getString(R.string.button_back);
    }

    @Override
    protected int getNetworkNoLinkTipsId() {
        return R.string.qzone_network_no_link;
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press by returning true; otherwise the base activity's
        // onBackPress is asked, and only if both decline is the screen closed.
        if (mCurrentFragment == null || !mCurrentFragment.onBackPress()) {
            if (!onBackPress()) {
                finish();
                // Runs after finish() so the wider vertical video flow is ended along with this
                // activity.
                VerticalVideoStaticUtils.finishVerticalVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        VerticalVideoLayerEnv.setActivityContext(null);
        super.onDestroy();
        // Runs after super.onDestroy so the window is torn down before the input manager
        // references are cleared.
        fixInputMethodManagerLeak(this);
    }

    /**
     * Uses reflection to null each listed InputMethodManager field whose View belongs to the given
     * context, so the manager no longer holds that context; a null context or missing service
     * returns at once.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Each name is looked up on its own; a field missing from this platform's class throws
        // inside the try, and the loop goes on to the next name.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f;
        Object obj_get;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                //反射到view所依附的属性
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()){
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // The instanceof test alone already excludes null.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Compared by identity, so views owned by other contexts keep their
                    // references; for example, a served view from another activity is left
                    // untouched.
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    }
                }
            } catch (Throwable t) {
                // Any failure, such as a missing field or denied access, is only printed and never
                // stops the loop.
                t.printStackTrace();
            }
        }
    }
}
