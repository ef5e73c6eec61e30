/*
 * Wraps a StateListDrawable by copying its state sets and child drawables into itself through
 * reflection, then tints the chosen child each time a drawable is selected. The constructor takes
 * pressed and normal color values from an underscore-separated string. selectDrawable picks one of
 * these values from the current state, and applyFilter sets the matching color filter on that
 * child. Filter type 0 uses either a 4x5 color matrix (mode 20) or a PorterDuff mode chosen by
 * ordinal, while type 2 uses DST.
 */
package com.tencent.mobileqq.skin;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SkinStateListDrawable extends StateListDrawable {

	StateListDrawable sourceDrawable;
	DrawableContainer.DrawableContainerState containerState = null;
	String pressedValue = null;
	String normalValue = null;
	
	int filterMode = 1;
	int filterType = -1;

	public SkinStateListDrawable(StateListDrawable stateListDrawable,
			String string, int mode, int type) {
		sourceDrawable = stateListDrawable;
		// The string needs at least five parts or indexing throws before the try; for
		// "a_b_0xFFFF0000_c_none" the pressed value is 0xFFFF0000 and normal stays null.
		String[] strarr = string.split("_");
		if (!strarr[2].trim().equals("none")) {
			pressedValue = strarr[2].trim();
		}
		if (!strarr[4].trim().equals("none")) {
			normalValue = strarr[4].trim();
		}
		filterMode = mode;
		filterType = type;
		Field field = null;
		try {
			field = DrawableContainer.class
					.getDeclaredField("mDrawableContainerState");
			field.setAccessible(true);
			// Reading this drawable's own container state lets applyFilter reach the children that
			// addState registers below.
			containerState = (DrawableContainer.DrawableContainerState) field
					.get(this);
			
			Method methodcount = StateListDrawable.class
					.getMethod("getStateCount");
			int count = (Integer) methodcount.invoke(sourceDrawable);
			for (int i = 0; i < count; i++) {
				Method methodset = StateListDrawable.class.getMethod(
						"getStateSet", int.class);
				Object retStateSet = methodset.invoke(sourceDrawable, i);
				Method methoddraw = StateListDrawable.class.getMethod(
						"getStateDrawable", int.class);
				Object retDrawable = methoddraw.invoke(sourceDrawable, i);
				this.addState((int[]) retStateSet, (Drawable) retDrawable);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean selectDrawable(int index) {
		boolean selectResult = super.selectDrawable(index);
		if (selectResult) {
			int[] ss = getState();
			String valueString = null;
			// The pressed value is used if pressed appears anywhere in the state array.
			valueString = normalValue;
			for (int s : ss) {
				if (s == android.R.attr.state_pressed) {
					valueString = pressedValue;
					break;
				}
			}
			if (index >= 0) {
				// Falls back to the normal value when the pressed value was "none"; if both are
				// null, applyFilter returns false even though the selection changed.
				if (valueString == null) {
					selectResult = this.applyFilter(normalValue, index);
				} else {
					selectResult = this.applyFilter(valueString, index);
				}
			}
		}
		return selectResult;
	}

	private boolean applyFilter(String color, int index) {
		boolean mReturn = false;
		if (color == null || color.length() == 0) {
			mReturn = false;
		} else {
			if (filterType == 0) {
				if (filterMode == 20) {
					float[] arr = new float[20];
					String[] strarr = color.split("-");
					// Because the parts are split on '-', matrix entries cannot carry a minus
					// sign.
					if (strarr.length != 20) {
						return mReturn;
					}
					for (int i = 0; i < strarr.length; i++) {
						arr[i] = Float.valueOf(strarr[i]);
					}
					ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(arr);
					containerState.getChildren()[index].setColorFilter(cmcf);
				} else {
					// Long.decode accepts decimal, 0x or # forms, and the int cast keeps the low
					// 32 bits as ARGB; a filterMode outside the enum range throws.
					long colorValue = Long.decode(color);
					PorterDuff.Mode[] modes = PorterDuff.Mode.values();
					containerState.getChildren()[index].setColorFilter(
							(int) colorValue, modes[filterMode]);
				}
			} else if (filterType == 2) {
				long colorValue = Long.decode(color);
				containerState.getChildren()[index].setColorFilter(
						(int) colorValue, PorterDuff.Mode.DST);
			}
			mReturn = true;
		}
		return mReturn;
	}
}
