package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

/** Watches the feeds messages the host keeps: new ones are applied to the feeds. */
public class FeedsMsgObserver extends ContentObserver {
	private final ReadInJoyFeedsManager manager;

	public FeedsMsgObserver(ReadInJoyFeedsManager manager, Handler handler) {
		super(handler);
		this.manager = manager;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.manager.refreshFeedsAsync();
	}
}
