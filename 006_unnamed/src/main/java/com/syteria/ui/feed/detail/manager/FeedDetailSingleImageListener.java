/*
 * Resizes the container of a single feed-detail image once the image has loaded. It hides the
 * loading tip and progress layout stored as tags on the image view, then sizes the container from
 * the drawable's intrinsic size with ImageCalculateUtil, using the margins and screen width given
 * at construction; the other image callbacks do nothing.
 */
package com.syteria.ui.feed.detail.manager;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.business.datamodel.PictureUrl;
import com.syteria.ui.feed.detail.utils.ImageCalculateUtil;
import com.syteria.ui.feed.detail.utils.ViewUtil;
import com.syteria.util.Pair;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

/**
 * 单图页面，加载完图片之后，根据图片长宽，调整内容大小
 *
 */

public class FeedDetailSingleImageListener implements AsyncImageable$AsyncImageListener {
	
    private ViewGroup container;
    private int leftMargin;
    private int rightMargin;
    private int screenWidth;

    public FeedDetailSingleImageListener(ViewGroup container, int leftMargin, int rightMargin, int screenWidth)
    {
        this.container = container;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onImageStarted(AsyncImageable arg0) {
    }

    
    @Override
    public void onImageLoaded(AsyncImageable arg0) {
    	// Any exception here, such as a failed cast of the view or of the container's layout
    	// params, is swallowed, so the container simply keeps its old size.
    	try {
			AsyncImageView imageView = (AsyncImageView) arg0;
			ImageView directTipView = (ImageView) ViewUtil.getTag(imageView,
					R.id.feed_detail_content_picture_loading);
			LinearLayout progressContainer = (LinearLayout) ViewUtil.getTag(
					imageView, R.id.feed_detail_content_picture_loading_layout);
			imageView.setVisibility(View.VISIBLE);

			if (directTipView != null)
				directTipView.setVisibility(View.GONE);

			if (progressContainer != null)
				progressContainer.setVisibility(View.GONE);

			Drawable drawable = imageView.getDrawable();
			if (container != null && drawable != null) {
				// PictureUrl is used only to carry the drawable's width and height into the
				// calculator.
				PictureUrl url = new PictureUrl();
				url.width = drawable.getIntrinsicWidth();
				url.height = drawable.getIntrinsicHeight();
				// With withThumbMark false the width is capped at screenWidth minus both margins:
				// a 1000x500 drawable, screen 720 and margins 20 and 20 give 680x340.
				Pair<Integer, Integer> imgWidthHeight = ImageCalculateUtil.calculateImageWidthHeight(
						url, false, leftMargin, rightMargin, screenWidth);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container
						.getLayoutParams();
				// The calculator returns 0 for a zero-sized drawable, which is mapped to
				// MATCH_PARENT for width and WRAP_CONTENT for height.
				layoutParams.width = imgWidthHeight.first == 0 ? ViewGroup.LayoutParams.MATCH_PARENT
						: imgWidthHeight.first;
				layoutParams.height = imgWidthHeight.second == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: imgWidthHeight.second;

				container.setLayoutParams(layoutParams);
			}
			imageView.requestLayout();
		} catch (Exception e) {
		}
	}

    @Override
    public void onImageProgress(AsyncImageable arg0, float arg1) {
    }

    @Override
    public void onImageFailed(AsyncImageable arg0) {
    }
}
