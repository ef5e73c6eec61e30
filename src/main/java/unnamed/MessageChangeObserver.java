package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.mobileqq.app.MessageObserver;

/** ContactActivity's message observer: a message read or deleted redraws the recent list and its badge. */
public class MessageChangeObserver extends MessageObserver
{
	final ContactActivity activity;

	public MessageChangeObserver(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onMsgRead(boolean isSuccess)
	{
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_ITEM);
	}

	@Override
	protected void onMsgDeleted(boolean isSuccess)
	{
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_ITEM);
	}
}
