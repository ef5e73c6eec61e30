/*
 * Click handler that opens the system wireless settings screen through the
 * android.settings.WIRELESS_SETTINGS action, started from the history activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 打开系统设置中的无线网络设置界面
 */
public class WirelessSettingsListener implements View.OnClickListener
{
    final ChatHistory history;

    public WirelessSettingsListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        // startActivity throws ActivityNotFoundException if no activity handles this action.
        history.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
