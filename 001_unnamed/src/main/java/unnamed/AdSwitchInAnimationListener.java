/*
 * Listener for the switch-in animation. While it runs, the Ad's scroll view and image view are
 * hidden and isAnimating is true. At the end, the scroll view is shown again, the image view's
 * bitmap is released, both animations are cleared and the scroll offset is nudged by one pixel and
 * back.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.tencent.biz.webviewplugin.Ad;

public class AdSwitchInAnimationListener implements Animation.AnimationListener {
    final Ad ad;
    
    public AdSwitchInAnimationListener(Ad ad) {
        this.ad = ad;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ad.scrollView.setVisibility(View.VISIBLE);
        ad.isAnimating = false;
        ad.imageView.setImageBitmap(null);
        ad.imageView.clearAnimation();
        ad.scrollView.clearAnimation();
        if(!ad.isExpanded) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) ad.scrollView.getLayoutParams();
            params.y = 0;
        }
        // Nudge the scroll position without notifying the scroll listener
        ad.scrollView.setOnCustomScroolChangeListener(null);
        // The up-then-down pair leaves the net offset as it was. A new listener from
        // Ad.createScrollListener replaces the one that was detached, rather than the old one
        // being restored.
        ad.scrollView.scrollBy(0, -1);
        ad.scrollView.scrollBy(0, 1);
        ad.scrollView.setOnCustomScroolChangeListener(Ad.createScrollListener(ad));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ad.scrollView.setVisibility(View.GONE);
        ad.imageView.setVisibility(View.GONE);
        ad.isAnimating = true;
    }

}
