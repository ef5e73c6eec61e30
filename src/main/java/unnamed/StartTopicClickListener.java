package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.biz.topic.TroopTopicCreateActivity;
import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.activity.aio.rebuild.TroopChatPie;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.widget.QQProgressDialog;

import mqq.observer.BusinessObserver;

/**
 * The buttons of the dialog that offers to start a topic in the troop: the positive one opens the
 * create screen with the given text, or, while the troop already has a topic, the dialog about
 * that topic; the negative one only closes the dialog.
 */
public class StartTopicClickListener implements DialogInterface.OnClickListener {
	final TroopChatPie chatPie;
	final String troopUin;
	final QQAppInterface app;
	final Context context;
	final BusinessObserver observer;
	final int from;
	final QQProgressDialog progressDialog;
	final String text;

	public StartTopicClickListener(TroopChatPie chatPie, String troopUin, QQAppInterface app, Context context, BusinessObserver observer, int from, QQProgressDialog progressDialog, String text) {
		this.chatPie = chatPie;
		this.troopUin = troopUin;
		this.app = app;
		this.context = context;
		this.observer = observer;
		this.from = from;
		this.progressDialog = progressDialog;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// QQCustomDialog gives 1 for its positive button, 0 for its negative one
		dialog.dismiss();
		if (which != 1) {
			return;
		}
		if (((TroopTopicMgr) app.getManager(97)).hasTopic(troopUin)) {
			TroopTopicUtils.showTopicConflictDialog(app, context, troopUin, observer, from, progressDialog);
		} else {
			TroopTopicCreateActivity.launchCreateWithText(context, troopUin, text, from);
		}
	}
}
