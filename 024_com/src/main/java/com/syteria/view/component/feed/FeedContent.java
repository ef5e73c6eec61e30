/*
 * Binds one feed item's text and picture grid into an inflated layout. setData first decides
 * whether there is anything to show, then fills the date, title, share and summary views, and
 * finally sizes and configures the photo grid. computePhotoLayout in the base class gives the cell
 * size. The picture count, the photo mode and whether the feed has music or video together choose
 * the image processor, listener, column count and gravity. The processor is written into each
 * PictureInfo before the adapter receives the pictures, and taps on pictures come back through
 * onClick as photo clicks.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.util.Pair;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.FeedImageProcessor;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.syteria.component.widget.ExtendGridView;
import com.tencent.mobileqq.R;


import unnamed.FeedImageFallbackListener;
import unnamed.FeedImageListener;
import unnamed.FeedPhotoClickListener;

public class FeedContent extends BaseFeedContent implements View.OnClickListener {
	public ExtendGridView photoGrid;

	private CellTextView titleText, shareText;
	private TextView summaryText, dateText;
	public FeedImagesAdapter adapter;
	// 原图片数据
	private PictureInfo[] pictureInfos;

	private FeedViewBuilder$PhotoMode photoMode;

	/**
	 * Used for the single big picture, and for any single picture when the feed has music or
	 * video; every other case keeps thumbnailListener.
	 */
	private AsyncImageable$AsyncImageListener bigImageListener = new FeedImageListener(
			this);

	private AsyncImageable$AsyncImageListener thumbnailListener = new FeedImageFallbackListener(
			this);

	private View.OnClickListener clickListener = new FeedPhotoClickListener(this);

	private int baseSpacing;
	private int gridSpacing;
	/**
	 * These start at -1 and the constructor replaces them with the grid's own side padding;
	 * computePhotoLayout and the margin getters read them.
	 */
	public int paddingLeft = -1, paddingRight = -1;
	private int bottomMarginSmall;
	private int bottomMarginLarge;

	private boolean boldTitle;
	private int gridPaddingBottom;
	/**
	 * Primary is set by music info and secondary by video info; either one switches a single
	 * picture to the video processor and the big-image listener.
	 */
	private boolean hasPrimaryMedia;
	private boolean hasSecondaryMedia;
	/** The bound feed; a tap on an empty grid cell hands it on (FeedPhotoClickListener). */
	public BusinessFeedData data;

	public void setPhotoMode(FeedViewBuilder$PhotoMode photoMode) {
		this.photoMode = photoMode;
	}

	public FeedContent(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.feed_content, this);

		shareText = (CellTextView) findView(R.id.share);
		shareText.setOnCellClickListener(cellClickListener);
		titleText = (CellTextView) findView(R.id.title);
		titleText.setOnCellClickListener(cellClickListener);
		photoGrid = (ExtendGridView) findViewById(R.id.photo_grid);
		summaryText = (TextView) findViewById(R.id.summary);
		dateText = (TextView) findViewById(R.id.date);

		// 16 dp converted to pixels and truncated; a density of 1.5 gives 24 and a density of 2.75
		// gives 44.
		baseSpacing = (int) (16 * getResources().getDisplayMetrics().density);
		gridSpacing = getResources().getDimensionPixelOffset(
				R.dimen.space_separation_small);

		// Field initializers have already run, so both are still -1 here and the grid's side
		// padding from the layout is copied.
		if (paddingLeft == -1) {
			paddingLeft = photoGrid.getPaddingLeft();
			paddingRight = photoGrid.getPaddingRight();
		}
		// Saved so that every bind that shows pictures can restore the layout's bottom padding.
		gridPaddingBottom = photoGrid.getPaddingBottom();

		bottomMarginLarge = this.getResources().getDimensionPixelOffset(
				R.dimen.space_separation_large);
		bottomMarginSmall = this.getResources().getDimensionPixelOffset(
				R.dimen.space_separation_small);
	}

	public void setPictureInfos(PictureInfo[] pictureInfos) {
		this.pictureInfos = pictureInfos;
	}

	private void setTexts(String title, String share, String summary) {
		if (!TextUtils.isEmpty(title)) {
			setVisibility(VISIBLE, titleText);
			if (boldTitle) {
				titleText.setTextColor(0xFF000000);
			}
			titleText.setRichText(title);
		} else {
			setVisibility(GONE, titleText);
		}

		if (!TextUtils.isEmpty(share)) {
			shareText.setRichText(share);
			setVisibility(VISIBLE, shareText);
		} else {
			setVisibility(GONE, shareText);
		}

		if (!TextUtils.isEmpty(summary)) {
			setVisibility(VISIBLE, summaryText);
			summaryText.setText(summary);
		} else {
			setVisibility(GONE, summaryText);
		}
	}

	/**
	 * data must be non-null when all text is empty and there are no pictures, because its original
	 * feed and appId are read then.
	 */
	public void setData(String title, String share, String summary,
			PictureInfo[] infos, FeedViewBuilder$PhotoMode photoMode,
			String date, boolean isStatusFeed, boolean adapted,
			BusinessFeedData data, final boolean larger) {
		// With nothing to show, the view is left as it was unless the feed forwards an original
		// feed whose appId is 2, 4, 202 or 311; in that case a fixed label takes the place of
		// share and binding goes on.
		if (isEmpty(title) && isEmpty(share) && isEmpty(summary)
				&& (infos == null || infos.length == 0)) {
			// 无正文内容时，根据转发信息显示类型文字
			if (data.getOriginalFeed() == null) {
				return;
			}
			int type = data.getFeedCommInfo().appId;
			switch (type) {
			case 2:
			case 4:
				share = "转载";
				break;
			case 202:
				share = "分享";
				break;
			case 311:
				share = "转发";
				break;
			default:
				share = null;
				break;
			}
			if (share == null) {
				return;
			}
		}

		// Set only once some content will be shown; the early returns above leave hasContent
		// untouched.
		hasContent = true;
		this.data = data;

		if (!isEmpty(date)) {
			dateText.setText(date);
			setVisibility(VISIBLE, dateText);
		} else {
			setVisibility(GONE, dateText);
		}

		if (!TextUtils.isEmpty(title)) {
			setVisibility(VISIBLE, titleText);
			if (boldTitle) {
				titleText.setTextColor(0xFF000000);
			}
			titleText.setRichText(title);
		} else {
			setVisibility(GONE, titleText);
		}

		if (!TextUtils.isEmpty(share)) {
			shareText.setRichText(share);
			setVisibility(VISIBLE, shareText);
		} else {
			setVisibility(GONE, shareText);
		}

		if (!TextUtils.isEmpty(summary)) {
			setVisibility(VISIBLE, summaryText);
			summaryText.setText(summary);
		} else {
			setVisibility(GONE, summaryText);
		}

		int count = countValidPictures(infos);
		boolean hasImage0 = photoMode != FeedViewBuilder$PhotoMode.NO_PHOTO
				&& count > 0;

		if (hasImage0) {
			// Reset on every bind so that flags from a feed bound earlier do not carry over.
			this.hasPrimaryMedia = false;
			this.hasSecondaryMedia = false;
			// The media (music, video) take the video processor and the big-image listener below.
			if (data.getMusicInfo() != null) {
				hasPrimaryMedia = true;
			}
			if (data.getVideoInfo() != null) {
				hasSecondaryMedia = true;
			}
			setPhotoMode(photoMode);
			setViewVisbile(photoGrid);
			setPictureInfos(infos);
			
			// Returns the width and height of one cell as Integers in a Pair, using the first
			// picture, the side padding and the spacing.
			Pair size = computePhotoLayout(count, photoMode, hasPrimaryMedia,
					hasSecondaryMedia, infos[0], paddingLeft, paddingRight, gridSpacing);

			int w = ((Integer) size.first).intValue();
			int h = ((Integer) size.second).intValue();


			ImageProcessor processor;
			// The thumbnail listener, 3 columns and centred gravity are the defaults, and they
			// stand as they are for 3 pictures and for 5 or more.
			AsyncImageable$AsyncImageListener listener = thumbnailListener;
			int col_count = 3;
			int gravity = Gravity.CENTER;
			switch (count) {
			case 1:
				// For one picture in ALWAYS_BIG with no music or video, this.photoMode was just
				// set from the same argument, so FeedImageProcessor(w, h) is used with top-left
				// gravity. Any other single picture gets a fixed-size processor, the video one
				// when media is present.
				if(photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG && !hasPrimaryMedia && !hasSecondaryMedia) {
					if (this.photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG) {
						processor = new FeedImageProcessor(w, h);
					} else {
						processor = new FeedThumbnailProcessor(200, 200);
					}
					listener = bigImageListener;
					gravity = Gravity.LEFT | Gravity.TOP;
				} else {
					if (hasPrimaryMedia || hasSecondaryMedia) {
						processor = new SpecifiedSizeVideoProcessor(w, h);
					} else {
						processor = new SpecifiedSizeProcessor(w, h);
					}
					gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				}
				if (hasPrimaryMedia || hasSecondaryMedia) {
					listener = bigImageListener;
				}
				col_count = 1;
				break;
			case 2:
				processor = new SpecifiedSizeProcessor(w, h);
				col_count = 2;
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				break;
			case 4:
				processor = new SpecifiedSizeProcessor(w, h);
				col_count = 2;
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				break;
			default:
				processor = new SpecifiedSizeProcessor(w, h);
				col_count = 3;
				break;
			}
			// 行数：1~3 张为一行，4~6 张为两行，依此类推
			int gh = ((count + 2) / 3) * h;
			// Worked example for gh: 5 pictures with h = 100 give ((5 + 2) / 3) * 100 = 200
			// pixels. 4 pictures in two columns also give 2 rows.
			photoGrid.setNumColumns(col_count);
			photoGrid.setColumnWidth(w);
			photoGrid.setGravity(gravity);
			ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
			params.height = gh;
			photoGrid.setHorizontalSpacing(gridSpacing);
			photoGrid.setVerticalSpacing(gridSpacing);

			// The grid's parent must carry LinearLayout.LayoutParams, or this cast throws
			// ClassCastException.
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) ((View) photoGrid.getParent())
					.getLayoutParams();
			if (larger) {
				layout.bottomMargin = bottomMarginLarge;
			} else {
				layout.bottomMargin = bottomMarginSmall;
			}

			// Every picture shares the one processor chosen above; pictureInfos is the same array
			// as infos.
			for (int i = 0, len = pictureInfos.length; i < len; i++) {
				pictureInfos[i].imageProcessor = processor;
			}

			// The adapter is created once per view and reused on later binds; its listeners and
			// pictures are set again each time.
			if (adapter == null) {
				adapter = new FeedImagesAdapter();
				photoGrid.setAdapter(adapter);
			}
			adapter.setEmptyClickListener(clickListener);
			adapter.setItemClickListener(this);
			adapter.setItemLayoutParams(null);
			photoGrid.setHorizontalSpacing(gridSpacing);
			photoGrid.setVerticalSpacing(gridSpacing);

			adapter.setContext(getContext());
			// The pictures are handed over only after their processors are set, together with the
			// cell size and the listener chosen for this count.
			adapter.setPictures(infos, listener, w, h);

			// Only the bottom padding is reset, to the value taken in the constructor.
			photoGrid.setPadding(photoGrid.getPaddingLeft(),
					photoGrid.getPaddingTop(), photoGrid.getPaddingRight(),
					gridPaddingBottom);
		} else {
			setViewGone(photoGrid);
		}
	}

	/**
	 * ALWAYS_BIG decodes at the given size; any other mode uses a fixed 200×200 thumbnail.
	 */
	private ImageProcessor createProcessor(int w, int h) {
		ImageProcessor processor;
		if (this.photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG) {
			processor = new FeedImageProcessor(w, h);
		} else {
			processor = new FeedThumbnailProcessor(200, 200);
		}
		return processor;
	}

	private void setProcessor(ImageProcessor processor) {
		for (int i = 0, len = pictureInfos.length; i < len; i++) {
			pictureInfos[i].imageProcessor = processor;
		}
	}

	/**
	 * A tap is reported only when feedListener is set. The index comes from an Integer tag on the
	 * view, or is 0 otherwise, and is paired with this item's position.
	 */
	@Override
	public void onClick(View v) {
		if (feedListener != null) {
			int index = v.getTag()instanceof Integer ? ((Integer) v.getTag())
					.intValue() : 0;
			ClickedPicture clicked = new ClickedPicture(position, Integer
					.valueOf(index), null, false);
			feedListener.onElementClick(FeedElement.PHOTO, clicked, v);
		}
	}

	public void setBoldTitle(boolean boldTitle) {
		this.boldTitle = boldTitle;
	}

	@Override
	protected final int getLeftMargin() {
		return paddingLeft;
	}

	@Override
	protected final int getRightMargin() {
		return paddingRight;
	}

}
