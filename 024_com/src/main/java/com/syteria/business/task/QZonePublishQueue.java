/*
 * Keeps an in-memory list of publish tasks (text posts and picture uploads) and drives them
 * through a small state machine: 0 waits to run, 1 runs, 2 is paused or failed, and 3 is done.
 * Every mutating call ends in dispatchTasks, which pauses stalled tasks, starts at most one
 * waiting task on the business looper, and schedules a delayed recheck. The listener hears of list
 * or state changes through onQueueChanged and of failures through onError. saveToDisk and
 * restoreFromDisk persist the list per uid as a marshalled Parcel. Both use marker files in an
 * upload directory to drop picture or text tasks that already finished.
 */
package com.syteria.business.task;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.cache.CacheManager;
import com.tencent.component.util.QZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PublishQueueCheckRunnable;

public class QZonePublishQueue {
    public static final String FILE_CACHE_DIR = "outbox";
    /**
     * Cap on tasks in state 1; dispatchTasks compares against the literal 5 rather than this
     * field.
     */
    private static final int MAX_RUN_TASK_COUNT = 5;
    /**
     * Shared by every synchronized method; list order is the order dispatchTasks starts waiting
     * tasks.
     */
    private List tasks = new ArrayList();
    private QZonePublishQueue$IPublishQueueListener listener;
    private static final String TAG = QZonePublishQueue.class.getSimpleName();
    /**
     * Time of the last delayed recheck scheduled by dispatchTasks; 0 means none has been scheduled
     * yet.
     */
    private long lastDispatchTime = 0L;
    /**
     * Created on the constructing thread's looper, so delayed rechecks run on that thread.
     */
    private Handler handler = new Handler();

    private boolean running = false;

    public QZonePublishQueue(QZonePublishQueue$IPublishQueueListener listener) {
        this.listener = listener;
    }

    /**
     * A null task adds nothing but still triggers a dispatch pass. A real task gets a fresh
     * lastUpdateTime, which the 30-minute stall check in dispatchTasks measures from.
     */
    public final synchronized void addTask(QZoneQueueTask task) {
        if (task == null) {
            dispatchTasks();
            return;
        }
        task.lastUpdateTime = System.currentTimeMillis();
        this.tasks.add(task);
        this.notifyListenerChanged();
        this.dispatchTasks();
    }

    /**
     * Only a task that is in the list changes anything; otherwise this returns false with no
     * notification or dispatch.
     */
    public final synchronized boolean removeTask(QZoneQueueTask task) {
        boolean ret = false;

        if (this.tasks.contains(task)) {
            if (task instanceof QZoneUploadPicTask) {
                // Picture uploads of one batch share an UploadInfo keyed by batchId. Removing one
                // lowers both counters, so a batch of 3 drops its entry once all 3 are removed.
                long taskId = ((QZoneUploadPicTask) task).batchId;
                if (QZoneUploadPicTask.uploadTaskFlag.containsKey(taskId)) {
                    QZoneUploadPicTask$UploadInfo uploadInfo =
                            (QZoneUploadPicTask$UploadInfo) QZoneUploadPicTask.uploadTaskFlag.get(taskId);
                    --uploadInfo.leftCount;
                    --uploadInfo.maxCount;
                    if (uploadInfo.maxCount == 0) {
                        QZoneUploadPicTask.uploadTaskFlag.remove(taskId);
                    }
                }
            }

            ret = this.tasks.remove(task);
            this.notifyListenerChanged();
            this.dispatchTasks();
        }

        return ret;
    }

    /**
     * Only a waiting task (state 0) can be paused; a running task keeps running, but the dispatch
     * still runs.
     */
    public final synchronized void pauseTask(QZoneQueueTask task) {
        if (task == null) {
            return;
        }

        if (this.tasks.contains(task) && task.state == 0) {
            task.state = 2;
        }

        this.dispatchTasks();
    }

