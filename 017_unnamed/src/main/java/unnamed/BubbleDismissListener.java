/*
 * Sets the activity's troopNameView and troopUinView text back to black when the bubble popup
 * closes.
 */
package unnamed;

import android.graphics.Color;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.widget.BubblePopupWindow;

public class BubbleDismissListener implements BubblePopupWindow.OnDismissListener {
	final TroopInfoActivity activity;
	public BubbleDismissListener(TroopInfoActivity activity) {
		this.activity = activity;
	}
	public void restoreTextColors() {
		// Black is applied unconditionally, so any color the views had before the popup opened is
		// not restored.
		this.activity.troopNameView.setTextColor(Color.BLACK);
		this.activity.troopUinView.setTextColor(Color.BLACK);
	}

	public void onDismiss() {
		restoreTextColors();
	}
}
