package unnamed;

import android.view.View;

import com.cyrevel.CyreVelIphoneTitleBaseActivity;

/** The back button of the individuality plug-in's title bar: leaves the screen as its back handling does. */
public class TitleLeftClickListener implements View.OnClickListener {
	final CyreVelIphoneTitleBaseActivity activity;

	public TitleLeftClickListener(CyreVelIphoneTitleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
