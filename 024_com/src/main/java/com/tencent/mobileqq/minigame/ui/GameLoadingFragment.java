/*
 * Shows the mini-game loading screen and drives the game load from it. On view creation it reads
 * the MiniAppConfig and EngineChannel from the activity intent, lays out the title bar, icon and
 * name, then either starts a load through the GameLoadManager singleton or re-attaches to one
 * already running. Load progress, result and finish callbacks, plus network-loss events, are each
 * wrapped in a task object and posted to a Handler. The load listener lives from onViewCreated to
 * onDestroyView, while the network listener lives until onDestroy.
 */
package com.tencent.mobileqq.minigame.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.qwallet.widget.ImmersionBar;
import com.tencent.mobileqq.mini.apkg.MiniAppConfig;
import com.tencent.mobileqq.mini.tfs.BaseTask;
import com.tencent.mobileqq.mini.util.DisplayUtil;
import com.tencent.mobileqq.mini.widget.ModalView;
import com.tencent.mobileqq.minigame.manager.EngineChannel;
import com.tencent.mobileqq.minigame.manager.GameLoadManager;
import com.tencent.mobileqq.widget.SquareImageView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qzone.util.NetworkState;

import dov.com.tencent.mobileqq.richmedia.capture.util.LiuHaiUtils;

import unnamed.ScheduledCheckTask;
import unnamed.NetworkErrorTask;
import unnamed.ProgressUpdateTask;
import unnamed.LoadResultTask;
import unnamed.LoadFinishedTask;

/**
 * Acts as its own click handler, load listener and network listener, so the same instance is
 * registered with GameLoadManager and NetworkState and must be unregistered from both.
 */
public class GameLoadingFragment extends Fragment implements View.OnClickListener, GameLoadManager.GameLoadListener, NetworkState.NetworkStateListener {

    private ImageView backButtonIcon;
    private ImageView backButton;
    private RelativeLayout topRightContainer;
    private SquareImageView gameIcon;
    private TextView loadingText;
    private TextView gameNameText;
    private ModalView modalView;

    private MiniAppConfig appConfig;
    private EngineChannel engineChannel;

