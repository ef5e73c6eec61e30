/*
 * Binds a feed item's picture grid, HTML text and description. The picture count and photo mode
 * decide the image processor, the grid geometry and the load listener. bindFeed gets the picture
 * size from the inherited computePhotoSize, gives one processor to every PictureInfo, and feeds
 * the pictures to a FeedImagesAdapter that is made once and then reused. Taps on pictures reach
 * onClick, and taps on empty cells reach itemClickListener. Both forward a ClickedPicture built
 * from the feed view's tag and the cell's Integer tag. commentLayoutMarginTop is static, so only
 * the first instance reads the margin from the layout params.
 */
package com.syteria.view.myfeed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.util.Pair;
import com.syteria.view.component.feed.FeedImagesAdapter;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable.AsyncImageListener;
import com.tencent.component.compound.image.AsyncImageLoader;
import com.tencent.component.compound.image.ImageProcessor;
import com.tencent.component.compound.image.processor.FeedImageProcessor;
import com.tencent.component.compound.image.processor.FeedThumbnailProcessor;
import com.tencent.component.compound.image.processor.SpecifiedSizeProcessor;
import com.tencent.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.tencent.component.widget.ExtendGridView;

import java.lang.ref.WeakReference;

public class MyFeedContentHelper extends BaseCommentHelper implements View.OnClickListener {

	private PictureInfo[] pictures;
	private boolean hasVideo;
	private boolean hasAttachment;
	private FeedViewBuilder.PhotoMode photoMode;
	private CellTextView contentText;
	private TextView descriptionText;
	private int imageGap;
	public int contentSpacingTop = -1;
	public int contentSpacingBottom = -1;
	private int gridPaddingBottom;

