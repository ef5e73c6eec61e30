/*
 * Shows one remote file's download state, preview and actions on top of DLBaseFileViewActivity.
 * doOnCreate reads the file id, name and size from the intent extras and derives a local path in
 * the download directory. It takes the first state and progress from the task manager's record,
 * then from whether the local file already exists. The primary action checks the network, the file
 * size and the PC's online status before starting a task; the secondary action cancels by file id.
 * A receiver for progress, completion and refresh broadcasts reaches private state through the
 * static accessors, and doOnResume re-reads the state on each return.
 */
package com.welveno.mpfile;

import com.tencent.mobileqq.R;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.welveno.activities.DLBaseFileViewActivity;
import com.welveno.activities.DLBaseFileViewActivity$DLFileState;
import com.welveno.util.file.DLFileInfo;
import com.tencent.mobileqq.activity.photo.BaseImageInfo;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.RegisterProxySvcPackHandler;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qqdataline.MpFileConstant;

import java.io.File;
import java.util.List;

import unnamed.FileDetailReceiver;

public class LiteMpFileFileDetailActivity extends DLBaseFileViewActivity {
    public static String TAG = "LiteMpFileFileDetailActivity";

    private String fileId;

    /**
     * Stays zero until doOnCreate finds a task or startDownload creates one; onEntityUpdated
     * reports against whatever value is here.
     */
    private long taskId = 0;

    /**
     * Holds the task record's entityId; getEntityId returns it and onEntityUpdated overwrites it.
     */
    private long transferredBytes = 0;

    /**
     * Fraction from 0 to 1 that getProgress hands to the base view.
     */
    private float progress = 0;

    private long finishTime = 0;

    private boolean isDownloading = false;

    /**
     * startTime comes from the server clock, while errorTime comes from the device clock, so the
     * two are not directly comparable.
     */
    private long startTime = 0;

    private long errorTime = 0;

    private BroadcastReceiver progressReceiver = new FileDetailReceiver(this);

    public static float setProgress(LiteMpFileFileDetailActivity activity, float progress) {
        activity.progress = progress;
        return progress;
    }

    public static long getTaskId(LiteMpFileFileDetailActivity activity) {
        return activity.taskId;
    }

    public static long setErrorTime(LiteMpFileFileDetailActivity activity, long errorTime) {
        activity.errorTime = errorTime;
        return errorTime;
    }

    /**
     * getFileInfo, getCurrentFileInfo and getDisplayedFileInfo all return the same fileInfo field.
     */
    public static DLFileInfo getFileInfo(LiteMpFileFileDetailActivity activity) {
        return activity.fileInfo;
    }

    public static String getFileId(LiteMpFileFileDetailActivity activity) {
        return activity.fileId;
    }

    /**
     * callRefreshState and requestRefresh both just call refreshState.
     */
    public static void callRefreshState(LiteMpFileFileDetailActivity activity) {
        activity.refreshState();
    }

    public static boolean getDownloadingFlag(LiteMpFileFileDetailActivity activity) {
        return activity.isDownloading;
    }

    public static long getStartTime(LiteMpFileFileDetailActivity activity) {
        return activity.startTime;
    }

    public static DLFileInfo getCurrentFileInfo(LiteMpFileFileDetailActivity activity) {
        return activity.fileInfo;
    }

    public static void callShowImageGallery(LiteMpFileFileDetailActivity activity) {
        activity.showImageGallery();
    }

    public static long getErrorTime(LiteMpFileFileDetailActivity activity) {
        return activity.errorTime;
    }

    public static DLFileInfo getDisplayedFileInfo(LiteMpFileFileDetailActivity activity) {
        return activity.fileInfo;
    }

    public static void requestRefresh(LiteMpFileFileDetailActivity activity) {
        activity.refreshState();
    }

    public static long getFinishTime(LiteMpFileFileDetailActivity activity) {
        return activity.finishTime;
    }

