/*
 * Opens the system wireless settings screen with the standard android.settings.WIRELESS_SETTINGS
 * intent action, started from the history activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 网络设置
 */
public class WirelessSettingsClickListener implements View.OnClickListener {
    final ChatHistory history;

    public WirelessSettingsClickListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(View paramView) {
        history.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
