/*
 * Animation listener that hides the Ad's ad view while the animation plays and shows it again at
 * the end. Unless the Ad is expanded, it then points the arrow icon up, places the ad view
 * bottomOffset above the scroll view's bottom and re-enables the arrow button.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.tencent.biz.webviewplugin.Ad;

public class AdShowAnimationListener implements Animation.AnimationListener {
    final Ad ad;
    
    public AdShowAnimationListener(Ad ad) {
        this.ad = ad;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ad.adView.clearAnimation();
        ad.adView.setVisibility(View.VISIBLE);
        if(ad.isExpanded) return;
        ad.arrowButton.setImageResource(R.drawable.ad_arrow_up);
        // Pin the ad view to the bottom of the scroll view
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) ad.adView.getLayoutParams();
        // For example, a scroll view 1000 px high with bottomOffset 120 gives y = 880.
        params.y = ad.scrollView.getHeight() - ad.bottomOffset;
        ad.adView.setLayoutParams(params);
        params.height = ad.adHeight;
        ad.arrowButton.setEnabled(true);
        
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ad.adView.setVisibility(View.GONE);
    }

}
