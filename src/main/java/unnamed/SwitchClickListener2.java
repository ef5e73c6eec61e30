package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The environment debug screen's "picture browse" row: opens the phone's albums. */
public class SwitchClickListener2 implements View.OnClickListener
{
	final EnvSwitchActivity activity;

	public SwitchClickListener2(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity, AlbumListActivity.class));
	}
}
