package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A row that shows itself pressed while touched, except when the touch is on one of the children
 * it was told to leave out (those have clicks of their own).
 */
public class ChildPressEffectRelativeLayout extends RelativeLayout {
	private final Set<Integer> excluded = new HashSet<Integer>();

	public ChildPressEffectRelativeLayout(Context context) {
		super(context);
	}

	public ChildPressEffectRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void excludeChild(int id) {
		excluded.add(id);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!excluded.contains(child.getId())) {
				child.setPressed(pressed);
			}
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		if (pressed) {
			for (Integer id : excluded) {
				View child = findViewById(id);
				if (child != null && child.isPressed()) {
					return;
				}
			}
		}
		super.setPressed(pressed);
	}
}
