package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.DiscusstionListActivity;

/** Message 0: the discussion groups were (re)loaded; the list shows them. */
public class GroupListHandler extends Handler {
	final DiscusstionListActivity activity;

	public GroupListHandler(DiscusstionListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
	}
}
