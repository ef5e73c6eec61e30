/*
 * Runs a two-step task flow that loads the base engine and then a game package, and keeps the
 * loaded package and the engine's load status for later readiness checks. Task results become
 * message codes: 1001 (package loaded), 1003 (engine loaded) and 1004 (engine failed) go to the
 * manager's own handler, and handleMessage copies them to every registered handler. Package
 * failures (1002) are sent to the registered handlers directly. start runs the flow once.
 * prepareGame resets the tasks and loads a new package only when the requested appId differs from
 * the held package's appId.
 */
package com.tencent.mobileqq.minigame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.mini.apkg.BaseLibManager;
import com.tencent.mobileqq.mini.apkg.MiniAppConfig;
import com.tencent.mobileqq.mini.sdk.BaseLibInfo;
import com.tencent.mobileqq.mini.tfs.BaseTask;
import com.tencent.mobileqq.mini.tfs.TaskFlowEngine;
import com.tencent.mobileqq.mini.util.StorageUtil;
import com.tencent.mobileqq.minigame.gpkg.MiniGamePkg;
import com.tencent.mobileqq.minigame.manager.GameInfoManager;
import com.tencent.mobileqq.minigame.task.BaseEngineLoadTask;
import com.tencent.mobileqq.minigame.task.GpkgLoadAsyncTask;
import com.tencent.qphone.base.util.QLog;

import java.util.List;
import java.util.Vector;

import unnamed.GamePreloadCallback;
import unnamed.GamePreloadRunnable;

/**
 * 小游戏预加载管理：通过 TaskFlowEngine 工作流加载基础引擎与游戏包，并在内存中保存加载下来的包信息。
 * <p>
 * 在 start() 中便会进行第一次工作流的操作，随后可调用 prepareGame() 来为指定小游戏做准备。
 */
public class GamePreloadManager extends TaskFlowEngine {

    /**
     * Handles this manager's own messages, with this object as the callback. It runs on the
     * dedicated worker thread when that thread is alive, and on the main looper otherwise.
     */
    private Handler handler;
    /**
     * Registered listeners. dispatchMessage loops over a copy of this list, so adding or removing
     * a handler during a dispatch does not change the loop in progress.
     */
    private List<Handler> handlers = new Vector<>();
    private BaseEngineLoadTask engineLoadTask;
    private GpkgLoadAsyncTask gpkgLoadTask;
    private MiniGamePkg gamePkg;
    private Context appContext;
    private boolean started;
    /**
     * Set only by engine task results in onTaskFinished. isGameReady returns false until the
     * engine task has succeeded.
     */
    private boolean baseEngineLoaded;

    private static volatile GamePreloadManager instance;

    private GamePreloadManager() {
        HandlerThread handlerThread = null;
        try {
            HandlerThread newFreeHandlerThread = ThreadManager.newFreeHandlerThread("GamePreloadManager", 5);
            handlerThread = newFreeHandlerThread;
            newFreeHandlerThread.start();
        } catch (Exception e) {
            QLog.e("GamePreloadManager", 1, "create thread error!", e);
        } finally {
            // This runs whether or not thread creation threw, so a handler always exists; if the
            // thread failed, messages are handled on the UI thread.
            if (handlerThread != null && handlerThread.isAlive()) {
                this.handler = new Handler(handlerThread.getLooper(), this);
            } else {
                this.handler = new Handler(Looper.getMainLooper(), this);
            }
        }
        // Runs after the handler is assigned, so task setup can rely on a working handler.
        initTasks();
    }

