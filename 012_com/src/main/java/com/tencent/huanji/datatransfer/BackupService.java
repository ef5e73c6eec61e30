/*
 * Bound plugin service that hands its binder to clients and acts as the engine's progress reporter
 * and done listener. Each composer's start resets one shared progress record. Its result adds an
 * entry to resultEntries and, on success, queues the files it produced onto transferQueue. Its end
 * adds an app result for module 16. Every notification is posted to a Handler created with the
 * service, so listeners run on that handler's thread rather than the backup thread. onBackupDone
 * marks the run finished, sets status to 5 and posts the collected results. transferQueue must be
 * assigned before any successful compose result arrives.
 */
package com.tencent.huanji.datatransfer;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.huanji.datatransfer.modules.AppBackupComposer;
import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.switchphone.TransferTask;
import com.tencent.huanji.switchphone.WaitingTransferQueue;
import com.tencent.huanji.switchphone.WaitingTransferQueue$EmptyListener;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.mobileqq.pluginsdk.PluginService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.BackupComposerProgressTask;
import unnamed.BackupComposerTask;
import unnamed.BackupQueueListener;
import unnamed.BackupResultTask;

public class BackupService extends PluginService implements 
    BackupEngine$OnBackupDoneListner,
    ProgressReporter {
	
    private BackupService$BackupBinder binder = new BackupService$BackupBinder(this);
    /**
     * One record reused for every composer; onComposeStart overwrites all of its fields.
     */
    private BackupService$BackupProgress progress = new BackupService$BackupProgress();

    /** 一次备份的结果 */
    ArrayList resultEntries;
    /**
     * Created lazily in onComposeEnd and filled only for module type 16.
     */
    ArrayList appResults;
    /** 各个模块的需要备份的内容 */
    HashMap composerData = new HashMap();
    /** 写文件队列 */
    WaitingTransferQueue transferQueue;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     */
    private Handler handler = new Handler();

    BackupEngine engine;
    WifiTransferEngine wifiEngine;
    BackupService$OnBackupStatusListener statusListener;
    private boolean finished;
    /**
     * Volatile because setCancelRequested may be called from a thread other than the one running
     * onBackupDone.
     */
    private volatile boolean cancelRequested;
    private BackupEngine$BackupResultType resultType;
    /**
     * Cleared only when a composer fails after composing at least one item.
     */
    private boolean allSucceeded = true;

    /**
     * Starts at 0 in onCreate and becomes 5 once the backup is done; a value of 4 makes
     * onBackupDone report Cancel.
     */
    int status;

    WaitingTransferQueue$EmptyListener emptyListener = new BackupQueueListener(this);

    public static Handler getHandler(BackupService service) {
        return service.handler;
    }

    public static BackupService$OnBackupStatusListener getStatusListener(BackupService service) {
        return service.statusListener;
    }

    public static boolean isFinished(BackupService service) {
        return service.finished;
    }

    public static boolean setCancelRequested(BackupService service, boolean cancelRequested) {
        service.cancelRequested = cancelRequested;
        return cancelRequested;
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        // Returning true makes the system call onRebind, not onBind, when clients bind again.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        status = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // Only a non-null intent is passed to the superclass.
        if (intent != null) {
            super.onStartCommand(intent, flag, startId);
        }

        // START_NOT_STICKY means the system will not recreate the service after killing it unless
        // start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (engine != null && engine.isRunning()) {
            // The done listener is cleared before cancelling, so the cancelled engine has no
            // listener left to call back into this destroyed service.
            engine.setDoneListener(null);
            engine.cancel();
        }
    }

    /**
     * 通知备份器开启
     * @param composer Composer
     */
    private void postComposerStart(Composer composer) {
        handler.post(new BackupComposerTask(this, composer));
    }

    /**
     * 通知备份进度
     * @param composer Composer
     * @param done 结果
     */
    private void postComposerProgress(Composer composer, int done) {
        handler.post(new BackupComposerProgressTask(this, composer, done));
    }

    /**
     * 通知备份完成
     * @param resultType 备份结果
     * @param results 结果列表
     * @param appResults app结果列表
     */
    private void postBackupDone(
            BackupEngine$BackupResultType resultType,
            ArrayList results, ArrayList appResults) {

        handler.post(new BackupResultTask(this, resultType, results, appResults));
    }

    @Override
    public void onComposeStart(Composer composer) {
        progress.composer = composer;
        progress.type = composer.getModuleType2();
        progress.total = composer.getCount2();
        // Start sets done to 0 and each onComposeEnd increments it, so done counts end calls since
        // the last start.
        progress.done = 0;
        postComposerStart(composer);
    }

    @Override
    public void onComposeEnd(Composer composer, boolean result) {
        progress.done++;
        if (composer.getModuleType2() == 16) {
            if (appResults == null) {
                appResults = new ArrayList();
            }

            ResultDialog$ResultEntity entity = new ResultDialog$ResultEntity(
                    16,
                    result ? 0 : -1
            );

            try {
                // The nth end call is paired with the nth entry of composerData's list for 16, so
                // done 1 reads index 0. A missing list or a non-string entry throws inside the
                // try, and the entity is added with no message.
                if (progress.done - 1 < ((ArrayList) composerData.get(16)).size()) {
                    String item = (String) ((ArrayList) composerData.get(16)).get(progress.done - 1);
                    entity.setMessage(item);
                }
            } catch (Exception e) {
            }

            appResults.add(entity);
        }
        postComposerProgress(composer, progress.done);
        if (progress.total != 0) {
        }
    }

    @Override
    public void onComposeProgress(Composer composer, boolean result) {
        if (resultEntries == null) {
            resultEntries = new ArrayList();
        }

        // The status is 0 on success, -2 when the composer failed with nothing composed, and -1
        // when it failed after composing some items.
        int status = 0;
        if (!result) {
            if (composer.getComposedCount() == 0) {
                status = -2;
            } else {
                status = -1;
                allSucceeded = false;
            }
        }

        ResultDialog$ResultEntity resultEntity = new ResultDialog$ResultEntity(composer.getModuleType2(), status);
        resultEntries.add(resultEntity);

        // Only successful composers queue files. Types 1024, 1 and 2 yield one file path; every
        // other type yields a file list.
        if (result) {
            if (composer.getModuleType2() != 1024
                    && composer.getModuleType2() != 1
                    && composer.getModuleType2() != 2) {

                ArrayList files = composer.getFiles();
                if (composer.getModuleType2() == 16) {
                    ArrayList appNames = ((AppBackupComposer) composer).getAppNames();
                    // Files and app names are paired by index only when the counts match. For
                    // example, 3 files with 3 names queue three named tasks, but 3 files with 2
                    // names queue none.
                    if (files != null && !files.isEmpty() && files.size() == appNames.size()) {
                        for (int i = 0; i < files.size(); i++) {
                            File file = (File) files.get(i);
                            String appName = (String) appNames.get(i);
                            TransferTask task = new TransferTask(file, 16);
                            task.fileName = appName;
                            transferQueue.enqueue(task);
                        }
                    }
                } else if (files != null && !files.isEmpty()) {
                    for (int i = 0; i < files.size(); i++) {
                        File fileItem = (File) files.get(i);
                        TransferTask task = new TransferTask(fileItem, composer.getModuleType2());
                        transferQueue.enqueue(task);
                    }
                }

            } else {
                String dbPath = composer.getFilePath2();
                // A null or empty path queues nothing.
                if (!TextUtils.isEmpty(dbPath)) {
                    File file = new File(dbPath);
                    TransferTask task = new TransferTask(file, composer.getModuleType2());
                    transferQueue.enqueue(task);
                }
            }
        }
    }

    @Override
    public void onBackupDone(BackupEngine$BackupResultType resultType) {
        finished = true;
        // The field keeps the engine's value even when the local resultType is later changed to
        // Cancel.
        this.resultType = resultType;
        // onCancelled is called before the results are posted, and it is called directly on the
        // calling thread rather than through the handler.
        if (cancelRequested && statusListener != null) {
            statusListener.onCancelled();
        }

        if (statusListener != null) {
            if (status == 4) {
                resultType = BackupEngine$BackupResultType.Cancel;
            }

            Iterator<ResultDialog$ResultEntity> iter;
            // For results other than Success and Cancel, entries with a total count of 0 are
            // marked -1.
            if (resultType != BackupEngine$BackupResultType.Success
                    && resultType != BackupEngine$BackupResultType.Cancel
                    && resultEntries != null) {
                iter = resultEntries.iterator();
                while (iter.hasNext()) {
                    ResultDialog$ResultEntity entity = iter.next();
                    if (entity.getTotalCount() == 0) {
                        entity.setTotalCount(-1);
                    }
                }
            }

            // Status becomes 5 whether or not a listener is set.
            status = 5;
            postBackupDone(resultType, resultEntries, appResults);
        } else {
            status = 5;
        }
    }

}
