package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.widget.QQProgressDialog;

import mqq.observer.BusinessObserver;

/**
 * The buttons of the dialog about the troop's running topic: its creator's positive button ends
 * the topic (the observer hears the answer); every other button only closes the dialog.
 */
public class TopicConflictClickListener implements DialogInterface.OnClickListener {
	final QQAppInterface app;
	final Context context;
	final int titleBarHeight;
	final QQProgressDialog progressDialog;
	final TroopTopicMgr topicMgr;
	final String troopUin;
	final String topicId;
	final BusinessObserver observer;

	public TopicConflictClickListener(QQAppInterface app, Context context, int titleBarHeight, QQProgressDialog progressDialog, TroopTopicMgr topicMgr, String troopUin, String topicId, BusinessObserver observer) {
		this.app = app;
		this.context = context;
		this.titleBarHeight = titleBarHeight;
		this.progressDialog = progressDialog;
		this.topicMgr = topicMgr;
		this.troopUin = troopUin;
		this.topicId = topicId;
		this.observer = observer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// QQCustomDialog gives 1 for its positive button, 0 for its negative one
		dialog.dismiss();
		if (which != 1) {
			return;
		}
		topicMgr.setThemeState(troopUin, topicId, TroopTopicMgr.STATE_CLOSED, observer);
		if (progressDialog != null) {
			progressDialog.show();
		}
		TroopTopicUtils.reportGroupTopic(app, "MsgBox", "Clk_end_topic", troopUin, "");
	}
}
