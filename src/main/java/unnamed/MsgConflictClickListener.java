package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.activity.aio.rebuild.TroopChatPie;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopHandler;

/**
 * The buttons of the dialog that says a message would go into the troop's running topic: the
 * positive one joins the topic (the chat shows it open and the service is told), the negative
 * one only closes the dialog.
 */
public class MsgConflictClickListener implements DialogInterface.OnClickListener {
	final String troopUin;
	final TroopChatPie chatPie;
	final QQAppInterface app;

	public MsgConflictClickListener(String troopUin, TroopChatPie chatPie, QQAppInterface app) {
		this.troopUin = troopUin;
		this.chatPie = chatPie;
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// QQCustomDialog gives 1 for its positive button, 0 for its negative one
		if (which == 1) {
			if (chatPie != null) {
				chatPie.updateTopicState(2, "");
			}
			((TroopHandler) app.getBusinessHandler(20)).requestTopicOperation(1, app.getCurrentAccountUin(), troopUin);
			TroopTopicUtils.reportGroupTopic(app, "MsgBox", "Clk_msg_conflict_join", troopUin, "");
		} else {
			TroopTopicUtils.reportGroupTopic(app, "MsgBox", "Clk_msg_conflict_cancel", troopUin, "");
		}
		dialog.dismiss();
	}
}
