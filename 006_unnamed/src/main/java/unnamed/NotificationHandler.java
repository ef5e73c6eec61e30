/*
 * Applies status codes, sent as Message.what by the forwarder, to the owning task's custom
 * notification view and then re-posts that notification. Codes -6, -5, -3, -2, 3 and 4 swap the
 * progress container for a tip text and set the flags to 16; code 8 does the reverse and draws
 * progress. Codes -1 and 6 return before the update: -1 changes nothing, and 6 cancels the
 * notification keyed by the push file name. Any other code falls through the switch and only
 * re-posts the notification unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.open.download.common.AppNotificationManager;

class NotificationHandler extends Handler {
    final PushDownloadTask owner;

    NotificationHandler(PushDownloadTask pushDownloadTask) {
        this.owner = pushDownloadTask;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // getData returns an empty Bundle when the sender attached none; only case 8 reads from
        // it.
        Bundle data = message.getData();
        switch (message.what) {
            case -6:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.VISIBLE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.GONE);
                this.owner.notification.contentView.setTextViewText(R.id.notification_download_tip, "存储卡空间不足，请释放空间后重试");
                // 16 is Notification.FLAG_AUTO_CANCEL; plain assignment also clears the ongoing
                // and no-clear flags that case 8 sets.
                this.owner.notification.flags = 16;
                break;
            case -5:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.VISIBLE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.GONE);
                this.owner.notification.contentView.setTextViewText(R.id.notification_download_tip, "网络无法连接，请检查网络并重试");
                this.owner.notification.flags = 16;
                break;
            case -3:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.VISIBLE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.GONE);
                this.owner.notification.contentView.setTextViewText(R.id.notification_download_tip, "未发现存储卡，请检查后重试");
                this.owner.notification.flags = 16;
                break;
            case -2:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.VISIBLE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.GONE);
                this.owner.notification.contentView.setTextViewText(R.id.notification_download_tip, "下载出错，请点击重试");
                this.owner.notification.flags = 16;
                break;
            // Returning skips the update below, so the notification keeps its last state.
            case -1:
                return;
            case 3:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.VISIBLE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.GONE);
                this.owner.notification.contentView.setTextViewText(R.id.notification_download_tip, "下载暂停，点击继续下载");
                this.owner.notification.flags = 16;
                break;
            case 4:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.VISIBLE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.GONE);
                this.owner.notification.contentView.setTextViewText(R.id.notification_download_tip, "下载完成");
                this.owner.notification.flags = 16;
                break;
            // Returning keeps the update below from running after the cancel.
            case 6:
                AppNotificationManager.getInstance().cancelNotification(this.owner.pushInfo.fileName);
                return;
            case 8:
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_tip, View.GONE);
                this.owner.notification.contentView.setViewVisibility(R.id.notification_download_progress_container, View.VISIBLE);
                // Progress is drawn against a fixed maximum of 100 with the double truncated to
                // int, so 57.9 shows as 57.
                this.owner.notification.contentView.setProgressBar(R.id.notification_download_progress, 100, (int) data.getDouble("completedSize"), false);
                // 32 is FLAG_NO_CLEAR and 2 is FLAG_ONGOING_EVENT, so while progress shows the
                // user cannot swipe the notification away.
                this.owner.notification.flags = 32;
                this.owner.notification.flags |= 2;
                break;
        }
        // The id comes from getNotificationId with the push file name, context and app name, and
        // the same arguments are passed on every update.
        AppNotificationManager.getInstance().updateNotification(AppNotificationManager.getInstance().getNotificationId(this.owner.pushInfo.fileName, this.owner.context, this.owner.pushInfo.appName), this.owner.notification);
    }
}
