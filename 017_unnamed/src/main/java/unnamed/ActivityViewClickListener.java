/*
 * Click listener that closes the held activity view when the view it is set on is clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.BaseActivityView;

public class ActivityViewClickListener implements View.OnClickListener {
	final BaseActivityView view;
	
	public ActivityViewClickListener(BaseActivityView v) {
		view = v;
	}

	public void onClick(View paramView) {
		view.close();
	}
}
