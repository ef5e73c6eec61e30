/*
 * Shows a full-screen vertical video layer. onCreate sets the window flags, registers this
 * activity with VerticalVideoLayerEnv and puts a VerticalVideoLayerFragment into the main_fragment
 * container, keeping the fragment in use in mCurrentFragment. While the screen is open, network
 * changes go to the feed video manager, a share result is handed on with this activity's handler,
 * and forward results that reach that handler are shown as toasts. A back press goes to the
 * fragment first, then to the inherited handler, and only then closes the screen and the vertical
 * video flow.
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

public class WeishiFeedsLayerActivity extends BaseActivityForFragment {

    //传入当前的spriteAppId
    public static final String KEY_WEISHI_FEED_APPID = "key_weishi_feed_appid";
    //传入当前的ugc_list
    public static final String KEY_WEISHI_UGCKEY_LIST = "key_weishi_ugckey_list";
    //传入当前的uin_list
    public static final String KEY_WEISHI_FEED_UIN_LIST = "key_weishi_feed_uin_list";
    //传入当前的feed_list
    public static final String KEY_WEISHI_FEEDID_LIST = "key_weishi_feedid_list";
    //传入当前的feedINdex
    public static final String KEY_WEISHI_FEED_INDEX = "key_weishi_feed_index";
    //传入当前的entranceType
    public static final String KEY_WEISHI_ENTRANCE_TYPE = "key_weishi_entrance_type";
    /**
     * Gets back presses first; after a restore it points at the fragment the system put back,
     * otherwise at the one made in onCreate.
     */
    private VerticalVideoLayerFragment mCurrentFragment;

    /**
     * 初始化参数，添加fragment
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else; onDestroy sets it back to null, so the environment holds this
        // activity only between those two calls.
        VerticalVideoLayerEnv.setActivityContext(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //视频不锁屏
        // Must come before setContentView below, because the platform throws if a window feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_video_vertical_layer_fragment_layout);
        // The cast assumes the layout's main_fragment view is a RelativeLayout; any other view
        // type throws ClassCastException here.
        RelativeLayout parent = (RelativeLayout) findViewById(R.id.main_fragment);
        VerticalVideoLayerFragment videoFragment = new VerticalVideoLayerFragment();
        videoFragment.setParentView(parent);
        mCurrentFragment = videoFragment;
        videoFragment.setActivityContext(getActivity());
        // On a restore the system puts the earlier fragment back, so a second one is not added;
        // the restored fragment is kept in mCurrentFragment instead of the new videoFragment.
        if (savedInstanceState == null) {
            // 使用fragment进行页面切换
            getFragmentManager().beginTransaction().add(R.id.main_fragment, videoFragment).commitAllowingStateLoss();
        } else {
            QZLog.i(TAG, 1, "savedInstanceState == null");
            Object restored = getFragmentManager().findFragmentById(R.id.main_fragment);
            if (restored instanceof VerticalVideoLayerFragment) {
                VerticalVideoLayerFragment restoredFragment = (VerticalVideoLayerFragment) restored;
                restoredFragment.setParentView(parent);
                restoredFragment.setActivityContext(getActivity());
                mCurrentFragment = restoredFragment;
            }
        }
        // Posted on every creation, including restores.
        EventCenter.getInstance().post("Feed", 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the no-network toast shows again each time the user comes back
        // while offline.
        checkNetWorkAvailable();
    }

    /**
     * 检查网络是否可用
     *
     * @return
     */
    private boolean checkNetWorkAvailable() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!networkAvailable) {
            // The toast is sent through runOnUiThread so it shows on the main thread, while the
            // warning below is logged straight away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QzoneVerticalVideoInterface.showToast("当前无网络", 4);
                }
            });
            QZLog.w(TAG, "net work is not available");
        }
        return networkAvailable;
    }

    public boolean IIsWrapContent() {
        return false;
    }

    @Override
    protected void onNetStateChanged(boolean hasNet) {
        QZLog.i(TAG, 1, "onNetStateChanged hasNet: " + hasNet);
        super.onNetStateChanged(hasNet);
        // Runs after the base class has handled the change.
        BaseVideoManager.getFeedVideoManager().onNetworkChange(hasNet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Acts only on request code 20121206 with RESULT_OK, and passes the returned data together
        // with this activity's handler.
        case 20121206:
            if (resultCode == RESULT_OK) {
                QzoneVerticalVideoInterface.shareToQzone(getHandler(), data);
            }
        }
    }


    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Messages for which unpack gives null get only the base class handling.
        QZoneResult result = QZoneResult.unpack(msg);
        if (result != null) {
            if (QZLog.isColorLevel()) {
                QZLog.d(TAG, 2, "Msg.what:" + msg.what);
            }
            switch (result.what) {
                // Handles only result code 999908: success shows the configured text, or the
                // built-in default if none is configured, and failure shows and logs the result's
                // message.
                case 999908:
                    if (result.getSucceed()) {
                        QzoneVerticalVideoInterface.showToast(QzoneVerticalVideoInterface.getStringConfig("QZoneTextSetting", "ToastForwardSuccess","转发成功"), 5);
                    } else {
                        QzoneVerticalVideoInterface.showToast("转发失败(" + result.getMessage() + ")", 4);
                        QZLog.e(TAG, "转发失败(" + result.getMessage() + ")");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling is tried only when there is no fragment or the fragment
        // returns false.
        if (mCurrentFragment == null || !mCurrentFragment.onBackPress()) {
            if (!onBackPress()) {
                // Both handlers returned false, so this activity finishes and the vertical video
                // flow is closed as well.
                finish();
                VerticalVideoStaticUtils.finishVerticalVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy.
        VerticalVideoLayerEnv.setActivityContext(null);
        super.onDestroy();
        // Called after super.onDestroy, with this activity as the context to match.
        fixInputMethodManagerLeak(this);
    }

    protected void handleFootBanner(QZoneResult result) {
    }

    /**
     * @return
     * MainFragment的id
     */
    protected int getMainFragmentId() {
        return R.id.main_fragment;
    }

    /**
     * 获取FeedFragment的背景Id
     *
     * @return
     */
    protected int getFeedListBackgroundId() {
        return R.drawable.qzone_feed_list_background;
    }

    /**
     * 取得网络不通时的提示字符串的ID
     *
     * @return
     */
    protected int getNetworkNoLinkTipsId() {
        return R.string.qzone_network_no_link;
    }

    /**
     * 取得返回按钮的文字
     *
     * @return
     */
    protected String setLastActivityName() {
        return getString(R.string.button_back);
    }

    /**
     * Uses reflection to read a fixed list of View fields on the InputMethodManager and sets each
     * one to null when it holds a view created with destContext. It returns early when the context
     * or the service is null.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Each name is looked up on its own, so a missing one skips only that entry.
        String [] arr = new String[] {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView" };
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Compares by identity, so only views made with this exact context are
                    // cleared; views from other contexts are left alone.
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的

                        f.set(imm, null); // 置空，破坏掉path to gc节点

                    }
                }


            } catch (Throwable t) {

                // Any failure for one name, such as a field the running class does not declare or
                // access being refused, is printed and the loop moves on to the next name.
                t.printStackTrace();
            }
        }
    }
}
