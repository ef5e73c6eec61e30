package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.tencent.widget.BubblePopupWindow;

import java.lang.ref.WeakReference;

/**
 * Keeps a shown bubble popup next to its anchor while the anchor's window scrolls: the position is
 * laid out again below (or above) the anchor with the offsets it was shown with, and the window is
 * moved there. Nothing happens once the anchor is gone or the popup is not shown.
 */
public class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
	private final BubblePopupWindow window;

	public PopupScrollListener(BubblePopupWindow window)
	{
		this.window = window;
	}

	@Override
	public void onScrollChanged()
	{
		WeakReference anchorRef = BubblePopupWindow.getAnchorRef(window);
		View anchor = anchorRef != null ? (View) anchorRef.get() : null;
		View popupView = BubblePopupWindow.getPopupView(window);
		if (anchor == null || popupView == null || !window.isShowing())
		{
			return;
		}
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
		if (p == null)
		{
			return;
		}
		BubblePopupWindow.layoutBelowAnchor(window, anchor, p, BubblePopupWindow.getAnchorX(window), BubblePopupWindow.getAnchorY(window));
		window.applyUpdate(p.x, p.y, -1, -1, true);
	}
}
