package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.tencent.qqreadinjoy.authorize.ReadInJoyFormSwitchItem;

/**
 * Keeps a settings row's switch from being read out on its own: the row (which reads its title
 * and state) speaks for it.
 */
public class HideFromAccessibilityDelegate extends View.AccessibilityDelegate {
	private final ReadInJoyFormSwitchItem item;

	public HideFromAccessibilityDelegate(ReadInJoyFormSwitchItem item) {
		this.item = item;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		info.setContentDescription(null);
		info.setParent(this.item);
	}
}
