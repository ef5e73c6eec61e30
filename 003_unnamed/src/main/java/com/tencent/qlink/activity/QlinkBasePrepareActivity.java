/*
 * Drives the waiting screen shown before a Qlink connection to a peer really starts, and leaves
 * the connection steps to subclasses through three abstract hooks. onCreate reads the peer's uin,
 * nick and pair key from the Intent, marks the prepare screen as showing and asks for the peer's
 * user info. A subclass then calls registerObservers, which attaches its listeners, shows the peer
 * and calls onPrepared. Replies come back through onUserInfo and onPortraitChanged. onDestroy
 * undoes the observers, the showing flag, the pending timeout and the open dialog.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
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

import unnamed.PrepareTimeoutTask;
import unnamed.PrepareConfirmListener;
import unnamed.PrepareCancelListener;
import unnamed.PrepareDismissListener;

/**
 * 还没有真正开始连接前的准备界面的基类。
 */
public abstract class QlinkBasePrepareActivity extends QlinkBaseActivity {


    private static String TAG = "QlinkBasePrepareActivity";

    /**
     * Peer uin as a decimal string from the "_PEER_UIN_" extra; registerObservers parses it with
     * Long.valueOf, so it must hold a number there.
     */
    public String peerUin;

    protected String peerNick;

    /**
     * The one confirm dialog that may be open; null means none, which lets showConfirmDialog build
     * a new one.
     */
    private QQCustomDialog confirmDialog;

    protected QlinkContactView contactView;

    public TextView subtitleView;

    public TextView statusView;

    protected String loyalToken;

    private QlinkLogicEngineListenser engineListener;

    private QlinkLoyalObs.Cb loyalObserver;

    protected QlinkCommonAnim waveAnim;

    protected Handler uiHandler;

    /**
     * Taken from the "_PAIR_KEY_" extra, and 0 when the extra is absent.
     */
    protected int pairKey;

    /**
     * Set on the first gain of window focus, so the background colours in IOnWindowFocusChanged
     * are applied only once.
     */
    protected boolean windowFocusHandled;

    public boolean switchingPage;

    public int statusCode;

    public boolean pendingFlag;

    /**
     * The delayed runnable posted by startTimeout; non-null means a timeout is pending on
     * uiHandler.
     */
    public Runnable timeoutTask;



    /**
     * Static accessor that gives code outside this class, such as helper listeners, the activity's
     * appInterface.
     */
    public static QlinkAppInterface getAppInterface(QlinkBasePrepareActivity paramQlinkBasePrepareActivity)
    {
        return paramQlinkBasePrepareActivity.appInterface;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static setter for the private dialog field; it returns the dialog it was given, so a caller
     * can assign and use it in one expression.
     */
    public static QQCustomDialog setConfirmDialog(QlinkBasePrepareActivity paramActivity, QQCustomDialog paramDialog) {
        paramActivity.confirmDialog = paramDialog;
        return paramDialog;
    }

    protected abstract void onPrepared();


    public abstract void onCancelled();

    public abstract int startScreenShotIfEnabled();

    /**
     * The wave animation is started here and started again in onResume, which runs right after
     * onCreate.
     */
    @Override
    public void onCreate(Bundle paramBundle)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemePUscf3mKaO7AEk2mhPWil6HorICYViA=");
        super.onCreate(paramBundle);
        setContentViewNoTitle(R.layout.qlink_prepare_activity);
        this.titleView.setText(R.string.qlink_title);

        initTitleViews();
        actionText.setVisibility(View.INVISIBLE);

        // Created on the main thread in onCreate, so the timeout runnables posted to it run on the
        // UI thread.
        this.uiHandler = new Handler();
        Intent localIntent = getIntent();
        this.peerUin = localIntent.getStringExtra("_PEER_UIN_");
        this.peerNick = localIntent.getStringExtra("_PEER_NICK_");
        this.pairKey = localIntent.getIntExtra("_PAIR_KEY_", 0);
        this.loyalToken = this.appInterface.getQlinkLoyalObs().getLoyalToken(this.appInterface.getAccount());
        this.contactView = ((QlinkContactView)findViewById(R.id.contact_view));
        this.subtitleView = ((TextView)findViewById(R.id.subtitle));
        this.statusView = ((TextView)findViewById(R.id.status));
        this.waveAnim = ((QlinkCommonAnim)findViewById(R.id.wave_anim));
        // Cleared again in onDestroy, so the flag is true only while this screen exists.
        this.appInterface.getQlinkLoyalObs().setPrepareShowing(true);
        startWaveAnim();

        // Asks for the peer's info once at startup; the answer arrives in onUserInfo.
        QlinkProxyForQQ.getInstance().requestUserInfo(this.peerUin);
    }


