/*
 * On click, refreshes the switch-view button and then the extra UI panel, if the activity has one.
 */
package unnamed;

import android.view.View;

import com.tencent.video.activity.VideoChatActivity;

public class ExtraUiClickListener implements View.OnClickListener {
	public ExtraUiClickListener(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.updateSwitchView();
		if (activity.extraUi != null) {
			activity.extraUi.refresh();
		}
	}
	
	final VideoChatActivity activity;
}
