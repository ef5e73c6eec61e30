/*
 * Opens system settings from a click: when VersionUtils.isHoneycomb() is true it launches
 * android.settings.SETTINGS, otherwise android.settings.WIRELESS_SETTINGS, both standard Android
 * settings actions.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.util.VersionUtils;

public class ConversationSettingsClickListener implements View.OnClickListener {

    final Conversation conversation;

    public ConversationSettingsClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        if (VersionUtils.isHoneycomb()) {
            conversation.launchActivity(new Intent("android.settings.SETTINGS"));
        } else {
            conversation.launchActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }
}
