/*
 * Turns download-SDK error callbacks into what=1 messages carrying a user-facing Chinese text,
 * sent to the handler that GCDownloadManager.getHandler returns for the manager passed in. Each
 * callback obtains a message from that handler and sends it straight back to it. For an invalid
 * APK or a missing file it then cancels and restarts the download under the same key, so the task
 * is retried. Storage, URL, network and write failures only report and leave the task as it is.
 */
package unnamed;

import android.os.Message;

import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadSDK;
import com.tencent.gamecenter.js.download.GCDownloadManager;

public class DownloadErrorHandler implements DownloadErrorListener {
    /**
     * Manager whose handler receives every error message, reached through the static getHandler
     * accessor rather than directly.
     */
    final GCDownloadManager manager;

    public DownloadErrorHandler(GCDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApkFileInvalid(String key, String path) {
        // Checks the getInstance() manager, not the field, and returns before reporting or
        // retrying when it has no download info for this key.
        if (GCDownloadManager.getInstance().getDownloadInfo(key) == null) return;

        // obtainMessage gives a message already targeted at this same handler, so sendMessage
        // below delivers it there.
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = "Apk文件不合法";
        GCDownloadManager.getHandler(manager).sendMessage(msg);

        // Cancels the failed task for the key, then starts it again under the same key.
        DownloadSDK.cancel(key);
        DownloadSDK.start(key);
    }

    @Override
    public void onFileNotExist(String key, String path) {
        // Same report-then-retry sequence as for an invalid APK, but without the check for
        // recorded download info.
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = "文件不存在";
        GCDownloadManager.getHandler(manager).sendMessage(msg);

        DownloadSDK.cancel(key);
        DownloadSDK.start(key);
    }

    @Override
    public void onSDCardUnMounted() {
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = " 找不到存储卡，请重新插入并重试。";
        GCDownloadManager.getHandler(manager).sendMessage(msg);
    }

    @Override
    public void onStorageNotEnough(long freeSize) {
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = " 存储卡空间不足，请清理空间后重试。";
        GCDownloadManager.getHandler(manager).sendMessage(msg);
    }

    @Override
    public void onUrlChanged(String key, String from, String to) {
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = " 下载地址变更，请重试。";
        GCDownloadManager.getHandler(manager).sendMessage(msg);
    }

    @Override
    public void onUrlInvalid(String url) {
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = " 下载地址不合法，请重试。";
        GCDownloadManager.getHandler(manager).sendMessage(msg);
    }

    @Override
    public void onNetWorkException(String key, String url, int error) {
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = "网络连接中断，请检查网络并重试。";
        GCDownloadManager.getHandler(manager).sendMessage(msg);
    }

    @Override
    public void onWriteFileFail(String key, String url, String errorMsg) {
        Message msg = GCDownloadManager.getHandler(manager).obtainMessage();
        msg.what = 1;
        msg.obj = "保存文件失败，请检查存储卡";
        GCDownloadManager.getHandler(manager).sendMessage(msg);
    }
}
