/*
 * Replaces a view's accessibility delegate with one that reports the given class name to screen
 * readers, both in the node info and in the events the view sends.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/** Makes screen readers announce a view as another widget class (a Button, a LinearLayout). */
public class AccessibilityUtil
{
	public static void setClassName(View view, final String className)
	{
		if (view == null) {
			return;
		}
		// This replaces any delegate the view already had, so a second call keeps only the latest
		// class name.
		view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
			{
				// The defaults are filled in first, so only the class name differs from them.
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setClassName(className);
			}

			@Override
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
			{
				super.onInitializeAccessibilityEvent(host, event);
				event.setClassName(className);
			}
		});
	}

	public static void setAccessibilityClassName(View view, String className)
	{
		setClassName(view, className);
	}
}
