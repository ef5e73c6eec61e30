package unnamed;

import android.view.View;

import com.tencent.plugin.qappcenter.AppCenterBaseActivity;

/** A long press on the app centre's page is taken here, so no text-selection menu opens. */
public class AppCenterLongClickListener implements View.OnLongClickListener {
	final AppCenterBaseActivity activity;

	public AppCenterLongClickListener(AppCenterBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
