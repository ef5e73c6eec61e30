/*
 * Shows a left thumbnail with up to two text lines and a footer label for a shared link, photo,
 * music or video cell, and routes taps to the feed's element listener. bind copies the
 * CellLeftThumb into fields, then picks fallback text, title color, line limits and whether the
 * thumbnail loads. onClick and handleLinkClick read those same fields later, so a click acts on
 * the most recent bind. displayType drives the text and the thumbnail overlay, while thumbType
 * picks what a tap on the text or thumbnail does.
 */
package com.syteria.view.myfeed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.CellLeftThumb;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;

/**
 *   左侧缩略图和链接文字的展示
 */
public class MyFeedLeftThumbHelper extends BaseFeedHelper implements
		View.OnClickListener {
	private View container;
	private CellTextView titleText;
	private CellTextView subtitleText;
	private TextView footerText;
	private FeedImageView thumbImage;
	private PictureItem pictureItem;
	private String linkUrl;
	private String linkLabel;// 链接
	/**
	 * Bytes of the cell's extra string; they are placed on the clicked view's tag before a URL
	 * click when tagWithData is set.
	 */
	private byte[] linkData;
	private boolean tagWithData;
	private int lastWidth = -1;
	private int lastHeight = -1;
	/**
	 * thumbType selects click handling, with 14, 3, 13 and 11 each on their own path; displayType
	 * selects fallback text, title color and thumbnail overlay.
	 */
	private int thumbType;
	private int displayType;
	private boolean showThumb;

	public MyFeedLeftThumbHelper(FeedView container, View thumbView) {
		super(container, thumbView);
		//整个缩略图区域的容器
		this.container = this.findView(R.id.feed_left_thumb_container);
		//设置点击事件
		this.container.setOnClickListener(this);
		//设置标题
		titleText = ((CellTextView) findView(R.id.feed_lt_text));
		titleText.setOnClickListener(this);
		titleText.setTextBold(true);
		//设置子标题
		subtitleText = ((CellTextView) findView(R.id.feed_lt_subtext));
		subtitleText.setOnClickListener(this);
		footerText = ((TextView) this.findView(R.id.feed_lt_footer_textview));
		//设置图片
		thumbImage = ((FeedImageView) this.findView(R.id.feed_lt_thumb));
		thumbImage.setOnClickListener(this);
	}

	@Override
	public void refresh() {
	}

	public void bind(CellLeftThumb leftThumb, FeedViewBuilder$PhotoMode photoMode) {
		pictureItem = leftThumb.picture;
		linkUrl = leftThumb.jumpUrl;
		String text = leftThumb.title;
		String subtext = leftThumb.subTitle;
		thumbType = leftThumb.thumbType;
		displayType = leftThumb.displayType;
		linkLabel = leftThumb.desc;
		// linkData is cleared when the new cell has none.
		if (leftThumb.extra != null) {
			// getBytes uses the platform default charset.
			linkData = leftThumb.extra.getBytes();
		} else {
			linkData = null;
		}
		tagWithData = leftThumb.tagWithData;
		showThumb = leftThumb.isVisible;
		// Nothing is bound unless there is a link, some text or a picture; in that case the views
		// keep what the previous bind left in them.
		if ((!isEmpty(linkUrl)) || (!isEmpty(text)) || (!isEmpty(subtext))
				|| (pictureItem != null)) {
			visible = true;
			// The thumb needs a mode that allows photos, a picture item and a non-empty URL.
			// pictureItem.thumbUrl must be non-null.
			boolean displayThumbImage = (photoMode != FeedViewBuilder$PhotoMode.NO_PHOTO)
					&& (pictureItem != null)
					&& (!isEmpty(pictureItem.thumbUrl.url));
			// For displayType 1 and 4 a default subtext is used when both texts are empty, and the
			// title always takes the plain name color.
			if ((displayType == 4) || (displayType == 1)) {
				if ((isEmpty(subtext)) && (isEmpty(text)))
					subtext = "\u5206\u4eab\u4e86\u4e00\u4e2a\u94fe\u63a5";
				titleText.setTextColor(getContext().getResources().getColor(
						R.color.feed_detail_plain_name_color));
			} else {
				// Other types get a default subtext only for 2 and 3; the title takes the nick
				// color when there is a link and the plain color otherwise.
				if ((isEmpty(subtext)) && (isEmpty(text))) {
					if (displayType == 1)
						subtext = "\u5206\u4eab\u7167\u7247";
					else if (displayType == 2)
						subtext = "\u5206\u4eab\u97f3\u4e50";
					else if (displayType == 3) {
						subtext = "\u5206\u4eab\u89c6\u9891";
					}
				}
				if (isEmpty(linkUrl))
					titleText.setTextColor(getContext().getResources().getColor(
							R.color.feed_detail_plain_name_color));
				else {
					titleText.setTextColor(getContext().getResources().getColor(
							R.color.feed_detail_nick_color));
				}
			}
			// The cell's subTitle, or its default, goes into titleText, and the cell's title goes
			// into subtitleText.
			if (isEmpty(subtext))
				hideView(titleText);
			else {
				showView(titleText);
				titleText.setText(subtext);
				titleText.setMaxLine(1);
			}
			// Line limits: titleText gets 1 line, or 3 when there is no title text; subtitleText
			// gets 3 lines when shown alone or 2 under a shown titleText.
			if (isEmpty(text)) {
				hideView(subtitleText);
				titleText.setMaxLine(3);
			} else {
				showView(subtitleText);
				subtitleText.setText(text);
				if (isEmpty(subtext))
					subtitleText.setMaxLine(3);
				else {
					subtitleText.setMaxLine(2);
				}
			}
			if (displayThumbImage)
				bindThumbImage();
			else {
				this.hideView(this.thumbImage);
			}
			if (!TextUtils.isEmpty(linkLabel)) {
				showView(footerText);
				footerText.setText(linkLabel);
			} else {
				hideView(footerText);
			}
		}
	}

	private void bindThumbImage() {
		showView(thumbImage);
		thumbImage.setDefaultImage(R.drawable.qzone_feed_default_pic);
		thumbImage.setFailImage(R.drawable.qzone_feed_fail_pic);
		thumbImage.setScaleType(ImageView.ScaleType.CENTER);
		thumbImage.setImageType(FeedImageView$ImageType.NORMAL);
		thumbImage.setNoCheckChangtu(true);

		// The overlay type is set after NORMAL: displayType 3 marks a video and 2 marks music;
		// other types stay NORMAL.
		if (this.displayType == 3)
			thumbImage.setImageType(FeedImageView$ImageType.VIDEO, false);
		if (this.displayType == 2) {
			thumbImage.setImageType(FeedImageView$ImageType.MUSIC, false);
		}
		if (pictureItem != null) {
			// A fixed 69dp square, truncated, so density 3.0 gives 207 px; it is used alike for
			// the processor, the clip size and the max size.
			int imageWidth = (int) (69.0F * density);
			int imageHeight = (int) (69.0F * density);
			thumbImage.setAsyncImageProcessor(new SpecifiedSizeProcessor(
					imageWidth, imageHeight));
			thumbImage.setAsyncClipSize(imageWidth, imageHeight);
			thumbImage.setMaxWidth(imageWidth);
			thumbImage.setMaxHeight(imageHeight);
			thumbImage.setAsyncImage(pictureItem.thumbUrl.url, null);
		} else {
			hideView(thumbImage);
		}
	}

	@Override
	public void onClick(View v) {
		//判断文字连接是不是空
		if (!TextUtils.isEmpty(linkLabel)) {
			handleLinkClick(v);
		} else {
			OnFeedElementClickListener listener = getClickListener();
			//判断点击的区域
			switch (v.getId()) {
			case R.id.feed_left_thumb_container:
				// For displayType 1 or 4 a tap on the container acts as a link tap.
				if ((this.displayType == 1) || (this.displayType == 4)) {
					handleLinkClick(v);
					return;
				}
				if (listener != null)
					listener.onElementClick(FeedElement.NOTHING,
							feedView.getTag(), v);
				break;
			case R.id.feed_lt_text:
			case R.id.feed_lt_subtext:
			case R.id.feed_lt_thumb:
				// thumbType 14 opens the first picture; the feed tag is turned into an int through
				// toString, so it must hold a number.
				if (this.thumbType == 14) {
					Integer position = Integer.valueOf(0);
					if (listener != null) {
						ClickedPicture clickedPicture = new ClickedPicture(
								Integer.valueOf(feedView.getTag().toString())
										.intValue(), position.intValue(), null,
								true);
						listener.onElementClick(FeedElement.PHOTO,
								clickedPicture, v);
					}
				} else if (this.thumbType == 3) {
					// thumbType 3 tries to hand linkUrl to another app as video/mp4; any
					// exception, such as no matching activity, falls back to a URL click.
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						Uri uri = Uri.parse(this.linkUrl);
						intent.setDataAndType(uri, "video/mp4");
						getContext().startActivity(intent);
					} catch (Exception e) {
						if (listener != null)
							listener
									.onElementClick(FeedElement.URL, linkUrl, v);
					}
				} else if (this.thumbType == 13) {
					if (listener != null)
						listener.onElementClick(FeedElement.VIDEO, linkUrl, v);
				} else if (this.thumbType == 11) {
					if (listener != null) {
						listener.onElementClick(FeedElement.NOTHING,
								feedView.getTag(), v);
					}
				} else
					handleLinkClick(v);
			}
		}
	}

	private void handleLinkClick(View v) {
		OnFeedElementClickListener listener = getClickListener();
		//判断连接是不是为空
		if ((!isEmpty(linkUrl)) && (this.thumbType != 11)) {
			if (listener != null) {
				// With tagWithData set, the view's own tag is replaced by linkData, which may be
				// null, before the URL is reported.
				if (this.tagWithData)
					v.setTag(this.linkData);
				listener.onElementClick(FeedElement.URL, linkUrl, v);
			}
		} else {
			if (listener != null)
				listener.onElementClick(FeedElement.NOTHING, feedView.getTag(),
						v);
		}
	}
}
