/*
 * Runs URL-keyed downloads: it starts or resumes each one through TaskManager, tracks its temp
 * file, finished file, running task id and resume offset, and sends progress and state changes to
 * the handlers. Downloaded chunks come in through saveData and are queued to a dedicated save
 * thread. There writeData writes each chunk into the .tmp file at its offset, then retries, marks
 * the task paused or failed, or renames the file and marks it finished. Pausing a running task
 * with kill postpones further work until its last chunk is saved: pendingSaveUrls holds that wait,
 * and resumeUrls holds restart requests that arrive meanwhile. getInstance creates the object, and
 * init must follow so the save thread, stored tasks and media receiver exist.
 * checkDownloadCondition and checkStorage turn network and free-space checks into numeric codes.
 */
package com.tencent.download.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadListener;
import com.tencent.download.DownloadSDK;
import com.tencent.download.util.DownloadLogger;
import com.tencent.download.util.NetworkUtil2;
import com.tencent.download.db.DbManager;
import com.tencent.download.engine.pool.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadManager2 {
    private static final String TAG = DownloadManager2.class.getSimpleName();
    /**
     * Static callback for storage, file, APK and network problems; while it is null these events
     * are only logged.
     */
    public static DownloadErrorListener errorListener = null;
    private static DownloadManager2 instance = null;
    /**
     * Set to true once registerMediaReceiver has registered the media receiver.
     */
    private static boolean receiverRegistered = false;

    /**
     * URL to HTTP header map, looked up by startDownload and passed to TaskManager.start when a
     * download begins.
     */
    private final HashMap taskHeaders = new HashMap();

    /**
     * Registered DownloadListener objects; addListener keeps each one only once.
     */
    final Vector listeners = new Vector();

    /**
     * Runs on the Dispatcher looper and receives what 0 for state changes (obj URL, arg1 state)
     * and what 1 for progress (arg1 completed, arg2 added).
     */
    private final Handler stateHandler = new StateHandler(this, Dispatcher.getLooper());

    private Context context = null;

    /**
     * URL to .tmp path for downloads with partial data. Entries leave this map when the file is
     * renamed on finish, and on cancel, deleteTask or deleteTempFile.
     */
    private final Map tempPaths = new ConcurrentHashMap();

    /**
     * URL to finished file path; startDownload will not restart a URL found here.
     */
    private final Map apkPaths = new ConcurrentHashMap();

    private final ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();

    private final ConcurrentLinkedQueue waitQueue = new ConcurrentLinkedQueue();

    /**
     * URL to the id returned by TaskManager.start. An entry means a download is running; pause and
     * cancel remove it before stopping that id.
     */
    private final Map taskIds = new ConcurrentHashMap();

    /**
     * URL to the byte index a resumed download started from; updateProgress adds it to worker
     * counts so progress is measured from the start of the file.
     */
    private final Map rangeOffsets = new ConcurrentHashMap();

    /**
     * Extra handlers that get what 1100 progress and what 1101 state messages, each carrying the
     * DownloadTask as obj.
     */
    private final Vector progressHandlers = new Vector();

    /**
     * In-memory table of tasks keyed by URL, rebuilt from the database by loadTasksFromDb.
     */
    public TaskStore taskStore = null;

    /**
     * URLs paused with kill whose last chunk has not been written yet. startDownload defers these,
     * and writeData removes the URL after writing.
     */
    final Vector pendingSaveUrls = new Vector();

    /**
     * URLs whose start was asked for while their data was pending save; the cancel branch of
     * writeData restarts them.
     */
    final Vector resumeUrls = new Vector();

    /**
     * Receives a paused URL as obj 2000 ms after a pause that must wait for its data to be saved.
     */
    private final Handler delayHandler = new DelayHandler(this, Dispatcher.getLooper());

    private final Object lock = new Object();
    private MediaPlayer tonePlayer = null;
    private AudioManager audioManager = null;
    /**
     * Timestamps of the last ten connectivity broadcasts at most; the oldest is dropped before
     * each add.
     */
    final Vector connectTimes = new Vector(10);
    /**
     * When non-null, addTask sends it empty message 0 after each successful start or queueing.
     */
    private Handler checkHandler = null;
    /**
     * Makes onConnectivityChanged skip the first CONNECTIVITY_CHANGE broadcast it sees.
     */
    private boolean firstNetChange = true;
    /**
     * Last error code per URL, written by recordErrorCode and removed when a download finishes.
     */
    final HashMap failedCodes = new HashMap();
    /**
     * URLs for which resumeTasks ignores the watch set and uses mWatch directly; recordErrorCode,
     * finish, cancel and deleteTask remove entries.
     */
    private final HashMap resetUrls = new HashMap();
    /**
     * Both flags take the external storage mount state at init.
     */
    boolean sdCardReady = true;
    private boolean sdCardMounted = true;
    /**
     * A single save thread, so writeData calls for all URLs run one at a time, in the order
     * saveData posted them.
     */
    private HandlerThread saveThread = null;
    private Looper saveLooper = null;
    private Handler saveHandler = null;
    /**
     * Receives message 67 3500 ms after the latest connectivity change.
     */
    private final Handler netHandler = new NetHandler(this, Dispatcher.getLooper());
    private final BroadcastReceiver mediaReceiver = new MediaReceiver(this);

    /**
     * Needs DownloadSDK's context to be set before the first getInstance. The tone player is
     * created here so it is ready when a download finishes.
     */
    private DownloadManager2() {
        context = DownloadSDK.getContext();
        taskStore = new TaskStore();
        getTonePlayer();
    }

    /**
     * Creates the finish tone only when a resource id above zero is configured; otherwise it
     * returns null. A failed create is caught and leaves the field null, so the next call tries
     * again.
     */
    private MediaPlayer getTonePlayer() {
        if ((tonePlayer == null) && (DownloadSDK.getDownloadFinishToneResId() > 0)) {
            try
            {
                tonePlayer = MediaPlayer.create(context, DownloadSDK.getDownloadFinishToneResId());
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return tonePlayer;
    }

    /**
     * HandlerThread.getLooper waits until the thread's looper exists, so SaveHandler is bound to
     * the save thread and handles chunks in the order they were sent.
     */
    private void initSaveThread() {
        this.saveThread = new HandlerThread("sdksavedata");
        this.saveThread.start();
        try {
            Thread.sleep(1L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.saveLooper = this.saveThread.getLooper();
        this.saveHandler = new SaveHandler(this, this.saveLooper);
    }

    /**
     * Starts the save thread, reloads tasks and path maps from the database, and registers for
     * media events. Call this once after getInstance; saveData can start the save thread by
     * itself, but nothing else here reloads stored tasks.
     */
    public void init()
    {
        audioManager = ((AudioManager)context.getSystemService("audio"));
        initSaveThread();
        loadTasksFromDb();
        registerMediaReceiver();
        sdCardMounted = isSdCardMounted();
        sdCardReady = sdCardMounted;
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static DownloadManager2 getInstance()
    {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * Shifts worker-relative counts by the resume offset before storing and broadcasting them. For
     * example, a download resumed at 1000 that reports 500 completed is stored and sent as 1500.
     * The 1100 messages go out only when the URL has a task.
     */
    public void updateProgress(String url, int completedSize, int addedSize)
    {
        int offset = 0;
        if (rangeOffsets.containsKey(url)) {
            offset = ((Integer)rangeOffsets.get(url)).intValue();
        }
        taskStore.updateProgress(url, completedSize + offset, addedSize + offset);
        sendProgressMessage(url, completedSize + offset, addedSize + offset);
        DownloadTask task = taskStore.getTask(url);
        if (task != null) {
            for (int i = 0; i < this.progressHandlers.size(); i++) {
                Handler handler = (Handler)progressHandlers.get(i);
                Message msg = Message.obtain();
                msg.what = 1100;
                msg.arg1 = (completedSize + offset);
                msg.arg2 = (addedSize + offset);
                msg.obj = task;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts a what 1 progress message for the URL to stateHandler.
     */
    public void sendProgressMessage(String url, int completedSize, int addedSize) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = completedSize;
        msg.arg2 = addedSize;
        msg.obj = url;
        this.stateHandler.sendMessage(msg);
    }

    /**
     * Changes nothing when the task is unknown or already in the given state. State 3 is written
     * to the store but gets no state message from here; writeData broadcasts it when it finishes a
     * file.
     */
    public void updateState(String url, int state)
    {
        DownloadTask task = this.taskStore.getTask(url);
        if ((task != null) && (task.state != state)) {
            this.taskStore.setState(url, state);
            if (state != 3) {
                setState(url, state);
            }
        }
        DownloadLogger.info("下载状态变更 state:" + state + " url:" + url);
    }

    /**
     * Does nothing for an empty URL or an unknown task. It first refreshes task.filePath from the
     * temp path, then the finished path, and uses an empty string if neither exists. The store is
     * updated at once, but the what 0 and 1101 messages arrive after delay milliseconds.
     */
    public void setStateDelayed(String url, int state, int delay)
    {
        if ((url == null) || (url.length() == 0)) {
            return;
        }
        DownloadTask task = this.taskStore.getTask(url);
        if (task != null) {
            String path = (String)this.tempPaths.get(url);
            if ((path == null) || (path.length() == 0)) {
                path = (String)this.apkPaths.get(url);
            }
            task.filePath = (path == null ? "" : path);
            if (task.state != state) {
                // For tracked tasks, a move from 3 to 6 adds the package name to trackedPackages,
                // and a move from 6 back to 3 removes it.
                if (this.taskStore.isTracked(task)) {
                    if ((task.state == 3) && (state == 6)) {
                        this.taskStore.trackedPackages.add(task.packageName);
                    }
                    else if ((task.state == 6) && (state == 3)) {
                        this.taskStore.trackedPackages.remove(task.packageName);
                    }
                }
                this.taskStore.setState(url, state);
            }
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = url;
            msg.arg1 = state;
            this.stateHandler.sendMessageDelayed(msg, delay);
            for (int i = 0; i < this.progressHandlers.size(); i++) {
                Handler handler = (Handler)this.progressHandlers.get(i);
                Message msg2 = Message.obtain();
                msg2.what = 1101;
                msg2.obj = task;
                handler.sendMessageDelayed(msg2, delay);
            }
        }
    }

    /**
     * Same as setStateDelayed with no delay.
     */
    public void setState(String url, int state) {
        setStateDelayed(url, state, 0);
    }

    /**
     * Clears the store and both path maps, then rebuilds them from the database. Every task is
     * added back, but only files still on disk go into a path map: a .tmp file into tempPaths, and
     * an .apk file in state 3 into apkPaths.
     */
    private void loadTasksFromDb()
    {
        DbManager.getInstance().prepare();
        DownloadTask[] tasks = DbManager.getInstance().loadTasks();
        this.taskStore.clear();
        this.tempPaths.clear();
        this.apkPaths.clear();
        if ((tasks != null) && (tasks.length > 0)) {
            for (DownloadTask task : tasks) {
                if ((task.filePath != null) && (task.filePath.length() > 0)) {
                    File testFile = new File(task.filePath);
                    if (testFile.exists()) {
                        if (task.filePath.endsWith(".tmp"))
                            this.tempPaths.put(task.url, task.filePath);
                        else if ((task.filePath.endsWith(".apk")) && (task.state == 3)) {
                            this.apkPaths.put(task.url, task.filePath);
                        }

                        // A stored size of zero is filled from the file's length on disk.
                        if (task.downloadedSize == 0)
                            task.downloadedSize = ((int)testFile.length());
                    }
                }
                this.taskStore.addTask(task);
            }
        }
    }

    /**
     * Drops empty chunks unless isFinish is set. If init was not called, it starts the save thread
     * itself, then posts the chunk as a SaveDataTask to the save handler.
     */
    public void saveData(String url, byte[] data, int offset, int handleType, boolean isCancel, boolean isFinish, boolean isNetError)
    {
        if ((isFinish) || ((data != null) && (data.length != 0))) {
            SaveDataTask task = new SaveDataTask(this, url, data, offset, handleType, isCancel, isFinish, isNetError);
            if (saveHandler == null) {
                initSaveThread();
            }
            Message msg = Message.obtain();
            msg.obj = task;
            this.saveHandler.sendMessage(msg);
        }
    }

    /**
     * Removes the URL's temp entry and deletes that file if it exists; an unknown or empty URL
     * does nothing.
     */
    public void deleteTempFile(String url) {
        if ((url == null) || (url.length() == 0)) {
            return;
        }
        if (this.tempPaths.containsKey(url)) {
            String path = (String)this.tempPaths.remove(url);
            File file = new File(path);
            if (file.exists())
                    file.delete();
        }
    }

    /**
     * Runs on the save thread. It writes one chunk at offset, records the next resume index, and
     * then takes exactly one of the failure, cancel, network-error or finish paths. An empty URL,
     * or a chunk with no data and no finish flag, only clears the retry record.
     */
    final void writeData(String task_url, byte[] data, int offset, int handleType, boolean isCancel, boolean isFinish, boolean isNetError)
    {
        DownloadLogger.info("保存数据 data.length:" + (data == null ? 0 : data.length) + "index:" + offset + " bPause:" + isCancel + " bFinish:" + isFinish + " bException:" + isNetError);
        DownloadLogger.info("保存数据 url:" + task_url);
        String errorMsg = "";

        if ((task_url == null) || (task_url.length() == 0)) {
            return;
        }
        // Any chunk that is not a network error clears the URL's TempFileManager record, which is
        // the same record canRetry and increaseRetry use below.
        if (!isNetError)
        {
            TempFileManager.reset(task_url);
            TempFileManager.markSaved(task_url);
        }
        if ((isFinish) || ((data != null) && (data.length != 0))) {
            DownloadTask task = this.taskStore.getTask(task_url);
            if (task != null) {
                String savePath = null;
                // Reuses the known temp file or creates a new one. A new file for an ordinary
                // chunk also stores its path and state 1.
                if (this.tempPaths.containsKey(task_url)) {
                    savePath = (String)this.tempPaths.get(task_url);
                }
                else {
                    savePath = createTempFile(task_url);
                    this.tempPaths.put(task_url, savePath);
                    if ((!isFinish) && (!isCancel) && (!isNetError)) {
                        this.taskStore.updatePathAndState(task_url, savePath, 1);
                    }
                }
                // An ordinary data chunk moves a task that is not yet in state 1 into state 1.
                if ((!isFinish) && (!isCancel) && (!isNetError) && (task.state != 1))
                {
                    this.taskStore.updatePathAndState(task_url, savePath, 1);
                }
                DownloadLogger.debug(TAG, "Path = " + savePath);
                boolean fileInvalid = false;
                boolean fileMissing = false;
                if ((data != null) && (data.length > 0)) {
                    RandomAccessFile fos = null;
                    try {
                        File file = new File(savePath);
                        // A positive offset means the chunk extends existing data, so a missing
                        // file becomes a failure reported through onFileNotExist.
                        if ((offset > 0) && (!file.exists())) {
                            fileMissing = true;
                            throw new Exception("(sdk) File is not existed, path = " + savePath);
                        }
                        // A gap is rejected. For example, offset 1000 on an 800-byte file throws,
                        // while offset 800 appends exactly at the end.
                        if ((file.exists()) && (offset > 0) && (file.length() < offset)) {
                            throw new Exception("(sdk) Index is invalid, index is greater than actual file size. index = " + offset + " filesize = " + file.length());
                        }
                        // Creates missing parent directories before the first write; a path with
                        // no parent also counts as a write failure.
                        if (!file.exists()) {
                            String parentPath = file.getParent();
                            if (!TextUtils.isEmpty(parentPath)) {
                                File dir = new File(parentPath);
                                if ((!dir.exists()) && (!dir.mkdirs())) {
                                    throw new Exception("(sdk) Creating directroy is failed. dir = " + parentPath);
                                }
                            }
                            else {
                                throw new Exception("(sdk) Creating directroy is failed. parentPath is null!");
                            }
                        }

                        DownloadLogger.info(TAG, "RandomAccessFile seek" + offset + " data.length:" + data.length);
                        // Mode "rw" creates the file if needed. The seek places the chunk at its
                        // absolute position, so chunks can land out of order.
                        fos = new RandomAccessFile(file, "rw");
                        fos.seek(offset);
                        fos.write(data, 0, data.length);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        errorMsg = e.toString();
                        fileInvalid = true;
                        DownloadLogger.warn(TAG, "write file fail url:" + task_url);
                        DownloadLogger.warn(TAG, "write file fail Exception:" + e.toString());
                        DownloadLogger.warn(TAG, "write file fail path:" + savePath);
                        DownloadLogger.error("写文件失败:" + task_url);
                        DownloadLogger.error("写文件失败:" + e.toString());
                    }
                    finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    // The offset advances only after a successful write. For example, 1024 bytes
                    // written at 4096 make the resume index 5120.
                    if (!fileInvalid) {
                        offset += data.length;
                    }

                    // handleType 2 stores -1, which startDownload reads as "resume from the temp
                    // file's current length".
                    if (handleType == 2) {
                        this.taskStore.setResumeIndex(task_url, -1);
                    }
                    else {
                        this.taskStore.setResumeIndex(task_url, offset);
                    }

                    // Writing the chunk ends the wait that pauseDownload started for this URL.
                    if (this.pendingSaveUrls.contains(task_url)) {
                        this.pendingSaveUrls.remove(task_url);
                        DownloadLogger.info(TAG, "保存数据完毕:" + task_url);
                    }

                    // On a write failure the download is stopped without kill, marked 4 and
                    // dropped from resumeUrls. The listener hears unmounted storage first, then a
                    // missing file, and otherwise a generic write failure. The early return skips
                    // the finish and retry handling.
                    if (fileInvalid) {
                        pauseDownload(task_url, false, false);
                        this.taskStore.setState(task_url, 4);
                        setState(task_url, 4);
                        this.resumeUrls.remove(task_url);
                        if (errorListener != null) {
                            if (!"mounted".equals(Environment.getExternalStorageState()))
                                errorListener.onSDCardUnMounted();
                            else if (fileMissing)
                                errorListener.onFileNotExist(task_url, savePath);
                            else {
                                errorListener.onWriteFileFail(task_url, savePath, errorMsg);
                            }
                        }
                        return;
                    }

                }
                // A cancel chunk marks the task paused (2). If a start was asked for while this
                // data was pending, the download restarts now that the data is on disk.
                if (isCancel) {
                    if (new File(savePath).length() == task.totalSize) {
                    }
                    this.taskStore.setState(task_url, 2);
                    setState(task_url, 2);
                    if (this.resumeUrls.contains(task_url)) {
                        this.resumeUrls.remove(task_url);
                        startDownload(task_url);
                        DownloadLogger.warn(TAG, "继续下载:");
                    }
                }
                else if (isNetError) {
                    // Marks the task failed (4), then retries while TempFileManager allows it.
                    // Removing the task id first makes startDownload issue a fresh
                    // TaskManager.start; once retries run out, the record is reset.
                    if (task.state != 4) {
                        this.taskStore.setState(task_url, 4);
                        setState(task_url, 4);
                    }
                    if (TempFileManager.canRetry(task_url)) {
                        TempFileManager.increaseRetry(task_url);
                        this.taskIds.remove(task_url);

                        startDownload(task_url);
                    }
                    else {
                        TempFileManager.reset(task_url);
                    }
                }
                else if (isFinish) {
                    File tempFile = new File(savePath);
                    // A finish with fewer bytes than totalSize restarts the download to fetch the
                    // rest; startDownload resumes from the stored resume index.
                    if (tempFile.length() < task.totalSize) {
                        DownloadLogger.info(TAG, "下载结束，长度不对。继续尝试下载缺失的数据");
                        DownloadLogger.error("下载结束，长度不对。继续尝试下载缺失的数据");
                        this.taskIds.remove(task_url);
                        startDownload(task_url);
                    }
                    else {
                        String finalPath = "";
                        try {
                            String saveDir = PathHelper.getSaveDir(task);
                            // Joins the save dir, without any trailing slash, to the final file
                            // name. For example, "/sdcard/dl/" and "a.apk" give
                            // "/sdcard/dl/a.apk".
                            finalPath = (saveDir.endsWith("/") ? saveDir.substring(0, saveDir.length() - 1) : saveDir) + "/" + PathHelper.getFileName(task, true);
                            // If the temp path does not share the first six characters of the
                            // final path, the file is kept where it is and only the last four
                            // characters are cut. This removes ".tmp", so "/other/x.apk.tmp"
                            // becomes "/other/x.apk".
                            if (!savePath.startsWith(finalPath.substring(0, Math.min(6, finalPath.length())))) {
                                finalPath = savePath.substring(0, savePath.length() - 4);
                                DownloadLogger.warn(TAG, "下载存储位置发生变化，新文件名为：" + finalPath);
                            }
                            File finalFile = new File(finalPath);
                            // An existing file at the target is deleted so the rename can succeed.
                            // If the rename still fails, savePath stays the temp path, yet the URL
                            // still moves from tempPaths to apkPaths.
                            if (finalFile.exists()) {
                                finalFile.delete();
                            }
                            if (tempFile.renameTo(finalFile))
                                savePath = finalPath;
                            this.tempPaths.remove(task_url);
                            this.apkPaths.put(task_url, savePath);
                        }
                        catch (Exception e) {
                            // On an exception, savePath becomes whatever finalPath held, which is
                            // empty if the failure came before it was built.
                            savePath = finalPath;
                            e.printStackTrace();
                            DownloadLogger.error("finish:" + e.toString());
                        }
                        finally {
                            // Clears the URL's running id, offset, reset mark and error code
                            // whether or not the move succeeded.
                            this.taskIds.remove(task_url);
                            this.rangeOffsets.remove(task_url);

                            this.resetUrls.remove(task_url);

                            clearErrorCode(task_url);
                        }
                        DownloadLogger.info("下载完成：" + task.url);
                        // For a non-patch file, a checkApkFile result of 1 or 4 is reported as an
                        // invalid APK. Any other result lets a missing package name and version be
                        // read from the archive, and the task is then indexed by package.
                        if (!task.isPatch) {
                            int type = NetworkUtil2.checkApkFile(DownloadSDK.getContext(), savePath);
                            if ((type != 1) && (type != 4)) {
                                if ((task.packageName == null) || (task.packageName.length() == 0)) {
                                    PackageManager pm = DownloadSDK.getContext().getPackageManager();
                                    PackageInfo pkgInfo = pm.getPackageArchiveInfo(savePath, 0);
                                    if (pkgInfo != null) {
                                        task.packageName = pkgInfo.packageName;
                                        task.versionCode = pkgInfo.versionCode;
                                        this.taskStore.putByPackage(task.packageName, task);
                                    }
                                }
                            }
                            else if (errorListener != null) {
                                errorListener.onApkFileInvalid(task_url, savePath);
                            }
                        }

                        // Stores the final path with state 3 and broadcasts it; this is the state
                        // message that updateState does not send.
                        this.taskStore.updatePathAndState(task_url, savePath, 3);
                        setState(task_url, 3);
                        // Plays the tone only in ringer mode 2, which is AudioManager's normal
                        // mode; silent (0) and vibrate (1) are skipped, as is a tone that is
                        // already playing.
                        if ((getTonePlayer() != null) && (!getTonePlayer().isPlaying())) {
                            int mode = audioManager.getRingerMode();
                            if ((mode != 0) && (mode != 1)) {
                                getTonePlayer().start();
                            }
                        }
                        DownloadReporter.reportFinish(task_url);
                    }
                }
            }
        }
    }

    /**
     * Builds the path as save dir + "/" + name + ".tmp" and deletes any old file there so the
     * download starts empty. If createNewFile fails, the error is printed and the path is still
     * returned.
     */
    private String createTempFile(String url) {
        DownloadTask task = this.taskStore.getTask(url);
        String path = PathHelper.getSaveDir(task);
        path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        path = path + "/" + PathHelper.getFileName(task, false) + ".tmp";
        File file = new File(path);
        if (file.exists())
        {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    // Returns true when the download was started or is queued until pending data has been saved.
    private boolean startDownload(String url)
    {
        if ((url == null) || (url.length() == 0)) {
            return false;
        }

        String temPath = null;
        int startIndex = 0;

        // Data from a killed pause has not been written yet, so the start is recorded in
        // resumeUrls and carried out later by writeData.
        if (this.pendingSaveUrls.contains(url)) {
            if (!this.resumeUrls.contains(url)) {
                this.resumeUrls.add(url);
            }
            DownloadLogger.warn(TAG, "数据还在等待保存中，稍后开始下载:" + url);
            return true;
        }

        if (this.tempPaths.containsKey(url)) {
            // The URL is already running, so its thread pool task is resumed instead. False is
            // returned, so addTask reports 1001.
            if (this.taskIds.containsKey(url)) {
                DownloadLogger.info(TAG, "已经在下载中任务里，不需要再次下载");
                int temp_id = ((Integer)this.taskIds.get(url)).intValue();
                ThreadPool.getInstance().resume(temp_id);
                DownloadLogger.debug(TAG, "resume download task url: " + url);
                return false;
            }
            temPath = (String)this.tempPaths.get(url);
            DownloadTask task = this.taskStore.getTask(url);
            if (task == null) {
                return false;
            }
            File file = new File(temPath);
            // Example: with resumeIndex 5120 the request starts at byte 5120 even if the file is
            // longer; -1 uses the file length instead.
            if (file.exists()) {
                if (task.resumeIndex == -1)
                    startIndex = (int)file.length();
                else {
                    startIndex = task.resumeIndex;
                }
                DownloadLogger.info(TAG, "在下载中列表里，请求续传：" + startIndex);
            }
            else {
                // A vanished temp file restarts the download from byte 0 at the same path. This is
                // reported only if some data had already been downloaded.
                DownloadLogger.warn(TAG, "文件已不存在了，直接从头开始下载");
                if ((task.downloadedSize > 0) && (errorListener != null)) {
                    errorListener.onFileNotExist(url, temPath);
                }
            }
        }
        else if (this.apkPaths.containsKey(url)) {
            return false;
        }
        else {
            temPath = createTempFile(url);
            this.tempPaths.put(url, temPath);
        }

        // Marks the task 0 and starts it with any stored headers. The returned id and a nonzero
        // start offset are kept for pause, cancel and updateProgress.
        if (!this.taskIds.containsKey(url))
        {
            this.taskStore.updatePathAndState(url, temPath, 0);
            setState(url, 0);
            DownloadLogger.info(TAG, "startDownloadApk dataRangeIndex:" + startIndex);
            DownloadLogger.info("开始下载 rangeIndex:" + startIndex + " " + url);
            HashMap ht = (HashMap)this.taskHeaders.get(url);
            int bResume = TaskManager.instance.start(url, startIndex, ht);
            this.taskIds.put(url, Integer.valueOf(bResume));
            if (startIndex > 0) {
                this.rangeOffsets.put(url, Integer.valueOf(startIndex));
            }
        }
        return true;
    }

    /**
     * Synchronized so concurrent adds cannot insert the same URL twice into the store and
     * database. It returns 0 when the download started or was queued behind a pending save. A null
     * task, an empty URL, an already running URL or a finished file gives 1001.
     */
    public synchronized int addTask(DownloadTask task) {
        if (task != null) {
            if (task.state != 3) {
                this.apkPaths.remove(task.url);
            }
            if (this.taskStore.getTask(task.url) == null) {
                this.taskStore.addTask(task);
                DbManager.getInstance().insertTask(task);
            }
            if (startDownload(task.url)) {
                if (this.checkHandler != null) {
                    this.checkHandler.sendEmptyMessage(0);
                }

                return 0;
            }
        }
        return 1001;
    }

    /**
     * Returns 1 when the network is restricted, 2 with no network, and 6 off Wi-Fi when the task
     * or the global policy is Wi-Fi only. Otherwise it returns the checkStorage code.
     */
    public int checkDownloadCondition(DownloadTask task)
    {
        if (!NetworkUtil2.isRestricted(DownloadSDK.getContext())) {
            if (!NetworkUtil2.isNetworkAvailable(DownloadSDK.getContext())) {
                return 2;
            }
            if ((!NetworkUtil2.isWifi(DownloadSDK.getContext()))) {
                if (task.wifiOnly) {
                    return 6;
                }
                if (NetworkPolicy.isWifiOnly()) {
                    return 6;
                }
            }
            int code = checkStorage(task);
            return code;
        }

        return 1;
    }

    // Requires 1.5 times the remaining download size as free space.
    public int checkStorage(DownloadTask task) {
        if (task == null) {
            return 0;
        }

        long fileSize = 0L;
        // A patch needs room for twice the total plus extraSize minus what is downloaded. For
        // example, a plain task with total 100 MB and 40 MB downloaded needs 90 MB free.
        if (task.isPatch)
            fileSize = (long)((task.totalSize * 2 + task.extraSize - task.downloadedSize) * 1.5D);
        else {
            fileSize = (long)((task.totalSize - task.downloadedSize) * 1.5D);
        }

        boolean checkInternalSize = false;
        boolean checkExternalSize = true;
        // A task with its own save dir that points outside /data/data/ fails at once with 5 while
        // external storage is not mounted.
        if ((task.saveDir != null) && (task.saveDir.length() > 0) && (!task.filePath.startsWith("/data/data/"))
                && (!"mounted".equals(Environment.getExternalStorageState())))
        {
            return 5;
        }
        // Internal space is checked for paths under /data/data/, or when there is no path and
        // external storage is unmounted. Every other case checks external space.
        if ((task.filePath != null) && (task.filePath.length() > 0)) {
            if (task.filePath.startsWith("/data/data/")) {
                checkInternalSize = true;
                checkExternalSize = false;
            }

        }
        else if (!"mounted".equals(Environment.getExternalStorageState())) {
            checkInternalSize = true;
            checkExternalSize = false;
        }

        // Returns 3 when internal space is short and 4 when external space is short, reporting the
        // free bytes first; 5 means external storage is not mounted, and 0 means there is enough
        // room.
        if (checkInternalSize) {
            long internalFreeSize = NetworkUtil2.getInternalFreeSize();
            if (internalFreeSize < fileSize) {
                if (errorListener != null) {
                    errorListener.onStorageNotEnough(internalFreeSize);
                }
                return 3;
            }
        }

        if (checkExternalSize) {
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                return 5;
            }
            long externalFreeSize = NetworkUtil2.getExternalFreeSize();
            if (externalFreeSize < fileSize) {
                if (errorListener != null) {
                    errorListener.onStorageNotEnough(externalFreeSize);
                }
                return 4;
            }
        }
        return 0;
    }

    /**
     * Stops with kill and always updates the state.
     */
    public int pause(String url) {
        return pauseDownload(url, true, true);
    }

    /**
     * Pauses only tasks whose status is 1 or 0.
     */
    public void pauseAll() {
        List<DownloadTask> tasks = this.taskStore.getAllTasks();
        for (DownloadTask task : tasks)
            if ((task.getStatus() == 1) || (task.getStatus() == 0))
                pause(task.url);
    }

    /**
     * Returns -1 when the URL has no running id, or its id is below 0; otherwise it returns
     * TaskManager.stop's code. Code 2 with kill marks the URL as pending save and posts it to
     * delayHandler 2 s later. Codes 0, 1 and 3 set state 2 when isForceUpdate is set, with the
     * broadcast 200 ms late for code 3. A URL that is not running but has a temp file is just
     * marked 2.
     */
    public int pauseDownload(String url, boolean kill, boolean isForceUpdate)
    {
        if ((url == null) || (url.length() == 0)) {
            return -1;
        }
        int code = -1;
        DownloadLogger.info("暂停下载 url：" + url);
        StatManager.getInstance().onPause(url);
        DownloadReporter.reportPause(url);
        if (this.taskIds.containsKey(url)) {
            int id = ((Integer)this.taskIds.remove(url)).intValue();
            if (id > -1) {
                code = TaskManager.instance.stop(id, true, kill);
                if (code == 2) {
                    if ((kill) && (!this.pendingSaveUrls.contains(url))) {
                        this.pendingSaveUrls.add(url);
                        DownloadLogger.info(TAG, "取消下载，需要保存数据:" + url);
                        Message msg = Message.obtain();
                        msg.obj = url;
                        this.delayHandler.sendMessageDelayed(msg, 2000L);
                    }
                }
                else if (((code == 0) || (code == 1) || (code == 3)) && (isForceUpdate))
                {
                    this.taskStore.setState(url, 2);
                    setStateDelayed(url, 2, code == 3 ? 200 : 0);
                }
            }
        }
        else if (this.tempPaths.containsKey(url)) {
            if (isForceUpdate) {
                this.taskStore.setState(url, 2);
                setState(url, 2);
            }
        }
        return code;
    }

    /**
     * Stops the download without kill and drops every per-URL record, including the task in the
     * store. It deletes the temp file but leaves any finished file and its apkPaths entry.
     */
    public synchronized void cancel(String url) {
        if ((url == null) || (url.length() == 0)) {
            return;
        }
        DownloadLogger.info("取消下载 url：" + url);
        StatManager.getInstance().onCancel(url);
        DownloadReporter.reportCancel(url);
        if (this.taskIds.containsKey(url)) {
            int id = ((Integer)this.taskIds.remove(url)).intValue();
            if (id > -1) {
                TaskManager.instance.stop(id, false, false);
            }
        }

        this.pendingSaveUrls.remove(url);
        if (this.resumeUrls.contains(url)) {
            this.resumeUrls.remove(url);
        }
        this.taskStore.removeTask(url);
        if (this.tempPaths.containsKey(url)) {
            String path = (String)this.tempPaths.remove(url);
            File file = new File(path);
            if (file.exists())
            {
                file.delete();
            }
        }

        this.rangeOffsets.remove(url);
        this.resetUrls.remove(url);
    }

    /**
     * Returns whether the store had the task. The temp file is always deleted; the finished file
     * is deleted only when delFile is set, but its apkPaths entry is dropped either way. The
     * task's path fields and size are reset so it can be added again from scratch.
     */
    public boolean deleteTask(DownloadTask task, boolean delFile) {
        boolean success = false;
        if ((task == null) || (task.url == null) || (task.url.length() == 0)) {
            return success;
        }
        success = this.taskStore.removeTask(task.url);
        this.rangeOffsets.remove(task.url);
        this.resetUrls.remove(task.url);
        if (this.tempPaths.containsKey(task.url)) {
            String path = (String)this.tempPaths.remove(task.url);
            File file = new File(path);
            if (file.exists())
            {
                file.delete();
            }
        }

        if (this.apkPaths.containsKey(task.url)) {
            String path = (String)this.apkPaths.remove(task.url);
            File file = new File(path);
            if ((file.exists()) && (delFile))
            {
                file.delete();
            }
        }
        task.localPath = "";
        task.filePath = "";
        task.downloadedSize = 0;

        return success;
    }

    /**
     * Marks the task failed and forgets its running id so a later startDownload issues a new
     * start. It also drops any pending save or queued resume.
     */
    public void handleFailure(String url, boolean delTempFile, int errorId, String contentType)
    {
        this.taskStore.setState(url, 4);
        this.taskIds.remove(url);
        setState(url, 4);
        this.pendingSaveUrls.remove(url);
        if (this.resumeUrls.contains(url)) {
            this.resumeUrls.remove(url);
        }
    }

    public void onNetworkError(String url, String apkUrl, int httpResCode, String errorType, String exception, boolean bReport)
    {
        DownloadTask task = this.taskStore.getTask(url);
        if (task != null)
        {
            // The first error time is set only once per task, and only then is the ReportRunnable
            // posted.
            if (task.firstErrorTime == 0L) {
                task.firstErrorTime = System.currentTimeMillis();
                Dispatcher.post(new ReportRunnable(this, task));
            }
            if (bReport) {
                // Out-of-memory errors are only logged; other errors reach the listener and both
                // reporters.
                if ((!TextUtils.isEmpty(exception)) && (exception.indexOf("OutOfMemoryError") > -1)) {
                    DownloadLogger.error("下载过程中，应用程序内存不足,终止下载 ！ url:" + url);
                }
                else {
                    if (errorListener != null) {
                        errorListener.onNetWorkException(url, exception, httpResCode);
                    }
                    DownloadReporter.reportError(url, task, httpResCode, exception);
                    DownloadReporter.report(DownloadSDK.getContext(), task.uuid, 3, "");
                }
            }
            DownloadLogger.error("下载异常 url:" + url);
            DownloadLogger.error("下载异常 httpResCode:" + httpResCode + " exception:" + exception);
        }
    }

    /**
     * Recording an error code also takes the URL out of resetUrls.
     */
    protected void recordErrorCode(String url, int code) {
        this.failedCodes.put(url, Integer.valueOf(code));
        this.resetUrls.remove(url);
    }

    protected void clearErrorCode(String url) {
        this.failedCodes.remove(url);
    }

    public void onConnectivityChanged(Context context, Intent intent)
    {
        DownloadLogger.warn(TAG, "netMonitorReceiver context" + context + " intent:" + intent);
        String action = intent.getAction();
        // Bursts of changes are merged. Each change cancels the pending 67 and posts a new one, so
        // a single message arrives 3500 ms after the last change.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            if (this.connectTimes.size() >= 10) {
                this.connectTimes.remove(0);
            }
            this.connectTimes.add(Long.valueOf(System.currentTimeMillis()));
            NetworkInfo info = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            if (info != null) {
                info.getState();
                info.getTypeName();
            }

            ConnectivityManager manager = (ConnectivityManager)DownloadSDK.getContext().getSystemService("connectivity");
            manager.getActiveNetworkInfo();
            manager.getNetworkInfo(0);
            manager.getNetworkInfo(1);

            if (this.firstNetChange) {
                this.firstNetChange = false;
                return;
            }
            this.netHandler.removeMessages(67);
            Message msg = Message.obtain();
            msg.what = 67;
            this.netHandler.sendMessageDelayed(msg, 3500L);
        }
    }

    /**
     * watchSet maps URL to a remembered state. With a non-empty set, URLs missing from it are
     * resumed and URLs remembered as 2 are not. URLs in resetUrls follow mWatch instead, and when
     * mWatch is false, Wi-Fi-only tasks are skipped. Only tasks in state 4, 2 or 0 are re-added.
     */
    private void resumeTasks(HashMap watchSet, boolean mWatch) {
        List tasks = this.taskStore.getTaskList();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = (DownloadTask)tasks.get(i);
            boolean resumeTask = true;
            do {
                if ((watchSet == null) || (watchSet.size() == 0)) {
                    break;
                }
                Integer state = (Integer)watchSet.get(task.url);
                if (state == null) {
                    resumeTask = true;
                    break;
                }
                resumeTask = (state != null) && (state.intValue() != 2);
                break;
            }
            while (true);

            if (this.resetUrls.containsKey(task.url)) {
                resumeTask = mWatch;
            }
            if ((!mWatch) && (task.wifiOnly)) {
                resumeTask = false;
            }
            if ((resumeTask) && (
                    (task.state == 4) || (task.state == 2) || (task.state == 0))) {
                // Pending-save and resume marks are cleared first, so startDownload does not defer
                // the task again.
                this.pendingSaveUrls.remove(task.url);
                if (this.resumeUrls.contains(task.url)) {
                    this.resumeUrls.remove(task.url);
                }
                addTask(task);
            }
        }
    }

    private void registerMediaReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");

        // Media broadcasts carry a file URI as data, and a filter with no data scheme would not
        // match them.
        filter.addDataScheme("file");
        DownloadSDK.getContext().registerReceiver(this.mediaReceiver, filter);
        receiverRegistered = true;
    }

    private boolean isSdCardMounted()
    {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public void setTotalLength(String url, long totalLength) {
        this.taskStore.setTotalLength(url, totalLength);
    }

    public void setCompletedLength(String url, long completedLength) {
        this.taskStore.setCompletedLength(url, completedLength);
    }

    public void setOffset(String url, long offSet) {
        this.taskStore.setOffset(url, offSet);
    }

    public void setSpeed(String url, long speed) {
        this.taskStore.setSpeed(url, speed);
    }

    /**
     * Speed is in bytes per second: 51200 bytes over 2000 ms gives 25600. Zero elapsed time stores
     * 999999999, and a size of zero or less leaves the stored speed unchanged.
     */
    public void updateSpeed(String url, int finishedSize, long startTime, long endTime) {
        long speed = 0L;
        if (finishedSize > 0) {
            long loadTime = endTime - startTime;
            speed = loadTime > 0L ? finishedSize * 1000L / loadTime : 999999999L;
            this.taskStore.updateSpeed(url, (int)speed);
        }
    }

    /**
     * Builds a task with status 0 and a random uuid, which the reporters use. addTask must be
     * called to store and start it.
     */
    public DownloadTask createTask(String urlString) {
        DownloadTask task = new DownloadTask();
        task.setUrl(urlString);
        task.setStatus(0);
        task.uuid = UUID.randomUUID().toString();
        return task;
    }

    /**
     * Headers take effect only if they are stored before startDownload issues the
     * TaskManager.start for the URL.
     */
    public void putHeaders(String urlString, HashMap headers)
    {
        this.taskHeaders.put(urlString, headers);
    }

    public HashMap getHeaders(String urlString) {
        return (HashMap)this.taskHeaders.get(urlString);
    }

    /**
     * A listener already in the list is not added again.
     */
    public void addListener(DownloadListener listener)
    {
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
    }

    public void removeListener(DownloadListener listener)
    {
        this.listeners.remove(listener);
    }
}
