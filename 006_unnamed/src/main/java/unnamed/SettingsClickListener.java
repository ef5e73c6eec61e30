package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.util.VersionUtils;

/**
 * Opens system settings from the conversation screen. When VersionUtils.isHoneycomb() is true it
 * uses the general settings action; otherwise it uses the wireless settings action. Both are
 * platform intent actions started from the conversation.
 */
public class SettingsClickListener implements View.OnClickListener {
    final Conversation conversation;

    public SettingsClickListener(Conversation paramConversation) {
        this.conversation = paramConversation;
    }

    public void onClick(View paramView) {
        if (VersionUtils.isHoneycomb()) {
            this.conversation.startActivity(new Intent("android.settings.SETTINGS"));
        } else {
            this.conversation.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }
}
