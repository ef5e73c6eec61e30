package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.biz.topic.TroopTopicCreateActivity;

/** Brings the outcome of publishing a topic (PublishResultObserver) to the create screen's main thread. */
public class CreateActivityHandler extends Handler {
	public static final int MSG_PUBLISH_SUCCESS = 1;
	public static final int MSG_PUBLISH_FAILED = 2;

	final TroopTopicCreateActivity activity;

	public CreateActivityHandler(TroopTopicCreateActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (TroopTopicCreateActivity.isActivityFinishing(activity)) {
			return;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case MSG_PUBLISH_SUCCESS:
			activity.onPublished((String) msg.obj);
			break;
		case MSG_PUBLISH_FAILED:
			activity.onPublishFailed();
			break;
		}
	}
}