    /**
     * Double-checked locking on a volatile field.
     */
    public static GamePreloadManager getInstance() {
        if (instance == null) {
            synchronized (GamePreloadManager.class) {
                if (instance == null) {
                    instance = new GamePreloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1001 falls through to the same dispatch as 1003 to 1005. Code 1002 is not listed
        // because onTaskFinished dispatches it directly. Every message, including ones not listed,
        // still reaches the superclass handler.
        switch (msg.what) {
            case 1001:
                // gpkg加载完毕
            case 1003:
            case 1004:
            case 1005:
                dispatchMessage(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void addHandler(Handler tempHandler) {
        handlers.add(tempHandler);
    }

    public void removeHandler(Handler tempHandler) {
        handlers.remove(tempHandler);
    }

    public void dispatchMessage(Message msg) {
        if (msg != null) {
            for (Handler handler : new Vector<>(handlers)) {
                // 每个 Handler 需要各自的 Message 实例
                Message newMsg = new Message();
                newMsg.copyFrom(msg);
                handler.sendMessage(newMsg);
            }
        }
    }

    @Override
    public void onTaskFinished(BaseTask baseTask) {
        // Default code for engine success; it becomes 1004 when the engine task fails.
        int i = 1003;
        if (baseTask == null) {
            return;
        }
        if (baseTask instanceof GpkgLoadAsyncTask) {
            if (baseTask.isSucceed()) {
                // The package is stored and registered with GameInfoManager before 1001 is posted,
                // so listeners that read getGamePkg see it.
                this.gamePkg = ((GpkgLoadAsyncTask) baseTask).getGamePkg();
                // 添加预下载包到pkg管理器
                GameInfoManager.getInstance().addGamePkg(gamePkg);
                this.handler.sendEmptyMessage(1001);
            } else {
                // 拉包失败
                Message newMsg = Message.obtain();
                newMsg.what = 1002;
                newMsg.obj = ((GpkgLoadAsyncTask) baseTask).errorMsg;
                dispatchMessage(newMsg);
                // Clearing the package makes isCurrentGame false, so the next prepareGame call for
                // the same app loads it again.
                this.gamePkg = null;
            }
        } else if (baseTask instanceof BaseEngineLoadTask) {
            if (!baseTask.isSucceed()) {
                i = 1004;
                this.baseEngineLoaded = false;
            } else {
                this.baseEngineLoaded = true;
            }
            this.handler.sendEmptyMessage(i);
        }
        // A null task returns early above and never reaches the superclass.
        super.onTaskFinished(baseTask);
    }

    public void initTasks() {
        BaseApplicationImpl application = BaseApplicationImpl.getApplication();

        this.engineLoadTask = new BaseEngineLoadTask(application);
        this.gpkgLoadTask = new GpkgLoadAsyncTask(application);
        // The package task waits until the engine task has finished.
        this.gpkgLoadTask.addDependTask(this.engineLoadTask);

        setTasks(new BaseTask[]{engineLoadTask, gpkgLoadTask});
    }

    /**
     * The started flag is checked and set under the lock, so only one call starts the flow. A call
     * while games are disabled leaves the flag false, so a later call can still start. The context
     * must not be null.
     */
    public synchronized void start(final Context context) {
        if (!GameWnsUtils.isGameEnabled()) {
            QLog.e("GamePreloadManager", 1, "GamePreloadManager start gameDisable!");
            return;
        }
        if (this.started) {
            QLog.e("GamePreloadManager", 1, "GamePreloadManager start has mStarted!");
            return;
        }
        QLog.i("GamePreloadManager", 1, "GamePreloadManager start");
        this.started = true;

        appContext = context.getApplicationContext();

        startFlow();
    }

    /**
     * 基础库更新监听器
     *
     * @param resultCode 0 success
     */
    public void onBaseLibUpdated(int resultCode) {
        QLog.d("GamePreloadManager", 1, "onBaseLibUpdated ret=" + resultCode);
        if (engineLoadTask != null) {
            // If the task's status is 2, nothing happens. Otherwise code 0 retries the engine task
            // and any other code is reported to it as a download failure.
            if (engineLoadTask.getStatus() != 2) {
                if (resultCode == 0) {
                    engineLoadTask.retry();
                } else {
                    engineLoadTask.onDownloadFailed(resultCode);
                }
            }
        }
    }

    public void prepareGame(final MiniAppConfig appConfig) {
        // Example: the held package has appId "A". prepareGame with "B" resets the engine task,
        // resets the package task if it holds a package, then loads "B". With "A" nothing happens.
        // With no held package, a load always starts.
        if (!isCurrentGame(appConfig)) {
            ///////////// Task reset  ////////////////////////
            resetTask(this.engineLoadTask);
            if (this.gpkgLoadTask.getGamePkg() != null) {
                resetTask(this.gpkgLoadTask);
            }
            this.gpkgLoadTask.loadGpkg(appConfig, new GamePreloadCallback(this));
        }
    }

    public boolean isCurrentGame(MiniAppConfig appConfig) {
        // Any null along either chain gives false rather than throwing.
        return appConfig != null
                && this.gamePkg != null
                && this.gamePkg.appConfig != null
                && this.gamePkg.appConfig.config != null
                && appConfig.config != null
                && TextUtils.equals(this.gamePkg.appConfig.config.appId, appConfig.config.appId);
    }

    public MiniGamePkg getGamePkg() {
        return this.gamePkg;
    }

    public boolean isGameReady(MiniAppConfig appConfig) {
        boolean isCurrentGame = isCurrentGame(appConfig);
        QLog.i("GamePreloadManager", 1, "isGameReadyStart:" + isCurrentGame + ",baseEngineLoaded:" + this.baseEngineLoaded);
        return this.baseEngineLoaded && isCurrentGame;
    }

    public String getBaseLibPath() {
        // When the preference is unset, both lookups use an empty-string default.
        String downloadUrl = StorageUtil.getPreference().getString("downloadUrl", "");
        String baseLibVersion = StorageUtil.getPreference().getString("version", "");
        return BaseLibManager.getInstance().getBaseLibDir(downloadUrl, baseLibVersion);
    }

    public BaseLibInfo getBaseLibInfo() {
        if (this.engineLoadTask != null) {
            return this.engineLoadTask.getBaseLibInfo();
        }
        return new BaseLibInfo("", "");
    }

    public void postPreload() {
        // Runs on the flow's handler rather than this manager's handler.
        this.flowHandler.post(new GamePreloadRunnable(this));
    }

}
