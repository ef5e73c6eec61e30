/*
 * Runnable that advances the held Ad's scroll view with scrollToNext and then reposts the Ad's own
 * autoScrollRunnable 10 seconds later, but only while every guard condition holds.
 */
package unnamed;

import com.tencent.biz.webviewplugin.Ad;

public class AdAutoScrollTask implements Runnable {
    final Ad ad;
    
    public AdAutoScrollTask(Ad ad) {
        this.ad = ad;
    }

    public void run() {
        if ((ad.scrollView != null) && ad.autoScrollEnabled && Ad.isScrollable(ad) && (ad.scrollView.getView().getScrollY() > 0)) {
            ad.scrollToNext();

            ad.scrollView.removeCallbacks(ad.autoScrollRunnable);
            ad.scrollView.postDelayed(ad.autoScrollRunnable, 10000L);
        }
    }
}
