/*
 * Smoothly scrolls a horizontal scroll view so that one child sits centred, then clears the view's
 * pending scroll runnable field.
 */
package unnamed;

import android.view.View;

import com.syteria.widget.CustomHorizontalScrollView;

public class CenterScrollRunnable implements Runnable
{
	final CustomHorizontalScrollView scrollView;

	final View child;

	public CenterScrollRunnable(CustomHorizontalScrollView scrollView, View child) {
		this.scrollView = scrollView;
		this.child = child;
	}

	public void run() {
		// E.g. child left 500, child width 100, view width 300: the target is 500 - (300 - 100) /
		// 2 = 400.
		int i = this.child.getLeft() - (this.scrollView.getWidth() - this.child.getWidth()) / 2;
		this.scrollView.smoothScrollTo(i, 0);
		this.scrollView.scrollRunnable = null;
	}
}