    /**
     * Only a paused task (state 2) is resumed. A picture task is first checked for a
     * finished-upload marker and is reset before going back to waiting.
     */
    public final synchronized void resumeTask(QZoneQueueTask task) {
        if (task == null) {
            return;
        }

        if (this.tasks.contains(task) && task.state == 2) {
            if (task instanceof QZoneUploadPicTask) {
                String rootPath = getRootDir(BaseApplicationImpl.getContext()) + "Outbox" +
                        LoginData.getInstance().getUin() + "a1v23";
                // Slashes become underscores so the path fits in one file name, e.g. batchId 42
                // with /sdcard/a.jpg gives 42_sdcard_a.jpg.
                String fileName = ((QZoneUploadPicTask) task).getFilePath().replace("/", "_");
                long taskId = ((QZoneUploadPicTask) task).batchId;
                // a marker file here means the upload already finished
                File file = new File(rootPath, taskId + fileName);
                if (file.exists()) {
                    // The finished task leaves the queue and its marker is deleted, so it is
                    // neither rerun nor skipped a second time.
                    this.tasks.remove(task);
                    this.notifyListenerChanged();
                    file.delete();
                    this.dispatchTasks();
                    return;
                }

                if (QZoneUploadPicTask.uploadTaskFlag.containsKey(((QZoneUploadPicTask) task).batchId)) {
                    QZoneUploadPicTask$UploadInfo uploadInfo =
                            (QZoneUploadPicTask$UploadInfo) QZoneUploadPicTask.uploadTaskFlag.get(((QZoneUploadPicTask) task).batchId);
                    // leftCount grows only while the batch still has uploads outstanding; a batch
                    // already at 0 is left alone.
                    if (uploadInfo.leftCount > 0) {
                        ++uploadInfo.leftCount;
                    }
                }
                ((QZoneUploadPicTask) task).reset();
            }

            task.state = 0;
        }

        this.dispatchTasks();
    }

    /**
     * Success moves the task to state 3 and removes it; failure moves it to state 2, where
     * resumeTask can restart it, and reports an error.
     */
    public final synchronized void completeTask(QZoneQueueTask task, boolean isSuccess) {
        if (null == task) {
            QZLog.i(TAG, "completeTask null");
            dispatchTasks();
        } else {
            if (isSuccess) {
                task.state = 3;
                QZoneQueueTask task2;
                if (task instanceof QZoneUploadShuoShuoTask) {
                    // When the exact object is not in the list, the first text task with the same
                    // content is removed instead, so a copy still counts as finished.
                    if (!this.tasks.remove(task)) {
                        for (Iterator ite = this.tasks.iterator();
                             ite.hasNext();
                             ) {
                            task2 = (QZoneQueueTask) ite.next();
                            if (task2 instanceof QZoneUploadShuoShuoTask
                                    && ((QZoneUploadShuoShuoTask) task2).isSameContent((QZoneUploadShuoShuoTask) task)) {
                                ite.remove();
                                break;
                            }
                        }
                    }

                    this.notifyListenerChanged();
                } else {
                    this.tasks.remove(task);
                    this.notifyListenerChanged();
                }
            } else {
                task.state = 2;
                // True only for the five listed result codes; these get the fixed message below,
                // all others get null.
                boolean hasError =
                        task.resultCode == -11531
                                || task.resultCode == -11207
                                || task.resultCode == -11402
                                || task.resultCode == -11215
                                || task.resultCode == -4011;

                String errorMsg = hasError ? "内容中可能含有敏感字，请检查。" : null;
                // A null message makes notifyError send a plain change notification instead of
                // onError.
                this.notifyError(errorMsg);
            }

            this.dispatchTasks();
        }
    }

    public final synchronized int getTaskCount() {
        return this.tasks.size();
    }

    /**
     * Out-of-range positions, including negative ones, give null instead of throwing.
     */
    public final synchronized QZoneQueueTask getTask(int position) {
        return position >= 0 && position < this.tasks.size() ? (QZoneQueueTask) this.tasks.get(position) : null;
    }

    public final synchronized void refreshQueue() {
        this.dispatchTasks();
    }

    /**
     * Reflects the last dispatch pass: true if a task was in state 1 or was just started.
     */
    public final boolean isRunning() {
        return this.running;
    }

