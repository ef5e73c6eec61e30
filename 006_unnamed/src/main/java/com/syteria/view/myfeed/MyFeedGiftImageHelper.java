/*
 * Shows one gift picture in a FeedImageView and reports taps on it as PHOTO clicks. bind skips the
 * image when the PictureInfo or its URL is empty. Otherwise bindImage stores the PictureInfo as a
 * keyed tag, sizes the view and starts an async thumbnail load. onClick later reads that tag back
 * to build the ClickedPicture.
 */
package com.syteria.view.myfeed;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;

public class MyFeedGiftImageHelper extends BaseFeedHelper implements
		View.OnClickListener {

	private FeedImageView giftImage;

	public MyFeedGiftImageHelper(FeedView container, View feedImage) {
		super(container, feedImage);
		giftImage = (FeedImageView) feedImage;
		giftImage.setOnClickListener(this);
	}

	public void bind(PictureInfo pictureInfo) {
		if ((pictureInfo != null) && (!isUrlEmpty(pictureInfo.getUrl()))) {
			visible = true;
			bindImage(pictureInfo);
		}
	}

	private void bindImage(PictureInfo pictureInfo) {
		giftImage.setTag(R.id.feed_gift_image, pictureInfo);
		giftImage.setDefaultImage(R.drawable.qzone_feed_default_pic);
		giftImage.setFailImage(R.drawable.qzone_feed_fail_pic);
		giftImage.setShowLoading(true);
		LinearLayout.LayoutParams params;
		// A zero width or height falls back to an 85dp square, truncated, so density 2.0 gives 170
		// px; otherwise the URL's width sets both sides.
		if ((pictureInfo.getUrl().getWidth() == 0) || (pictureInfo.getUrl().getHeight() == 0))
			params = new LinearLayout.LayoutParams((int) (85.0F * density), (int) (85.0F * density));
		else {
			params = new LinearLayout.LayoutParams(pictureInfo.getUrl().getWidth(), pictureInfo.getUrl().getWidth());
		}
		// 8dp bottom margin, rounded to the nearest pixel.
		int bottomMargin = (int) (8.0F * density + 0.5F);
		params.bottomMargin = bottomMargin;
		giftImage.setLayoutParams(params);
		giftImage.setAsyncImageProcessor(new FeedThumbnailProcessor(
				120, 120));
		giftImage.setAsyncImage(pictureInfo.getUrl().getUrl());
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onClick(View view) {
		// Only taps on the view with this id are handled; the PictureInfo comes from the tag
		// bindImage stored, so bind must have run with a picture first.
		if (view.getId() == R.id.feed_gift_image) {
			OnFeedElementClickListener listener = getClickListener();
			PictureInfo pictureInfo = (PictureInfo) view
					.getTag(R.id.feed_gift_image);
			String url = null;
			if (pictureInfo.getUrl() != null)
				url = pictureInfo.getUrl().getUrl();
			ClickedPicture clickedPicture = new ClickedPicture(
					(Integer) feedView.getTag(), 0, url, true);
			if (listener != null)
				listener
						.onElementClick(FeedElement.PHOTO, clickedPicture, view);
		}
	}
}
