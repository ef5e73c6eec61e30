package unnamed;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.TogetherVideoActivity;

/**
 * TogetherVideoActivity's handler: MSG_UPDATE_STATUS_INFO shows its text (msg.obj) in the loading bar
 * while the list reloads; the bar goes again once the reload has been shown a while.
 */
public class TogetherVideoHandler extends Handler {
	static final int MSG_HIDE_STATUS = 10002;
	static final long HIDE_DELAY_MS = 1200;
	private final TogetherVideoActivity activity;

	public TogetherVideoHandler(TogetherVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TogetherVideoActivity.MSG_UPDATE_STATUS_INFO:
			activity.statusText.setText((String) msg.obj);
			activity.loadingView.setVisibility(View.VISIBLE);
			removeMessages(MSG_HIDE_STATUS);
			sendEmptyMessageDelayed(MSG_HIDE_STATUS, HIDE_DELAY_MS);
			break;
		case MSG_HIDE_STATUS:
			activity.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
