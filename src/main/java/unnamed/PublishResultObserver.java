package unnamed;

import android.os.Bundle;

import com.tencent.biz.topic.TroopTopicCreateActivity;
import com.tencent.biz.topic.common.TroopTopicUtils;

import mqq.observer.BusinessObserver;

import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$RspBody;

/**
 * Hears the answer to TroopTopicMgr.addFeeds for the create screen: an answer that decodes is a
 * published topic, anything else (a refusal, a throttled send, no answer) a failure. The screen
 * hears it through its handler.
 */
public class PublishResultObserver implements BusinessObserver {
	final TroopTopicCreateActivity activity;

	public PublishResultObserver(TroopTopicCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle) {
		oidb_0x8f8$RspBody rsp = null;
		if (isSuccess && bundle != null) {
			rsp = TroopTopicUtils.parseOidb0x8f8Response(bundle.getByteArray("data"));
		}
		if (rsp != null) {
			activity.handler.obtainMessage(CreateActivityHandler.MSG_PUBLISH_SUCCESS, activity.lastTopicText).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_PUBLISH_FAILED);
		}
	}
}