    /**
     * Must be called while holding this object's lock; every caller is synchronized. The first
     * loop counts tasks in state 1. The second loop starts only the first waiting task in list
     * order, then breaks, so each pass starts at most one task.
     */
    private void dispatchTasks() {
        int runningCount = 0;
        int taskSize = this.tasks.size();

        int i;
        QZoneQueueTask task;
        for (i = 0; i < taskSize; ++i) {
            task = (QZoneQueueTask) this.tasks.get(i);
            if (task != null && 1 == task.state) {
                // a task running for 30 minutes or more is treated as stalled and paused
                if (System.currentTimeMillis() - task.lastUpdateTime < 1800000L) {
                    ++runningCount;
                } else {
                    task.state = 2;
                    this.notifyListenerChanged();
                }
            }
        }

        for (i = 0; runningCount < 5 && i < this.tasks.size(); ++i) {
            task = (QZoneQueueTask) this.tasks.get(i);
            if (task != null && task.state == 0) {
                ++runningCount;
                task.state = 1;
                QZoneBusinessService.getInstance().getBusinessLooper().runTask(task);
                this.notifyListenerChanged();
                break;
            }
        }

        this.running = runningCount > 0;
        long now = System.currentTimeMillis();
        // schedule a delayed recheck, at most once every 15 seconds
        if (this.lastDispatchTime == 0L || now - this.lastDispatchTime > 15000L) {
            this.lastDispatchTime = now;
            // The recheck runs after 240,000 ms (four minutes) and holds this queue.
            this.handler.postDelayed(new PublishQueueCheckRunnable(this), 240000L);
        }
    }

    /**
     * Returns null for a null context; otherwise the outbox cache directory ends with a separator,
     * so callers can append names directly.
     */
    public static String getRootDir(Context context) {
        return context == null ? null : CacheManager.getInternalCacheDir(context,
                FILE_CACHE_DIR, true) + File.separator;
    }

