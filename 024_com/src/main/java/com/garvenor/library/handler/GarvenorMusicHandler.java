/*
 * Runs a caller-supplied task on the main thread about once a second, to refresh a seek bar. A
 * single-thread scheduler fires 100 ms after start and then every 1000 ms. Each tick posts the
 * stored runnable to a main-looper Handler, so the task can touch views safely. Start always stops
 * any earlier schedule first, so only one executor ticks at a time.
 */
package com.garvenor.library.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 进度条更新专用处理器.
 */
public class GarvenorMusicHandler {

    /**
     * 进度条更新间隔;
     */
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;

    /**
     * 进度条初始化更新间隔;
     */
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ScheduledExecutorService service;

    private Runnable runnable;

    private ScheduledFuture<?> future;

    /**
     * 开始定时更新进度;
     */
    public void startUpdateSeekBar() {
        // Stopping first keeps repeated starts from leaving an older executor still firing
        // alongside the new one.
        stopUpdateSeekBar();
        service = Executors.newSingleThreadScheduledExecutor();

        if (!service.isShutdown()) {
            future = service.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The field is read at each tick, so a runnable set by setRunnable
                            // after start is used from the next tick on.
                            handler.post(runnable);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERNAL,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * 结束更新进度;
     */
    public void stopUpdateSeekBar() {
        // The pending schedule is cancelled and the executor shut down, without interrupting a
        // tick already running; a later start creates a fresh executor.
        if (future != null) {
            future.cancel(false);
        }
        if (service != null) {
            service.shutdown();
        }
    }

    /**
     * Returns this so the runnable can be set in a chained call before starting.
     */
    public GarvenorMusicHandler setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }
}
