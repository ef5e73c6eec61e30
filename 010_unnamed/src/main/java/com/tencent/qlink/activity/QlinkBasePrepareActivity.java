/*
 * Abstract base screen shown while a Qlink transfer with one peer is being prepared. onCreate
 * reads the peer uin, nick and pair key from the launching Intent, binds the views, marks the
 * loyal observer as being on the ready-send page and starts the loading animation. Subclasses then
 * call registerObservers to attach their callbacks, which also binds the peer's contact card and
 * finally calls onReady. One timeout Runnable on mHandler and one warning dialog are tracked in
 * fields, so each exists at most once, and onDestroy tears both down along with the observers and
 * the ready-send flag.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkCommonAnim;
import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;

import unnamed.PrepareCancelListener;
import unnamed.PrepareExitListener;
import unnamed.PrepareDismissListener;
import unnamed.PrepareTimeoutTask;

public abstract class QlinkBasePrepareActivity extends QlinkBaseActivity {

    private static String TAG = "QlinkBasePrepareActivity";

    public static String getTag() {
        return TAG;
    }

    // Accessors used by the timeout task and the dialog listeners.
    public static QQCustomDialog setDialog(QlinkBasePrepareActivity activity, QQCustomDialog dialog) {
        activity.mDialog = dialog;
        return dialog;
    }

    public static QlinkAppInterface getAppInterface(QlinkBasePrepareActivity activity) {
        return activity.appInterface;
    }

    public int mStatusCode = 0;
    protected String mPeerNick;
    public String mPeerUin;
    protected int mPairKey;
    protected String mAccountKey;

    protected QlinkCommonAnim mLoadingAnim;
    public TextView mTitleView;
    public TextView mSubtitleView;
    public TextView mStatusView;

    public boolean mFlagA = false;
    public boolean mFlagB = false;

    protected boolean mBgApplied = false;

    protected QlinkContactView mContactView;
    protected Handler mHandler;
    /**
     * Non-null exactly while a timeout is posted on mHandler; startTimeoutTimer reads it to refuse
     * a second post, and cancelTimeoutTimer and onTimeout reset it to null.
     */
    public Runnable mTimeoutTimer;
    /**
     * At most one dialog at a time: showDialog does nothing while this is set, and dismissDialog
     * clears it.
     */
    private QQCustomDialog mDialog;
    /**
     * Kept so onDestroy can delete the same observer instances that registerObservers added.
     */
    private QlinkLoyalObs.Cb mLoyalObserver;
    private QlinkLogicEngineListenser mEngineListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.qlink_activity_base_receive);

        // A two-space title keeps the title bar laid out but shows no text.
        if (hideTitle) {
            titleText.setText("  ");
        } else {
            titleText.setText(R.string.nav_bar_qlink_send_prepare_header_w);
        }
        initTitleBar();
        rightTextView.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        mPeerUin = getIntent().getStringExtra("_PEER_UIN_");
        mPeerNick = getIntent().getStringExtra("_PEER_NICK_");
        // Falls back to 0 when the Intent carries no pair key.
        mPairKey = getIntent().getIntExtra("_PAIR_KEY_", 0);
        // Looks up the nick of the logged-in account, not of the peer.
        mAccountKey = appInterface.getQlinkLoyalObs().getNickOf(appInterface.getAccount());

        mContactView = (QlinkContactView) findViewById(R.id.qlink_conv_title);
        mTitleView = (TextView) findViewById(R.id.qlink_prepare_title);
        mSubtitleView = (TextView) findViewById(R.id.qlink_prepare_subtitle);
        mStatusView = (TextView) findViewById(R.id.qlink_prepare_status);
        mLoadingAnim = (QlinkCommonAnim)findViewById(R.id.qlink_run_starburst);

        // Cleared again in onDestroy, so the flag is only true while this screen exists.
        appInterface.getQlinkLoyalObs().setInReadySendPage(true);
        startLoadingAnim();
        // Asked for early so a nick can already be on its way before bindContact runs.
        QlinkProxyForQQ.getInstance().requestUserInfo(mPeerUin);
    }

    @Override
    public void setContentLayout(int layoutResID) {
        // The immersive path inflates the layout itself instead of delegating to the base class.
        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            density = getResources().getDisplayMetrics().density;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mRootView = LayoutInflater.from(this).inflate(layoutResID, null, false);
            //修复qlink-ui中的titlerl高度，适配沉浸式
            int statusHeight = ImmersiveUtils.getStatusBarHeight(this);
            RelativeLayout titleRl = (RelativeLayout)mRootView.findViewById(R.id.qlink_title_rl);
            if (titleRl != null) {
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleRl.getLayoutParams();
                // Grows the title bar by the status bar height so its content sits below the
                // status bar, e.g. a 48px bar with a 24px status bar becomes 72px.
                titleParams.height += statusHeight;
                titleRl.setLayoutParams(titleParams);
                titleRl.setBackgroundResource(R.drawable.qlink_actionbar_switch_bg);
                titleRl.invalidate();
            }
            setTitleBarLayoutView(mRootView, false);
            applyTitleStyle(getIntent());
        } else {
            super.setContentLayout(layoutResID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the animation that onPause stopped; on first launch it has already been started
        // in onCreate.
        startLoadingAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLoadingAnim();
    }

    private void startLoadingAnim() {
        mLoadingAnim.startAnim();
    }

    private void stopLoadingAnim() {
        mLoadingAnim.stopAnim();
    }

    protected void registerObservers(QlinkLogicEngineListenser engineListener,
                                  QlinkLoyalObs.Cb loyalObserver) {
        // Null arguments are skipped, so a subclass may register only one kind of observer.
        if (engineListener != null) {
            mEngineListener = engineListener;
            appInterface.getQlinkLogicEngine().addObserver(mEngineListener);
        }
        if (loyalObserver != null) {
            mLoyalObserver = loyalObserver;
            appInterface.getQlinkLoyalObs().addObserver(mLoyalObserver);
        }
        startLoadingAnim();
        // Requires mPeerUin to be a decimal number; a null or non-numeric uin makes Long.valueOf
        // throw NumberFormatException.
        bindContact(Long.valueOf(mPeerUin), mPeerNick);

        // Called last, after the observers are live and the contact card is bound.
        onReady();
    }

    protected abstract void onReady();

    protected void bindContact(Long uin, String nickName) {
        // The nick counts as missing when it is null or just the uin as text, e.g. nick "12345"
        // for uin 12345; in that case user info is requested at the end.
        boolean isNickNameRequested = true;
        if (nickName != null) {
            if (!nickName.equalsIgnoreCase(String.valueOf(uin))) {
                isNickNameRequested = false;
                // Caches a real nick so later lookups by uin find it.
                appInterface.getQlinkLoyalObs().setNickOf(String.valueOf(uin), nickName);
            }
        }

        mContactView.setBoundCircle(R.color.white, 5);

        boolean isPortraitRequested = true;
        // A null head URL means none is known yet, so the default portrait is shown and the avatar
        // is fetched asynchronously; updatePortrait can apply a URL that arrives later.
        String portraitURL = appInterface.getQlinkLoyalObs().getContactHead(String.valueOf(uin));
        if (portraitURL == null) {
            mContactView.setDefaultPortrait();
        } else {
            mContactView.setPortrait(portraitURL);
            isPortraitRequested = false;
        }
        // Sets whatever nick was passed, even null or the uin itself, until updateNick replaces
        // it.
        mContactView.setNick(nickName);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.qlink_scalein_center);
        mContactView.startAnimation(animation);
        mContactView.setVisibility(View.VISIBLE);

        if (isNickNameRequested) {
            QlinkProxyForQQ.getInstance().requestUserInfo(String.valueOf(uin));
        }
        if (isPortraitRequested) {
            appInterface.getQlinkLoyalObs().fetchAvatarAsync(String.valueOf(uin));
        }
    }

    public void updateNick(QlAndQQInterface.UserInfo data) {
        // Applies the update only for the current peer and only when the nick differs from the
        // uin, so a placeholder nick never overwrites the card.
        if (data != null
                && String.valueOf(Long.valueOf(data.uin)).equalsIgnoreCase(mPeerUin)
                && !mPeerUin.equalsIgnoreCase(data.nick)) {

            mContactView.setNick(data.nick);

        }
    }

    public void updatePortrait(String uin, String url) {
        // Ignores portraits for any other uin.
        if (uin != null && url != null && uin.equalsIgnoreCase(mPeerUin)) {
            mContactView.setPortrait(url);
        }
    }

    protected abstract void onPrepared();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; other keys return false without calling the base
        // implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return false;
    }

    protected abstract int initScreenShot();

    @Override
    public void onDestroy() {
        // Observers are removed before super.onDestroy, so no engine or loyal callback reaches a
        // destroyed screen.
        if (mEngineListener != null) {
            appInterface.getQlinkLogicEngine().deleteObserver(mEngineListener);
        }
        if (mLoyalObserver != null) {
            appInterface.getQlinkLoyalObs().deleteObserver(mLoyalObserver);
        }
        appInterface.getQlinkLoyalObs().setInReadySendPage(false);
        // Stops a pending timeout so it cannot run after the screen is gone.
        cancelTimeoutTimer();
        dismissDialog();
        super.onDestroy();
    }

    protected void startTimeoutTimer(long timeMillis) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: set TimeoutTimer");
        // A second start while one is pending is logged and ignored, keeping the original
        // deadline.
        if (mTimeoutTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: TimeoutTimer had be setted");
        } else {
            mTimeoutTimer = new PrepareTimeoutTask(this);
            mHandler.postDelayed(mTimeoutTimer, timeMillis);
        }
    }

    public void cancelTimeoutTimer() {
        if (mTimeoutTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: cancel setted TimeoutTimer");
            mHandler.removeCallbacks(mTimeoutTimer);
            mTimeoutTimer = null;
        }
    }

    protected void showDialog(String path) {
        // Exit and cancel listeners handle the two buttons; the dismiss listener runs however the
        // dialog closes.
        if (mDialog == null) {
            mDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.transfer_warning),
                    path, R.string.qlink_common_cancel, R.string.continue_send, new PrepareExitListener(this), new PrepareCancelListener(this));
            mDialog.setOnDismissListener(new PrepareDismissListener(this));
            mDialog.show();
        }
    }

    /**
     * Nulling the field lets showDialog create a fresh dialog next time.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void returnToDefault() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        startActivity(intent);
        finish();
        // Called after finish so the closing animation replaces the default exit transition.
        overridePendingTransition(R.anim.qlink_no_anim, R.anim.qlink_activity_close_exit);
    }

    @Override
    public void IOnWindowFocusChanged(boolean hasFocus) {
        super.IOnWindowFocusChanged(hasFocus);
        // mBgApplied makes this run only on the first focus gain, not on every later one.
        if (!mBgApplied && hasFocus) {
            mBgApplied = true;
            QlinkWaveBgRelativeLayout bg = (QlinkWaveBgRelativeLayout)findViewById(R.id.qlink_switch_bg);
            bg.setBackgroundColor(getResources().getColor(R.color.qlink_ff56c0f7));
            bg.invalidate();
            RelativeLayout leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
            leftLayout.setBackgroundColor(getResources().getColor(R.color.qlink_ff56c0f7));
            leftLayout.invalidate();
        }
    }

    /** The screen's business type (initScreenShot): 1 sending, 2 receiving. */
    public int getBusinessType() {
        return initScreenShot();
    }

    /** The connection took too long (PrepareTimeoutTask). */
    public void onTimeout() {
        // Cleared before onPrepared so the subclass can start a new timer from there.
        mTimeoutTimer = null;
        onPrepared();
    }
}
