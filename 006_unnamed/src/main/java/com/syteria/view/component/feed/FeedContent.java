/*
 * A feed-item view that inflates a layout holding a title, body text, subtitle, picture grid and
 * audio bubble list. setData runs the steps in order: it decides whether anything is bound at all,
 * fills the texts, then sizes the grid and its adapter from the picture count, then rebuilds the
 * audio bubbles. Margins and paddings read once in the constructor are reused on every bind. The
 * cached audioInfos and cellId let repeated binds of equal audio keep their existing bubbles.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.AudioInfo;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellLeftThumb;
import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.util.Pair;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedViewBuilder.PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable.AsyncImageListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedImageListener;
import unnamed.FeedImageFallbackListener;
import unnamed.FeedPhotoClickListener;
import unnamed.FeedImageProcessorSupplierImpl;

/**
 * Serves as its own item click listener for the grid adapter, turning each picture tap into a
 * PHOTO element callback.
 */
public class FeedContent extends BaseFeedContent implements View.OnClickListener {
	private CellTextView contentTextView;
	public ExtendGridView imageGrid;
	private PictureInfo[] pictureInfos;
	public FeedImagesAdapter adapter;
	private View divider;
	private CellTextView titleTextView;
	/**
	 * Overwritten with the feed owner's id whenever audio bubbles are rebuilt; it forms the first
	 * part of each bubble's key.
	 */
	private String cellId = "";
	private int sideMargin;
	private int gridSpacing;
	private boolean boldTitle;
	/**
	 * Part of each audio bubble key, so it must be set before setData to take effect.
	 */
	private boolean forward = false;

	private PhotoMode photoMode;

	private LinearLayout audioContainer;

	private TextView subtitleView;

	/**
	 * Last audio list used to build bubbles, compared item by item on the next bind; setAudioInfo
	 * writes the same cache.
	 */
	private ArrayList<AudioInfo> audioInfos;

	/**
	 * -1 marks "not yet read". Field initializers run before the constructor body, so the
	 * constructor always replaces both values with the grid's XML padding.
	 */
	public int gridPaddingLeft = -1;
	public int gridPaddingRight = -1;

