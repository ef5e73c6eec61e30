/*
 * Shows a guide panel for one seal group. init inflates the layout, caches its child views and
 * registers this view as the action button's click listener and as the icon pager's page-change
 * listener. bindGroup fills the titles, background and name, rebuilds the pager with one view per
 * adapter item and then refreshes the page indicator, which each later page change refreshes
 * again. The flag passed to bindGroup is kept as the action button's tag so that onClick can pass
 * it on to the registered listener.
 */
package com.syteria.ui.operation.seal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.model.signin.SealGroup;
import com.syteria.model.signin.SealInfo;
import com.syteria.preview.view.DotNumberView;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.GridViewPager$OnPageChangeListener;

import java.util.ArrayList;

public class SealGuideView extends LinearLayout implements View.OnClickListener, GridViewPager$OnPageChangeListener {

	private TextView titleText;
	private ImageView titleIcon;
	private TextView subtitleText;
	private TextView nameText;
	private AsyncImageView backgroundImage;
	private Button pageIndicatorButton;
	private DotNumberView dotIndicator;
	private SealGuideIconAdapter iconAdapter;

	private SealGuideGridViewPager gridViewPager;

	private View actionView;

	/**
	 * Receives action-button clicks; while it is null, clicks do nothing.
	 */
	private SealGuideView$OnOpenQzoneVipButtonClickListener vipButtonClickListener;

	public SealGuideView(Context context) {
		super(context);
		init(context);
	}

	public SealGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context contex) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(contex).inflate(R.layout.seal_GuidePage, this);
		gridViewPager = (SealGuideGridViewPager)findViewById(R.id.guide_icon_grid);
		nameText = (TextView)findViewById(R.id.seal_guide_name_text);
		titleText = (TextView)findViewById(R.id.title);
		titleIcon = (ImageView)findViewById(R.id.title_icon);
		subtitleText = (TextView)findViewById(R.id.subtitle);
		backgroundImage = (AsyncImageView)findViewById(R.id.seal_background);
		// The same empty drawable is used both before the background loads and when loading fails.
		backgroundImage.setDefaultImage(R.drawable.qz_image_empty);
		backgroundImage.setFailImage(R.drawable.qz_image_empty);
		gridViewPager.setOnPageChangeListener(this);

		actionView = findViewById(R.id.action_btn);
		actionView.setOnClickListener(this);

		dotIndicator = (DotNumberView)findViewById(R.id.guide_indicator);
		dotIndicator.setSelectedImageDrawable(R.drawable.qz_indicator_dot_selected);

		pageIndicatorButton = (Button)findViewById(R.id.indicator_button);

		iconAdapter = new SealGuideIconAdapter();
	}

	/**
	 * A null group is ignored, so the previous content stays on screen; needSuperVip chooses one
	 * of two sets of title, subtitle and icon.
	 */
	public void bindGroup(boolean needSuperVip, SealGroup sealGroup) {
		if(sealGroup != null){
			 if (needSuperVip) {
				titleText.setText(R.string.seal_group_super_vip_preview_title);
				subtitleText.setText(R.string.seal_group_super_vip_tips_text);
				titleIcon.setImageResource(R.drawable.apng_super_vip_icon);
			}else{
				titleText.setText(R.string.seal_group_vip_preview_title);
				subtitleText.setText(R.string.seal_group_vip_tips_text);
				titleIcon.setImageResource(R.drawable.qzone_widget_vip_normal);
			}
			
			// Boxed as a Boolean here so onClick can read it back with a cast; bindGroup is the
			// only place this tag is set.
			actionView.setTag(needSuperVip);

			ArrayList<SealInfo> sealIcons = sealGroup.getSeals();
			String imageUrl = sealGroup.getBackgroundUrl();
			backgroundImage.setAsyncImage(imageUrl);
			nameText.setText(sealGroup.getName());
			iconAdapter.setItems(sealIcons);
			// Old pages are removed first, otherwise a rebind would append the new group's icons
			// after the previous group's icons.
			gridViewPager.removeAllViews();
			int count = iconAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = iconAdapter.getView(i, null, gridViewPager);
				gridViewPager.addView(v);
			}
			updateIndicator();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_btn) {
			if (vipButtonClickListener != null) {
				vipButtonClickListener.onOpenQzoneVipButtonClick(v, (Boolean) v.getTag());
			}
		}
	}

	@Override
	public void onPageChanged(int position) {
		updateIndicator();
	}

	/**
	 * Chooses the indicator from the page count: with one page or none, both are hidden; with 2 to
	 * 9 pages, dots show the current page; with more than 9, a text button is shown instead. For
	 * example, page index 0 of 12 pages reads "1 / 12", because current is zero-based.
	 */
	private void updateIndicator() {
		int current = gridViewPager.getCurrentPage();
		int count = gridViewPager.getPageCount();
		if (count <= 1) {
			pageIndicatorButton.setVisibility(View.GONE);
			dotIndicator.setVisibility(View.GONE);
		} else if (count > 1 && count <= 9) {
			pageIndicatorButton.setVisibility(View.GONE);
			dotIndicator.setVisibility(View.VISIBLE);
			dotIndicator.setDotImage(current, count);
		} else {
			dotIndicator.setVisibility(View.GONE);
			pageIndicatorButton.setVisibility(View.VISIBLE);
			pageIndicatorButton.setText((current + 1) + " / " + count);
		}
	}

	public void setOnOpenQzoneVipButtonClickListener(SealGuideView$OnOpenQzoneVipButtonClickListener vipButtonClickListener) {
		this.vipButtonClickListener = vipButtonClickListener;
	}

}
