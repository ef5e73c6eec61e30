/*
 * Shows a page counter such as "1/5" at the bottom centre of the gallery container. init builds
 * the TextView and fade animations and must run before onPageSelected. Each page change updates
 * the text, fades the label in if hidden, and schedules hideRunnable to hide it; the fade
 * listeners handle the animation ends.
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

import unnamed.PageFadeInListener;
import unnamed.PageFadeOutListener;
import unnamed.PageIndicatorHider;

public class GalleryPageView extends AbstractGalleryPageView
{
    public AbstractGalleryScene scene;
    public TextView indicator;
    /**
     * The first appearance stays 3 s, later ones 2 s.
     */
    private boolean firstShow = true;
    /**
     * Gap above the bottom in dp, added to the caller's bottomMargin.
     */
    public int marginDp = 3;
    Runnable hideRunnable = new PageIndicatorHider(this);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    public AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    @Override
    public void init(Activity activity, AbstractGalleryScene scene, int bottomMargin)
    {
        RelativeLayout container = (RelativeLayout) scene.getContainer();
        indicator = new TextView(activity);

        // set the layout
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Converts dp to pixels for this screen's density.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, activity.getResources().getDisplayMetrics());
        params.bottomMargin = margin + bottomMargin;

        // set the text style
        // 设置indicator风格
        indicator.setTextColor(Color.parseColor("#e6e9e9e9"));
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        indicator.setId(R.id.gallery_page_indicator);
        container.addView(indicator, params);
        // Hidden until a page is selected.
        indicator.setVisibility(View.INVISIBLE);

        // set the animation
        fadeIn.setDuration(300);
        fadeOut.setDuration(300);

        this.scene = scene;
        fadeIn.setAnimationListener(new PageFadeInListener(this));

        fadeOut.setAnimationListener(new PageFadeOutListener(this));
    }

    @Override
    public void onPageSelected(AdapterView adapterView, int position)
    {
        int total = adapterView.getCount();
        // With one page or none the label is hidden and nothing is scheduled.
        if (total > 1)
        {
            // position is zero-based; e.g. position 0 of 5 shows "1/5".
            indicator.setText("" + (position + 1) + "/" + adapterView.getCount());
            if (indicator.getVisibility() == View.INVISIBLE)
            {
                indicator.setVisibility(View.VISIBLE);
                indicator.startAnimation(fadeIn);
                if (firstShow)
                {
                    indicator.postDelayed(hideRunnable, 3000);
                    firstShow = false;
                }
                else
                {
                    indicator.postDelayed(hideRunnable, 2000);
                }
            }
            else
            {
                // Already visible: cancel the pending hide, stop any running fade and restart the
                // 2 s timer, so repeated swipes keep the label up.
                indicator.removeCallbacks(hideRunnable);
                indicator.clearAnimation();
                indicator.postDelayed(hideRunnable, 2000);
            }
        }
        else
        {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Affects only the indicator label.
        indicator.setVisibility(visibility);
    }
}