	public FeedContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.feed_content, this);
		contentTextView = this
				.<CellTextView>findView(R.id.feed_inc_content_text);
		contentTextView.setOnCellClickListener(cellClickListener);
		divider = findViewById(R.id.feed_inc_content_divider);
		titleTextView = this
				.<CellTextView>findView(R.id.feed_inc_content_title_text);
		titleTextView.setOnCellClickListener(cellClickListener);
		imageGrid = (ExtendGridView) findViewById(R.id.feed_inc_content_image);
		picContainer = (FrameLayout) findViewById(R.id.feed_inc_content_image_container);
		audioContainer = (LinearLayout) findViewById(R.id.feed_inc_content_audio_container);
		subtitleView = (TextView) findViewById(R.id.feed_inc_content_subtitle_text);

		// 16dp in pixels, e.g. density 2.0 gives 32.
		sideMargin = (int) (getResources().getDisplayMetrics().density * 16);
		gridSpacing = getResources().getDimensionPixelOffset(
				R.dimen.feed_grid_vertical_spacing);
		if (gridPaddingLeft == -1) {
			gridPaddingLeft = imageGrid.getPaddingLeft();
			gridPaddingRight = imageGrid.getPaddingRight();
		}

		// Kept so each picture bind can undo the larger bottom padding that bindAudio applies when
		// audio follows pictures.
		gridBottomPadding = imageGrid.getPaddingBottom();
		bottomMarginWithPic = getResources().getDimensionPixelOffset(
				R.dimen.feed_content_grid_bottom_margin);
		bottomMargin = getResources().getDimensionPixelOffset(
				R.dimen.feed_grid_vertical_spacing);
		dividerBottomMargin = getResources().getDimensionPixelOffset(
				R.dimen.feed_content_divider_bottom_margin);
	}

	public void setPhotoMode(PhotoMode photoMode) {
		this.photoMode = photoMode;
	}

	public void setAudioInfo(ArrayList<AudioInfo> audioInfo) {
		this.audioInfos = audioInfo;
	}

	public void setPictureInfos(PictureInfo[] pictureInfos) {
		this.pictureInfos = pictureInfos;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public void setForward(boolean isForward) {
		this.forward = isForward;
	}

	/**
	 * Each of the three views is shown only for non-empty text and set to GONE otherwise, so a
	 * view never keeps text from an earlier bind.
	 */
	private void bindTexts(String title, String content, boolean incFakeContent,
			boolean seeMore, String subtitle) {

		if (!TextUtils.isEmpty(title)) {
			setViewVisibility(View.VISIBLE, titleTextView);
			// Only ever sets black; a false boldTitle leaves the color as it was.
			if (boldTitle) {
				titleTextView.setTextColor(Color.BLACK);
			}
			titleTextView.setRichText((CharSequence) title);
		} else {
			setViewVisibility(View.GONE, titleTextView);
		}

		if (!TextUtils.isEmpty(content)) {
			contentTextView.setRichText((CharSequence) content);
			contentTextView.setFakeFeed(incFakeContent);
			int max = getFeedMaxLines();
			// A limit of zero or less leaves line limiting and the "more" affordance untouched.
			if (max > 0) {
				contentTextView.setMaxLine(max);
				contentTextView.setShowMore(true);
				contentTextView.setHasMore(seeMore);
			}
			contentTextView.setLineBreakInContent(true);
			setViewVisibility(View.VISIBLE, contentTextView);
		} else {
			setViewVisibility(View.GONE, contentTextView);
		}

		if (!TextUtils.isEmpty(subtitle)) {
			setViewVisibility(View.VISIBLE, subtitleView);
			subtitleView.setText(subtitle);
		} else {
			setViewVisibility(View.GONE, subtitleView);
		}

	}

	/**
	 * Expects setData to have already set the grid padding for this bind, since it may overwrite
	 * the bottom padding.
	 */
	private void bindAudio(BusinessFeedData feed, boolean isWithPic) {

		boolean hasAudio = feed == null ? false : true;
		List<AudioInfo> audioInfos = hasAudio ? feed.getAudioInfos() : null;
		// A null feed, a null list and an empty list all count as no audio and hide the container.
		hasAudio = (audioInfos != null && audioInfos.size() != 0);

		audioContainer.setVisibility(hasAudio ? View.VISIBLE : View.GONE);

		if (hasAudio) {
			// Bottom padding becomes 24dp rounded, e.g. density 3.0 gives 72px.
			if (isWithPic)
				imageGrid.setPadding(imageGrid.getPaddingLeft(),
						imageGrid.getPaddingTop(),
						imageGrid.getPaddingRight(), (int) (24 * density + 0.5f));
				
			// A different size, or any item that fails equals at the same index, forces a rebuild.
			// Otherwise the existing bubbles and their play state are kept, and margin and layout
			// are not reapplied.
			boolean needReset = false;
			if (this.audioInfos == null || audioInfos == null
					|| this.audioInfos.size() != audioInfos.size())
				needReset = true;
			else {
				for (int i = 0, j = audioInfos.size(); i < j; i++) {

					if (!audioInfos.get(i).equals(this.audioInfos.get(i))) {
						needReset = true;
					}
				}
			}
			if (needReset) {
				cellId = feed.getOwner().id;
				this.audioInfos = feed.getAudioInfos();
				audioContainer.removeAllViews();
				int size = this.audioInfos.size();
				for (int index = 0; index < size; index++) {
					AudioInfo audioInfo = this.audioInfos.get(index);
					AudioFeedBubble audioItem = new AudioFeedBubble(
							getContext());
					audioItem.setIsWithPic(isWithPic);
					audioItem.setAudioInfo(audioInfo);
					// Key is cellId, index, forward flag and audio id joined by underscores, e.g.
					// cellId "42", index 0, not forwarded, id "a" gives "42_0_notF_a".
					audioItem.setUniKey(cellId + "_" 
							+ index
							+ (forward ? "_isF" : "_notF")
							+ "_" + audioInfo.id);
					// Only the bubble whose key matches the player's current item gets a state: 1
					// when the player's static state is 1, otherwise 0.
					if (AudioMediaPlayer.getInstance().getCurrentInfo() != null
							&& audioItem
									.getUniKey()
									.equals(AudioMediaPlayer.getInstance()
											.getCurrentInfo().getKey())) {
						if (AudioMediaPlayer.state == 1) {
							audioItem.setCurrentState(1);
						} else {
							audioItem.setCurrentState(0);
						}
					}
					audioContainer.addView(audioItem);
				}
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) audioContainer
						.getLayoutParams();
				// 10dp left margin beside pictures, none without them.
				layoutParams.leftMargin = (int) ((isWithPic ? 10 : 0) * density + 0.5f);
				audioContainer.setLayoutParams(layoutParams);
				layoutAudioContainer(audioContainer);

			}
		}
	}

	/** 
	 * 数据绑定
	 */
	public void setData(String title, String content, String subtitle,
			PictureInfo[] pictureInfoS, PhotoMode photoMode, String unikey,
			boolean incFakeContent, boolean seeMore, BusinessFeedData feed,
			boolean isWithPic) {
		// feed must be non-null; its header is read before any other check.
		int type = feed.getHeader().type;

		// 内容全空时，没有摘要、描述、链接且类型不是分享的，不绑数据
		if (isEmpty(title) && isEmpty(content) && isEmpty(subtitle)
				&& (pictureInfoS == null || pictureInfoS.length == 0)
				&& (feed.getAudioInfos() == null || feed.getAudioInfos().size() == 0)) {
			// Reached only when every directly passed value is empty. A placeholder label is then
			// picked from the feed type, or from a thumbnail that has only a picture. If no label
			// applies, the method returns before anything is bound.
			if (!isEmpty(feed.getBody().getSummary().text)
					|| !isEmpty(feed.getBody().desc)
					|| !isEmpty(feed.getBody().getExtra().url)
					|| type == 202) {
				
				content = null;

				switch (type) {
				case 2:
				case 4:
					content = "转载";
					break;
				case 202:
					content = "分享";
					break;
				case 311:
					content = "转发";
					break;
				}

				// 只有图片的缩略卡片按分享处理
				if (content == null) {
					CellLeftThumb thumb = feed.getThumb();
					if (isEmpty(thumb.title) && isEmpty(thumb.subtitle)
							&& isEmpty(thumb.desc)
							&& thumb.picture != null) {
						content = "分享";
					}
				}

				if (content == null) { // 还是为空，不绑数据
					return;
				}
			} else {
				return;
			}
		}

		// Set only past the early returns; an unbound call leaves every child view as the previous
		// bind left it.
		dataBound = true;

		bindTexts(title, content, feed.getTextInfo().isFake(),
				feed.more != 0, subtitle);

		int pictureCount = countValidPictures(pictureInfoS);
		// NO_PHOTO hides the grid even when valid pictures exist.
		boolean hasPictures = photoMode != PhotoMode.NO_PHOTO
				&& pictureCount > 0;

		if (hasPictures) {
			hasPicTag = false;
			hasSecondaryPic = false;
			if (feed.getForwardPicData() != null) {
				hasPicTag = true;
			}
			if (feed.getPicData() != null) {
				hasSecondaryPic = true;
			}

			setImageProcessorSupplier(createImageProcessorSupplier());
			setPhotoMode(photoMode);
			showGrid(imageGrid);
			setPictureInfos(pictureInfoS);
			// Returns column width and height in pixels as an Integer pair, using the first
			// picture and the padding captured in the constructor.
			Pair pair = computePhotoLayout(pictureCount,
					photoMode, hasPicTag, hasSecondaryPic, pictureInfoS[0],
					gridPaddingLeft, gridPaddingRight, gridSpacing);

			int columnWidth = (Integer) pair.first;
			int columnHeight = (Integer) pair.second;

			int numColumns = 1;
			AsyncImageListener listener = defaultImageListener;
			// 选择正确的图片编辑器，设置图片编辑回调
			switch (pictureCount) {
			case 1:
				if (imageProcessorSupplier != null) {
					if (pictureInfoS[0] != null) {
						pictureInfoS[0]
								.setImageProcessor(imageProcessorSupplier
										.createSingleProcessor(photoMode,
												pictureInfoS[0], columnWidth,
												columnHeight));
					}
				}
				listener = imageListener;
				break;
			case 2:
			case 4:
				if (imageProcessorSupplier != null) {
					for (PictureInfo info : pictureInfoS) {
						if (info != null) {
							info.setImageProcessor(imageProcessorSupplier
									.createMultiProcessor(photoMode, info,
											columnWidth, columnHeight));
						}
					}
				}
				numColumns = 2;
				break;
			default:
				if (imageProcessorSupplier != null) {
					for (PictureInfo info : pictureInfoS) {
						if (info != null) {
							info.setImageProcessor(imageProcessorSupplier
									.createMultiProcessor(photoMode, info,
											columnWidth, columnHeight));
						}
					}
				}
				numColumns = 3;
			}

			// A zero width from the layout step falls back to full screen width at 16:9, e.g. 1080
			// wide gives 607 high.
			if (columnWidth == 0) {
				columnWidth = screenWidth;
				columnHeight = columnWidth * 9 / 16;
			}
			// Rows are counted as ceiling of count over 3 for every layout, e.g. 4 pictures gives
			// (4+2)/3 = 2 rows and 5 gives 2. The vertical spacing is not added to this height.
			int height = columnHeight * ((pictureCount + 2) / 3);
			imageGrid.setNumColumns(numColumns);
			imageGrid.setColumnWidth(columnWidth);
			imageGrid.setGravity(Gravity.LEFT);
			imageGrid.getLayoutParams().height = height;
			imageGrid.setHorizontalSpacing(gridSpacing);
			imageGrid.setVerticalSpacing(gridSpacing);
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) ((View) imageGrid
					.getParent()).getLayoutParams();
			if (isWithPic) {
				layoutParams.bottomMargin = bottomMarginWithPic;
			} else {
				layoutParams.bottomMargin = bottomMargin;
			}
			// The adapter is created once and reused across binds; listeners, layout params and
			// pictures are set again on each bind.
			if (adapter == null) {
				adapter = new FeedImagesAdapter();
				imageGrid.setAdapter(adapter);
			}
			adapter.setEmptyClickListener(photoClickListener);
			adapter.setItemClickListener(this);
			adapter.setItemLayoutParams(null);
			imageGrid.setHorizontalSpacing(gridSpacing);
			imageGrid.setVerticalSpacing(gridSpacing);
			adapter.setContext(getContext());
			adapter.setPictures(pictureInfoS, listener, columnWidth,columnHeight);
			// Restores the constructor's bottom padding; without it a 24dp audio padding from an
			// earlier bind would stay.
			imageGrid.setPadding(imageGrid.getPaddingLeft(),
					imageGrid.getPaddingTop(), imageGrid.getPaddingRight(),
					gridBottomPadding);
			LinearLayout.LayoutParams dividerLayouLayoutParams = (LinearLayout.LayoutParams) divider
					.getLayoutParams();
			dividerLayouLayoutParams.bottomMargin = dividerBottomMargin;
			divider.setLayoutParams(dividerLayouLayoutParams);
		} else {
			LinearLayout.LayoutParams dividerLayouLayoutParams = (LinearLayout.LayoutParams) divider
					.getLayoutParams();
			// A negative margin equal to the grid spacing pulls whatever follows the divider
			// upward while the grid is hidden.
			dividerLayouLayoutParams.bottomMargin = -bottomMargin;
			divider.setLayoutParams(dividerLayouLayoutParams);
			hideGrid(imageGrid);
		}

		// Runs last so its audio padding overrides the grid padding reset above.
		bindAudio(feed, hasPictures);
	}

	@Override
	public void onClick(View v) {
		if (feedCallback != null) {
			Integer position = 0;
			if (v.getTag() instanceof Integer) {
				position = (Integer) v.getTag();
			}
			ClickedPicture photo = new ClickedPicture(cellData, position, null, false);
			feedCallback.onElementClick(FeedElement.PHOTO, photo, v);
		}
	}

	public void setBoldTitle(boolean bold) {
		this.boldTitle = bold;
	}

	@Override
	protected int getLeftMargin() {
		return gridPaddingLeft;
	}

	@Override
	protected int getRightMargin() {
		return gridPaddingRight;
	}

	// 点击图片
	private OnClickListener photoClickListener = new FeedPhotoClickListener(
			this);

	// 图片加载过程中
	private AsyncImageListener imageListener = new FeedImageListener(this);

	// 图片加载过程中(使用默认图片)
	private AsyncImageListener defaultImageListener = new FeedImageFallbackListener(
			this);

	// 图片编辑回调
	private ImageProcessorSupplier imageProcessorSupplier;

	/**
	 * Creates a new supplier on every picture bind, replacing the one previously held.
	 */
	private ImageProcessorSupplier createImageProcessorSupplier() {
		return new FeedImageProcessorSupplierImpl(this);
	}

	public ImageProcessorSupplier getImageProcessorSupplier() {
		return imageProcessorSupplier;
	}

	public void setImageProcessorSupplier(ImageProcessorSupplier imageProcessorSupplier) {
		this.imageProcessorSupplier = imageProcessorSupplier;
	}

	private FrameLayout picContainer;
	private int bottomMargin;
	private int bottomMarginWithPic;
	private int dividerBottomMargin;

	private int gridBottomPadding;

	/**
	 * Set each picture bind from the presence of forwarded picture data and passed into the layout
	 * computation.
	 */
	private boolean hasPicTag;

	/**
	 * Set each picture bind from the presence of the feed's own picture data.
	 */
	private boolean hasSecondaryPic;

	/**
	 * Supplies one image processor per picture from the computed cell size: the single variant for
	 * one picture, the multi variant for every other count.
	 */
	public interface ImageProcessorSupplier {

		ImageProcessor createSingleProcessor(PhotoMode photoMode,
				PictureInfo pictureInfo, int columnWidth, int columnHeight);

		ImageProcessor createMultiProcessor(PhotoMode photoMode,
				PictureInfo pictureInfo, int columnWidth, int columnHeight);

	}

}
