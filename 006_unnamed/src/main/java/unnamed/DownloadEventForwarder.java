/*
 * Turns download-library callbacks for one push download into Android Messages on the owning
 * task's handler, so the notification is changed on that handler's thread. Each forwarding
 * callback takes a pooled Message, sets a what code that NotificationHandler switches on, and
 * attaches a Bundle only where extra data goes along. Several callbacks are empty and some only
 * log, so those events never reach the handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.open.appcommon.Common;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.PushLogic;
import com.tencent.open.download.api.DownloadListener;
import com.tencent.open.download.api.Downloader;

import java.util.List;

class DownloadEventForwarder implements DownloadListener {
    final PushDownloadTask owner;

    DownloadEventForwarder(PushDownloadTask pushDownloadTask) {
        this.owner = pushDownloadTask;
    }

    /**
     * Code 6 is also sent by onPackageInstalled; in the handler it cancels the notification
     * instead of updating it.
     */
    public void onDownloadWaiting(Downloader downloader) {
        Message obtain = Message.obtain();
        obtain.what = 6;
        this.owner.handler.sendMessage(obtain);
    }

    public void onDownloadBatch(List<Downloader> list) { }

    /**
     * Only code 8 carries a value the handler reads: completedSize is cast to int and drawn
     * against a maximum of 100, so 42.7 shows as 42.
     */
    public void onDownloadSucceeded(Downloader downloader) {
        Message obtain = Message.obtain();
        obtain.what = 8;
        Bundle bundle = new Bundle();
        bundle.putDouble("completedSize", downloader.getCompletedSize());
        obtain.setData(bundle);
        owner.handler.sendMessage(obtain);
    }

    public void onDownloadStarted(Downloader downloader) {
        LogUtility.v(PushLogic.class.getSimpleName(), "onDownloadPause " + downloader.appId);
        Message obtain = Message.obtain();
        obtain.what = 3;
        this.owner.handler.sendMessage(obtain);
    }

    /**
     * Code 7 has no case in NotificationHandler, so this bundle (formatted size plus fixed 100 and
     * 0) is not read there and the notification is just re-posted as it was.
     */
    public void onDownloadQueued(Downloader downloader) {
        LogUtility.v(PushLogic.class.getSimpleName(), "onDownloadGetSizeFinish " + downloader.appId + " " + downloader.fileSize);
        Message obtain = Message.obtain();
        obtain.what = 7;
        Bundle bundle = new Bundle();
        bundle.putString("data", Common.fileSizeFormat(downloader.fileSize, "#0.00"));
        bundle.putInt("fileSize", 100);
        bundle.putInt("completedSize", 0);
        obtain.setData(bundle);
        this.owner.handler.sendMessage(obtain);
    }

    /**
     * Code 4 switches the notification to its finished text; the formatted size in data is not
     * read by the handler.
     */
    public void onDownloadInstalled(Downloader downloader) {
        LogUtility.v(PushLogic.class.getSimpleName(), "onDownloadFinish " + downloader.fileSize);
        Message obtain = Message.obtain();
        obtain.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("data", Common.fileSizeFormat(downloader.fileSize, "#0.00"));
        obtain.setData(bundle);
        this.owner.handler.sendMessage(obtain);
    }

    /**
     * Code -2 replaces the progress bar with the error-and-retry tip.
     */
    public void onDownloadFailed(Downloader downloader) {
        LogUtility.v(PushLogic.class.getSimpleName(), "onDownloadError" + downloader.fileSize);
        Message obtain = Message.obtain();
        obtain.what = -2;
        this.owner.handler.sendMessage(obtain);
    }

    public void onDownloadRetry(Downloader downloader) { }

    public void onDownloadPrepared(Downloader downloader) { }

    public void onDownloadError(Downloader downloader) { }

    /**
     * Code -1 returns early in the handler, leaving the notification untouched.
     */
    public void onDownloadTimeout(Downloader downloader) {
        Message obtain = Message.obtain();
        obtain.what = -1;
        this.owner.handler.sendMessage(obtain);
    }

    public void onPackageInstalled(String packageName, String detail) {
        LogUtility.v(PushLogic.class.getSimpleName(), "installSucceed" + " " + packageName);
        Message obtain = Message.obtain();
        obtain.what = 6;
        this.owner.handler.sendMessage(obtain);
    }

    /**
     * Package removal and replacement are only logged under the push logic's class name and send
     * nothing to the handler.
     */
    public void onPackageRemoved(String packageName, String detail) {
        LogUtility.e(this.owner.pushLogic.className, "PushLogic >>> unistallSucceed");
    }

    public void onPackageReplaced(String packageName, String detail) {
        LogUtility.e(this.owner.pushLogic.className, "PushLogic >>> packageReplaced");
    }

    /**
     * Codes -5, -6 and -3 each map to a handler case that hides progress, shows a tip text and
     * makes the notification auto-cancel.
     */
    public void onDownloadComplete(Downloader downloader) {
        Message obtain = Message.obtain();
        obtain.what = -5;
        this.owner.handler.sendMessage(obtain);
    }

    public void onDownloadPaused(Downloader downloader) {
        Message obtain = Message.obtain();
        obtain.what = -6;
        this.owner.handler.sendMessage(obtain);
    }

    public void onDownloadCanceled(Downloader downloader) {
        Message obtain = Message.obtain();
        obtain.what = -3;
        this.owner.handler.sendMessage(obtain);
    }
}
