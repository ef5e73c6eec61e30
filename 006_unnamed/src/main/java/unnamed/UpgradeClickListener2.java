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

	/**
	 * Handles a tap on the upgrade banner. It first updates the banner state with a null message.
	 * Then, unless upgradeType is 0, it opens UpgradeActivity with the title, description, URL and
	 * type stored on the conversation.
	 */
	public void onClick(View paramView)
	{
		this.conversation.updateBannerState((Message) null);
		// With upgradeType 0, the banner update is the only effect.
		if (this.conversation.upgradeType == 0)
			return;
		Intent localIntent = new Intent(this.conversation.getActivity(), UpgradeActivity.class);
		localIntent.putExtra("StrTitle", this.conversation.upgradeTitle);
		localIntent.putExtra("StrUpgradeDesc", this.conversation.upgradeDesc);
		localIntent.putExtra("StrUrl", this.conversation.upgradeUrl);
		localIntent.putExtra("iUpgradeType", this.conversation.upgradeType);
		// iType and mode are both fixed at 1 for launches from this banner.
		localIntent.putExtra("iType", 1);
		localIntent.putExtra("mode", 1);
		localIntent.setFlags(268435456);
		this.conversation.startActivity(localIntent);
	}
}
