package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.search.activity.ReadinjoySearchActivity;

import java.util.List;

/** The read-in-joy search's main-thread handler: what=1 carries the history list that a history task read or wrote. */
public class ReadinjoySearchHandler extends Handler {
	private final ReadinjoySearchActivity activity;

	public ReadinjoySearchHandler(ReadinjoySearchActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ReadinjoySearchActivity.updateHistoryList(this.activity, (List) msg.obj);
		}
	}
}