    /**
     * Created in onViewCreated before loading starts, so every relayed callback has a handler to
     * post to. Because it is created without a looper argument, it runs posted tasks on the thread
     * that created it.
     */
    Handler handler;
    private long startTime;
    private RelativeLayout titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // by any parent here.
        LayoutInflater fragmentInflater = LayoutInflater.from(getActivity());
        QLog.i("[minigame] GameLoadingFragment", 1, "--GameLoadingFragment--, onCreateView " + this + ",savedInstanceState=" + savedInstanceState);
        return fragmentInflater.inflate(2130903666,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.i("[minigame] GameLoadingFragment", 1, "--GameLoadingFragment--, onViewCreated " + this + ",savedInstanceState=" + savedInstanceState);
        new ImmersionBar(getActivity(), 0, view.findViewById(2131429500));
        handler = new Handler();
        Intent intent = getActivity().getIntent();
        // A null intent leaves appConfig null, yet the next log line and the game name text
        // dereference it, so the launching intent is expected to carry the CONFIG extra.
        this.appConfig = (MiniAppConfig) ((intent != null) ? intent.getParcelableExtra("CONFIG") : null);
        QLog.i("[minigame] GameLoadingFragment", 1, "GameFragment onViewCreated appconfig is " + appConfig.toString());
        this.engineChannel = (EngineChannel) (intent != null ? intent.getParcelableExtra("engineChannel") : null);
        // 标题栏
        titleBar = (RelativeLayout) view.findViewById(2131428422);
        topRightContainer = (RelativeLayout) view.findViewById(2131428425);
        // Fixed 80 x 30 dp box pinned to the right with a 12.5 dp right margin. On notched screens
        // the top margin equals the status bar height, otherwise it is 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(view.getContext(), 80.0f),
                DisplayUtil.dip2px(view.getContext(), 30.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.topMargin = LiuHaiUtils.hasNotch() ? ImmersiveUtils.getStatusBarHeight(view.getContext()) : 0;
        layoutParams.rightMargin = DisplayUtil.dip2px(view.getContext(), 12.5f);
        topRightContainer.setLayoutParams(layoutParams);
        backButtonIcon = (ImageView) view.findViewById(2131428484);
        backButton = (ImageView) view.findViewById(2131428485);
        gameNameText = (TextView) view.findViewById(2131428435);
        gameIcon = (SquareImageView) view.findViewById(2131428434);
        gameIcon.setRoundRect(GameActivity.roundRect);
        loadingText = (TextView) view.findViewById(2131428439);

        backButtonIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);

        gameNameText.setText(appConfig.appInfo.name);
        // The shared icon drawable may not be set yet; in that case the image keeps whatever the
        // layout gives it.
        if (null != GameActivity.gameIconDrawable) {
            gameIcon.setImageDrawable(GameActivity.gameIconDrawable);
        }

        // Registered before the connectivity check so that later disconnects also reach
        // onNetworkConnect, even when loading is never started here.
        NetworkState.addListener(this);
        if (!NetworkState.isNetSupport()) {
            showNetworkError();
        } else {
            QLog.i("[minigame] GameLoadingFragment", 1, "[MiniEng]GameLoadingFragment onViewCreated " + savedInstanceState);
            // The engine channel is handed over before loadGame, so the manager has it when
            // loading begins. A recreated fragment does not restart the load.
            if (savedInstanceState == null) {
                // 传递EngineChannel，开始加载
                GameLoadManager.getInstance().setEngineChannel(engineChannel);
                GameLoadManager.getInstance().loadGame(this.appConfig, this);
            } else {
                // 绑定监听，继续接受加载结果
                GameLoadManager.getInstance().addListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        QLog.i("[minigame] GameLoadingFragment", 1, "--GameLoadingFragment--, onDestroyView " + this);
        // Pairs with loadGame/addListener in onViewCreated, so load callbacks stop reaching a
        // fragment whose view is gone.
        GameLoadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * 基础库和游戏都已就绪时通知GameActivity
     */
    private void exitWhenSuccess() {
        // Does nothing unless both the base library and this config's game report ready.
        if (GameLoadManager.getInstance().isBaseLibAndGameReady(appConfig)) {
            QLog.e("[minigame] GameLoadingFragment", 1, "exitWhenSuccess, BaseLibAndGameReady");
            // Also false when the fragment is detached and getActivity() returns null, so no call
            // is made then.
            if (getActivity() instanceof GameActivity) {
                ((GameActivity) getActivity()).onBaseLibAndGameReady();
            }
        }
    }

    // 1.5秒后执行一次检查
    private void scheduleCheck() {
        // Delay is 1500 ms. ScheduledCheckTask receives this fragment and runs on the handler's
        // thread.
        handler.postDelayed(new ScheduledCheckTask(this), 1500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (QLog.isColorLevel()) {
            QLog.d("[minigame] GameLoadingFragment", 1, "GameLoadingFragment onDestroy...");
        }
        // The network listener outlives the view and is dropped only here, later than the load
        // listener.
        NetworkState.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back controls share one path into the activity's back handling.
            case 2131428484:
            case 2131428485:
                if (getActivity() instanceof GameActivity) {
                    ((GameActivity)getActivity()).doOnBackPressed();
                }
                break;
            default:
                break;
        }
    }

    //  GameLoadManager.GameLoadListener 接口

    @Override
    public void onTaskProgress(final BaseTask task, final float progress, final String progressMsg) {
        // Arguments are captured into the task so progress is applied on the handler's thread, not
        // the caller's.
        handler.post(new ProgressUpdateTask(this, task, progress, progressMsg));
    }

    @Override
    public void onLoadResult(boolean result, String message) {
        // Only the result flag is forwarded; the message is not passed on.
        handler.post(new LoadResultTask(this, result));
    }

    @Override
    public void onLoadFinished(final boolean needReload, final String message) {
        // Only needReload is forwarded; the message is dropped.
        handler.post(new LoadFinishedTask(this, needReload));
    }



    //=========================================网络链接管理============================================

    @Override
    public void onNetworkConnect(boolean isConnect) {
        if (QLog.isColorLevel()) {
            QLog.d("[minigame] GameLoadingFragment", 2, "onNetworkConnect:" + isConnect);
        }
        // Only a lost connection reacts here; regaining the connection does not restart loading.
        if (!isConnect) {
            showNetworkError();
        }
    }

    private void showNetworkError() {
        // Posted rather than run directly, matching the other callbacks, so the error UI is
        // handled on the handler's thread.
        handler.post(new NetworkErrorTask(this));
    }

    private void openNetworkSettings() {
        // Returns early when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        // The version check picks the general settings screen; otherwise the wireless settings
        // screen opens.
        if (VersionUtils.isModernVersion()) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            getActivity().startActivity(intent);
        }
    }
}
