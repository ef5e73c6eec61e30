package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.debug.NumRedMsgTestActivity;
import com.tencent.mobileqq.debug.RedTestActivity;

/** A row of RedTestActivity's list was clicked: opens the numbered red messages of its app id. */
public class RedTestAdapterCallback
{
	private final RedTestActivity activity;

	public RedTestAdapterCallback(RedTestActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(int appId)
	{
		activity.startActivity(new Intent(activity, NumRedMsgTestActivity.class).putExtra("appid", appId));
	}
}