	public MyFeedContentHelper(FeedView feed, View view) {
		super(feed, view);
		contentText = (CellTextView) findView(R.id.feed_content);
		contentText.setOnCellClickListener(cellClickListener);
		// The static field is shared by all instances, so only the first helper ever built reads
		// the margin.
		if (commentLayoutMarginTop == -1) {
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) commentLayout.getLayoutParams();
			commentLayoutMarginTop = margin.topMargin;
		}
		imageGrid = (ExtendGridView) findView(R.id.image_grid);
		descriptionText = (TextView) findView(R.id.description);
		imageGap = (int) getContext().getResources().getDimensionPixelOffset(R.dimen.feed_grid_spacing);
		// These are instance fields that start at -1, so this branch runs on every construction.
		// The two values also serve as the left and right paddings reported below.
		if (contentSpacingTop == -1) {
			contentSpacingTop = getContext().getResources().getDimensionPixelOffset(R.dimen.feed_summary_horizontal_margin);
			contentSpacingBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.feed_detail_horizontal_margin);
		}
		// The grid's original bottom padding is kept so each bind can put it back.
		gridPaddingBottom = imageGrid.getPaddingBottom();
	}

	private static int commentLayoutMarginTop = -1;

	/**
	 * 设置Feed的图片与文本部分
	 */
	public final void bindFeed(BusinessFeedData feed, String html, PictureInfo[] pictures, FeedViewBuilder.PhotoMode photoMode, String description) {

		// 图片部分
		int picAmount = getImageCount(pictures);
		boolean hasPic = false;
		// A picture is shown only when the mode is not NO_PHOTO and the count is at least one.
		if (photoMode != FeedViewBuilder.PhotoMode.NO_PHOTO && picAmount > 0) {
			hasPic = true;
		}
		if (hasPic) {
			active = true;

			// The media flags are reset on each bind so values from an earlier feed don't carry
			// over.
			hasVideo = false;
			hasAttachment = false;
			if (feed.getContentArea().video != null)
				hasVideo = true;
			if (feed.getContentArea().attachment != null )
				hasAttachment = true;
			this.photoMode = photoMode;
			// 有图片
			setViewVisbile(imageGrid);
			
			// 取得图片的样式
			this.pictures = pictures;
			// The cell size depends on screen width, count, mode, media flags, the first picture
			// and both spacings.
			Pair<Integer, Integer> picSize = computePhotoSize(this.screenWidth, picAmount, photoMode, hasVideo, hasAttachment, pictures[0], this.contentSpacingTop, this.contentSpacingBottom, imageGap);
			int photoWidth = picSize.first;
			int photoHeight = picSize.second;
			AsyncImageListener listener = imageListener;
			ImageProcessor processor = null;
			int columns = 1;
			int gravity;
			// Two or four pictures use fixed-size cells aligned left. A single picture depends on
			// mode and media. Any other count uses fixed-size cells centred.
			if (picAmount == 2) {
				processor = new SpecifiedSizeProcessor(photoWidth, photoHeight);
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if (picAmount == 4) {
				processor = new SpecifiedSizeProcessor(photoWidth, photoHeight);
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if (picAmount == 1) {
				listener = this.imageListener;
				processor = null;
				// A big single picture without video or attachment gets the full-image processor,
				// is aligned top-left, and uses singleImageListener, which records the loaded
				// height.
				if (photoMode == FeedViewBuilder.PhotoMode.ALWAYS_BIG && !hasVideo && !hasAttachment) {
					if (this.photoMode == FeedViewBuilder.PhotoMode.ALWAYS_BIG) {
						processor = new FeedImageProcessor(photoWidth, photoHeight);
					} else {
						processor = new FeedThumbnailProcessor(200, 200);
					}
					listener = this.singleImageListener;
					gravity = Gravity.LEFT | Gravity.TOP;
				} else {
					// Any other single picture gets a fixed-size processor. When video or an
					// attachment is present it gets the video variant and also
					// singleImageListener.
					if (!(hasVideo || hasAttachment)) {
						processor = new SpecifiedSizeProcessor(photoWidth, photoHeight);
					} else {
						processor = new SpecifiedSizeVideoProcessor(photoWidth, photoHeight);
						listener = this.singleImageListener;
					}
					gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				}
			} else {
				processor = new SpecifiedSizeProcessor(photoWidth, photoHeight);
				gravity = Gravity.CENTER;
			}

			// Columns are 2 for two or four pictures, 1 for a single picture and 3 otherwise.
			if (picAmount == 2) {
				columns = 2;
			} else if (picAmount == 4) {
				columns = 2;
			} else if (picAmount == 1) {
				columns = 1;
			} else {
				columns = 3;
			}
			
			
			// 9图模式
			int rowHeight = (picAmount + 2) / 3 * photoHeight;
			imageGrid.setNumColumns(columns);
			imageGrid.setColumnWidth(photoWidth);
			imageGrid.setGravity(gravity);
			imageGrid.getLayoutParams().height = rowHeight;
			imageGrid.setHorizontalSpacing(imageGap);
	        imageGrid.setVerticalSpacing(imageGap);
			
			// Every picture shares the single processor chosen above.
			for (PictureInfo pic : this.pictures) {
				pic.imageProcessor = processor;
			}
			
			// The adapter is created on the first picture bind and then kept for this helper.
			if (adapter == null) {
				adapter = new FeedImagesAdapter();
				imageGrid.setAdapter(adapter);
			}
			
			adapter.emptyClickListener = itemClickListener;
			adapter.itemClickListener = this;
			adapter.layoutParams = null;
			imageGrid.setHorizontalSpacing(imageGap);
	        imageGrid.setVerticalSpacing(imageGap);

			// A WeakReference keeps the adapter from holding the context strongly.
			adapter.contextRef = new WeakReference<Context>(getContext());
			adapter.setPictures(pictures, listener, photoWidth, photoHeight);
			
			// This restores the bottom padding saved in the constructor.
			imageGrid.setPadding(imageGrid.getPaddingLeft(), imageGrid.getPaddingTop(), imageGrid.getPaddingRight(), gridPaddingBottom);

		} else {
			setViewGone(imageGrid);
		}
		
		setVisibility(View.GONE, commentLayout);
		
		// 文本
		if (!isEmpty(html)) {
			active = true;
			setViewVisbile(contentText);
			contentText.setHtml(html);
		} else {
			setViewGone(contentText);
		}

		if (!TextUtils.isEmpty(description)) {
			descriptionText.setVisibility(View.VISIBLE);
			descriptionText.setText(description);
		} else {
			descriptionText.setVisibility(View.GONE);
		}
	}

	public FeedImagesAdapter adapter;

	public ExtendGridView imageGrid;

	@Override
	public final void refresh() {
	}

	@Override
	protected final int getCommentLayoutId() {
		return 2131625224;
	}

	private void setPhotoMode(FeedViewBuilder.PhotoMode photoMode) {
		this.photoMode = photoMode;
	}

	private void setPictures(PictureInfo[] pictures) {
		this.pictures = pictures;
	}

	/**
	 * ALWAYS_BIG gets a full processor at the given size. Any other mode gets a fixed 200×200
	 * thumbnail.
	 */
	private ImageProcessor createProcessor(int photoWidth, int photoHeight) {
		if (photoMode == FeedViewBuilder.PhotoMode.ALWAYS_BIG)
			return new FeedImageProcessor(photoWidth, photoHeight);
		else
			return new FeedThumbnailProcessor(200, 200);
	}

	private void setProcessor(ImageProcessor processor) {
		for (PictureInfo pic : this.pictures) {
			pic.imageProcessor = processor;
		}
	}

	private AsyncImageListener singleImageListener = new AsyncImageListener() {

		@Override
		public boolean onImageLoaded(AsyncImageable imageView, AsyncImageLoader.AsyncLoadResult result) {
			// Loads whose view carries no PictureInfo tag are ignored.
			PictureInfo pic = (PictureInfo) imageView.getTag(R.id.feedimage);
			if (pic == null)
				return false;
			Rect bounds = imageView.getDrawable().getBounds();
			if (result.bitmap != null) {
				// When the drawable has no usable bounds, they are taken from the bitmap: full
				// width and a trimmed height. With spacing 4, a 300 px tall bitmap gives 296, and
				// a 6 px tall one gives 6*3/4 = 4.
				if (bounds == null || bounds.width() == 0 || bounds.height() == 0) {
					bounds = imageView.getDrawable().copyBounds();
					int spacing = feedView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_grid_spacing);
					int phoHeight = result.bitmap.getHeight() > 2 * spacing ? result.bitmap.getHeight() - spacing : result.bitmap.getHeight() * 3 / 4;
					// This caps the trimmed height at the bitmap's own height.
					phoHeight = (phoHeight > result.bitmap.getHeight()) ? result.bitmap.getHeight() : phoHeight;
					bounds.set(0, 0, result.bitmap.getWidth(), phoHeight);
					Drawable imageDrawble = imageView.getDrawable();
					imageDrawble.setBounds(bounds);
				}
			}
			// A positive height is written back to the picture, so later layouts can use the real
			// height.
			if (bounds.height() > 0 && bounds.height() != pic.height) {
				pic.height = bounds.height();
			}
			return false;
		}
	};

	private AsyncImageListener imageListener = new AsyncImageListener() {

		@Override
		public boolean onImageLoaded(AsyncImageable imageView, AsyncImageLoader.AsyncLoadResult result) {
			PictureInfo pic = (PictureInfo) imageView.getTag(R.id.feedimage);
			if (pic == null)
				return false;
			return false;
		}
	};

	/**
	 * item点击事件
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			OnFeedElementClickListener listener = (OnFeedElementClickListener) getClickListener();
			Integer index;
			// A view without an Integer tag is reported as index 0.
			index = (v.getTag() instanceof Integer) ? (Integer) v.getTag() : 0;
			// The feed view's tag is read as an Integer offset that tells the listener which feed
			// was tapped.
			Integer viewOffset = (Integer) feedView.getTag();
			ClickedPicture pic = new ClickedPicture(viewOffset, index, null, false);
			if (listener != null) {
				listener.handleFeedElementEvent(FeedElement.PHOTO, pic, v);
			}
		}
	};

	/**
	 * item点击事件
	 */
	@Override
	public void onClick(View imageView) {
		OnFeedElementClickListener listener = (OnFeedElementClickListener) getClickListener();
		Integer index = (imageView.getTag() instanceof Integer) ? (Integer) imageView.getTag() : 0;
		Integer viewOffset = (Integer) feedView.getTag();
		ClickedPicture pic = new ClickedPicture(viewOffset, index, null, false);
		if (listener != null) {
			listener.handleFeedElementEvent(FeedElement.PHOTO, pic, imageView);
		}
	}

	@Override
	protected final int getLeftPadding() {
		return contentSpacingTop;
	}

	@Override
	protected final int getRightPadding() {
		return contentSpacingBottom;
	}
}
