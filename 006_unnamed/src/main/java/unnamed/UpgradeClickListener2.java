/*
 * On a tap, updates the banner state with a null message. Unless upgradeType is 0, it then opens
 * UpgradeActivity carrying the conversation's upgrade title, description, URL and type.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeClickListener2 implements View.OnClickListener
{
	final Conversation conversation;

	public UpgradeClickListener2(Conversation conversationFrame)
	{
		this.conversation = conversationFrame;
	}

	public void onClick(View view)
	{
		// The banner update runs before the type check, so it happens even when no activity is
		// opened.
		this.conversation.updateBannerState((Message) null);
		if (this.conversation.upgradeType == 0)
			return;
		Intent intent = new Intent(this.conversation.getActivity(), UpgradeActivity.class);
		intent.putExtra("StrTitle", this.conversation.upgradeTitle);
		intent.putExtra("StrUpgradeDesc", this.conversation.upgradeDesc);
		intent.putExtra("StrUrl", this.conversation.upgradeUrl);
		intent.putExtra("iUpgradeType", this.conversation.upgradeType);
		// iType and mode are fixed at 1 for every launch from this listener.
		intent.putExtra("iType", 1);
		intent.putExtra("mode", 1);
		intent.setFlags(268435456);
		this.conversation.startActivity(intent);
	}
}
