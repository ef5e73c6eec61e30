package unnamed;

import com.tencent.biz.topic.TroopTopicListActivity;
import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.biz.topic.common.data.TopicInfo;

import java.util.List;

import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$RspBody;

/** Hears a page of the troop's topics (TroopTopicMgr.getFeedsByTop): keeps them and hands them to the screen. */
public class TopicPageObserver implements TroopTopicMgr.Observer0x8f9 {
	final TroopTopicListActivity activity;

	public TopicPageObserver(TroopTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess, oidb_0x8f9$RspBody rspBody) {
		if (!isSuccess || rspBody == null) {
			activity.handler.sendEmptyMessage(TroopTopicListActivity.MSG_LOAD_FAILED);
			return;
		}
		List<TopicInfo> topics = TroopTopicUtils.parseTopicInfos(activity.topicManager, rspBody);
		for (TopicInfo topic : topics) {
			TroopTopicUtils.fillTopicInfo(topic);
		}
		activity.handler.obtainMessage(TroopTopicListActivity.MSG_LOAD_SUCCESS, rspBody.rpt_feeds_recored.size(), 0, topics).sendToTarget();
	}
}
