/*
 * Handles a tap on the sync-helper banner. It opens SettingActivity with entrance code 35 and
 * writes -1 as the banner's first-show time in a per-account preference. It reports the click
 * using the banner content's tag. One second later it posts message 1134009, which makes
 * ConversationHandler clear its banner flag and update the banner state.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.statistics.ReportController;

public class ConversationBannerClickListener implements View.OnClickListener {
    private final Conversation conversation;

    public ConversationBannerClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        Intent localIntent = new Intent(this.conversation.getActivity(), SettingActivity.class);
        localIntent.putExtra("param_entrance", 35);
        this.conversation.getActivity().startActivity(localIntent);
        // The key is per account: the prefix first_banner_show_time_ followed by the account
        // string. commit() writes the value synchronously, before the report and the delayed
        // message run.
        this.conversation.app.getApplication().getSharedPreferences("pref_sync_helper_banner", Context.MODE_PRIVATE).edit().putLong(new StringBuilder().append("first_banner_show_time_").append(this.conversation.app.getAccount()).toString(), -1L).commit();
        // The content view's tag is read as an Integer. The click is reported only when a tag is
        // present, and its value is sent as a string.
        Integer localInteger = (Integer) this.conversation.syncHelperView.findViewById(R.id.conversation_sync_helper_content).getTag();
        if (localInteger != null) {
            ReportController.reportClickEventRuntime(this.conversation.app, "CliOper", "", "", "BelnoNor", "Clk_local_banner", 0, 0, String.valueOf(localInteger), "", "", "");
        }
        // Posts 1134009 one second later, which passes false to showSyncHelper and refreshes the
        // banner.
        this.conversation.mainHandler.sendEmptyMessageDelayed(1134009, 1000L);
    }
}
