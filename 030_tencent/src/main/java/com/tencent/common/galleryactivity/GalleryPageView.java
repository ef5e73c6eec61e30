/*
 * Shows a "position/count" page indicator centred at the bottom of the gallery scene's container
 * and fades it in whenever the page changes. A posted runnable hides it after a delay, with fade
 * listeners attached to both animations. attachToScene must run before onPageChanged or
 * setIndicatorVisibility, since both use pageIndicator.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.widget.AdapterView;

import unnamed.FadeInListener;
import unnamed.FadeOutListener;
import unnamed.HidePageRunnable;

/**
 * 大图页面总数变化监听器，用于管理页面总数UI的变化
 *
 */
public class GalleryPageView extends AbstractGalleryPageView {
    private boolean firstShow = true;
    public TextView pageIndicator;
    
    public AbstractGalleryScene scene;
    /**
     * Extra gap in dp above the bottom offset passed to attachToScene.
     */
    public int bottomMarginDp =3;

    Runnable hideRunnable = new HidePageRunnable(this);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    public AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    
    @Override
    public void attachToScene(Activity activity, AbstractGalleryScene scene, int bottom){
        RelativeLayout container = (RelativeLayout)scene.getContainer();
        // 添加页码
        pageIndicator = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // A rule subject of -1 is RelativeLayout.TRUE, which turns the rule on.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Example: with bottom 0 on a screen of density 2.0, the margin is 3 dp, which is 6 px.
        params.bottomMargin = bottom+ (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMarginDp, activity.getResources().getDisplayMetrics());
        pageIndicator.setTextColor(Color.parseColor("#e6e9e9e9"));
        pageIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        pageIndicator.setId(R.id.galleryIndicator);
        container.addView(pageIndicator, params);
        // Starts hidden; the first page change with more than one page fades it in.
        pageIndicator.setVisibility(View.INVISIBLE);
        fadeIn.setDuration(300);
        fadeOut.setDuration(300);
        
        this.scene = scene;
        fadeIn.setAnimationListener(new FadeInListener(this));
        fadeOut.setAnimationListener(new FadeOutListener(this));
    }

    @Override
    public void onPageChanged(AdapterView view, int position) {
        if(view.getCount() > 1) {
            // position is zero-based, so position 2 of 5 items shows "3/5".
            pageIndicator.setText(position + 1 + "/" + view.getCount());
            // When hidden it fades in and a hide is scheduled: after 3 s the first time, after 2 s
            // afterwards.
            if(pageIndicator.getVisibility() == View.INVISIBLE) {
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.startAnimation(fadeIn);
                if(firstShow) {
                    pageIndicator.postDelayed(hideRunnable, 3000);
                    firstShow = false;
                } else {
                    pageIndicator.postDelayed(hideRunnable, 2000);
                }
            } else {
                // When already showing, the pending hide is cancelled and any running fade
                // stopped, then the hide is rescheduled, so the indicator stays up while the user
                // keeps paging.
                pageIndicator.removeCallbacks(hideRunnable);
                pageIndicator.clearAnimation();
                pageIndicator.postDelayed(hideRunnable, 2000);
            }
        } else {
            // With one page or none it is hidden at once, without a fade.
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setIndicatorVisibility(int visibility){
        pageIndicator.setVisibility(visibility);
    }
}
