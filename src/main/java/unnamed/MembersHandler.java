package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.DiscusstionManagementActivity;

/** Message 0: the members were (re)loaded; the title shows the discussion's name and the list its members. */
public class MembersHandler extends Handler {
	final DiscusstionManagementActivity activity;

	public MembersHandler(DiscusstionManagementActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0)
			return;
		if (activity.displayName != null)
			activity.titleText.setText(activity.displayName);
		activity.memberAdapter.notifyDataSetChanged();
	}
}
