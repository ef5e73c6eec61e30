package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.widget.BubblePopupWindow;

/**
 * The root view of a shown bubble popup. It carries the above-anchor drawable state while the
 * popup stands above its anchor, closes the popup on the back key and on a touch outside it, hands
 * touches first to the popup's touch listener, and shows the pressed layers of the bubble and of
 * the visible arrow while the content is held down.
 */
public class PopupRootLayout extends FrameLayout
{
	private final BubblePopupWindow window;

	public PopupRootLayout(BubblePopupWindow window, Context context)
	{
		super(context);
		this.window = window;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		if (window != null && BubblePopupWindow.isAboveAnchor(window))
		{
			int[] state = super.onCreateDrawableState(extraSpace + 1);
			View.mergeDrawableStates(state, BubblePopupWindow.getAboveAnchorState());
			return state;
		}
		return super.onCreateDrawableState(extraSpace);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
			{
				return true;
			}
			if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
			{
				window.dismiss();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		View.OnTouchListener listener = BubblePopupWindow.getTouchListener(window);
		if (listener != null && listener.onTouch(this, event))
		{
			return true;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setPressedLayers(isInContent(event));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			setPressedLayers(false);
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()))
		{
			window.dismiss();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			window.dismiss();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean isInContent(MotionEvent event)
	{
		View content = BubblePopupWindow.getContentContainer(window);
		if (content == null)
		{
			return false;
		}
		int[] rootLocation = new int[2];
		int[] contentLocation = new int[2];
		getLocationOnScreen(rootLocation);
		content.getLocationOnScreen(contentLocation);
		int x = (int) event.getX() + rootLocation[0] - contentLocation[0];
		int y = (int) event.getY() + rootLocation[1] - contentLocation[1];
		return x >= 0 && x < content.getWidth() && y >= 0 && y < content.getHeight();
	}

	/** The bubble's layer and the layer of the arrow that faces the anchor follow the press. */
	private void setPressedLayers(boolean pressed)
	{
		ArrowLayerDrawable bubble = BubblePopupWindow.getContentBubble(window);
		if (bubble != null)
		{
			bubble.setShown(pressed);
		}
		boolean above = BubblePopupWindow.isAboveAnchor(window);
		ArrowLayerDrawable arrow = above ? BubblePopupWindow.getBottomArrowDrawable(window) : BubblePopupWindow.getTopArrowDrawable(window);
		ArrowLayerDrawable other = above ? BubblePopupWindow.getTopArrowDrawable(window) : BubblePopupWindow.getBottomArrowDrawable(window);
		if (arrow != null)
		{
			arrow.setShown(pressed);
		}
		if (other != null)
		{
			other.setShown(false);
		}
	}
}
