package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;

import mqq.observer.BusinessObserver;

/**
 * Hears the answer to ending the troop's topic: when it decodes, the troop has no topic any more;
 * otherwise a toast says it failed. The progress dialog closes either way.
 */
public class TopicConflictObserver implements BusinessObserver {
	final QQProgressDialog progressDialog;
	final Context context;
	final int titleBarHeight;
	final TroopTopicMgr topicMgr;
	final String troopUin;

	public TopicConflictObserver(QQProgressDialog progressDialog, Context context, int titleBarHeight, TroopTopicMgr topicMgr, String troopUin) {
		this.progressDialog = progressDialog;
		this.context = context;
		this.titleBarHeight = titleBarHeight;
		this.topicMgr = topicMgr;
		this.troopUin = troopUin;
	}

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (isSuccess && bundle != null && TroopTopicUtils.parseOidb0x8f8Response(bundle.getByteArray("data")) != null) {
			topicMgr.updateTopicId(troopUin, null, false);
		} else {
			QQToast.makeText(context, 1, R.string.troop_topic_end_failed, 0).show(titleBarHeight);
		}
	}
}
