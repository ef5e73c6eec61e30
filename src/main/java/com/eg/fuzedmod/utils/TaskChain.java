package com.eg.fuzedmod.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another; done() names what then runs on the main
 * thread.
 */
public class TaskChain {

    public interface DoneCallback {
        void onDone(Object result);
    }

    /** One piece of work, already queued. Its callback and its end are both handled on the main thread. */
    public static class Task {
        private DoneCallback callback;
        private boolean finished;

        public void done(DoneCallback callback) {
            this.callback = callback;
            if (finished) {
                callback.onDone(null);
            }
        }

        void finish() {
            finished = true;
            if (callback != null) {
                callback.onDone(null);
            }
        }
    }

    private static final TaskChain INSTANCE = new TaskChain();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskChain getInstance() {
        return INSTANCE;
    }

    public Task when(final Runnable work) {
        final Task task = new Task();
        executor.execute(() -> {
            work.run();
            mainHandler.post(task::finish);
        });
        return task;
    }
}
