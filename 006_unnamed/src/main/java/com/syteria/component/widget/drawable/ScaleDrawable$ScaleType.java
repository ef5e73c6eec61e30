package com.syteria.component.widget.drawable;

/**
 * How a ScaleDrawable fits its inner drawable to its bounds: CROP_* fill them and cut what runs
 * over, FIT_* show it whole, MATCH_WIDTH_* fill the width, CENTER keeps its size; START, END and
 * the pivot say which part stays in sight.
 */
public enum ScaleDrawable$ScaleType {
	CROP_CENTER, CROP_START, CROP_END, FIT_CENTER, FIT_START, FIT_END, MATCH_WIDTH_TOP, MATCH_WIDTH_BOTTOM,
	MATCH_WIDTH_CENTER, CENTER, CROP_BY_PIVOT
}
