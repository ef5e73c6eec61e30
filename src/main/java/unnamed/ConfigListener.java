package unnamed;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

/** The share-app information ForwardSelectionActivity asked for (a share, type 2) has come in. */
public class ConfigListener extends ConfigObserver
{
	final ForwardSelectionActivity activity;

	public ConfigListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetAppShareId(boolean success, AppShareID info)
	{
		if (success && info != null)
			activity.appShareInfo = info;
	}

	@Override
	protected void onAppShareIdResult(boolean success, AppShareID info)
	{
		onGetAppShareId(success, info);
	}
}
