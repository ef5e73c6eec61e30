package com.tencent.mobileqq.redtouch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$RedTypeInfo;

import java.util.List;

/**
 * A red point on a view: build() puts the target view into this frame, in its place, with the
 * point at its top right corner. setAppInfo shows the point when the entry is new (iNewFlag not 0):
 * a number when its red type is 5 (the red_content), else a plain dot.
 */
public class RedTouch extends FrameLayout
{
	private final View target;
	private final TextView point;
	private int style;
	/** The point's vertical gravity, its distance from the right edge, and whether it shows at all. */
	private int redDotGravity = Gravity.TOP;
	private int redDotMargin;
	private boolean redDotEnabled = true;
	private int redDotMode;

	public RedTouch(Context context, View target)
	{
		super(context);
		this.target = target;
		this.point = new TextView(context);
		point.setTextColor(Color.WHITE);
		point.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		point.setGravity(Gravity.CENTER);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		point.setBackgroundDrawable(dot);
		point.setVisibility(View.GONE);
	}

	/** The kind of point the caller asks for. */
	public RedTouch setStyle(int style)
	{
		this.style = style;
		return this;
	}

	public RedTouch setRedDotStyle(int style)
	{
		return setStyle(style);
	}

	public RedTouch setRedDotGravity(int gravity)
	{
		this.redDotGravity = gravity;
		return this;
	}

	public RedTouch setRedDotMargin(int margin)
	{
		this.redDotMargin = margin;
		return this;
	}

	public RedTouch setRedDotEnabled(boolean enabled)
	{
		this.redDotEnabled = enabled;
		return this;
	}

	public RedTouch setRedDotMode(int mode)
	{
		this.redDotMode = mode;
		return this;
	}

	/** build() with the point at the gravity and margin set before. */
	public RedTouch attach()
	{
		build();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) point.getLayoutParams();
		lp.gravity = redDotGravity | Gravity.RIGHT;
		lp.rightMargin = redDotMargin;
		point.setLayoutParams(lp);
		return this;
	}

	/** setAppInfo, when the point is enabled. */
	public void applyRedTouchInfo(BusinessInfoCheckUpdate$AppInfo info)
	{
		if (redDotEnabled)
			setAppInfo(info);
	}

	/** Puts the target into this frame, in the target's place in its parent, with the point over it. */
	public RedTouch build()
	{
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams params = target.getLayoutParams();
		int index = -1;
		if (parent != null) {
			index = parent.indexOfChild(target);
			parent.removeView(target);
		}
		addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		addView(point, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		if (parent != null) {
			if (params != null) {
				parent.addView(this, index, params);
			} else {
				parent.addView(this, index);
			}
		}
		return this;
	}

	/** Shows the red point of info: a number for red type 5, a dot for the others, none when it is not new. */
	public void setAppInfo(BusinessInfoCheckUpdate$AppInfo info)
	{
		if (info == null || info.iNewFlag.get() == 0) {
			point.setVisibility(View.GONE);
			return;
		}
		String text = "";
		List<BusinessInfoCheckUpdate$RedTypeInfo> types = info.red_display_info.red_type_info.get();
		for (BusinessInfoCheckUpdate$RedTypeInfo type : types) {
			if (type.red_type.get() == 5) {
				text = type.red_content.get();
			}
		}
		point.setText(text);
		point.setVisibility(View.VISIBLE);
	}
}
