/*
 * Holds mutable title, content and progress values tied to the given notification manager; title
 * and content start empty, both ints at 0, and the public constructor ignores its helper argument.
 */
package unnamed;

import com.tencent.open.download.common.AppNotificationManager;

public class NotificationParams {
    public int maxProgress;

    public int progress;
    final AppNotificationManager manager;

    public String title;
    public String content;

    private NotificationParams(AppNotificationManager appNotificationManager) {
        this.manager = appNotificationManager;
        this.title = "";
        this.content = "";
    }

    public NotificationParams(AppNotificationManager appNotificationManager, NotificationHelper notificationHelper) {
        this(appNotificationManager);
    }
}
