/*
 * Runnable wrapper that calls refreshAd on the held Ad each time it runs.
 */
package unnamed;

import com.tencent.biz.webviewplugin.Ad;

public class AdRefreshTask implements Runnable {
    final Ad ad;
    
    public AdRefreshTask(Ad ad) {
        this.ad = ad;
    }
    
    public void run() {
        ad.refreshAd();
    }
}
