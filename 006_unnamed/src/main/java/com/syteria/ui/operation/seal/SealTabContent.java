/*
 * Hosts one tab of seal icons as a frame that stacks three layers: the inflated content with the
 * icon pager and indicators, an empty-state view, and a guide view that is created on demand. Each
 * of showContent, showEmpty and showGuidePage makes one layer visible and hides the other two. An
 * adapter must be given through setGridViewPagerAdapter before bindIcons, which otherwise does
 * nothing; bindIcons rebuilds the pager and refreshes the indicator. Page-change events go to a
 * SealTabPageChangeListener that is built with this view.
 */
package com.syteria.ui.operation.seal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.syteria.R;
import com.syteria.model.signin.SealGroup;
import com.syteria.model.signin.SealInfo;
import com.syteria.preview.view.DotNumberView;
import com.syteria.view.QZoneEmptyView;
import com.syteria.widget.GridViewPager$OnPageChangeListener;

import java.util.ArrayList;

import unnamed.SealTabContentLayoutTask;
import unnamed.SealTabPageChangeListener;

public class SealTabContent extends FrameLayout {
	
	private Button pageIndicatorButton;
	private DotNumberView dotIndicator;
	private SealGridViewPager gridViewPager;
	private SealIconAdapter iconAdapter;
	private QZoneEmptyView emptyView;
	private SealGuideView guideView;

	private SealGuideView$OnOpenQzoneVipButtonClickListener vipButtonClickListener;
	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * init registers it on the pager.
	 */
	private GridViewPager$OnPageChangeListener pageChangeListener = new SealTabPageChangeListener(this);

	private View contentView;
	/**
	 * Starts as true, so attachEmptyView registers the empty view during init.
	 */
	private boolean emptyEnabled = true;

	public SealTabContent(Context context) {
		super(context);
		init(context);
	}

