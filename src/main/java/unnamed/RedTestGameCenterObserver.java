package unnamed;

import android.view.View;
import com.tencent.mobileqq.debug.RedTestActivity;
import com.tencent.mobileqq.observer.GameCenterObserver;

/** The check for updates that RedTestActivity sent was answered: stops its progress and shows the typed path's point again. */
public class RedTestGameCenterObserver extends GameCenterObserver
{
	private final RedTestActivity activity;

	public RedTestGameCenterObserver(RedTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onRedPointChecked(boolean isSuccess)
	{
		RedTestActivity.getProgressBar(activity).setVisibility(View.GONE);
		RedTestActivity.showRedInfoOf(activity, RedTestActivity.getPathInput(activity).getText().toString());
	}
}
