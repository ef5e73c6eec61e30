/*
 * onStateChange scans the state set for pressed and enabled and picks an alpha: 128 when pressed
 * and showPressed, else 77 when disabled and showDisabled, else 255. Pressed wins over disabled.
 */
package com.tencent.mobileqq.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that shows its states: dimmed while pressed and, when asked, greyed while
 * disabled.
 */
public class StatableBitmapDrawable extends BitmapDrawable
{
	private final boolean showPressed;
	private final boolean showDisabled;

	public StatableBitmapDrawable(Resources res, Bitmap bitmap, boolean showPressed, boolean showDisabled)
	{
		super(res, bitmap);
		this.showPressed = showPressed;
		this.showDisabled = showDisabled;
	}

	@Override
	public boolean isStateful()
	{
		// Stateful only when one of the flags is set; otherwise the state scan is not needed.
		return showPressed || showDisabled;
	}

	@Override
	protected boolean onStateChange(int[] state)
	{
		boolean pressed = false;
		// Starts false, so a state set without state_enabled counts as disabled.
		boolean enabled = false;
		for (int s : state) {
			if (s == android.R.attr.state_pressed) {
				pressed = true;
			} else if (s == android.R.attr.state_enabled) {
				enabled = true;
			}
		}
		int alpha = 255;
		if (showPressed && pressed) {
			alpha = 128;
		} else if (showDisabled && !enabled) {
			alpha = 77;
		}
		// Returns true only when the alpha really changes, which tells the caller a redraw is
		// needed.
		if (alpha != getPaint().getAlpha()) {
			setAlpha(alpha);
			return true;
		}
		return false;
	}
}
