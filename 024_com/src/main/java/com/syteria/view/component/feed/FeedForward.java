/*
 * Fills the forwarded-content block of a feed item: a main text line, an optional forward-comment
 * line and a grid of pictures. The constructor inflates the layout and reads paddings and spacing
 * once. Each call to setData then decides which text goes into which view, whether the grid shows,
 * and sizes the grid from the picture count and media flags. It then gives every PictureInfo one
 * image processor and feeds the shared adapter. Picture taps come back through onClick, which
 * reports the tapped index to the feed listener.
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

import com.syteria.R;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.util.Pair;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedViewBuilder.PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable.AsyncImageListener;
import com.tencent.component.compound.image.ImageProcessor;
import com.tencent.component.compound.image.processor.FeedImageProcessor;
import com.tencent.component.compound.image.processor.FeedThumbnailProcessor;
import com.tencent.component.compound.image.processor.SpecifiedSizeProcessor;
import com.tencent.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.tencent.component.widget.ExtendGridView;

import unnamed.ForwardEmptyClickListener;
import unnamed.ForwardImageListener;
import unnamed.ForwardLargeImageListener;

/**
 * feed item中被转发内容显示的Control，可以显示文本与图片
 *
 */
public class FeedForward extends BaseFeedContent implements View.OnClickListener {

	//内容区域的边距，所有实例共用
	private static int contentAreaLeftMargin = -1;
	private static int contentAreaRightMargin = -1;
	private static int forwardContentMarginTop = -1;
	private static int forwardIconMarginTop = -1;

	/**
	 * Shows the source content, or the forwarded user's nickname when there is none; its cells are
	 * clickable.
	 */
	private CellTextView contentTextView;

	//Feed被转发的内容文字
	private CellTextView forwardTextView;

	//图片内容显示
	public ExtendGridView imageGrid;
	/**
	 * Created on the first setData that shows pictures and reused by later calls, so its listeners
	 * and pictures are reset on every call.
	 */
	public FeedImagesAdapter imagesAdapter;
	private int gridPaddingBottom;
	private TextView extraTextView;

	private int textBottomSpacing = 0;

	/**
	 * Read from the grid's parent padding in the constructor. It is passed to computePhotoSize and
	 * returned by getContentLeftMargin and getContentRightMargin.
	 */
	public int contentPaddingLeft = -1;
	public int contentPaddingRight = -1;
	
	/**
	 * Used for both grid spacings and for the gaps counted into the grid height.
	 */
	private int imageSpacing;

	private PhotoMode photoMode;

	/**图片url信息*/
	private PictureInfo[] pictureInfos;

	/**
	 * Set only when pictures are shown; otherwise it keeps the value from the previous setData
	 * call.
	 */
	private boolean hasVideo;

	private boolean hasAudio;
	private int textPaddingBottom;

	/**
	 * The large-image listener is chosen for a single big picture or for video/audio; the plain
	 * one is used in every other case.
	 */
	private AsyncImageListener largeImageListener = new ForwardLargeImageListener(this);
	private AsyncImageListener imageListener = new ForwardImageListener(this);
	private View.OnClickListener itemClickListener = new ForwardEmptyClickListener(this);

	public FeedForward(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.feed_forward_layout,
				this);

		// Both text views report cell clicks to the shared cellClickListener, but only the content
		// view's cells are made clickable.
		contentTextView = (CellTextView) getCellView(R.id.forward_content_text_v5);
		contentTextView.setCellClickable(true);
		contentTextView.setOnCellClickListener(this.cellClickListener);

		forwardTextView = (CellTextView) getCellView(R.id.forward_text_v5);
		forwardTextView.setOnCellClickListener(cellClickListener);

		imageGrid = (ExtendGridView) findViewById(R.id.photo_container_v5);
		extraTextView = (TextView) this
				.findViewById(R.id.forward_extra_text_v5);
		textBottomSpacing = (int) (16 * getResources().getDisplayMetrics().density);
		
		imageSpacing = this.getResources().getDimensionPixelOffset(R.dimen.feed_forward_image_spacing_v5);

