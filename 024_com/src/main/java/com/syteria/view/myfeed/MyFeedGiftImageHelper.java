/*
 * Shows one thumbnail image for a feed item and reports taps on it. The constructor takes the
 * whole passed view as the image and registers itself as its click listener. bindImage loads the
 * picture and sets active only when the PictureInfo has a non-empty URL. loadImage stores the
 * PictureInfo as a tag under R.id.feedimage, which onClick reads back to build a ClickedPicture.
 */
package com.syteria.view.myfeed;

import android.view.View;

import com.syteria.R;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.compound.image.processor.FeedThumbnailProcessor;

public class MyFeedGiftImageHelper extends BaseFeedHelper implements View.OnClickListener {

	private AsyncImageView imageView;
	
	public MyFeedGiftImageHelper(FeedView photoLayer, View photoView) {
		super(photoLayer, photoView);
		imageView = (AsyncImageView)photoView;
		imageView.setOnClickListener(this);
	}

	public final void bindImage(PictureInfo feedImage) {
		if ( feedImage != null && !isUrlEmpty(feedImage.url)) {
			active = true;
			loadImage(feedImage);
		}
	}
	
	private void loadImage(PictureInfo feedImage){

		// The tag must be set here because onClick reads the PictureInfo from it.
		imageView.setTag(R.id.feedimage, feedImage);
		imageView.setDefaultImage(R.drawable.sharedefoultimage);
		imageView.setFailImage(R.drawable.error);
		// Gift images are always decoded as 120×120 thumbnails.
		imageView.setAsyncImageProcessor(new FeedThumbnailProcessor(120, 120));
		imageView.setAsyncImage(feedImage.url.url);	
	}

	@Override
	public final void refresh() {
		
	}

	@Override
	public void onClick(View v) {
		// Only the view whose id is R.id.feedimage is handled.
		if (v.getId() == R.id.feedimage) {
			OnFeedElementClickListener listener = (OnFeedElementClickListener) this.getClickListener();
			PictureInfo pic = (PictureInfo) v.getTag(R.id.feedimage);
			String url = null;
			// A null URL is forwarded when the picture has no URL object.
			url = pic.url!=null ? pic.url.url:null;
			Integer viewOffset = (Integer) feedView.getTag();
			// The event always uses index 0, the picture's URL and a true flag.
			ClickedPicture clickedImage = new ClickedPicture(viewOffset,0, url, true);
			if (listener != null) {
				listener.handleFeedElementEvent(FeedElement.PHOTO, clickedImage, v);
			}
		}
	}
}
