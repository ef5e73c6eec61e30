/*
 * Tab view for a seal group: a marked frame holding two stacked full-size image views, only one
 * visible at a time, plus a marker badge. All sizes scale from one base dimension. Icons come from
 * either resources or URLs, and setSelected re-runs updateIconVisibility so the visible image
 * follows the selection state. With inactive icons disabled, which is the default, only
 * inactiveIcon is ever shown, and it always receives the selected icon.
 */
package com.syteria.ui.operation.seal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syteria.R;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.widget.drawable.SpecifiedDrawable;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.MarkFrameLayout;

public class SealTab extends MarkFrameLayout {

	private static final boolean ENABLE_INACTIVE_ICON = false;

	private AsyncImageView activeIcon;
	private AsyncImageView inactiveIcon;
	private boolean inactiveIconEnabled;
	private int iconSize;

	public SealTab(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Set before init because init ends with updateIconVisibility, which reads it.
		inactiveIconEnabled = ENABLE_INACTIVE_ICON;
		init(context);
	}

	public SealTab(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		int base = getResources().getDimensionPixelSize(R.dimen.qb_px_1);
		// 25 base units; with a 2-pixel base the icon is 50 pixels square.
		iconSize = 25 * base;

		activeIcon = new AsyncImageView(context);
		activeIcon.setDefaultImage(R.drawable.seal_tab_icon_default);
		activeIcon.setFailImage(R.drawable.seal_tab_icon_default);

		inactiveIcon = new AsyncImageView(context);
		inactiveIcon.setDefaultImage(R.drawable.seal_tab_icon_default);
		inactiveIcon.setFailImage(R.drawable.seal_tab_icon_default);

		setBackgroundResource(R.drawable.common_tab_bg);

		// -1 is MATCH_PARENT for both sizes, so the two images overlap exactly.
		addView(activeIcon, -1, -1);
		addView(inactiveIcon, -1, -1);

		setMarker(R.drawable.seal_tab_super_vip);
		setMarkerPosition(3);

		// The marker box is 13 by 11 units, shifted by -6 and 10 units; with a 2-pixel base that
		// is 26×22 pixels offset by -12 and 20.
		int width = 13 * base;
		int height = 11 * base;
		int xOffset = -6 * base;
		int yOffset = 10 * base;
		setMarkerSize(width, height);
		setMarkerPaddingOffset(xOffset, yOffset);

		updateIconVisibility();

		// 35 × 2 = 70 base units of minimum width, applied to the tab and to both images.
		int textLength = 35 * 2 * base;
		this.setMinimumWidth(textLength);
		activeIcon.setMinimumWidth(textLength);
		inactiveIcon.setMinimumWidth(textLength);
	}

	/**
	 * Visibility changes only at the next setSelected call, and the images only on later
	 * setIconUrl or setIconResId calls.
	 */
	public void setEnableInactiveIcon(boolean enableInactiveIcon) {
		this.inactiveIconEnabled = enableInactiveIcon;
	}

	/**
	 * activeIcon gets defaultIcon only when inactive icons are enabled; inactiveIcon always gets
	 * selectedIcon.
	 */
	public void setIconUrl(String defaultIcon, String selectedIcon) {
		if (inactiveIconEnabled) {
			applyIconUrl(activeIcon, defaultIcon);
		}
		applyIconUrl(inactiveIcon, selectedIcon);
	}

	public void setIconResId(int defaultResId, int selectedResId) {
		if (inactiveIconEnabled) {
			applyIconResId(activeIcon, defaultResId);
		}
		applyIconResId(inactiveIcon, selectedResId);
	}

	private void applyIconResId(AsyncImageView image, int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// Wraps the resource drawable with iconSize for both sides, and CENTER then places it
		// without scaling to the view.
		drawable = new SpecifiedDrawable(drawable, iconSize, iconSize);
		image.setImageDrawable(drawable);
		image.setScaleType(ImageView.ScaleType.CENTER);
	}

	private void applyIconUrl(AsyncImageView image, String url) {
		// Clears the old drawable before the async load starts.
		image.setImageDrawable(null);
		image.setScaleType(ImageView.ScaleType.CENTER);
		// Clip size, maximum size and processor all use iconSize, so the loaded image is bounded
		// to the same square as resource icons.
		image.setAsyncClipSize(iconSize, iconSize);
		image.setMaxWidth(iconSize);
		image.setMaxHeight(iconSize);
		image.setAsyncImageProcessor(new FeedThumbnailProcessor(iconSize, iconSize));
		image.setAsyncImage(url);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		updateIconVisibility();
	}

	private void updateIconVisibility() {
		if (!inactiveIconEnabled || isSelected()) {
			activeIcon.setVisibility(View.GONE);
			inactiveIcon.setVisibility(View.VISIBLE);
		} else {
			activeIcon.setVisibility(View.VISIBLE);
			inactiveIcon.setVisibility(View.GONE);
		}
	}
}
