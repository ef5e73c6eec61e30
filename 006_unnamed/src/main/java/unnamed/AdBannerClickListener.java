/*
 * Handles clicks on the ad banner's skip button. If the activity has a current banner, it opens
 * that banner's link and reports the click, passing the activity's bannerInfo and handler. Either
 * way, it then schedules the next ad check.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.datamodel.BusinessADBannerData;
import com.tencent.mobileqq.R;

public class AdBannerClickListener implements View.OnClickListener {

    final QzoneDetailActivity activity;

    public AdBannerClickListener(QzoneDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // Clicks from views with any other id fall through the switch and are ignored.
        switch (paramView.getId()) {
            case R.id.feed_ad_skip_button:
                BusinessADBannerData currentAdBanner = this.activity.getCurrentAdBanner();
                if (currentAdBanner != null) {
                    this.activity.openAdLink(currentAdBanner);
                    this.activity.adBannerService.reportBannerClick(currentAdBanner,
                            this.activity.bannerInfo,
                            this.activity.handler);
                }
                this.activity.scheduleAdCheck();
                break;
        }
    }
}