    /**
     *
     * @param paramInt 布局
     */
    @Override
    public void setContentViewNoTitle(int paramInt)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmekYG/9iSE0H5VMcTvmynglfmhNxe8qE2axOHAFIF81RCw==");
        // The plain parent layout is used unless immersive mode is enabled here and ImmersiveUtils
        // reports support (value 1).
        if ((!this.immersiveEnabled) || (ImmersiveUtils.isSupporImmersive() != 1))
        {
            super.setContentViewNoTitle(paramInt);
        }
        else
        {
            this.density = getResources().getDisplayMetrics().density;
            requestWindowFeature(1);// 无标题
            View localView = LayoutInflater.from(this).inflate(paramInt, null, false);
            // The title bar is made taller by the status bar height, so its content sits below the
            // status bar: a 48px bar with a 24px status bar becomes 72px.
            int i = ImmersiveUtils.getStatusBarHeight(this);// 通知栏高度
            RelativeLayout localRelativeLayout = (RelativeLayout)localView.findViewById(R.id.layout_title_bar);
            if (localRelativeLayout != null)
            {
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localRelativeLayout.getLayoutParams();
                localLayoutParams.height += i;
                localRelativeLayout.setLayoutParams(localLayoutParams);
                localRelativeLayout.setBackgroundResource(R.drawable.title_bar_idle_bg);
                localRelativeLayout.invalidate();
            }
            // In this branch initViews is called here with the launch Intent, after the view is
            // set.
            setContentView(localView, false);
            initViews(getIntent());
        }
    }

    @Override
    protected void onResume()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmeml/SmG8PLdECW31h3Abf1k");
        super.onResume();
        startWaveAnim();
    }

    /**
     * The animation stops while the screen is hidden and starts again in onResume.
     */
    @Override
    protected void onPause()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmenkFDRg93NMAosfEeObrNiT");
        super.onPause();
        stopWaveAnim();
    }

    private void startWaveAnim()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmenrzb0zFWcX1Oa3cjlSFFnJ");
        this.waveAnim.startAnim();
    }

    private void stopWaveAnim()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemEZHvs8rszyj9t5chQ7Owb");
        this.waveAnim.stopAnim();
    }

    /**
     * Not called from this class; a subclass uses it to start the flow. Either listener may be
     * null and is then skipped, but the peer is still shown and onPrepared still runs. Each stored
     * listener is removed again in onDestroy. peerUin must parse as a long or Long.valueOf throws.
     */
    protected void registerObservers(QlinkLogicEngineListenser engineListener, QlinkLoyalObs.Cb loyalObserver)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemtPMfexNXkCPIxer4C4pDeBPS1zj57RNdvH1W8MlOuyvp5R/8frlCDl8Yu2OIVjD4uwhqtYI6VRw==");
        if (engineListener != null)
        {
            this.engineListener = engineListener;
            this.appInterface.getQlinkLogicEngine().addObserver(this.engineListener);
        }
        if (loyalObserver != null)
        {
            this.loyalObserver = loyalObserver;
            this.appInterface.getQlinkLoyalObs().addObserver(this.loyalObserver);
        }
        startWaveAnim();
        showPeer(Long.valueOf(this.peerUin), this.peerNick);
        onPrepared();
    }

    /**
     * A nick counts as known only when it is non-null and differs from the uin text; for uin 12345
     * with nick "12345" the nick is not saved and user info is requested again. Without a cached
     * portrait path the default portrait is shown and a portrait is requested, and the reply comes
     * through onPortraitChanged.
     */
    protected void showPeer(Long paramLong, String paramString)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemzeQiKYs3+E78GGLt9hZ/kVM7nBj0d4dYKi64XD7XueA==");
        String str = String.valueOf(paramLong);
        boolean needGetNick = true;
        if ((paramString != null) && (!paramString.equalsIgnoreCase(str)))
        {
            this.appInterface.getQlinkLoyalObs().saveNick(str, paramString);// 这个paramString是需要显示的昵称
            needGetNick = false;
        }

        this.contactView.setBoundCircle(2131493175, 5);
        boolean needGetPortrait = false;
        String localPortraitUrl = this.appInterface.getQlinkLoyalObs().getPortraitPath(str);
        if (localPortraitUrl == null)
        {
            this.contactView.setDefaultPortrait();
            needGetPortrait = true;
        }
        else
        {
            this.contactView.setPortrait(localPortraitUrl);
        }
        // Set even when the nick is null or equals the uin, so the view shows what is known now
        // and onUserInfo can replace it later.
        this.contactView.setNick(paramString);
        Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_small_to_big);
        this.contactView.startAnimation(localAnimation);
        this.contactView.setVisibility(View.VISIBLE);
        if (needGetNick)//需要去获取昵称
        {
            QlinkProxyForQQ.getInstance().requestUserInfo(str);
        }
        if (needGetPortrait)//需要去获取头像
        {
            this.appInterface.getQlinkLoyalObs().requestPortrait(str);
        }

    }

    /**
     * Ignores replies for other users by comparing the reply's uin, as text, with peerUin,
     * ignoring case. A nick that is only the uin again is skipped, so a name already shown is not
     * overwritten.
     */
    public void onUserInfo(QlAndQQInterface.UserInfo userInfo)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmel1K3rMhLEwpSo7Fy0FpY/5mOss4BeeMsf0xxV2xqD1mA==");
        if((userInfo == null) || (!String.valueOf(Long.valueOf(userInfo.uin)).equalsIgnoreCase(this.peerUin)))
        {
            return;
        }
        if (this.peerUin.equalsIgnoreCase(userInfo.nick))//还是UIN，那么不需要设置(都是UIN，所以没必要再设置)
        {
            return;
        }
        QlinkBasePrepareActivity.this.contactView.setNick(userInfo.nick);
    }

    /**
     * Drops updates with a null uin or path, or for a user other than the current peer.
     */
    public void onPortraitChanged(String uin, String localPath){
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmel1K3rMhLEwpdpyW4eaHKN87p2EkjJVStBUzucGPR3h1gqLrhcPte54");
        if((uin==null)||localPath==null||!uin.equalsIgnoreCase(peerUin))//不是当前对方的头像不处理
        {
            return;
        }
        contactView.setPortrait(localPath);
    }

    /**
     * Only the back key (keycode 4) is taken and routed to handleBackPressed; every other key
     * returns false, so other handlers can still process it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmekTrmNWUNqiW6zNU+dS4oRMzaMe7tnE99OeK8D8/jFUvQ==");
        boolean flag = false;
        switch(keyCode)
        {
            case 4:
                handleBackPressed();
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public void onDestroy()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmekTf95DBDQENaqCPNOeHHVH");
        // Each listener added in registerObservers is removed here, so the engine and the loyal
        // observer stop calling back into a destroyed activity.
        if (this.engineListener != null)
        {
            this.appInterface.getQlinkLogicEngine().deleteObserver(this.engineListener);
        }
        if (this.loyalObserver != null)
        {
            this.appInterface.getQlinkLoyalObs().deleteObserver(this.loyalObserver);
        }
        this.appInterface.getQlinkLoyalObs().setPrepareShowing(false);
        // Removing the pending timeout keeps it from running after the activity is gone; closing
        // the dialog keeps a window from outliving it.
        cancelTimeout();
        dismissConfirmDialog();
        super.onDestroy();
    }

    /**
     * Only one timeout can be pending: a second call while one is set only logs a warning and
     * keeps the first delay. The task is posted to uiHandler after paramLong milliseconds.
     */
    protected void startTimeout(long paramLong)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmekz3ZWsi6LCHY2/wbM08YmsNMcX3WZ/T1Y=");
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: set TimeoutTimer");
        if (this.timeoutTask != null) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TimeoutTimer had be setted");
            return;
        }
        this.timeoutTask = new PrepareTimeoutTask(this);
        this.uiHandler.postDelayed(this.timeoutTask, paramLong);
    }

    /**
     * Does nothing when no timeout is pending; clearing the field lets startTimeout post a new
     * one.
     */
    public void cancelTimeout()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemg5pbPjZHLVXu3zRDgAMNUXfPFyvGCiqk=");
        if (this.timeoutTask != null)
        {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: cancel setted TimeoutTimer");
            this.uiHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
    }

    /**
     * A call while a dialog is already open does nothing, so its message is not replaced. The
     * dialog is built with confirm, cancel and dismiss listeners that get this activity.
     */
    protected void showConfirmDialog(String paramString)//确认对话框
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemHfVLNk9g75OaPoZzyU7TkphFyDnZBFmwvel+gMDJejQ==");
        if (this.confirmDialog == null)
        {
            this.confirmDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_app_name), paramString, R.string.cancel, R.string.back, new PrepareConfirmListener(this), new PrepareCancelListener(this));
            this.confirmDialog.setOnDismissListener(new PrepareDismissListener(this));
            this.confirmDialog.show();
        }
    }

    public void dismissConfirmDialog()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmekhkyVzKOgC8bFYXbczA+Nu9twHuGbmsp6ZrkzT6xUfyw==");
        if (this.confirmDialog != null)
        {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
    }

    public void jumpToDefault()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmelgbJTbTSTc3ruYXhGgOeNVix8R45us2JM=");
        // finish comes right after the start, so this screen leaves the back stack; the fade
        // transition is set after both calls.
        startActivity(new Intent(this, QlinkDefaultActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Runs its body only on the first focus gain; later focus changes only reach the parent.
     */
    @Override
    public void IOnWindowFocusChanged(boolean focusHasChanged){// 修改某些界面的颜色
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmeljU3WmQrZowDLLhxSHtXKCsj+q8u//sYKfRscWSuuTgi7CGq1gjpVH");
        super.IOnWindowFocusChanged(focusHasChanged);
        if((!windowFocusHandled)&&focusHasChanged){
            windowFocusHandled=true;
            QlinkWaveBgRelativeLayout qlinkWaveBgRelativeLayout = (QlinkWaveBgRelativeLayout)findViewById(R.id.waveBgLayout);
            qlinkWaveBgRelativeLayout.setBackgroundColor(getResources().getColor(R.color.ChartReqBackground));
            qlinkWaveBgRelativeLayout.invalidate();

            RelativeLayout localLayout = (RelativeLayout)findViewById(R.id.root_layout);
            localLayout.setBackgroundColor(getResources().getColor(R.color.ChartReqBackground));
            localLayout.invalidate();
        }
    }
}
