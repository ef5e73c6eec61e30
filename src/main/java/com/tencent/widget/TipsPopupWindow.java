package com.tencent.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.TipsPositionRunnable;

/**
 * A small tips bar (icon and text) shown over the top of an activity's window. The caller fills
 * tipsTextView and tipsIconView, sets offsetX/offsetY and shows it on parentView; an animated icon
 * (hasAnimation) runs while the tips show.
 */
public class TipsPopupWindow extends PopupWindow
{
	public TextView tipsTextView;
	public ImageView tipsIconView;
	/** The window's root view, where the tips are shown. */
	public View parentView;
	public boolean hasAnimation;
	public int offsetX;
	public int offsetY;
	private int gravity = Gravity.TOP;
	private boolean showing;
	private boolean pending;

	public TipsPopupWindow(Context context)
	{
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xE0000000);
		tipsIconView = new ImageView(context);
		layout.addView(tipsIconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tipsTextView = new TextView(context);
		tipsTextView.setTextColor(0xFFFFFFFF);
		tipsTextView.setPadding(pad, 0, 0, 0);
		layout.addView(tipsTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(false);
		setTouchable(false);
		if (context instanceof Activity)
		{
			parentView = ((Activity) context).getWindow().getDecorView();
		} else
		{
			parentView = layout;
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		this.gravity = gravity;
		offsetX = x;
		offsetY = y;
		// The window token exists only once the parent is attached; until then the show waits.
		if (parent.getWindowToken() == null)
		{
			if (!pending)
			{
				pending = true;
				parent.post(new TipsPositionRunnable(this));
			}
			return;
		}
		super.showAtLocation(parent, gravity, x, y);
		showing = true;
		pending = false;
		Drawable icon = tipsIconView.getDrawable();
		if (hasAnimation && icon instanceof AnimationDrawable)
		{
			((AnimationDrawable) icon).start();
		}
	}

	@Override
	public void dismiss()
	{
		Drawable icon = tipsIconView.getDrawable();
		if (icon instanceof AnimationDrawable)
		{
			((AnimationDrawable) icon).stop();
		}
		try
		{
			super.dismiss();
		} catch (Exception e)
		{
			// The activity's window may already be gone.
		}
		// Done in place rather than with the part's TipsResetRunnable, whose name is held twice in
		// package unnamed.
		resetPopupState(this);
		showing = false;
		pending = false;
	}

	/** Shows the tips at the stored offsets, or moves them there when already showing. */
	public static void updatePosition(TipsPopupWindow popup)
	{
		popup.pending = false;
		if (popup.isShowing())
		{
			popup.update(popup.offsetX, popup.offsetY, -1, -1);
		} else if (popup.parentView.getWindowToken() != null)
		{
			popup.showAtLocation(popup.parentView, popup.gravity, popup.offsetX, popup.offsetY);
		}
	}

	/** Clears the offsets so that the next show computes them again. */
	public static void resetPopupState(TipsPopupWindow popup)
	{
		popup.offsetX = 0;
		popup.offsetY = 0;
	}

	public static boolean setShowing(TipsPopupWindow popup, boolean showing)
	{
		popup.showing = showing;
		return showing;
	}

	public static boolean setPending(TipsPopupWindow popup, boolean pending)
	{
		popup.pending = pending;
		return pending;
	}
}