    public static void callStartDownload(LiteMpFileFileDetailActivity activity) {
        activity.startDownload();
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        // getExtras() returns null for an intent without extras, so this screen needs a bundle; a
        // missing id or name falls back to an empty string.
        String fileId = getIntent().getExtras().getString("fileId");
        if (fileId == null) {
            fileId = "";
        }

        String nameStr = getIntent().getExtras().getString("name");
        if (nameStr == null) {
            nameStr = "";
        }

        // Bundle.getLong gives 0 when size is absent, and onPrimaryAction later rejects that as an
        // empty file.
        long fileSize = getIntent().getExtras().getLong("size");
        String filePath = buildLocalPath(nameStr);

        // These fields are set before super.doOnCreate, so they are already in place while the
        // base class runs its own creation step.
        this.fileId = fileId;
        sourceType = FileManagerUtil.getFileType(nameStr);
        isDownloading = false;
        showShareOption = true;

        super.doOnCreate(savedInstanceState);

        DLFileInfo fileInfo = new DLFileInfo();
        fileInfo.fileName = nameStr;
        fileInfo.fileSize = fileSize;
        fileInfo.filePath = filePath;
        fileInfo.sessionId = 0;
        // FILECOMING stays the state when the task manager has no record for this file id.
        fileInfo.fileState = DLBaseFileViewActivity$DLFileState.FILECOMING;

        DataLineHandler dataLineHandler = (DataLineHandler) app.getHandler(8);
        MpfileTaskInfo taskInfo = dataLineHandler.getMpfileTaskManager().getTaskInfo(fileId);
        if (taskInfo != null) {
            this.taskId = taskInfo.taskId;
            this.transferredBytes = taskInfo.entityId;

            // Example: a FAILED or CANCELLED task with receivedSize 30 and fileSize 100 gives
            // RECVFAILED and progress 0.3. Float division by a zero fileSize gives NaN or infinity
            // rather than an exception.
            if (taskInfo.state == MpfileTaskInfo.STATE_COMING) {
                fileInfo.fileState = DLBaseFileViewActivity$DLFileState.FILECOMING;
            }
            else if (taskInfo.state == MpfileTaskInfo.STATE_DONE) {
                fileInfo.fileState = DLBaseFileViewActivity$DLFileState.DONE;
                progress = 1;
            }
            else if (taskInfo.state == MpfileTaskInfo.STATE_FAILED || taskInfo.state == MpfileTaskInfo.STATE_CANCELLED) {
                fileInfo.fileState = DLBaseFileViewActivity$DLFileState.RECVFAILED;
                progress = (float) taskInfo.receivedSize/taskInfo.fileSize;
            }
            else {
                // Any state not matched above counts as receiving and uses the same received/size
                // ratio.
                fileInfo.fileState = DLBaseFileViewActivity$DLFileState.RECVING;
                progress = (float) taskInfo.receivedSize/taskInfo.fileSize;
            }
        }

        File file = new File(filePath);
        // An existing local file wins over the task record: the state becomes DONE and progress
        // becomes 1, even if the record says failed or in progress.
        if (file.exists()) {
            fileInfo.fileState = DLBaseFileViewActivity$DLFileState.DONE;
            progress = 1;
        }

        setFileInfo(fileInfo);

        initViews(sourceType);
        updatePreview();
        // Runs after setFileInfo, because the gallery reads fileInfo.filePath through
        // getSelectedIndex.
        showImageGallery();

        this.setLeftViewName(R.string.mpfile_back);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveno.mpfile.download_progress");
        filter.addAction("com.welveno.mpfile.download_completed");
        filter.addAction(MpFileConstant.ACTION_REFRESH);
        // Listens for the refresh action as well as the two download actions.
        registerReceiver(progressReceiver, filter);
        return true;
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        // State is refreshed on every resume, so changes made while another screen was on top show
        // up when the user returns.
        refreshState();
    }

    @Override
    public void doOnDestroy() {
        unregisterReceiver(progressReceiver);
        super.doOnDestroy();
    }

