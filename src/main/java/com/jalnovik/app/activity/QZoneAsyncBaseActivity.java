package com.jalnovik.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syteria.BaseActivity;
import com.tencent.component.thread.PriorityThreadPool;
import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;

/**
 * A QZone screen whose start runs in steps: beforeInitAtMainThread, then initAtBackgroundThread on
 * a pool thread, then initAtMainThread and afterInitAtMainThread back on the main thread. The
 * resume, configuration and result callbacks reach the subclass only once these steps are done.
 */
public class QZoneAsyncBaseActivity extends BaseActivity {
    protected Bundle savedInstanceState;
    private boolean initialized;
    private boolean resumed;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        beforeInitAtMainThread();
        PriorityThreadPool.getDefault().submit(new ThreadPool$Job<Object>() {
            public Object run(ThreadPool$JobContext jc) {
                initAtBackgroundThread();
                postToUiThreadDelayed(new Runnable() {
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        initAtMainThread();
                        afterInitAtMainThread();
                        initialized = true;
                        if (resumed) {
                            resumeAtMainThread();
                        }
                    }
                }, 0L);
                return null;
            }
        });
    }

    protected void onResume() {
        super.onResume();
        resumed = true;
        if (initialized) {
            resumeAtMainThread();
        }
    }

    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (initialized) {
            configurationChangedAtMainThread(newConfig);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (initialized) {
            activityResultAtMainThread(requestCode, resultCode, data);
        }
    }

    public void beforeInitAtMainThread() {
    }

    public void initAtBackgroundThread() {
    }

    public void initAtMainThread() {
    }

    public void afterInitAtMainThread() {
    }

    public void resumeAtMainThread() {
    }

    public void configurationChangedAtMainThread(Configuration newConfig) {
    }

    public void activityResultAtMainThread(int requestCode, int resultCode, Intent data) {
    }

    public void postToUiThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
