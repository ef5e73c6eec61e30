package unnamed;

import com.tencent.mobileqq.activity.DiscusstionListActivity;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/** A reply of the service may have changed the stored discussion groups: the list loads them again. */
public class GroupActionListener extends BaseActionListener {
	final DiscusstionListActivity activity;

	public GroupActionListener(DiscusstionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		new Thread(new LoadGroupsTask(activity)).start();
	}
}
