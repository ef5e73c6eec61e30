/*
 * Reacts to the ad banner image load on the detail screen. If the feed is already loaded, it sizes
 * the image to the screen width, shows it and the banner, updates the footer padding and reports
 * exposure. If the feed is not loaded yet, or the load fails, it asks the activity to schedule
 * another ad check.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.tencent.mobileqq.R;

public class DetailImageLoadListener implements AsyncImageable$AsyncImageListener {
	final QzoneDetailActivity activity;
	
	public DetailImageLoadListener(QzoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageStarted(AsyncImageable source) {
	}

	@Override
	public void onImageProgress(AsyncImageable source, float progress) {
	}

	@Override
	public void onImageLoaded(AsyncImageable source) {
		if (activity.feedLoaded) {
			activity.adRequestFailed = true;
			AsyncImageView image = (AsyncImageView) source;
			Drawable drawable = image.getDrawable();
			// A zero screen or image width skips the layout and keeps the division below from
			// dividing by zero. An already visible banner also skips it. Exposure is still
			// reported in both cases.
			if (QZoneBusinessService.screen_width != 0
					&& drawable.getIntrinsicWidth() != 0
					&& activity.adBannerView.getVisibility() != View.VISIBLE) {
				int top = activity.getResources().getDimensionPixelSize(
						R.dimen.detail_ad_banner_margin_top);
				int bottom = activity.getResources().getDimensionPixelSize(
						R.dimen.detail_ad_banner_margin_bottom);
				int left = activity.getResources().getDimensionPixelSize(
						R.dimen.feed_ad_banner_margin_left);
				// The height keeps the aspect ratio at full screen width: a 600x200 image on a
				// 1080-pixel screen gives 200*1080/600 = 360. The margins are added only after the
				// params are built.
				activity.adBannerHeight = (drawable.getIntrinsicHeight()
						* QZoneBusinessService.screen_width / drawable
						.getIntrinsicWidth());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, activity.adBannerHeight);
				params.bottomMargin = bottom;
				params.topMargin = top;
				params.rightMargin = left;
				params.leftMargin = left;
				image.setLayoutParams(params);
				image.setVisibility(View.VISIBLE);
				activity.adBannerHeight = activity.adBannerHeight + top
						+ bottom;
				activity.adjustFooterPadding();
				activity.adBannerView.setVisibility(View.VISIBLE);
			}
			activity.reportAdExposure();
		} else {
			activity.scheduleAdCheck();
		}
	}

	@Override
	public void onImageFailed(AsyncImageable source) {
		activity.scheduleAdCheck();
	}
}
