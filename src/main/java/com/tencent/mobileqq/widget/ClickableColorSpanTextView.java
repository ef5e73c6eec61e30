package com.tencent.mobileqq.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A status text whose colored spans (the action and data of a rich status) can be tapped: a tap
 * that ends on a StatableForegroundColorSpan tells the SpanClickListener which span it was.
 */
public class ClickableColorSpanTextView extends StatableSpanTextView {
	public interface SpanClickListener {
		void onSpanClick(ClickableColorSpanTextView textView, StatableSpanTextView.StatableForegroundColorSpan span);
	}

	private SpanClickListener spanClickListener;

	public ClickableColorSpanTextView(Context context) {
		super(context);
	}

	public ClickableColorSpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpanClickListener(SpanClickListener listener) {
		this.spanClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.spanClickListener != null && event.getAction() == MotionEvent.ACTION_UP && getText() instanceof Spannable
				&& getLayout() != null) {
			Layout layout = getLayout();
			int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
			int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			StatableSpanTextView.StatableForegroundColorSpan[] spans = ((Spannable) getText()).getSpans(offset, offset,
					StatableSpanTextView.StatableForegroundColorSpan.class);
			if (spans.length > 0) {
				this.spanClickListener.onSpanClick(this, spans[0]);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
