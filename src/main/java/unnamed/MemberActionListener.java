package unnamed;

import com.tencent.mobileqq.activity.DiscusstionManagementActivity;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/** A reply of the service may have changed the discussion: its name and members are loaded again. */
public class MemberActionListener extends BaseActionListener {
	final DiscusstionManagementActivity activity;

	public MemberActionListener(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		new Thread(new LoadMembersTask(activity)).start();
	}
}
