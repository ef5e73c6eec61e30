package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddDiscusstionActivity;

/**
 * Message 0: the friends were loaded. The loading sign goes, the list shows the friends that match
 * the search text, and the friends already chosen (the group's members) show above it.
 */
public class LoadFriendsHandler extends Handler {
	final AddDiscusstionActivity activity;

	public LoadFriendsHandler(AddDiscusstionActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0)
			return;
		activity.findViewById(R.id.add_discusstion_loading).setVisibility(View.GONE);
		activity.filterFriends(activity.searchEdit.getText().toString());
		if (activity.selectedFriends.size() > 0) {
			activity.selectedContainer.setVisibility(View.VISIBLE);
			activity.selectedAdapter.notifyDataSetChanged();
		}
	}
}
