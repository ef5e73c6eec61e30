package com.tencent.widget.immersive;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Tints the status bar of an activity: with an immersive (translucent) window a view of the
 * status bar's height is laid over the top of the content and painted with the colour or drawable;
 * on platforms that colour the bar themselves the window's status bar colour is set too.
 */
public class SystemBarCompact
{
	private final Activity activity;
	private final boolean immersive;
	private int statusBarColor;
	private Drawable statusBarDrawable;
	private View tintView;
	private boolean inited;
	private boolean darkMode;

	public SystemBarCompact(Activity activity, boolean immersive, int color)
	{
		this.activity = activity;
		this.immersive = immersive;
		this.statusBarColor = color;
	}

	/** Applies the window flags and adds the tint view; the content must be set already. */
	public void init()
	{
		if (inited || ImmersiveUtils.isSupporImmersive() != 1) {
			return;
		}
		Window window = activity.getWindow();
		if (immersive) {
			ImmersiveUtils.applyImmersiveStyle(window, true);
		}
		ViewGroup decor = (ViewGroup) window.getDecorView();
		tintView = new View(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ImmersiveUtils.getStatusBarHeight(activity));
		lp.gravity = android.view.Gravity.TOP;
		decor.addView(tintView, lp);
		inited = true;
		apply();
	}

	private void apply()
	{
		if (tintView != null) {
			if (statusBarDrawable != null) {
				tintView.setBackgroundDrawable(statusBarDrawable);
			} else {
				tintView.setBackgroundDrawable(new ColorDrawable(statusBarColor));
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarDrawable == null && !immersive) {
			activity.getWindow().setStatusBarColor(statusBarColor);
		}
		ImmersiveUtils.setDarkStatusBar(activity.getWindow(), darkMode);
	}

	public void setStatusBarColor(int color)
	{
		this.statusBarColor = color;
		this.statusBarDrawable = null;
		apply();
	}

	public void setStatusColor(int color)
	{
		setStatusBarColor(color);
	}

	public void setStatusBarTint(int color)
	{
		setStatusBarColor(color);
	}

	/** A drawable instead of the colour; null goes back to the colour. */
	public void setStatusBarDrawable(Drawable drawable)
	{
		this.statusBarDrawable = drawable;
		apply();
	}

	public void setStatusDrawable(Drawable drawable)
	{
		setStatusBarDrawable(drawable);
	}

	public void setStatusBarDarkMode(boolean dark)
	{
		this.darkMode = dark;
		apply();
	}

	/** Shows or hides the tint over the status bar. */
	public void setStatusBarMask(boolean visible)
	{
		if (tintView != null) {
			tintView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