	public SealTabContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SealTabContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context ctx) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Inflated with attachToRoot false and then added explicitly, so contentView is the
		// layout's own root and can be hidden as a single layer.
		contentView = inflater.inflate(R.layout.seal_tab_content, this, false);
		addView(contentView);
		gridViewPager = (SealGridViewPager) contentView.findViewById(R.id.iconGrid);
		dotIndicator = (DotNumberView) contentView.findViewById(R.id.indicator);
		dotIndicator.setSelectedImageDrawable(R.drawable.qz_indicator_dot_selected);
		pageIndicatorButton = (Button) contentView.findViewById(R.id.indicator_button);
		gridViewPager.setOnPageChangeListener(pageChangeListener);
		
		// Added after the content, so in this FrameLayout it is drawn above the content.
		emptyView = new QZoneEmptyView(ctx);
		emptyView.setBackgroundColor(getResources().getColor(R.color.skin_color_white));
		attachEmptyView();
	}

	public void setGridViewPagerAdapter(SealIconAdapter adapter) {
		this.iconAdapter = adapter;
	}

	/**
	 * Disabling also hides the empty view at once; enabling does not show it, which is left to
	 * showEmpty.
	 */
	public void setEmptyEnabled(boolean enabled) {
		emptyEnabled = enabled;
		if(emptyView != null){
			if(emptyEnabled){
				setEmptyView(emptyView);
			}else{
				emptyView.setVisibility(View.GONE);
				setEmptyView(null);
			}
		}
	}
	
	/**
	 * A view that still has a parent cannot be added again, so it is detached first. The -1, -1
	 * values are MATCH_PARENT for width and height, so the view fills the frame.
	 */
	private void attachEmptyView(){
		if(emptyView != null){
			if(emptyView.getParent() != null){
				ViewParent parent = emptyView.getParent();
				if(parent != null && parent instanceof ViewGroup){
					((ViewGroup)parent).removeView(emptyView);
				}
			}
			addView(emptyView, -1, -1);
			emptyView.setAutoSwitch(false);			
			if(emptyEnabled){
				setEmptyView(emptyView);
			}
		}		
	}
	
	public void setEmptyView(View v){
	}
	
	private void hideGuideView(){
		if(guideView != null){
			guideView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing until an adapter has been set.
	 */
	public void bindIcons(SealGroup sealGroup, ArrayList<SealInfo> sealInfos) {
		if (iconAdapter != null) {
			iconAdapter.setGroup(sealGroup);
			iconAdapter.setItems(sealInfos);
			
			// A group whose id equals Integer.MIN_VALUE limits the pager to 2 pages; every other
			// group, and a null group, passes -1.
			if(sealGroup != null && sealGroup.getGroupId() == Integer.MIN_VALUE){
				gridViewPager.setMaxPageCount(2);
			}else{
				gridViewPager.setMaxPageCount(-1);
			}
			
			// Pages are cleared and rebuilt with a fresh view per item, so a rebind never keeps
			// icons from the previous set.
			gridViewPager.removeAllViews();
			int count = iconAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = iconAdapter.getView(i, null, gridViewPager);
				gridViewPager.addView(v);
			}
			updateIndicator();
		}
	}
	
	/**
	 * Created on first use and added last, so it is drawn above the other layers. The listener
	 * that is current at that moment is passed to it only once, at creation.
	 */
	private void showGuideView(boolean isSuperVipOnly, SealGroup sealGroup) {
		if(guideView == null){
			guideView = new SealGuideView(getContext());
			addView(guideView);
			guideView.setOnOpenQzoneVipButtonClickListener(vipButtonClickListener);
		}	
		guideView.setVisibility(View.VISIBLE);
		guideView.bindGroup(isSuperVipOnly, sealGroup);
	}

	public void showGuidePage(boolean isSuperVipOnly, SealGroup sealGroup) {
		if(emptyView != null){
			emptyView.setVisibility(View.GONE);
		}		
		contentView.setVisibility(View.GONE);
		showGuideView(isSuperVipOnly, sealGroup);
	}
	
	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		hideGuideView();
		contentView.setVisibility(View.GONE);
	}
	
	public void showContent() {
		if(emptyView != null){
			emptyView.setVisibility(View.GONE);
		}
		hideGuideView();
		contentView.setVisibility(View.VISIBLE);
		updateIndicator();
	}

	/**
	 * Uses the same thresholds as the guide view's indicator, but each indicator it shows also
	 * gets a delayed task. With one page or none, the dots become INVISIBLE instead of GONE, so
	 * they keep their space in the layout.
	 */
	public final void updateIndicator() {
		int current = gridViewPager.getCurrentPage();
		int count = gridViewPager.getPageCount();
		if (count > 9) {
			dotIndicator.setVisibility(View.GONE);
			pageIndicatorButton.setVisibility(View.VISIBLE);
			postDelayedAnim(pageIndicatorButton);
			pageIndicatorButton.setText((current + 1) + " / " + count);
		} else if (count > 1 && count <= 9) {
			pageIndicatorButton.setVisibility(View.GONE);
			dotIndicator.setVisibility(View.VISIBLE);
			postDelayedAnim(dotIndicator);
			dotIndicator.setDotImage(current, count);
		} else {
			pageIndicatorButton.setVisibility(View.GONE);
			dotIndicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The task is posted on the view and runs 50 ms later on the UI thread, after the text or dots
	 * that updateIndicator sets right after this call.
	 */
	private void postDelayedAnim(View v) {
		v.postDelayed(new SealTabContentLayoutTask(this, v), 50L);
	}

	/**
	 * Set this before the first showGuidePage, because the guide view receives the listener only
	 * when it is created.
	 */
	public void setOnOpenQzoneVipButtonClickListener(SealGuideView$OnOpenQzoneVipButtonClickListener vipButtonClickListener) {
		this.vipButtonClickListener = vipButtonClickListener;
	}
}
