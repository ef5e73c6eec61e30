/*
 * Sizes a loaded feed content image and the grid holding it. The width is capped to the room left
 * beside the thumbnail. IMAGE_CHANGTU and GIF images are grown to at least the size of their icon
 * bitmap. The result goes to the grid, the image view and the adapter's item layout. Only a
 * FeedImageView that has a drawable is handled, and the other callbacks do nothing.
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
import com.syteria.view.myfeed.MyFeedContentHelper;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class MyFeedContentImageListener implements AsyncImageable$AsyncImageListener
{
	final MyFeedContentHelper helper;

	public MyFeedContentImageListener(MyFeedContentHelper myFeedContentHelper) {
		super();
		this.helper = myFeedContentHelper;
	}

	@Override
	public void onImageStarted(AsyncImageable impl) {
	}

	@Override
	public void onImageLoaded(AsyncImageable impl) {
		if ((impl instanceof FeedImageView)) {
			FeedImageView imageView = (FeedImageView) impl;
			Drawable drawable = imageView.getDrawable();
			// With no drawable there is no intrinsic size to measure, so layout is left untouched.
			if (drawable != null) {
				BaseCommentHelper.checkIsGoldenCudgel(imageView);
				int imageWidth = drawable.getIntrinsicWidth();
				// Room is the screen width minus both thumbnail sides, e.g. 720 - 100 - 100 = 520,
				// so an 800-pixel-wide image is capped at 520.
				int borderWidth = MyFeedContentHelper.screenWidth - helper.thumbWidth - helper.thumbHeight;
				imageWidth = Math.min(imageWidth, borderWidth);
				int imageHeight = drawable.getIntrinsicHeight();
				int itemWidth;

				if ((imageView.getImageType() == FeedImageView$ImageType.IMAGE_CHANGTU) || (imageView.getImageType() == FeedImageView$ImageType.IMAGE_GIF)) {
					Bitmap icon = imageView.getIconBitmap();
					// Without an icon bitmap, 41 by 23 is used; otherwise the icon's size plus 5
					// is used, and the max calls below keep the item no smaller than that.
					int iconWidth = 41;
					int iconHeight = 23;
					if (icon != null) {
						iconWidth = icon.getWidth() + 5;
						iconHeight = icon.getHeight() + 5;
					}
					itemWidth = Math.max(imageWidth, iconWidth);
					imageHeight = Math.max(imageHeight, iconHeight);
					imageView.setScaleType(ImageView.ScaleType.FIT_START);
				} else {
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					itemWidth = imageWidth;
				}

				ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams) helper.imageGrid.getLayoutParams();
				gridParams.height = imageHeight;

				AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams) imageView.getLayoutParams();
				itemParams.width = itemWidth;
				itemParams.height = imageHeight;

				helper.imageGrid.setLayoutParams(gridParams);
				// Columns use the capped image width, while the item itself may be wider to fit
				// the icon.
				helper.imageGrid.setColumnWidth(imageWidth);

				imageView.setLayoutParams(itemParams);

				// The adapter is handed the very params object just applied to this view.
				helper.imagesAdapter.setItemLayoutParams(itemParams);

				// Clears the background now that the real image is shown.
				imageView.setBackgroundDrawable(null);
			}
		}
	}

	@Override
	public void onImageFailed(AsyncImageable impl) {
	}

	@Override
	public void onImageProgress(AsyncImageable impl, float progress) {
	}
}
