/*
 * Click handler that toggles the activity's popup: hides it when showing, otherwise rebuilds the
 * menu, pads it and shows it at the bottom of the window.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class PopupToggleListener implements View.OnClickListener {
	final NearPeopleActivity activity;

	public PopupToggleListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// With no popupWindow the click does nothing.
		if (this.activity.popupWindow != null)
			if (this.activity.popupWindow.isShowing()) {
				this.activity.hidePopup();
			} else {
				this.activity.prepareMenu();
				DisplayMetrics displayMetrics = this.activity.getResources()
						.getDisplayMetrics();
				// Top padding is the popup offset minus 4 dp; at density 2.0 and offset 100 that
				// is 100 - 8 = 92 pixels.
				int popOffsetX = this.activity.getPopupOffset()
						- (int) (displayMetrics.density * 4.0F);
				this.activity.popupWindow.getContentView().setPadding(0,
						popOffsetX, 0, 0);

				this.activity.popupWindow.showAtLocation(this.activity
						.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
	}
}
