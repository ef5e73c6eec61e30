/*
 * Lays out a loaded source-content picture and its photo grid. It caps the width to the space
 * beside the thumbnail, widens and heightens IMAGE_CHANGTU and GIF items to fit their icon bitmap,
 * and writes the sizes to the grid, the item and the adapter. Nothing happens unless the loaded
 * view is a FeedImageView with a drawable, and the other callbacks are empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.myfeed.BaseCommentHelper;
import com.syteria.view.myfeed.MyFeedSourceContentHelper;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class MyFeedSourceImageListener implements AsyncImageable$AsyncImageListener
{
	final MyFeedSourceContentHelper helper;

	public MyFeedSourceImageListener(MyFeedSourceContentHelper myFeedSourceContentHelper) {
		super();
		this.helper = myFeedSourceContentHelper;
	}

	@Override
	public void onImageStarted(AsyncImageable impl) {
	}

	@Override
	public void onImageLoaded(AsyncImageable impl) {
		// Layout params below are cast to AbsListView's type, which only grid items carry.
		if (!(impl instanceof FeedImageView))
			return;
		FeedImageView imageView = (FeedImageView) impl;
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			BaseCommentHelper.checkIsGoldenCudgel(imageView);
			int imageWidth = drawable.getIntrinsicWidth();

			// Available width is screenWidth minus thumbWidth and thumbHeight, e.g. 1080 - 150 -
			// 150 = 780, and the image width is clamped to it.
			int borderWidth = MyFeedSourceContentHelper.screenWidth - helper.thumbWidth - helper.thumbHeight;
			imageWidth = Math.min(imageWidth, borderWidth);

			int imageHeight = drawable.getIntrinsicHeight();
			int itemWidth;

			if ((imageView.getImageType() == FeedImageView$ImageType.IMAGE_CHANGTU) || (imageView.getImageType() == FeedImageView$ImageType.IMAGE_GIF)) {
				Bitmap icon = imageView.getIconBitmap();
				// Fallback icon size of 41 by 23 applies when getIconBitmap returns null; a real
				// icon adds 5 to each side.
				int iconWidth = 41;
				int iconHeight = 23;
				if (icon != null) {
					iconWidth = icon.getWidth() + 5;
					iconHeight = icon.getHeight() + 5;
				}
				// A 30-pixel-wide image with a 41-pixel icon gets a 41-pixel item, so the icon is
				// never clipped horizontally.
				itemWidth = Math.max(imageWidth, iconWidth);
				imageHeight = Math.max(imageHeight, iconHeight);
				// FIT_START pins these images to the top-left, leaving the extra item space below
				// or to the right.
				imageView.setScaleType(ImageView.ScaleType.FIT_START);
			} else {
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				itemWidth = imageWidth;
			}

			// The grid's height is set to the single item's height.
			ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams) helper.photoGrid.getLayoutParams();
			gridParams.height = imageHeight;

			AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams) imageView.getLayoutParams();
			itemParams.width = itemWidth;
			itemParams.height = imageHeight;

			helper.photoGrid.setLayoutParams(gridParams);
			// Column width stays the capped image width, not the possibly larger item width.
			helper.photoGrid.setColumnWidth(imageWidth);
			imageView.setLayoutParams(itemParams);

			// Hands the adapter the same params object just set on this item.
			helper.imagesAdapter.setItemLayoutParams(itemParams);

			imageView.setBackgroundDrawable(null);
		}
	}

	@Override
	public void onImageProgress(AsyncImageable impl, float progress) {
	}

	@Override
	public void onImageFailed(AsyncImageable impl) {
	}
}