		//计算内容区域的左右内边距
		if(contentPaddingLeft == -1) {
			// The grid's parent is cast to LinearLayout, so the layout must keep that parent type.
			LinearLayout gridParent = (LinearLayout) imageGrid.getParent();
			contentPaddingLeft = gridParent.getPaddingLeft();
			contentPaddingRight = gridParent.getPaddingRight();
		}

		// Bottom padding under the text area, applied only when a picture grid follows it.
		textPaddingBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.feed_forward_grid_padding_bottom_content_v5);

	}

	/**计算文字区域的margin信息*/
	private void cacheContentMargins() {
		// Cached once for all instances: the parent's margins plus the forward text's own margins.
		// Example: parent left margin 10 and text left margin 8 give 18. When not attached to a
		// parent, the parent part counts as 0.
		if (contentAreaLeftMargin == -1) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) forwardTextView
					.getLayoutParams();
			int leftMargin = 0, rightMargin = 0;
			if (getParent() != null) {
				ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) this
						.getParent()).getLayoutParams();
				leftMargin = parentParams.leftMargin;
				rightMargin = parentParams.rightMargin;
			}
			contentAreaLeftMargin = leftMargin + params.leftMargin;
			contentAreaRightMargin = rightMargin + params.rightMargin;
			forwardContentMarginTop = params.topMargin;
		}
	}

	/**设置Feed中被转发item的内容*/
	public void setData(final User forwardSourceUser, String sourceContent, String transmitMessage,
			String extraText, PictureInfo[] photos,
			PhotoMode mode, boolean hasVideo, boolean hasAudio,
			BusinessFeedData data) {

		// Performs the same one-time static margin caching inline.
		if (contentAreaLeftMargin == -1&& contentAreaLeftMargin == -1) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) forwardTextView
					.getLayoutParams();
			int leftMargin = 0, rightMargin = 0;
			if (getParent() != null) {
				ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) this
						.getParent()).getLayoutParams();
				leftMargin = parentParams.leftMargin;
				rightMargin = parentParams.rightMargin;
			}
			contentAreaLeftMargin = leftMargin + params.leftMargin;
			contentAreaRightMargin = rightMargin + params.rightMargin;
			forwardContentMarginTop = params.topMargin;
		}

		// With nothing to show, returns before touching any view, so the views keep whatever the
		// previous call set.
		if (isEmpty(sourceContent) && isEmpty(transmitMessage)
				&& isEmpty(extraText)
				&& (photos == null || photos.length == 0)) {
			return;
		}
		hasContent = true;
		final int imageCount = getImageCount(photos);

		// Pictures show only when the mode allows them and there is at least one.
		boolean hasImages = (mode != PhotoMode.NO_PHOTO && imageCount > 0);

		//没有源内容时，用转发评论作为默认内容
		if (isEmpty(sourceContent)) {
			// Promotes the forward comment to the main line and clears it so it is not shown
			// twice. Example: empty source and comment "hi" put "hi" in contentTextView and hide
			// forwardTextView.
			sourceContent = transmitMessage;
			transmitMessage = "";
		}
		//转发内容不为空，显示的是转发内容，否则都无，显示的是被转发用户的名称
		if (! isEmpty(sourceContent)) {
			setViewVisbile(contentTextView);
			StringBuilder sb = new StringBuilder();
			sb.append(sourceContent);
			contentTextView.setTextColor(getContext().getResources().getColor(R.color.f_c2_v5));
			if (forwardSourceUser != null) {
				ColorTextCell userCell = new ColorTextCell(3);
				// The display name falls back to the uid as text when the nickname is empty.
				if (TextUtils.isEmpty(forwardSourceUser.getNickname())) {
					userCell.displayName = "" + forwardSourceUser.getUid();
				} else {
					userCell.displayName = forwardSourceUser.getNickname();
				}
				userCell.uid = forwardSourceUser.getUid();
				userCell.nameColor = getContext().getResources().getColor(R.color.vRibbonTextColor_v5);
				contentTextView.setUserNameRichText(userCell, sb.toString());
			} else {
				contentTextView.setPlainText(sb.toString());
			}

			// Bottom padding is 0 without pictures and textPaddingBottom with them, so the gap
			// above the grid exists only when the grid shows.
			View parent = (View) contentTextView.getParent();
			if(!hasImages)
			{
				parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
			}else{
				parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(),
						  parent.getPaddingRight(), textPaddingBottom);
			}
		}
		else{
			// With no main text, the nickname is shown in plain text; with no nickname either, the
			// line is hidden, but the padding below is still adjusted.
			if (forwardSourceUser != null &&! TextUtils.isEmpty(forwardSourceUser.getNickname()))
			{
				setVisibility(VISIBLE, contentTextView);
				contentTextView.setTextColor(getContext().getResources().getColor(R.color.f_c2_v5));
				contentTextView.setPlainText(forwardSourceUser.getNickname());
			}
			else
			{
				setVisibility(GONE, contentTextView);
			}

			View parent = (View) contentTextView.getParent();
			if(!hasImages)
			{
				parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
			}else{
				parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(),
						  parent.getPaddingRight(), textPaddingBottom);
			}
		}

		// Checked after the promotion above, so a comment moved into the main line is not repeated
		// here.
		if (! TextUtils.isEmpty(transmitMessage)) {
			setVisibility(VISIBLE, forwardTextView);
			forwardTextView.setTextColor(this.getContext().getResources().getColor(R.color.f_c4_v5));
			forwardTextView.setPlainText(transmitMessage);
		} else {
			setVisibility(GONE, forwardTextView);
		}

		if (hasImages) {

			this.hasVideo = false;
			this.hasAudio = false;
			// data is dereferenced only on this path, so it must be non-null whenever pictures are
			// shown.
			if(data.getForwardArea().video != null)
			{
				this.hasVideo = true;
			} 
			if (data.getForwardArea().music != null) {
				this.hasAudio = true;
			}

			setPhotoMode(mode);
			setViewVisbile(imageGrid);

			// Must come before setImageProcessor further down, which walks pictureInfos.
			setPictureInfos(photos);
			
			// photos[0] is read only on this path, which is reached when imageCount is above 0.
			Pair wh = computePhotoSize(imageCount, mode, this.hasVideo, this.hasAudio, photos[0], contentPaddingLeft, contentPaddingRight, imageSpacing);
			int w = (Integer) wh.first;
			int h = (Integer) wh.second;
			AsyncImageListener asyncImageListener = this.imageListener;
			int numColumns = 1;
			ImageProcessor processor = null;
			int grivaty = Gravity.CENTER;
			// Picks columns by count: 1 gives one column, 2 and 4 give two (a 2x2 block for four),
			// and any other count gives three.
			switch (imageCount) {
			case 1:
				//单张图片
				if (mode == PhotoMode.ALWAYS_BIG && (!this.hasVideo && !this.hasAudio)) {
					if (photoMode == PhotoMode.ALWAYS_BIG) {
						processor = new FeedImageProcessor(w, h);
					} else {
						processor = new FeedThumbnailProcessor(127, 169);
					}
					asyncImageListener = this.largeImageListener;
					grivaty = Gravity.TOP | Gravity.LEFT;
				} else {
					// With video or audio, the single picture gets the video processor and the
					// large-image listener. Otherwise it is scaled to the exact computed size.
					if (this.hasVideo || this.hasAudio) {
						processor = new SpecifiedSizeVideoProcessor(w, h);
						grivaty = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					} else {
						processor = new SpecifiedSizeProcessor(w, h);
						grivaty = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					}
				}
				if (this.hasVideo || this.hasAudio) {
					asyncImageListener = this.largeImageListener;
				}
				numColumns = 1;
				break;
			case 2:
				processor = new SpecifiedSizeProcessor(w, h);
				numColumns = 2;
				grivaty = Gravity.LEFT|Gravity.CENTER_VERTICAL;
				break;
			case 4:
				processor = new SpecifiedSizeProcessor(w, h);
				numColumns = 2;
				grivaty = Gravity.LEFT|Gravity.CENTER_VERTICAL;
				break;
			default: {
				processor = new SpecifiedSizeProcessor(w, h);
				numColumns = 3;
				grivaty = Gravity.CENTER;
				break;
			}		
			}

			// Rows are counted as ceil(imageCount / 3), times h, plus the spacing between rows and
			// the grid's vertical padding. For example, 5 images give 2*h plus one spacing.
			int rows = (imageCount + 2) / 3;
			// Four pictures in two columns also give (4+2)/3 = 2 rows, matching the 2x2 layout.
			int gridHeight = rows * h + (rows - 1) * imageSpacing
					+ imageGrid.getPaddingTop() + gridPaddingBottom;

			imageGrid.setNumColumns(numColumns);
			imageGrid.setColumnWidth(w);
			imageGrid.setGravity(grivaty);
			imageGrid.setHorizontalSpacing(imageSpacing);
			imageGrid.setVerticalSpacing(imageSpacing);
			// Writes the height straight into the layout params; it takes effect at the next
			// layout pass.
			imageGrid.getLayoutParams().height = gridHeight;
			imageGrid.setHorizontalSpacing(imageSpacing);
			imageGrid.setVerticalSpacing(imageSpacing);
			// All pictures share the one processor chosen by the switch above.
			setImageProcessor(processor);

			if (imagesAdapter == null) {
				imagesAdapter = new FeedImagesAdapter();
				imageGrid.setAdapter(imagesAdapter);
			}
			// The adapter is reconfigured fully on each call because it is shared across calls.
			imagesAdapter.setLayoutParams(null);
			imagesAdapter.setEmptyClickListener(itemClickListener);
			imagesAdapter.setItemClickListener(FeedForward.this);
			imagesAdapter.setContext(getContext());
			imagesAdapter.setPictures(photos, asyncImageListener, w, h);
			imageGrid.setPadding(imageGrid.getPaddingLeft(), imageGrid.getPaddingTop(),
					imageGrid.getPaddingRight(), gridPaddingBottom);
		} else {
			// The grid is hidden whenever there are no pictures or the mode is NO_PHOTO.
			setViewGone(imageGrid);
		}

		// The extra text view is always hidden; extraText only decides whether the early return
		// happens.
		setVisibility(View.GONE, extraTextView);
	}

	/**
	 * Assumes pictureInfos is non-null, so it is called only after setPictureInfos.
	 */
	private void setImageProcessor(ImageProcessor processor) {
		PictureInfo[] photos = pictureInfos;
		for (PictureInfo p : photos) {
			p.imageProcessor = processor;
		}
	}

	/**
	 * Uses the same size choice as the big single-picture case in setData.
	 */
	private ImageProcessor createImageProcessor(int w, int h) {
		ImageProcessor processor = null;
		if (photoMode == PhotoMode.ALWAYS_BIG) {
			processor = new FeedImageProcessor(w, h);
		} else {
			processor = new FeedThumbnailProcessor(127, 169);
		}
		return processor;
	}

	public void setPictureInfos(PictureInfo[] photos) {
		this.pictureInfos = photos;
	}

	public void setPhotoMode(PhotoMode mode) {
		this.photoMode = mode;
	}

	/**
	 * Handles taps from adapter items. The view's Integer tag gives the picture index, 0 if there
	 * is no such tag, and the click is dropped when no feed listener is set.
	 */
	public void onClick(View v) {
		if (feedListener != null) {
			int index = 0;
			if (v.getTag() instanceof Integer) {
				index = (Integer) v.getTag();
			}
			ClickedPicture cp = new ClickedPicture(
					position,
					index, null, true);
			feedListener.onElementClick(FeedElement.PHOTO, cp, v);
		}
	}

	/**
	 * Returns the grid parent's padding, not the cached static margin.
	 */
	@Override
	protected final int getContentLeftMargin() {
		return this.contentPaddingLeft;
	}

	@Override
	protected final int getContentRightMargin() {
		return this.contentPaddingRight;
	}

}
