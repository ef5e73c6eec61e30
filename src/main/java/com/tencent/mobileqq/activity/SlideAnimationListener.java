package com.tencent.mobileqq.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.mobileqq.widget.SlideDetectListView;

/**
 * The confirm bar's slide on the recommended friends list: once the bar has slid in, the list
 * keeps the bar's height free at its bottom (the margin is dropped before a slide out starts).
 * unnamed.SlideAnimationListener is another class (the discussion member list's).
 */
public class SlideAnimationListener implements Animation.AnimationListener {
    private final RecommendedGatherListActivity activity;
    private final boolean show;
    private final float barHeight;

    public SlideAnimationListener(RecommendedGatherListActivity activity, boolean show, float barHeight) {
        this.activity = activity;
        this.show = show;
        this.barHeight = barHeight;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (show) {
            SlideDetectListView list = RecommendedGatherListActivity.getListView(activity);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) list.getLayoutParams();
            lp.bottomMargin = (int) barHeight;
            list.setLayoutParams(lp);
            list.requestLayout();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
