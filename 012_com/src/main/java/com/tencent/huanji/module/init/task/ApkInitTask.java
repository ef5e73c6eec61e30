/*
 * Startup task that registers an APK scan callback with ApkManager and schedules further work four
 * seconds later.
 */
package com.tencent.huanji.module.init.task;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.ApkManager$ApkCallback;
import com.tencent.huanji.module.init.AbstractInitTask;
import com.tencent.huanji.utils.TemporaryThreadManager;

import unnamed.ApkInitRunnable;
import unnamed.ApkScanCallback;

public class ApkInitTask extends AbstractInitTask {

    private ApkManager$ApkCallback callback;

    public ApkInitTask() {
        this.callback = new ApkScanCallback(this);
    }

    /**
     * Static accessor for the private callback field.
     */
    public static ApkManager$ApkCallback getCallback(ApkInitTask apkInitTask) {
        return apkInitTask.callback;
    }

    @Override
    public boolean doInit() {
        ApkManager.getInstance().addCallback(this.callback);
        ApkManager.getInstance().release();
        // doInit returns true at once, so dependent tasks are released before this delayed
        // runnable runs.
        TemporaryThreadManager.getInstance().startDelayed(new ApkInitRunnable(this), 4000L);
        return true;
    }
}
