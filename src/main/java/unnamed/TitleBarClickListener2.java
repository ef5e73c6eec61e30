package unnamed;

import android.view.View;

import cooperation.plugin.PluginIphoneTitleBarActivity;

/** The back button of a plug-in screen's title bar: goes back as the back key does. */
public class TitleBarClickListener2 implements View.OnClickListener {
	private final PluginIphoneTitleBarActivity activity;

	public TitleBarClickListener2(PluginIphoneTitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackEvent();
	}
}
