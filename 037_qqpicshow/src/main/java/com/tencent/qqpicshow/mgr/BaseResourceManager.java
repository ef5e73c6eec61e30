/*
 * Provides the shared flow for resource updates, leaving the actual fetching to subclasses.
 * tryGetUpdate throttles attempts by a time stored in preferences and schedules getUpdate on
 * ScheduledExecutor after 5 seconds. getUpdate lets one update start under this object's lock and
 * then calls the banner and resource hooks. canRetry and getRetryDelay give subclasses a bounded
 * retry count with a growing delay. initRscToCache loads the bundled resources once, guarded by a
 * preference flag.
 */
package com.tencent.qqpicshow.mgr;

import android.content.Context;

import com.tencent.qqpicshow.http.ScheduledExecutor;
import com.tencent.qqpicshow.model.PreferenceStore;
import com.tencent.snslib.statistics.TSLog;

import java.util.concurrent.ScheduledFuture;

/**
 * 资源管理的基类, 不同资源的version与信息来源可能不同, 该基类提供其共性
 */
public abstract class BaseResourceManager {

    /**
     * 服务器上的资源版本
     */
    private static final String RESOURCE_VERSION = "resource_version";

    /**
     * Returned by getLocalVersion when no version has been saved yet.
     */
    private static final int VERSION_CODE_DEFAULT = 0;
    /**
     * 多长时间再次尝试进行资源升级
     */
    public static final int UPDATE_INTERVAL = 4 * 60 * 60 * 1000; // 4小时
    /**
     * 进入首页时, getupdate的间隔, 防止过多的资源更新
     */
    private static final int RE_ENTER_INTERVAL = 30 * 60 * 1000; // 30 分钟

    /**
     * 读取初始化资源到缓存
     *
     * @param context
     */
    protected abstract boolean readInitRscToCache(Context context);

    /**
     * 获取banner资源的更新
     */
    protected abstract void getBannerUpdateImpl();

    /**
     * 尝试更新资源, 需要先保证是否应进行资源更新(在此方法实现检查)
     *
     * @param context
     */
    protected abstract void updateResources(final Context context);

    /**
     * 执行资源更新
     *
     * @param context
     */
    protected abstract void getUpdateImpl(final Context context);

    /**
     * 从preference中读取version
     */
    protected long getLocalVersion() {
        return PreferenceUtil.getLong(RESOURCE_VERSION, VERSION_CODE_DEFAULT);
    }

    /**
     * 保存本地资源的版本到preference
     *
     * @param version
     */
    public void saveLocalVersion(long version) {
        PreferenceUtil.putLong(RESOURCE_VERSION, version);
    }

    /**
     * 尝试取拿到更新, 距上次更新超过间隔时延迟启动更新
     *
     * @param ctx
     * @return 是否已安排更新
     */
    public boolean tryGetUpdate(final Context ctx) {
        // 限制进入主页不要进行过多的资源更新,30分钟
        final long re_enter_interval = RE_ENTER_INTERVAL;
        // This reads through getCommonStore(), while the write below goes through
        // PreferenceUtil.putLong. Both use the same "qqpicshow" preference file.
        final long lastUpdateTime = PreferenceUtil.getCommonStore().getLong(
                PreferenceUtil.LAST_RESOURCE_UPDATE_TIME, 0);
        final long nowTime = System.currentTimeMillis();
        // For example, a last update 20 minutes ago gives a delta of 1,200,000 ms, which is under
        // 1,800,000, so nothing is scheduled. A stored value of 0 means the first call always
        // proceeds.
        if (nowTime - lastUpdateTime < re_enter_interval) {
            TSLog.d("don't need update:delta:" + (nowTime - lastUpdateTime));
            return false;
        } else {
            // The time is saved before the update runs, so a failed or slow update still blocks
            // new attempts for 30 minutes.
            PreferenceUtil.putLong(PreferenceUtil.LAST_RESOURCE_UPDATE_TIME, nowTime);
        }
        TSLog.d("start update, thread id:" + Thread.currentThread().getId());
        ScheduledExecutor.getInstance().schedule(new Runnable() {

            @Override
            public void run() {
                getUpdate(ctx);
            }
        }, 5000);
        return true;
    }

    // 定时任务的句柄
    protected ScheduledFuture mScheduledFuture;

    /**
     * 取消定时的Runnable, 该函数不负责生成异步事件
     */
    public synchronized void cancelScheculeFutre() {
        // cancel(false) lets a task that is already running finish. Only a pending run is dropped.
        if (mScheduledFuture != null && !mScheduledFuture.isCancelled()) {
            mScheduledFuture.cancel(false);
        }
        mScheduledFuture = null;
    }

    /**
     * 是否可以继续进行资源的更新 同一时刻只允许一个线程进行资源的更新
     */
    protected boolean canStartUpdate = true;

    private void getUpdate(final Context context) {
        TSLog.d("getResourceIndexUpdate, thread id:" + Thread.currentThread().getId());

        synchronized (this) {

            // The first caller clears the flag and starts the update. Later calls only log until
            // the flag is set back to true, which this class itself never does.
            if (canStartUpdate) {

                TSLog.d("actully start update");

                // Each new update starts its retry budget from zero.
                tryCount = 0;
                canStartUpdate = false;

                // Drops any pending scheduled retry, so it cannot start a second run alongside
                // this one.
                cancelScheculeFutre();
                // 启动更新
                getBannerUpdateImpl();
                getUpdateImpl(context);

            } else {
                TSLog.w("cannot start update");
            }
        }
    }

    /***
     * 失败重试控制
     *
     * **/
    private int tryCount = 0;

    private final int MAX_RETRY_COUNT = 6;

    /****
     * 判断是否还能继续重连
     *
     * **/
    public boolean canRetry() {
        synchronized (this) {
            // The count rises before the check, so the first six calls return true and the seventh
            // returns false.
            tryCount++;
            return tryCount <= MAX_RETRY_COUNT;
        }
    }

    /***
     * 异常等待时间控制
     *
     * @return 返回需要等待的毫米数
     */
    public long getRetryDelay() {
        // Grows by 10 seconds per attempt. After the first canRetry the delay is 10,000 ms, and
        // after the sixth it is 60,000 ms.
        return tryCount * 10000;
    }

    /**
     * 将初始资源读入缓存, 只执行一次
     *
     * @param context
     */
    public void initRscToCache(final Context context) {
        TSLog.d("init data to cache");

        final PreferenceStore commonPreference = PreferenceUtil.getCommonStore();
        if (!commonPreference.getBoolean(PreferenceUtil.RESOURCE_LOADED_KEY, false)) {
            // 从asset 读取文件
            TSLog.v("try to read Resource from assets to cache.");
            final boolean readed = readInitRscToCache(context);
            // The loaded flag is set only on success, so a failed read is tried again on the next
            // call.
            if (readed) {
                TSLog.d("finish reading rsc to cache");
                commonPreference.putBoolean(PreferenceUtil.RESOURCE_LOADED_KEY, true);
            }
        } else {
            TSLog.w("you have already update resource from asset to db.");
        }

    }

}
