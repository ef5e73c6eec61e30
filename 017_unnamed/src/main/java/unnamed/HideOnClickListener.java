/*
 * Click handler that only asks the activity to hide its popup, so any view it is attached to acts
 * as a close control.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class HideOnClickListener implements View.OnClickListener {
	final NearPeopleActivity activity;

	public HideOnClickListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.hidePopup();
	}
}
