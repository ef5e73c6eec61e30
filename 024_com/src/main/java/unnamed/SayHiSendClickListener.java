package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.activity.SayHiActivity;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.MessageCache;

/**
 * The send button of SayHiActivity: the greeting goes to the person of the profile as a text
 * message (kept in the store as sent, and sent to the message service), and the screen closes
 * with RESULT_OK.
 */
public class SayHiSendClickListener implements View.OnClickListener
{
	final SayHiActivity activity;

	public SayHiSendClickListener(SayHiActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (this.activity.profileInfo == null || this.activity.profileInfo.uin == null) {
			return;
		}
		String self = this.activity.app.getCurrentAccountUin();
		MessageRecord r = new MessageRecord();
		r.selfuin = self;
		r.senderuin = self;
		r.frienduin = this.activity.profileInfo.uin;
		r.istroop = 0;
		r.msgtype = -1000;
		r.issend = 1;
		r.isread = true;
		r.msg = this.activity.messageInput.getText().toString().trim();
		r.time = MessageCache.getMessageCorrectTime();
		r.msgseq = MobileQQService.seq++;
		this.activity.app.getMessageFacade().addMessage(r, self);
		this.activity.app.getMessageHandler().sendTextMessage(r);
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
