package com.tencent.mobileqq.mtt;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Moves through and opens the links of a chat message's text. A touch that lands on no link is
 * left to the text's own view (so its bubble still gets long presses).
 */
public class CustomerLinkMovementMethod extends LinkMovementMethod
{
	private final Activity activity;

	public CustomerLinkMovementMethod(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			Layout layout = widget.getLayout();
			if (layout == null) {
				return false;
			}
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			if (links.length == 0) {
				return false;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