    @Override
    protected int getSelectedIndex(List list) {
        // The list is cleared and refilled with exactly one ImageInfo, which is why the index
        // returned is always 0.
        list.clear();
        BaseImageInfo imageInfo = new ImageInfo();
        imageInfo.remote = false;

        // 优先显示本地文件
        if (fileInfo.filePath != null && fileInfo.filePath.length() > 0) {
            File file = new File(fileInfo.filePath);
            if (file.exists()) {
                imageInfo.path = fileInfo.filePath;
            }
        }

        // 还没有本地文件，则显示远程缩略图
        if ((imageInfo.path == null || imageInfo.path.length() == 0) && MpfileDataCenter.serverHost != null && MpfileDataCenter.serverHost.length() > 0) {
            // The thumbnail URL carries the server host, the port and this file id. With no local
            // file and an empty or null serverHost, the entry keeps the path the new ImageInfo
            // started with.
            imageInfo.path = String.format("http://%s:%d/qqmpfile/?action=thumbnail&fileid=%s", MpfileDataCenter.serverHost, MpfileDataCenter.serverPort, fileId);
        }
        list.add(imageInfo);

        return 0;
    }

    @Override
    protected float getProgress() {
        return this.progress;
    }

    @Override
    public long getEntityId() {
        return this.transferredBytes;
    }

    @Override
    public void onEntityUpdated(long size) {
        this.transferredBytes = size;

        DataLineHandler dataLineHandler = (DataLineHandler) app.getHandler(8);
        // The manager is told by taskId, so when no task is known this reports against id 0.
        dataLineHandler.getMpfileTaskManager().updateTransferredBytes(taskId, transferredBytes);
    }

    private void startDownload() {
        this.startTime = NetConnInfoCenter.getServerTimeMillis();
        this.isDownloading = true;

        DataLineHandler dataLineHandler = (DataLineHandler) app.getHandler(8);
        // The taskId from startTask replaces any id found in doOnCreate; state and progress are
        // then reset for a fresh receive from 0.
        this.taskId = dataLineHandler.getMpfileTaskManager().startTask(fileId, fileInfo.fileName, fileInfo.fileSize);

        fileInfo.fileState = DLBaseFileViewActivity$DLFileState.RECVING;
        progress = 0;
    }

    @Override
    public void onPrimaryAction() {

        // Checks run in this order: network, file size, PC online status. Each failure stamps
        // errorTime from the device clock, shows a toast and returns without starting anything.
        if(!NetworkUtil.isNetworkAvailable(this))
        {
            errorTime = System.currentTimeMillis();
            FMToastUtil.showToast(R.string.f2f_network_error);
            return;
        }

        if (fileInfo.fileSize == 0) {
            errorTime = System.currentTimeMillis();
            FMToastUtil.showTextToast("'" + fileInfo.fileName + "'" + BaseApplication.getContext().getResources().getString(R.string.mpfile_file_empty));
            return;
        }

        RegisterProxySvcPackHandler proxyHandler = app.getRegisterProxySvcPackHandler();
        // An online status of 0 is treated as the PC being offline.
        if(proxyHandler.getOnlineStatus() == 0)
        {
            errorTime = System.currentTimeMillis();
            FMToastUtil.showToast(R.string.mpfile_pc_offline);
            return;
        }
        // startDownload changes the state and progress, so refreshState follows to show them.
        startDownload();
        refreshState();
    }

    @Override
    protected void onSecondaryAction() {
        this.isDownloading = true;

        DataLineHandler dataLineHandler = (DataLineHandler) app.getHandler(8);
        // Cancels by fileId, not taskId, then marks the view as failed and refreshes it.
        dataLineHandler.getMpfileTaskManager().cancelTask(this.fileId);
        fileInfo.fileState = DLBaseFileViewActivity$DLFileState.RECVFAILED;
        refreshState();
    }

    static String buildLocalPath(String name) {
        // The directory string and the file name are joined with no separator added, so
        // getDownloadDir's result alone decides whether a separator sits between them.
        return String.format("%s%s", MpfileDataCenter.getDownloadDir(), localFileName(name));
    }

    private static String localFileName(String name) {
        if (name == null) {
            return "";
        }
        // Only the last path element is kept, so 'a/b/c.txt' becomes 'c.txt'. Null, '.' and '..'
        // give an empty name, which leaves the path equal to the download directory.
        String fileName = new File(name).getName();
        if (fileName.equals(".") || fileName.equals("..")) {
            return "";
        }
        return fileName;
    }
}
