/*
 * Listener for the switch-out animation. It hides the scroll and image views and sets isAnimating
 * while playing. At the end it shows the scroll view, clears both animations, releases the image
 * bitmap and nudges the scroll offset. It also re-enables the arrow button; when the Ad is
 * expanded, it sets the scroll view's y to minus topOffset.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.tencent.biz.webviewplugin.Ad;

public class AdSwitchOutAnimationListener implements Animation.AnimationListener {
    final Ad ad;
    
    public AdSwitchOutAnimationListener(Ad ad) {
        this.ad = ad;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ad.scrollView.setVisibility(View.VISIBLE);
        ad.imageView.clearAnimation();
        ad.scrollView.clearAnimation();
        if(ad.isExpanded) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) ad.scrollView.getLayoutParams();
            params.y = -ad.topOffset;
        }
        ad.isAnimating = false;
        ad.imageView.setImageBitmap(null);
        // Nudge the scroll position without notifying the scroll listener
        ad.scrollView.setOnCustomScroolChangeListener(null);
        // This is the mirror of the switch-in nudge: down one pixel, then back up. The listener is
        // re-created through Ad.createScrollListener.
        ad.scrollView.scrollBy(0, 1);
        ad.scrollView.scrollBy(0, -1);
        ad.scrollView.setOnCustomScroolChangeListener(Ad.createScrollListener(ad));
        ad.arrowButton.setEnabled(true);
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
