package unnamed;

import android.os.Bundle;

import com.tencent.biz.topic.TroopTopicListActivity;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;

import mqq.observer.BusinessObserver;

/**
 * Hears the answer to ending the troop's running topic (the create button's dialogs) for the topic list screen: when it decodes, the list loads again;
 * otherwise a toast says it failed.
 */
public class TopicListObserver implements BusinessObserver {
	final TroopTopicListActivity activity;

	public TopicListObserver(TroopTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle) {
		final boolean done = isSuccess && bundle != null && TroopTopicUtils.parseOidb0x8f8Response(bundle.getByteArray("data")) != null;
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.progressDialog.dismiss();
				if (!done) {
					QQToast.makeText(activity, TroopTopicListActivity.TOAST_TYPE_WARNING, R.string.troop_topic_action_failed, 0).show(activity.getTitleBarHeight());
					return;
				}
				activity.topicManager.updateTopicId(activity.troopUin, null, false);
				((TopicListHandler) activity.handler).reload();
			}
		});
	}
}
