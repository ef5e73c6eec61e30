/*
 * Shows a page counter such as 3/10, centered at the bottom of a gallery scene's root layout, and
 * fades it in and out. attachToScene must run before updatePage: it creates the hidden TextView,
 * sets up the 300 ms fade animations and attaches their listeners. Each updatePage call refreshes
 * the text and reschedules the shared hide runnable.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.widget.AdapterView;

import unnamed.HidePageRunnable;
import unnamed.PageFadeInListener;
import unnamed.PageFadeOutListener;

public class GalleryPageView extends AbstractGalleryPageView{
	private boolean firstShow = true;

	public AbstractGalleryScene scene;
	
	public TextView indicatorView;
	/**
	 * Bottom margin in dp; attachToScene converts it to pixels and adds the caller's yOffset.
	 */
	public int marginDp = 3;
	
	/**
	 * A single runnable instance, so removeCallbacks can cancel a pending hide.
	 */
	Runnable hideRunnable = new HidePageRunnable(this);
	
	AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
	public AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
	
	public GalleryPageView(){
		
	}
	
	@Override
	public void attachToScene(Activity activity, AbstractGalleryScene scene, int yOffset){
		RelativeLayout rootLayout = (RelativeLayout) scene.getRootView();
		
		indicatorView = new TextView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, activity.getResources().getDisplayMetrics());
		// For example, marginDp 3 on a screen with density 2 gives 6 px, plus yOffset.
		params.bottomMargin = (int) margin + yOffset;
		indicatorView.setTextColor(Color.parseColor("#e6e9e9e9"));
		indicatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		indicatorView.setId(R.id.galleryPageIndicatorView);
		rootLayout.addView(indicatorView, params);
		indicatorView.setVisibility(View.INVISIBLE);
		
		fadeInAnimation.setDuration(300);
		fadeOutAnimation.setDuration(300);
		
		this.scene = scene;
		
		fadeInAnimation.setAnimationListener(new PageFadeInListener(this));
		
		fadeOutAnimation.setAnimationListener(new PageFadeOutListener(this));

	}
	

	@Override
	public void updatePage(AdapterView view, int pos){
		if(view.getCount() > 1){
			// Positions are zero-based, so pos 0 of 5 pages reads 1/5.
			indicatorView.setText((pos + 1) + "/" + view.getCount());
			if(indicatorView.getVisibility() == View.INVISIBLE){
				indicatorView.setVisibility(View.VISIBLE);
				indicatorView.startAnimation(fadeInAnimation);
				
				if(firstShow){
					// 首次显示时停留更久
					indicatorView.postDelayed(hideRunnable, 3000);
					firstShow = false;
				}else{
					indicatorView.postDelayed(hideRunnable, 2000);
				}
				
			}else{
				// When the counter is already visible, this cancels the pending hide and any
				// running fade, then restarts the 2000 ms countdown.
				indicatorView.removeCallbacks(hideRunnable);
				indicatorView.clearAnimation();
				indicatorView.postDelayed(hideRunnable, 2000);
			}
		}else{
			// A single page or an empty view shows no counter.
			indicatorView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setIndicatorVisibility(int visiblity){
		indicatorView.setVisibility(visiblity);
	}
}
