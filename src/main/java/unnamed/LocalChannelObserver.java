package unnamed;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.channel.ChangeLocalChannelActivity;

/**
 * The city picker waits for the change of the local channel: when it is made the picker closes with
 * the old and new channel, else it tells the change failed.
 */
public class LocalChannelObserver extends ReadInJoyObserver {
	private final ChangeLocalChannelActivity activity;

	public LocalChannelObserver(ChangeLocalChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocalChannelChanged(boolean success, int channelId) {
		if (!this.activity.isChanging || channelId != this.activity.selectedChannelId) {
			return;
		}
		this.activity.isChanging = false;
		this.activity.dismissProgress();
		if (success) {
			this.activity.finishWithResult();
		} else {
			ChangeLocalChannelActivity.notifyChangeFailed(this.activity);
		}
	}
}
