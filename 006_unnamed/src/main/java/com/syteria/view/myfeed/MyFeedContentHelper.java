/*
 * Binds the text, picture grid, remark label and audio bubbles of one feed item to views that the
 * constructor looks up once. bind is the entry point. It decides whether images show from the
 * photo mode and the valid picture count. It sizes the grid by picture count and asks an
 * ImageProcessorSupplier for a processor per picture. It calls bindAudio last, so the audio
 * padding can override the grid padding set just before. Grid taps come back through onClick and
 * go on as PHOTO clicks, while text taps and image-load callbacks go to listener objects built
 * with this helper.
 */
package com.syteria.view.myfeed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.AudioInfo;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellRemarkInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.util.Pair;
import com.syteria.view.component.feed.FeedImagesAdapter;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyFeedContentClickListener;
import unnamed.MyFeedContentGoldenCudgelListener;
import unnamed.MyFeedContentImageListener;
import unnamed.MyFeedContentImageProcessorSupplier;
import unnamed.MyFeedContentNothingClickListener;

/**
 * 我的空间文本和图片展示
 *   
 */
public class MyFeedContentHelper extends BaseCommentHelper implements
		View.OnClickListener {
	/**
	 * Static, so it keeps the margin read from the first instance's comment layout for every later
	 * instance; -1 means it has not been read yet.
	 */
	private static int commentLayoutMarginTop = -1;
	private TextView extraText;
	public ExtendGridView imageGrid;
	public FeedImagesAdapter imagesAdapter;
	private CellTextView contentText;
	/**
	 * Size of one thumbnail in pixels, read from dimension resources in the constructor and passed
	 * on to computePhotoSize; -1 until then.
	 */
	public int thumbWidth = -1;
	public int thumbHeight = -1;
	private LinearLayout audioContainer;
	private PictureInfo[] pictureInfos;
	private int spacing;
	private FeedViewBuilder$PhotoMode photoMode;
	private boolean hasAudio;
	private boolean hasVideo;
	/**
	 * Bottom padding of the grid as inflated; bind restores it on each image bind because
	 * bindAudio may raise it to 24dp.
	 */
	private int gridPaddingBottom;
	/**
	 * True only when the feed allows comment, forward, delete or edit and the item has text;
	 * decides whether the text reacts to taps.
	 */
	public boolean clickable;

	public MyFeedContentHelper(FeedView container, View view) {
		super(container, view);
		contentText = ((CellTextView) findView(R.id.feed_content_text));
		contentText.setOnCellClickListener(cellClickListener);
		//记录评论布局原始的上边距
		if (commentLayoutMarginTop == -1)
			commentLayoutMarginTop = ((ViewGroup.MarginLayoutParams) commentLayout
					.getLayoutParams()).topMargin;
		imageGrid = ((ExtendGridView) findView(R.id.feed_images));
		extraText = ((TextView) findView(R.id.feed_label));
		spacing = getContext().getResources().getDimensionPixelOffset(
				R.dimen.qz_feed_image_spacing);
		// The field starts at -1, so the resource sizes are read for every new helper.
		if (thumbWidth == -1) {
			thumbWidth = getContext().getResources().getDimensionPixelOffset(
					R.dimen.qz_feed_thumb_width);
			thumbHeight = getContext().getResources().getDimensionPixelOffset(
					R.dimen.qz_feed_thumb_height);
		}
		gridPaddingBottom = imageGrid.getPaddingBottom();
		audioContainer = ((LinearLayout) view
				.findViewById(R.id.audio_feed_container));
	}
	/*
	 *将消息内容，文字，图片等信息进行初始化展示
	 */
	public void bind(BusinessFeedData feeddata, String text,
			PictureInfo[] pictureInfos, List<Comment> comments, int businessId,
			FeedViewBuilder$PhotoMode photoMode, CellRemarkInfo cellRemarkInfo) {
		int pictureCount = countValidPictures(pictureInfos);
		// Images show only when the mode allows photos and at least one picture counts as valid;
		// otherwise the grid is hidden and bindAudio gets false for isWithPic.
		boolean hasImage = (photoMode != FeedViewBuilder$PhotoMode.NO_PHOTO)
				&& (pictureCount > 0);
		/*
		 * (1)canComment : 评论权限
		 * (2)canForward : 转发权限
		 */
		clickable = feeddata.getPermissionInfo().canComment
				|| feeddata.getPermissionInfo().canForward
				|| feeddata.getPermissionInfo().canDelete
				|| feeddata.getPermissionInfo().canEdit;
		//对图片背景进行初始化展示
		if (!hasImage) {
			hideView(imageGrid);
		} else {
			visible = true;
			// These flags are reset on each image bind so that values from an earlier item do not
			// carry over into the size computation.
			hasAudio = false;
			hasVideo = false;
			if (feeddata.getAudioList() != null) {
				hasAudio = true;
			}
			if (feeddata.getVideoInfo() != null) {
				hasVideo = true;
			}
			// A new supplier is set on every image bind, so the null checks in the switch pass on
			// this path.
			setImageProcessorSupplier(createImageProcessorSupplier());
			setPhotoMode(photoMode);
			showView(imageGrid);
			setPictureInfos(pictureInfos);
			//获取图片展示的layout布局
			Pair<Integer, Integer> layoutInfo = computePhotoSize(screenWidth,
					pictureCount, photoMode, hasAudio, hasVideo,
					pictureInfos[0], thumbWidth, thumbHeight, spacing);
			// width and height are the size of one grid cell; they feed the processors, the column
			// width and the row height.
			int width = layoutInfo.first;
			int height = layoutInfo.second;
			int columnCount = 3;
			AsyncImageable$AsyncImageListener imageListener = multiImageListener;
			// Layout by count: 1 picture gets one column and the single-image listener; 2 or 4 get
			// two columns, giving a 1x2 or 2x2 grid; every other count keeps three columns and the
			// multi-image listener.
			switch (pictureCount) {
			case 1:
				if (imageProcessorSupplier != null) {
					PictureInfo pInfor = pictureInfos[0];
					if (pInfor != null)
						pInfor.setImageProcessor(imageProcessorSupplier
								.getSingleImageProcessor(photoMode,
										pictureInfos[0], width, height));
				}
				imageListener = singleImageListener;
				columnCount = 1;
				break;
			case 2:
			case 4:
				if (this.imageProcessorSupplier != null) {
					for (PictureInfo pInfo : pictureInfos) {
						if (pInfo != null)
							pInfo.setImageProcessor(imageProcessorSupplier
									.getMultiImageProcessor(photoMode, pInfo,
											width, height));
					}
				}
				columnCount = 2;
				break;
			default:
				if (imageProcessorSupplier != null) {
					for (PictureInfo pInfo : pictureInfos) {
						if (pInfo != null)
							pInfo.setImageProcessor(imageProcessorSupplier
									.getMultiImageProcessor(photoMode, pInfo,
											width, height));
					}
				}
				columnCount = 3;
			}
			// A zero width falls back to a full-width 16:9 cell; for example, screenWidth 1080
			// gives height 1080*9/16 = 607 with integer division.
			if (width == 0) {
				width = screenWidth;
				height = width * 9 / 16;
			}
			// Adding 2 before dividing by 3 gives the row count; for example, 1 picture gives 3/3
			// = 1 row, 4 give 6/3 = 2 rows and 5 give 7/3 = 2 rows. The grid height is that row
			// count times the cell height.
			pictureCount += 2;
			int gridRealHeight = pictureCount / 3 * height;
			imageGrid.setNumColumns(columnCount);
			imageGrid.setColumnWidth(width);
			imageGrid.setGravity(Gravity.LEFT);
			imageGrid.getLayoutParams().height = gridRealHeight;
			imageGrid.setHorizontalSpacing(spacing);
			imageGrid.setVerticalSpacing(spacing);
			// The adapter is created once and reused on later binds; only its listeners, context
			// and pictures are refreshed here.
			if (this.imagesAdapter == null) {
				this.imagesAdapter = new FeedImagesAdapter();
				imageGrid.setAdapter(this.imagesAdapter);
			}
			this.imagesAdapter.setEmptyClickListener(this.imageClickListener);
			this.imagesAdapter.setItemClickListener(this);
			this.imagesAdapter.setItemLayoutParams(null);
			imageGrid.setHorizontalSpacing(spacing);
			imageGrid.setVerticalSpacing(spacing);
			this.imagesAdapter.setContext(getContext());
			this.imagesAdapter.setPictures(pictureInfos, imageListener, width,
					height);
			// Restores the inflated bottom padding; bindAudio runs at the end of bind and enlarges
			// it again when audio sits under pictures.
			imageGrid.setPadding(imageGrid.getPaddingLeft(),
					imageGrid.getPaddingTop(), imageGrid.getPaddingRight(),
					this.gridPaddingBottom);
		}
		//设置评论内容的布局
		if ((comments == null) || (comments.size() <= 0)) {
			this.setViewVisibility(View.GONE, this.commentLayout);
		}
		//获取展示内容，在进行展示，textClickListener为点击事件回调
		if (!isEmpty(text)) {
			visible = true;
			showView(contentText);
			contentText.setText(text);
			if (clickable) {
				contentText.setOnClickListener(textClickListener);
				contentText.setClickable(true);
				contentText
						.setBackgroundResource(R.drawable.qz_feed_comment_item_bg);
			} else {
				contentText.setClickable(false);
				contentText.setBackgroundResource(0);
			}
		} else {
			// With no text there is nothing to tap, so the text loses its background and clickable
			// is cleared even when permissions allow it.
			hideView(contentText);
			contentText.setClickable(false);
			contentText.setBackgroundResource(0);
			clickable = false;
		}
		//备注文字展示
		if (!TextUtils.isEmpty(cellRemarkInfo.remarkText)) {
			extraText.setVisibility(View.VISIBLE);
			extraText.setText(cellRemarkInfo.remarkText);
		} else {
			extraText.setVisibility(View.GONE);
		}
		//音频布局展示
		bindAudio(feeddata.getAudioList(), feeddata.summary,
				hasImage);
	}

	@Override
	public void refresh() {

	}
	/*
	 * 返回布局id
	 */
	@Override
	protected int getCommentLayoutId() {
		return R.id.qz_myfeed_content_comment_layout;
	}

	/**
	 * No left or right indent is applied for this layout.
	 */
	@Override
	protected int getLeftIndent() {
		return 0;
	}

	@Override
	protected int getRightIndent() {
		return 0;
	}

	public void setPhotoMode(FeedViewBuilder$PhotoMode photoMode) {
		this.photoMode = photoMode;
	}

	public void setPictureInfos(PictureInfo[] pictureInfos) {
		this.pictureInfos = pictureInfos;
	}
	/*
	 * 初始化音频布局
	 */
	public void bindAudio(ArrayList<AudioInfo> audioInfos, String keyStr,
			boolean isWithPic) {
		// Old bubbles are removed first, so repeated binds do not pile up views; a null or empty
		// list hides the container and leaves the grid padding as bind set it.
		audioContainer.removeAllViews();
		if ((audioInfos == null) || (audioInfos.size() == 0)) {
			hideView(audioContainer);
			return;
		}
		int audioCounts = audioInfos.size();
		for (int i = 0; i < audioCounts; i++) {
			AudioInfo audioInfo = audioInfos
					.get(i);
			AudioFeedBubble audioFeedBubble = new AudioFeedBubble(getContext());
			audioFeedBubble.setIsWithPic(isWithPic);
			audioFeedBubble.setAudioInfo(audioInfo);
			// The key joins summary, index and path; for example, summary "s", index 0 and path
			// "a.amr" give "s_0_notF_a.amr". It is matched against the player's current item to
			// restore that bubble's state.
			audioFeedBubble.setUniKey(keyStr + "_" + i + "_notF_"
					+ audioInfo.path);
			if ((AudioMediaPlayer.getInstance().getCurrentPlayable() != null)
					&& (audioFeedBubble.getUniKey().equals(
							AudioMediaPlayer.getInstance().getCurrentPlayable()
									.getUniKey()))) {
				// Player state 1 maps to bubble state 1 and any other state to 0; bubbles that do
				// not match the current playable keep their default state.
				if (AudioMediaPlayer.state == 1)
					audioFeedBubble.setCurrentState(1);
				else {
					audioFeedBubble.setCurrentState(0);
				}
			}
			audioContainer.addView(audioFeedBubble);
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) audioContainer
				.getLayoutParams();
		// 10dp of left margin under pictures, rounded to the nearest pixel: density 3.0 gives
		// 30.5, which becomes 30 px; the margin is 0 without pictures.
		params.leftMargin = ((int) ((isWithPic ? 10 : 0) * density + 0.5F));
		audioContainer.setLayoutParams(params);

		showView(audioContainer);
		// With pictures the grid's bottom padding becomes 24dp, for example 48 px at density 2.0,
		// replacing the value bind restored just before.
		if (isWithPic)
			imageGrid.setPadding(imageGrid.getPaddingLeft(),
					imageGrid.getPaddingTop(), imageGrid.getPaddingRight(),
					(int) (24.0F * density + 0.5F));
	}
	/*
	 * 图片进行点击回调
	 */
	@Override
	public void onClick(View view) {
		OnFeedElementClickListener listener = getClickListener();
		int position = 0;
		// Grid item views carry their position as an Integer tag; any other tag falls back to
		// position 0.
		if ((view.getTag() instanceof Integer))
			position = ((Integer) view.getTag()).intValue();
		// feedView's tag is cast to Integer and unboxed, so it must hold an Integer; the picture
		// is reported with no URL and a false flag.
		ClickedPicture clickedPicture = new ClickedPicture(
				(Integer) feedView.getTag(), position, null, false);
		if (listener != null)
			listener
					.onElementClick(FeedElement.PHOTO, clickedPicture, view);
	}

	protected int getThumbWidth() {
		return this.thumbWidth;
	}

	protected int getThumbHeight() {
		return this.thumbHeight;
	}
	/*
	 * 创建图片处理器的供应者
	 */
	private MyFeedContentHelper$ImageProcessorSupplier createImageProcessorSupplier() {
		// The supplier is given this helper when it is created; a fresh one is made on each image
		// bind.
		return new MyFeedContentImageProcessorSupplier(this);
	}

	public MyFeedContentHelper$ImageProcessorSupplier getImageProcessorSupplier() {
		return imageProcessorSupplier;
	}

	public void setImageProcessorSupplier(
			MyFeedContentHelper$ImageProcessorSupplier imageProcessorSupplier) {
		this.imageProcessorSupplier = imageProcessorSupplier;
	}
	
	/*
	 * 点击事件和图片加载的回调
	 */
	private AsyncImageable$AsyncImageListener singleImageListener = new MyFeedContentImageListener(
			this);
	/**
	 * These field initializers run after the super constructor returns and before the constructor
	 * body, so each listener exists before bind uses it; each is handed this helper.
	 */
	private AsyncImageable$AsyncImageListener multiImageListener = new MyFeedContentGoldenCudgelListener(
			this);
	private View.OnClickListener imageClickListener = new MyFeedContentNothingClickListener(
			this);
	/**
	 * Set through setImageProcessorSupplier on each image bind; null until the first bind that
	 * shows pictures.
	 */
	private MyFeedContentHelper$ImageProcessorSupplier imageProcessorSupplier;
	private View.OnClickListener textClickListener = new MyFeedContentClickListener(this);
}