    /**
     * The per-user file is rootPath + "Outbox" + uid and is created if missing. The result is null
     * only when the context is null; if mkdirs fails, the File is returned without being created.
     */
    private static File createFile(long uid, Context context) throws IOException {
        File file = null;
        String rootPath = getRootDir(context);
        if (rootPath != null) {
            file = new File(rootPath + "Outbox" + uid);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    if (file.getParentFile().mkdirs()) {
                        file.createNewFile();
                    }
                } else {
                    file.createNewFile();
                }
            }
        }
        return file;
    }

    public final synchronized void saveToDisk(long uid) {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        QZLog.i("QZLog",
                "QzonePublishQueue.persistence: " + uid + " size:" + this.tasks.size());
        // Layout is a count, then each task's own parcel form. restoreFromDisk expects each record
        // to start with a type int of 1 or 2.
        parcel.writeInt(this.tasks.size());

        for (Iterator ite = this.tasks.iterator(); ite.hasNext(); ) {
            QZoneQueueTask task = (QZoneQueueTask) ite.next();
            task.writeToParcel(parcel, 0);
        }

        byte[] bytes = parcel.marshall();

        try {
            File file = createFile(uid, BaseApplicationImpl.getContext());
            if (file != null) {
                FileOutputStream ostream = new FileOutputStream(file);
                try {
                    ostream.write(bytes);
                } finally {
                    ostream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        parcel.recycle();
    }

    /**
     * Clears the queue, rebuilds it from the uid's file with every restored task paused (state 2),
     * drops tasks whose finished marker exists, deletes all markers, and writes the result back.
     */
    public final synchronized void restoreFromDisk(long uid) {
        byte[] bytes = null;
        this.clearTasks();
        String uploadRootPath = getRootDir(BaseApplicationImpl.getContext()) + "Outbox" + uid + "a1v23";

        try {
            File file = createFile(uid, BaseApplicationImpl.getContext());
            if (file != null) {
                // The whole file is read into one buffer sized by its length; a freshly created
                // empty file gives a count read from no data.
                bytes = new byte[(int) file.length()];
                FileInputStream istream = new FileInputStream(file);
                try {
                    istream.read(bytes);
                } finally {
                    istream.close();
                }
            }

            if (bytes == null) {
                // This return skips the marker cleanup and the final saveToDisk.
                return;
            }

            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            int count = parcel.readInt();

            for (int restoreCount = 0; restoreCount < count; ++restoreCount) {
                int restoreTaskType = parcel.readInt();
                if (restoreTaskType == 1) {
                    QZoneUploadShuoShuoTask shuoShuoTask = (QZoneUploadShuoShuoTask) QZoneUploadShuoShuoTask.CREATOR.createFromParcel(parcel);
                    shuoShuoTask.publishQueue = this;
                    shuoShuoTask.state = 2;
                    if (!this.tasks.contains(shuoShuoTask)) {
                        // A text task's marker name is its taskId followed by "shuoshuo", in the
                        // same directory as picture markers.
                        String fileName = shuoShuoTask.taskId + "shuoshuo";
                        File doneFile = new File(uploadRootPath, fileName);
                        if (!doneFile.exists()) {
                            this.tasks.add(shuoShuoTask);
                        }
                    }
                } else if (restoreTaskType == 2) {
                    QZoneUploadPicTask photoTask = (QZoneUploadPicTask) QZoneUploadPicTask.CREATOR.createFromParcel(parcel);
                    photoTask.publishQueue = this;
                    photoTask.state = 2;
                    if (!this.tasks.contains(photoTask)) {
                        String fileName1 = photoTask.getFilePath().replace("/", "_");
                        File doneFile = new File(uploadRootPath, photoTask.batchId + fileName1);
                        if (!doneFile.exists()) {
                            this.tasks.add(photoTask);
                        }
                    }
                } else {
                    // An unknown type is logged and the loop moves on, although that record's
                    // remaining bytes are still unread.
                    QZLog.e(TAG, "task type is error " + restoreTaskType);
                }
            }

            this.notifyListenerChanged();
            QZLog.i("QZLog",
                    "QzonePublishQueue.restore: " + uid + " size:" + this.tasks.size());
            parcel.recycle();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every marker has now been applied to the restored list, so all files in the upload
        // directory are deleted.
        File dir = new File(uploadRootPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                File[] fileArray = files;
                int len = files.length;

                for (int index = 0; index < len; ++index) {
                    File file1 = fileArray[index];
                    file1.delete();
                }
            }
        }

        // Walks from the end so removing a task does not shift the ones still to be visited.
        for (int i = this.tasks.size() - 1; i > 0; --i) {
            QZoneQueueTask task1 = (QZoneQueueTask) this.tasks.get(i);
            if (task1.state == 1) {
                QZoneBusinessService.getInstance().getBusinessLooper().runTask(task1);
            } else if (task1.state == 3) {
                this.tasks.remove(task1);
                this.notifyListenerChanged();
            }
        }

        // Rewrites the file so the dropped finished tasks are not restored again.
        this.saveToDisk(uid);
    }

    public final synchronized List getTaskList() {
        // Returns the internal list itself, not a copy, so changes made through it change the
        // queue without this lock.
        return this.tasks;
    }

    public final synchronized void clearTasks() {
        QZLog.i("QZLog", "QZonePublishQueue.resetTaskList task size:" + this.tasks.size());
        int size = this.tasks.size();

        for (int i = 0; i < size; ++i) {
            QZoneQueueTask task = (QZoneQueueTask) this.tasks.get(i);
            // Text tasks that are not skipped release their pending images before the list is
            // emptied.
            if (!task.isSkipped() && task instanceof QZoneUploadShuoShuoTask) {
                ((QZoneUploadShuoShuoTask) task).clearPendingImages();
            }
        }

        this.tasks.clear();
    }

    public final synchronized void notifyListenerChanged() {
        if (this.listener != null) {
            this.listener.onQueueChanged();
        }
    }

    /**
     * A null or empty message becomes a change notification. Otherwise only onError is called,
     * with no change notification.
     */
    private synchronized void notifyError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            this.notifyListenerChanged();
        } else if (this.listener != null) {
            this.listener.onError(msg);
        }
    }
}
