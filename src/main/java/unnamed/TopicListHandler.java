package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.biz.topic.TroopTopicListActivity;
import com.tencent.biz.topic.common.data.TopicInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;

import java.util.List;

/**
 * The topic list screen's main-thread work: a page that came (its topics in obj, how many the
 * service gave in arg1), a page that failed, and the list becoming empty or not.
 */
public class TopicListHandler extends Handler {
	final TroopTopicListActivity activity;

	public TopicListHandler(TroopTopicListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || activity.adapter == null) {
			return;
		}
		switch (msg.what) {
		case TroopTopicListActivity.MSG_LOAD_START:
			activity.progressDialog.show();
			break;
		case TroopTopicListActivity.MSG_LOAD_SUCCESS: {
			activity.progressDialog.dismiss();
			activity.loading = false;
			List<TopicInfo> topics = (List<TopicInfo>) msg.obj;
			// the first page replaces what the cache showed; later pages add what is new
			if (activity.pageOffset == 0) {
				activity.saveTopicCache(topics);
				activity.adapter.setTopics(topics, true);
			} else {
				activity.filterNewTopics(topics);
				activity.adapter.setTopics(topics, false);
			}
			activity.pageOffset += msg.arg1;
			activity.hasMore = msg.arg1 >= TroopTopicListActivity.PAGE_SIZE;
			showEmpty();
			break;
		}
		case TroopTopicListActivity.MSG_LOAD_FAILED:
			activity.progressDialog.dismiss();
			activity.loading = false;
			QQToast.makeText(activity, TroopTopicListActivity.TOAST_TYPE_WARNING, R.string.troop_topic_list_failed, 0).show(activity.getTitleBarHeight());
			showEmpty();
			break;
		case TroopTopicListActivity.MSG_REFRESH:
		case TroopTopicListActivity.MSG_EMPTY:
			showEmpty();
			break;
		}
	}

	/** The empty page shows while the list has no topic. */
	void showEmpty() {
		boolean empty = activity.adapter.getCount() == 0;
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/** Loads the list again from its first page (after a topic was ended, synced or deleted). */
	public void reload() {
		activity.pageOffset = 0;
		activity.hasMore = true;
		activity.loadTopics(0);
	}
}
