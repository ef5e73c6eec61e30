package com.tencent.mobileqq.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image in editable or shown text that reacts to touches: it shows its drawable pressed while
 * touched, selected while chosen for deletion, and calls onClick when a touch ends on it.
 * Text views find it among their spans; the short method names are the ones they call.
 */
public class ClickableImageSpan extends ImageSpan
{
	private static final int[] STATE_PRESSED = { android.R.attr.state_pressed };
	private static final int[] STATE_SELECTED = { android.R.attr.state_selected };
	private static final int[] STATE_NORMAL = {};

	private final boolean deletable;

	public ClickableImageSpan(Drawable drawable, int verticalAlignment, boolean deletable)
	{
		super(drawable, verticalAlignment);
		this.deletable = deletable;
	}

	public ClickableImageSpan(Drawable drawable, int verticalAlignment)
	{
		this(drawable, verticalAlignment, true);
	}

	/** Whether the span may be selected and removed by the delete key. */
	public boolean a()
	{
		return deletable;
	}

	/**
	 * Handles a touch on the span: pressed on down, released on cancel, and released and clicked
	 * on up. Returns true when the event was used.
	 */
	public boolean a(View widget, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setState(widget, STATE_PRESSED);
			return true;
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			setState(widget, STATE_NORMAL);
			onClick(widget);
			return true;
		case MotionEvent.ACTION_CANCEL:
			setState(widget, STATE_NORMAL);
			return true;
		default:
			return false;
		}
	}

	/** Drops the pressed or selected look. */
	public void a(View widget)
	{
		setState(widget, STATE_NORMAL);
	}

	/** Shows the span as selected (chosen for deletion). */
	public void b(View widget)
	{
		setState(widget, STATE_SELECTED);
	}

	/** Called when a touch ends on the span; a subclass acts on it. */
	protected void onClick(View widget)
	{
	}

	private void setState(View widget, int[] state)
	{
		Drawable d = getDrawable();
		if (d != null && d.isStateful())
		{
			d.setState(state);
		}
		if (widget != null)
		{
			widget.invalidate();
		}
	}
}
