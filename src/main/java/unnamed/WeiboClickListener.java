package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The Weibo entry opens the person's Weibo page in the browser. */
public class WeiboClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public WeiboClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FriendProfileActivity.access$4900(activity, "http://m.syteria.com/weibo?uin=" + activity.profileData.uin);
	}
}
