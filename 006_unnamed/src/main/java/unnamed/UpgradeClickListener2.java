package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeClickListener2 implements View.OnClickListener
{
	final Conversation conversation;

	public UpgradeClickListener2(Conversation paramConversation)
	{
		this.conversation = paramConversation;
	}

	public void onClick(View paramView)
	{
		// Runs before the check below, so it happens even when no upgrade screen is started.
		this.conversation.handleUpgradeMessage((Message) null);
		// A value of 0 opens nothing.
		if (Conversation._access$4000(this.conversation) == 0)
			return;
		Intent localIntent = new Intent(this.conversation.getActivity(), UpgradeActivity.class);
		localIntent.putExtra("StrTitle", Conversation._access$4100(this.conversation));
		localIntent.putExtra("StrUpgradeDesc", Conversation._access$4200(this.conversation));
		localIntent.putExtra("StrUrl", Conversation._access$4300(this.conversation));
		localIntent.putExtra("iUpgradeType", Conversation._access$4000(this.conversation));
		localIntent.putExtra("iType", 1);
		localIntent.putExtra("mode", 1);
		// 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000).
		localIntent.setFlags(268435456);
		this.conversation.startActivity(localIntent);
	}
}
