/*
 * Fills one feed row's child views from a feed item. The constructor looks up each child view once
 * from the supplied root view. setData first returns most of those views to a default state with
 * resetViews, then picks setMyFeedData when the context is a TabRemindActivity and
 * setQzoneFeedData otherwise. Both binders switch on item.flag and then on the payload's own type
 * code to fill nickname, time, content, summary, comment count, pictures and up to two reply
 * previews. Pictures and avatars come from caches when possible; otherwise a placeholder is shown
 * and FeedImageLoadTask or FeedHeadLoadTask is started, with the target ImageView tagged by a url
 * hash or uin beforehand.
 */
package com.tencent.sc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.BirthdayInfo;
import cannon.BlogComment;
import cannon.BlogFeed;
import cannon.CertLikeFeed;
import cannon.CommentFeed;
import cannon.CommentReply;
import cannon.GiftFeed;
import cannon.MessageFeed;
import cannon.MessageReply;
import cannon.Mood;
import cannon.MoodFeed;
import cannon.PhotoCommentFeed;
import cannon.PhotoUploadFeed;
import cannon.ShareFeed;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.activity.SCBaseActivity;
import com.tencent.sc.activity.TabRemindActivity;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.app.ScSettingUtil;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.BirthData;
import com.tencent.sc.utils.DateUtil;
import com.tencent.sc.utils.EmoWindow;
import com.tencent.sc.utils.GiftUtil;
import com.tencent.sc.utils.MatcherRet;
import com.tencent.sc.utils.StringUtil;
import com.tencent.sc.R;
import com.tencent.sc.widget.AnimationLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;


/**
 * The widgets filled here belong to the rootView passed to the constructor, not to this layout
 * itself, so one binder instance is tied to exactly one inflated row and is reused each time that
 * row is bound again.
 */
public class FeedListDataBinder extends AnimationLinearLayout {
	/**
	 * First of three picture slots, together with secondImage and thirdImage. They are public and
	 * their tags hold the hash of the url each is meant to show, or -1 when the slot is empty.
	 */
	public ImageView firstImage;
	private View.OnClickListener clickListener;
	LayoutInflater inflater;
	View rootView;
	ViewGroup headerContainer;
	ViewGroup actionsContainer;
	ViewGroup footerContainer;
	ViewGroup imageContainer;
	LinearLayout forwardContainer;
	ViewGroup commentContainer;
	public Context context;
	public ImageView secondImage;
	public ImageView thirdImage;
	/**
	 * Target size in pixels for every cached picture: loadImages rescales any bitmap to imageWidth
	 * x imageHeight with createScaledBitmap and FIT_XY, so aspect ratio is not kept (a 360x240
	 * photo becomes 180x180).
	 */
	public int imageWidth = 180;
	public int imageHeight = 180;
	protected ImageView avatarView;
	protected TextView contentText;
	protected TextView nicknameText;
	protected TextView timeText;
	protected TextView commentCountText;
	protected ImageView forwardIcon;
	protected TextView summaryText;
	protected TextView prefixLabel;
	protected TextView suffixLabel;
	protected ImageView moreButton;
	protected TextView addressText;
	protected ImageView addressIcon;
	protected TextView titleText;
	protected TextView extraText;
	protected ImageView replyAvatar1;
	protected ImageView replyAvatar2;
	TextView replyText1;
	TextView replyText2;
	ViewGroup birthdayContainer;
	LinearLayout replyRow2;
	public int selectedIndex = -1;
	public int tagIndex = -1;
	/**
	 * Static, so shared by every binder in the process. loadImages only looks up, and only shows
	 * placeholders for, the second and third pictures while these flags are true.
	 */
	public static boolean showPhoto2;
	public static boolean showPhoto3;
	boolean pendingRefresh;
	/**
	 * Set by loadAvatar to the avatar view just before FeedHeadLoadTask starts; it holds only the
	 * most recently requested view, so a later request replaces an earlier one.
	 */
	public ImageView pendingImage;
	protected TextView subtitleText;
	/**
	 * Screen density from the display metrics, passed as the scale argument to every emoticon span
	 * builder in this class.
	 */
	private float density;
	/**
	 * Set through setSignTag by the mood branches whenever the mood text is a sign emoticon; it
	 * records whether the mood was forwarded, the original poster name and the mood text.
	 */
	private SignTag signTag;

	/**
	 * Rows are recycled between feed kinds, and each binder branch only sets the views it needs,
	 * so this restores the defaults those branches change: empty texts, gray summary color, hidden
	 * optional rows and visible footer and actions. It does not reset commentCountText,
	 * imageContainer, forwardContainer or ll_top.
	 */
	private void resetViews() {
		contentText.setText("");
		contentText.setSingleLine(false);
		contentText.setEllipsize(null);
		// A tag of -1 clears the text hash that setEmoText and setPrefixedEmoText store on these
		// text views when they find sign emoticons.
		contentText.setTag(Long.valueOf(-1));
		summaryText.setText("");
		summaryText.setEllipsize(null);
		nicknameText.setText("");
		nicknameText.setSingleLine(true);
		nicknameText.setEllipsize(TextUtils.TruncateAt.END);
		timeText.setText("");
		timeText.setSingleLine(true);
		timeText.setEllipsize(null);
		forwardIcon.setVisibility(View.GONE);

		summaryText.setVisibility(View.GONE);
		summaryText.setTag(Long.valueOf(-1));
		// Blog and share branches switch the summary and suffix to a darker color, so the gray
		// default must be restored for the next item.
		summaryText.setTextColor(Color.rgb(145, 145, 145));

		prefixLabel.setVisibility(View.GONE);
		suffixLabel.setVisibility(View.GONE);
		suffixLabel.setTextColor(Color.rgb(145, 145, 145));
		// Clearing the avatar tag to -1 and its click listener keeps a previous item's uin from
		// surviving onto this one before loadAvatar tags it again.
		avatarView.setOnClickListener(null);
		avatarView.setTag(Long.valueOf(-1));

		commentContainer.setVisibility(View.GONE);
		replyAvatar1.setTag(Long.valueOf(-1));
		replyRow2.setVisibility(View.GONE);
		replyAvatar2.setTag(Long.valueOf(-1));

		extraText.setVisibility(View.GONE);

		titleText.setVisibility(View.GONE);
		titleText.setText("");
		addressText.setVisibility(View.GONE);
		addressText.setText("");
		addressIcon.setVisibility(View.GONE);

		// Birthday and more-feed items hide or replace parts of the row, so the avatar, more
		// button, footer and action views are made visible again here and the birthday block is
		// hidden.
		avatarView.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);

		footerContainer.setVisibility(View.VISIBLE);
		actionsContainer.setVisibility(View.VISIBLE);
		birthdayContainer.setVisibility(View.GONE);
		// This container is not cached in a field; it is looked up by id every time it is toggled,
		// here and in the binder branches.
		rootView.findViewById(R.id.ll_ext_container).setVisibility(View.VISIBLE);
	}

	/**
	 * The root view must contain every id looked up below; resetViews and the binders dereference
	 * these fields without null checks, apart from the address views.
	 */
	public FeedListDataBinder(Context context, View rootView) {
		super(context);

		this.context = context;
		// One click listener is created per binder and attached to the more button in the binders;
		// it receives this binder and the context.
		this.clickListener = new FeedAvatarClickListener(this, context);
		// Read once here because each emoticon conversion needs it.
		this.density = this.context.getResources().getDisplayMetrics().density;

		this.rootView = rootView;
		this.commentContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.rx_comment_container));
		this.contentText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_content));
		this.summaryText = ((TextView) this.rootView
				.findViewById(R.id.ux_rx_re_text_prefix));
		this.commentCountText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_cmt_num));
		this.nicknameText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_nick));
		this.timeText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_time));
		this.forwardIcon = ((ImageView) this.rootView
				.findViewById(R.id.ux_mood_forward_icon));
		this.firstImage = ((ImageView) this.rootView
				.findViewById(R.id.ux_picture));
		this.secondImage = ((ImageView) this.rootView
				.findViewById(R.id.ux_picture_1));
		this.thirdImage = ((ImageView) this.rootView
				.findViewById(R.id.ux_picture_2));
		this.avatarView = ((ImageView) this.rootView.findViewById(R.id.ux_icon));
		this.moreButton = ((ImageView) this.rootView
				.findViewById(R.id.ux_mood_more));
		this.prefixLabel = ((TextView) this.rootView
				.findViewById(R.id.ux_prefix_text));
		this.suffixLabel = ((TextView) this.rootView
				.findViewById(R.id.ux_suffix_text));
		this.replyText1 = ((TextView) this.rootView
				.findViewById(R.id.ux_rx_comment_text1));
		this.replyAvatar1 = ((ImageView) this.rootView
				.findViewById(R.id.ux_rx_comment_icon1));
		this.replyRow2 = ((LinearLayout) this.rootView
				.findViewById(R.id.rx_comment_2_layout));
		this.replyText2 = ((TextView) this.rootView
				.findViewById(R.id.ux_rx_comment_text2));
		this.replyAvatar2 = ((ImageView) this.rootView
				.findViewById(R.id.ux_rx_comment_icon2));
		this.footerContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.ux_mood_footer));
		this.forwardContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.ux_mood_forward));
		this.titleText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_title));
		this.extraText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_extra));
		this.imageContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.ux_mood_image_container));
		this.addressText = ((TextView) this.rootView
				.findViewById(R.id.ux_mood_addr_text));
		this.addressIcon = ((ImageView) this.rootView
				.findViewById(R.id.ux_mood_addr_icon));
		this.actionsContainer = ((ViewGroup) this.rootView
				.findViewById(R.id.ll_ext_buttons));
		this.birthdayContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.ll_birth));
		this.headerContainer = ((ViewGroup) this.rootView
				.findViewById(R.id.ll_reply_header));
	}

	/**
	 * Shows up to three pictures. image1 gates everything: if it is null or empty the whole image
	 * container is hidden even when image2 or image3 are set. A bitmap found in the memory cache
	 * or on the SD card is scaled and shown at once; for the rest a placeholder is shown and a
	 * FeedImageLoadTask receives the urls still missing. existsImageReplaceCache is only handed to
	 * that task, and isScrolling is consulted only when the context is not an SCBaseActivity.
	 */
	private void loadImages(String image1, String image2, String image3,
			boolean existsImageReplaceCache, boolean isScrolling) {
		if ((image1 != null) && (image1.length() > 0)) {
			this.imageContainer.setVisibility(View.VISIBLE);
			this.firstImage.setVisibility(View.VISIBLE);
			// Tags are url hash codes widened to long, with -1 for a missing url; the same values
			// are written again before the load task starts and when placeholders are set.
			long image1Tag = image1 == null ? -1 : image1.hashCode();
			long image2Tag = image2 == null ? -1 : image2.hashCode();
			long image3Tag = image3 == null ? -1 : image3.hashCode();
			Bitmap first = null;
			// Only http-style urls are looked up; any other string, such as the speech-gift
			// marker, leaves the bitmap null and falls through to the placeholder path.
			if (URLUtil.isNetworkUrl(image1)) {
				first = ResProvider.getQzoneCache(image1);
				if (first == null) {
					first = ImageLoader.getBitmapFromSD(image1);
				}
			}
			Bitmap second = null;
			// The second and third slots are only looked up when the matching static showPhoto
			// flag is on, so with a flag off their bitmap stays null.
			if ((URLUtil.isNetworkUrl(image2)) && (showPhoto2)) {
				second = ResProvider.getQzoneCache(image2);
				if (second == null) {
					second = ImageLoader.getBitmapFromSD(image2);
				}
			}
			Bitmap third = null;
			if ((URLUtil.isNetworkUrl(image3)) && (showPhoto3)) {
				third = ResProvider.getQzoneCache(image3);
				if (third == null) {
					third = ImageLoader.getBitmapFromSD(image3);
				}
			}
			// Scaling three bitmaps can run out of memory; the error is caught and printed, and
			// the finally block asks for a collection after every attempt, whether it failed or
			// not.
			try {
				// urls still to be fetched; empty when the bitmap was already available
				String loadUrl1;
				// A found bitmap is shown immediately and its load url becomes empty, meaning
				// nothing needs fetching for that slot; a missing bitmap keeps its url for the
				// load task.
				if (first != null) {
					first = Bitmap.createScaledBitmap(first,
							this.imageWidth, this.imageHeight, false);
					this.firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
					this.firstImage.setTag(Long.valueOf(image1Tag));
					this.firstImage.setVisibility(View.VISIBLE);
					this.firstImage.setImageBitmap(first);
					loadUrl1 = "";
				} else {
					loadUrl1 = image1;
				}
				String loadUrl2;
				if (second != null) {
					second = Bitmap.createScaledBitmap(second,
							this.imageWidth, this.imageHeight, false);
					this.secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
					this.secondImage.setTag(Long.valueOf(image2Tag));
					this.secondImage.setVisibility(View.VISIBLE);
					this.secondImage.setImageBitmap(second);
					loadUrl2 = "";
				} else {
					loadUrl2 = image2;
				}
				String loadUrl3;
				if (third != null) {
					third = Bitmap.createScaledBitmap(third,
							this.imageWidth, this.imageHeight, false);
					this.thirdImage.setScaleType(ImageView.ScaleType.FIT_XY);
					this.thirdImage.setTag(Long.valueOf(image3Tag));
					this.thirdImage.setVisibility(View.VISIBLE);
					this.thirdImage.setImageBitmap(third);
					loadUrl3 = "";
				} else {
					loadUrl3 = image3;
				}
				// The task starts only when at least one slot still has a url to fetch, the list
				// is not scrolling, and image1 is not the speech-gift marker. Example: image1
				// cached, image2 missing and showPhoto2 on gives the task {"", image2, image3};
				// the scroll flag comes from the activity when the context is an SCBaseActivity.
				if ((((loadUrl1 != null) && (loadUrl1.length() != 0)) || ((loadUrl2 != null) && (loadUrl2
						.length() != 0)) || ((loadUrl3 != null) && (loadUrl3.length() != 0)))
						&& (context instanceof SCBaseActivity ? !((SCBaseActivity) context).isScrolling
								: !isScrolling)
						&& !"R.drawable.feed_speechgift".equals(image1)) {
					try {
						// Tags are written before execute so each slot already carries the hash of
						// the url requested for it while the task runs.
						this.firstImage.setTag(Long.valueOf(image1Tag));
						this.secondImage.setTag(Long.valueOf(image2Tag));
						this.thirdImage.setTag(Long.valueOf(image3Tag));

						new FeedImageLoadTask(this, existsImageReplaceCache)
								.execute(new String[] { loadUrl1, loadUrl2, loadUrl3 });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A slot with a url but no bitmap gets a placeholder: the speech-gift marker shows
				// the video frame drawable, anything else the loading frame.
				if ((image1 != null) && (image1.length() > 0) && (first == null)) {
					this.firstImage.setTag(Long.valueOf(image1
							.hashCode()));
					this.firstImage.setVisibility(View.VISIBLE);
					if ("R.drawable.feed_speechgift".equals(image1))
						this.firstImage
								.setImageDrawable(this.context
										.getResources()
										.getDrawable(
												R.drawable.qz_videoframe));
					else
						this.firstImage
								.setImageDrawable(this.context
										.getResources()
										.getDrawable(
												R.drawable.qz_loadingframe));
				} else if (first == null) {
					this.firstImage.setVisibility(View.GONE);
					this.firstImage.setTag(Long
							.valueOf(-1));
				}
				// The second and third placeholders also require their showPhoto flag; otherwise
				// the slot is hidden and its tag reset to -1.
				if ((image2 != null) && (image2.length() > 0) && (second == null)
						&& (showPhoto2)) {
					this.secondImage.setTag(Long.valueOf(image2
							.hashCode()));
					this.secondImage.setVisibility(View.VISIBLE);
					this.secondImage.setImageDrawable(this.context
							.getResources().getDrawable(
									R.drawable.qz_loadingframe));
				} else if (second == null) {
					this.secondImage.setVisibility(View.GONE);
					this.secondImage.setTag(Long
							.valueOf(-1));
				}
				if ((image3 != null) && (image3.length() > 0) && (third == null)
						&& (showPhoto3)) {
					this.thirdImage.setTag(Long.valueOf(image3
							.hashCode()));
					this.thirdImage.setVisibility(View.VISIBLE);
					this.thirdImage.setImageDrawable(this.context
							.getResources().getDrawable(
									R.drawable.qz_loadingframe));
				} else if (third == null) {
					this.thirdImage.setVisibility(View.GONE);
					this.thirdImage.setTag(Long.valueOf(-1));
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				System.gc();
			}
		} else {
			// No first url means no pictures at all for this row.
			this.imageContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a copy of the view's current text with each matched emoticon token that ends in
	 * "[em]"+signCode+"[/em]" covered by a 30x30 image span. It returns null when the view has no
	 * text, and a plain copy with no spans when bitmap is null.
	 */
	public static SpannableString updateSignImageSpan(Bitmap bitmap,
			String signCode, TextView view2) {
		SpannableString s = null;
		if (view2.getText() == null) {
			s = null;
		} else {
			String msgStr = "";
			// toString() drops any spans already on the text, so with no bitmap the result is bare
			// text; with a bitmap the existing spans are kept and the new ones added on top.
			if (bitmap == null) {
				s = new SpannableString(view2.getText().toString());
			} else {
				s = new SpannableString(view2.getText());
				msgStr = view2.getText().toString();
				// Each MatcherRet supplies the matched text and, in matchCode, the start offset of
				// the match in msgStr; the span covers start to start plus match length.
				ArrayList matchList = StringUtil.getUrls(msgStr);
				if (matchList != null) {
					Iterator localIterator1 = matchList.iterator();

					while (localIterator1.hasNext()) {
						MatcherRet ret = (MatcherRet) localIterator1.next();

						int sLen = ret.matchText.length();
						int sStart = ret.matchCode;
						int sEnd = sStart + sLen;
						// Only matches for the requested sign code are replaced, so other
						// emoticons in the same text keep their existing spans.
						if (ret.matchText
								.endsWith("[em]" + signCode + "[/em]")) {
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							// The matrix scales each axis separately to 30 pixels; a 60x90 bitmap
							// scales by 0.5 and about 0.333, giving 30x30 regardless of its shape.
							float scaleWidth = 30.0F / width;
							float scaleHeigth = 30.0F / height;
							Matrix matrix = new Matrix();
							matrix.postScale(scaleWidth, scaleHeigth);
							Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0,
									0, width, height, matrix, true);

							Drawable drawable = new BitmapDrawable(tmpBitmap);
							drawable.setBounds(0, 0, 30, 30);
							// The drawable replaces the matched characters on screen; flag 33 is
							// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is
							// not included in the span.
							ImageSpan span = new ImageSpan(drawable, "", 1);
							s.setSpan(span, sStart, sEnd,
									33);
						}
					}
				}
			}
		}
		return s;
	}

	/**
	 * Shows msg with emoticon spans, then walks each emoticon token in a copy with urls and emails
	 * filtered out. For sign emoticons the icon is looked up in the memory cache and then on the
	 * SD card; a found bitmap is applied at once through updateSignImageSpan, otherwise a
	 * SignEmoLoadTask is given the code, the message, the view and 0 where setPrefixedEmoText
	 * passes its colored prefix length.
	 */
	private void setEmoText(String msg, float scale, Context context,
			Drawable.Callback mContext, TextView view) {
		String rest = EmoWindow.fiterUrl_Emails(msg);
		Matcher matcher = StringUtil.patternEmo.matcher(rest);
		// The text is set before the loop so the view shows the converted message even when no
		// sign icon is available yet; the loop then only layers icons over it.
		SpannableString message = EmoWindow.toShownEmoSpanMsg_QZone(msg, scale,
				context, mContext, false);
		view.setText(message);

		// Each pass assumes the match contains "[em]" and "[/em]"; begin and end are located with
		// indexOf on the remaining text rather than from the matcher's own offsets.
		while (matcher.find()) {
			// Worked example: rest "a[em]e1[/em]b[em]s2[/em]" gives begin 1+4=5, end 7, emoName
			// "e1"; after the step at the end of the pass, rest becomes "b[em]s2[/em]".
			int begin = rest.indexOf("[em]")
					+ "[em]".length();
			int end = rest.indexOf("[/em]", begin);

			String emoName = rest.substring(begin, end);
			// Only sign emoticons need a separate icon; ordinary ones were already converted by
			// toShownEmoSpanMsg_QZone above.
			if (EmoWindow.isSign("[em]" + emoName + "[/em]")) {
				String url = EmoWindow.SIGN_ICON_URL_PREFIX + emoName
						+ EmoWindow.SIGN_ICON_URL_END;
				// The view is tagged with the message hash whenever it holds a sign emoticon;
				// resetViews resets this tag to -1.
				view.setTag(Long.valueOf(msg
						.hashCode()));
				Bitmap bitmap = ResProvider.getQzoneCache(url);
				if (bitmap == null) {
					bitmap = ImageLoader.getBitmapFromSD(url);
				}
				if (bitmap != null) {
					SpannableString spanMsg = updateSignImageSpan(bitmap, rest
							.substring(begin, end), view);
					if (spanMsg != null) {
						view.setText(spanMsg);
					}
				} else {
					new SignEmoLoadTask(this).execute(new Object[] {
							rest.substring(begin, end), msg, view,
							Integer.valueOf(0) });
				}
				// Cutting rest just past the closing tag and rebuilding the matcher restarts the
				// search on the remaining text, so the next find sees the next token; both
				// branches must do this or the loop would process the same token again.
				rest = rest.substring("[/em]".length() + end, rest
						.length());
				matcher = StringUtil.patternEmo.matcher(rest);
			} else {
				rest = rest.substring("[/em]".length() + end, rest
						.length());
				matcher = StringUtil.patternEmo.matcher(rest);
			}
		}
	}

	/**
	 * Like setEmoText, but the shown text is a colored prefix followed by cmt. The default prefix
	 * is the "my mood" string plus a full-width colon; when headName starts with the forward-mood
	 * string, headName itself becomes the prefix and cmt gains a leading ":".
	 */
	private void setPrefixedEmoText(String headName, String cmt, float scale,
			Context context, Drawable.Callback mContext, TextView view) {
		String rest = EmoWindow.fiterUrl_Emails(cmt);
		Matcher matcher = StringUtil.patternEmo.matcher(rest);
		// rest is computed before cmt is changed below, so tokens are scanned in the original
		// comment while the displayed text and the tag use the prefixed one.
		String preview = BaseApplication.getContext().getString(R.string.sc_feed_my_mood) + "：";
		if (headName.startsWith(BaseApplication.getContext().getString(
				R.string.str_forwar_mood))) {
			cmt = ":" + cmt;
			preview = headName;
		}
		// The color span covers exactly the prefix characters, 0 to preview.length(), so the
		// nickname or label stands out from the comment.
		SpannableString message = EmoWindow.toShownEmoSpanMsg_QZone(preview
				+ cmt, scale, context, mContext, false);
		message.setSpan(new ForegroundColorSpan(Color.parseColor("#0e6bab")), 0,
				preview.length(), 33);
		view.setText(message);

		while (matcher.find()) {
			int begin = rest.indexOf("[em]")
					+ "[em]".length();
			int end = rest.indexOf("[/em]", begin);

			String emoName = rest.substring(begin, end);

			if (EmoWindow.isSign("[em]" + emoName + "[/em]")) {
				String url = EmoWindow.SIGN_ICON_URL_PREFIX + emoName
						+ EmoWindow.SIGN_ICON_URL_END;
				// The tag is the hash of cmt after the optional ":" was added, not of the original
				// argument.
				view.setTag(Long.valueOf(cmt.hashCode()));

				Bitmap bitmap = ResProvider.getQzoneCache(url);
				if (bitmap == null) {
					bitmap = ImageLoader.getBitmapFromSD(url);
				}
				if (bitmap != null) {
					SpannableString spanMsg = updateSignImageSpan(bitmap, rest
							.substring(begin, end), view);
					// updateSignImageSpan returns null only when the view had no text; the
					// fallback rebuilds plain text so the prefix coloring below can still be
					// applied.
					if (spanMsg == null) {
						spanMsg = new SpannableString(preview + cmt);
					}
					spanMsg.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0, preview.length(), 33);
					view.setText(spanMsg);
				} else {
					// The async task receives the full prefixed string and the prefix length so it
					// can rebuild the same colored text once the icon arrives.
					new SignEmoLoadTask(this).execute(new Object[] {
							rest.substring(begin, end), preview + cmt, view,
							Integer.valueOf(preview.length()) });
				}
				rest = rest.substring("[/em]".length() + end,
						rest.length());
				matcher = StringUtil.patternEmo.matcher(rest);
			} else {
				rest = rest.substring("[/em]".length() + end,
						rest.length());
				matcher = StringUtil.patternEmo.matcher(rest);
			}
		}
	}

	private SignTag getSignTag() {
		return this.signTag;
	}

	/**
	 * Called by the mood branches of both binders with a fresh SignTag each time a mood contains a
	 * sign emoticon.
	 */
	public void setSignTag(SignTag signTag) {
		this.signTag = signTag;
	}

	/**
	 * Fills the row for a blog feed and returns the reply summaries for the preview rows. The
	 * forward container is shown and the main content hidden, then blog.type chooses how title and
	 * summary are labelled; any type other than 0, 1, 2, 3 and 7 only gets the comment count and
	 * pictures.
	 */
	private ArrayList bindBlogFeed(QZoneViewFeed item) {
		BlogFeed blog = item.blogFeed;
		this.forwardContainer.setVisibility(View.VISIBLE);
		this.contentText.setVisibility(View.GONE);
		// Types 0 to 3 put an opening "《" before the title and show prefixLabel; type 7 instead
		// puts the title in the summary and shows "》" in suffixLabel.
		switch (blog.type) {
		case 0:
			if ((blog.title != null) && (blog.title.length() > 0)) {
				this.titleText.setText("《" + blog.title);
				this.titleText.setVisibility(View.VISIBLE);
				this.prefixLabel.setVisibility(View.VISIBLE);
			} else {
				this.titleText.setVisibility(View.GONE);
			}
			if ((blog.summary != null) && (blog.summary.length() > 0)) {
				this.summaryText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
						blog.summary, this.density, this.context, this, false));

				this.summaryText.setVisibility(View.VISIBLE);
				this.summaryText.setSingleLine(false);
				this.summaryText.setTextColor(Color.rgb(57, 57, 57));
				this.suffixLabel.setTextColor(Color.rgb(57, 57, 57));
			} else {
				this.summaryText.setVisibility(View.GONE);
			}
			break;
		case 1:
			if ((blog.title != null) && (blog.title.length() > 0)) {
				this.titleText.setText(BaseApplication.getContext().getString(
						R.string.sc_default_blog_string)
						+ "《" + blog.title);
				this.titleText.setVisibility(View.VISIBLE);
				this.prefixLabel.setVisibility(View.VISIBLE);
			} else {
				this.contentText.setVisibility(View.GONE);
			}
			if ((blog.summary != null) && (blog.summary.length() > 0)) {
				this.summaryText.setText(blog.summary);
				this.summaryText.setVisibility(View.VISIBLE);
				this.summaryText.setSingleLine(false);
				this.summaryText.setEllipsize(null);
				this.summaryText.setMaxLines(2147483647);
			} else {
				this.summaryText.setVisibility(View.GONE);
			}
			break;
		case 2:
			if ((blog.title != null) && (blog.title.length() > 0)) {
				this.titleText.setText(BaseApplication.getContext().getString(
						R.string.str_forwar_blog)
						+ "《" + blog.title);
				this.titleText.setVisibility(View.VISIBLE);
				this.prefixLabel.setVisibility(View.VISIBLE);
			} else {
				this.contentText.setVisibility(View.GONE);
			}
			if ((blog.summary != null) && (blog.summary.length() > 0)) {
				this.summaryText.setText(blog.summary);
				this.summaryText.setVisibility(View.VISIBLE);
				this.summaryText.setTextColor(Color.rgb(57, 57, 57));
				this.suffixLabel.setTextColor(Color.rgb(57, 57, 57));
				this.summaryText.setSingleLine(false);
			} else {
				this.summaryText.setVisibility(View.GONE);
			}
			break;
		case 3:
			if ((blog.title != null) && (blog.title.length() > 0)) {
				this.titleText.setText(BaseApplication.getContext().getString(
						R.string.str_forwar_mood)
						+ "《" + blog.title);
				this.titleText.setVisibility(View.VISIBLE);
				this.prefixLabel.setVisibility(View.VISIBLE);
			} else {
				this.contentText.setVisibility(View.GONE);
			}
			if ((blog.summary != null) && (blog.summary.length() > 0)) {
				this.summaryText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
						blog.summary, this.density, this.context, this, false));

				this.summaryText.setVisibility(View.VISIBLE);
				this.summaryText.setTextColor(Color.rgb(57, 57, 57));
				this.suffixLabel.setTextColor(Color.rgb(57, 57, 57));
				this.summaryText.setSingleLine(false);
			} else {
				this.summaryText.setVisibility(View.GONE);
			}
			break;
		// Type 7 is the only branch that makes contentText visible again.
		case 7:
			this.contentText.setVisibility(View.VISIBLE);
			// Compares the author id as text with the logged-in account's uin; on a match the
			// feed's own authorname field is overwritten with the account nickname, so the item
			// object itself is changed.
			if (String.valueOf(blog.authorid).equals(AccountInfo.uin)) {
				blog.authorname = AccountInfo.nickname;
				this.summaryText.setText(blog.authorname + "：《" + blog.title);
			} else {
				this.summaryText.setText(BaseApplication.getContext()
						.getString(R.string.sc_feed_blog_prefix) + "《"
						+ blog.title);
			}
			this.summaryText.setSingleLine(true);
			this.suffixLabel.setText("》");
			this.suffixLabel.setVisibility(View.VISIBLE);
			this.summaryText.setVisibility(View.VISIBLE);
		}

		// The count label is the number followed by the comment string, and is hidden when there
		// are no comments.
		if (blog.cmtnum > 0) {
			this.commentCountText.setText(String.valueOf(blog.cmtnum)
					+ BaseApplication.getContext().getString(
							R.string.sc_default_comment_string));
			this.commentCountText.setVisibility(View.VISIBLE);
		} else {
			this.commentCountText.setVisibility(View.GONE);
		}
		// Blog pictures pass true for existsImageReplaceCache, unlike the other feed kinds here,
		// and use the largest first image.
		loadImages(blog.imagebig, blog.image2, blog.image3, true, false);

		// The caller shows these summaries in the two reply preview rows.
		return buildReplySummaries(blog.commnetlist);
	}

	/**
	 * Shows the newest reply not written by the logged-in account. Example: reply uins [A, self,
	 * B, self] scan from the end and pick B. When every reply is the account's own or the list is
	 * empty, nothing is changed.
	 */
	private void bindCommentReply(CommentFeed feed, int position) {
		ArrayList commentList = feed.replylist;
		CommentReply curComment = null;
		int index = feed.replylist.size() - 1;
		// AccountInfo.uin is parsed as a number here; a non-numeric value throws
		// NumberFormatException.
		long uin = Long.valueOf(AccountInfo.uin);
		if (feed.replylist.size() > 0) {
			for (int i = index; i >= 0; i--) {
				CommentReply tmp = (CommentReply) commentList.get(i);
				if (tmp.uin != uin) {
					curComment = tmp;
					break;
				}
			}
		}
		if (curComment != null) {
			// The nickname is first set with emoticon spans, then replaced by the plain nickname
			// further down whenever it is non-empty.
			this.nicknameText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
					curComment.nickname, this.density, this.context, this,
					false));

			this.contentText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
					curComment.content, this.density, this.context, this,
					false));

			this.contentText.setSingleLine(false);
			this.contentText.setVisibility(View.VISIBLE);
			// The summary quotes the original comment as nickname + "：" + comment, coloring only
			// the nickname characters, and is limited to two ellipsized lines.
			SpannableString msg = EmoWindow.toShownEmoSpanMsg_QZone(
					feed.cmtnick + "：" + feed.comment, this.density,
					this.context, this, false);
			msg.setSpan(
					new ForegroundColorSpan(Color.parseColor("#0e6bab")),
					0, feed.cmtnick.length(), 33);
			this.summaryText.setText(msg);
			this.summaryText.setSingleLine(false);
			this.summaryText.setMaxLines(2);
			this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
			this.summaryText.setVisibility(View.VISIBLE);
			loadAvatar(this.avatarView, curComment.uin, position);

			// position comes from item.count and decides in loadAvatar whether the cache-and-task
			// path (1) or the direct head lookup is used.
			if ((curComment.nickname != null)
					&& (curComment.nickname.length() > 0))
				this.nicknameText.setText(curComment.nickname);
		}
	}

	/**
	 * Always resets first, because the binders rely on default visibility for any view they do not
	 * touch; the activity type then selects the layout rules.
	 */
	public void setData(QZoneViewFeed item) {
		resetViews();
		if ((this.context instanceof TabRemindActivity))
			setMyFeedData(item);
		else
			setQzoneFeedData(item);
	}

	/**
	 * Binds the row for the general feed list. item.flag picks the payload: 1 blog, 4 photo
	 * upload, 5 photo comment, 2 message, 6 comment, 7 gift, 8 birthday, 10 cert-like, 3 mood, 9
	 * share and 11 a more-feed entry. Branches that produce reply summaries leave them in
	 * replyConverList for the shared preview code after the switch, which also sets the avatar,
	 * time and more-button tag.
	 */
	public void setQzoneFeedData(QZoneViewFeed item) {
		ArrayList replyConverList = null;
		// item.count is used only as the position argument to loadAvatar.
		int position = item.count;
		if ((item.senderName != null) && (item.senderName.length() > 0)) {
			this.nicknameText.setText(item.senderName);
		}
		int flag = item.flag;
		switch (flag) {
		case 1: {
			replyConverList = bindBlogFeed(item);
			break;
		}
		// Photo uploads hide both the text content and the forward container and show up to three
		// large photos.
		case 4: {
			PhotoUploadFeed photo = item.photoUploadFeed;
			this.contentText.setVisibility(View.GONE);

			this.forwardContainer.setVisibility(View.GONE);
			loadImages(photo.photourlbig, photo.photourl2big,
					photo.photourl3big, false, false);

			if (photo.replycount > 0) {
				this.commentCountText.setText(String
						.valueOf(photo.replycount)
						+ BaseApplication.getContext().getString(
								R.string.sc_default_comment_string));

				this.commentCountText.setVisibility(View.VISIBLE);
			} else {
				this.commentCountText.setVisibility(View.GONE);
			}
			replyConverList = buildReplySummaries(photo.replylist);
			break;
		}
		case 5: {
			this.rootView.findViewById(R.id.ll_ext_container)
					.setVisibility(View.VISIBLE);
			PhotoCommentFeed comment = item.photoCommentFeed;
			// Type 1 is a comment on the account's photo; type 2 is a reply thread, from which the
			// newest reply by someone else is shown.
			switch (comment.type) {
			case 1: {
				if ((comment.comment != null) && (comment.comment.length() > 0)) {
					// Comments shorter than 18 characters are forced onto one line; longer ones
					// may wrap.
					if (comment.comment.length() < 18)
						this.contentText.setSingleLine(true);
					else {
						this.contentText.setSingleLine(false);
					}

					this.contentText.setText(EmoWindow
							.toShownEmoSpanMsg_QZone(comment.comment,
									this.density, this.context, this,
									false));
					this.contentText.setVisibility(View.VISIBLE);
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				// Falls back to the album owner's uin digits when no account nickname is known.
				String nickname = AccountInfo.nickname;
				if (nickname == null)
					nickname = String.valueOf(comment.albumuin);
				SpannableString content = EmoWindow.toShownEmoSpanMsg_QZone(
						nickname + "：", this.density,
						this.context, this, false);

				content.setSpan(new ForegroundColorSpan(Color
						.parseColor("#0e6bab")), 0,
						("" + nickname).length(), 33);
				this.summaryText.setText(content);

				this.summaryText.setVisibility(View.VISIBLE);
				if ((item.senderName != null)
						&& (item.senderName.length() > 0))
					this.nicknameText.setText(item.senderName);
				break;
			}
			case 2: {
				// Like bindCommentReply, this scans from the end for the first reply whose uin
				// differs from the account; if none exists the inner case ends and nothing else
				// from the reply is shown.
				ArrayList list = comment.replylist;
				int size = list.size();

				long uin = Long.valueOf(AccountInfo.uin);
				CommentReply reply = null;
				if (list.size() > 0)
					for (int i = size - 1; i >= 0; i--) {
						CommentReply tmp = (CommentReply) list.get(i);
						if (tmp.uin != uin) {
							reply = tmp;
							break;
						}
					}
				if (reply == null)
					break;
				this.contentText.setText(EmoWindow
						.toShownEmoSpanMsg_QZone(reply.content,
								this.density, this.context, this, false));

				this.contentText.setVisibility(View.VISIBLE);

				this.summaryText.setSingleLine(false);
				this.summaryText.setMaxLines(2);
				this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
				String watermark = "" + comment.cmtuin;
				// The summary names the original commenter by looked-up nickname, or by uin digits
				// when the lookup gives nothing, and colors only that name.
				String tmp = AccountInfo.getNickname(comment.cmtuin);
				SpannableString cmt;
				if ((tmp != null) && (tmp.length() > 0)) {
					cmt = EmoWindow.toShownEmoSpanMsg_QZone(
							tmp + "："
									+ comment.comment,
							this.density, this.context, this, false);

					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							tmp.length(), 33);
					this.summaryText.setText(cmt);
				} else {
					cmt = EmoWindow.toShownEmoSpanMsg_QZone(watermark + "："
							+ comment.comment, this.density,
							this.context, this, false);
					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							(watermark).length(), 33);
					this.summaryText.setText(cmt);
				}
				this.summaryText.setVisibility(View.VISIBLE);
				if ((reply.nickname == null) || (reply.nickname.length() <= 0))
					break;
				this.nicknameText.setText(reply.nickname);
				break;
			}
			}

			// Runs for both inner types; afterwards a non-empty senderName replaces any nickname
			// set from the reply.
			loadImages(comment.photourlbig, null, null, false, false);

			if ((item.senderName != null) && (item.senderName.length() > 0))
				this.nicknameText.setText(item.senderName);
			break;
		}
		case 2: {
			MessageFeed msgFeed = item.messageFeed;
			// Type 0 is a plain message with no extension area; type 1 is a reply thread where the
			// newest reply not from the account is shown.
			switch (msgFeed.type) {
			case 0:
				// The sender name is followed by a gray suffix string through an HTML font tag.
				if ((item.senderName != null) && (item.senderName.length() > 0)) {
					this.nicknameText.setText(Html.fromHtml(item.senderName
							+ "<font color=\"#919191\">"
							+ BaseApplication.getContext().getString(
									R.string.sc_display_owm_comment)
							+ "</font>"));
				}
				this.contentText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
						msgFeed.message, this.density, this.context, this,
						false));
				this.contentText.setSingleLine(false);
				this.contentText.setVisibility(View.VISIBLE);
				// Plain messages hide the extension container that resetViews made visible.
				this.rootView.findViewById(R.id.ll_ext_container)
						.setVisibility(View.GONE);
				break;
			case 1: {
				this.rootView.findViewById(R.id.ll_ext_container)
						.setVisibility(View.VISIBLE);
				// The reply list is read through its getter here, unlike the other payloads that
				// use the field directly.
				ArrayList msgList = msgFeed.getReplylist();
				int size = msgList.size();

				MessageReply reply = null;
				if (msgList.size() > 0) {
					for (int i = size - 1; i >= 0; i--) {
						MessageReply tmp = (MessageReply) msgList
								.get(i);
						if (tmp.uin != Long.valueOf(AccountInfo.uin).longValue()) {
							reply = tmp;
							break;
						}
					}
				}
				if (reply == null) {
					break;
				}
				if ((reply.nickname != null) && (reply.nickname.length() > 0)) {
					this.nicknameText.setText(reply.nickname);
				}
				this.contentText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
						reply.content, this.density, this.context, this,
						false));
				this.contentText.setSingleLine(false);
				this.contentText.setVisibility(View.VISIBLE);
				// When the message's author is the one replying, the quoted message is labelled
				// with the account's own nickname (or the result of getSelfNickname); otherwise
				// with the reply author's nickname.
				String tmp = "：" + msgFeed.message;
				if (msgFeed.uin == reply.uin) {
					String selfName = AccountInfo.nickname != null ? AccountInfo.nickname
							: String.valueOf(AccountInfo.getSelfNickname());
					SpannableString cmt = EmoWindow.toShownEmoSpanMsg_QZone(
							selfName + tmp, this.density,
							this.context, this, false);
					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							selfName.length(), 33);
					this.summaryText.setText(cmt);
				} else {
					SpannableString cmt = EmoWindow.toShownEmoSpanMsg_QZone(
							reply.nickname + tmp, this.density,
							this.context, this, false);
					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							reply.nickname.length(), 33);
					this.summaryText.setText(cmt);
				}

				this.summaryText.setSingleLine(false);
				this.summaryText.setMaxLines(2);
				this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
				this.summaryText.setVisibility(View.VISIBLE);
				break;
			}
			}

			// Messages never have pictures; passing null hides the image container.
			loadImages(null, null, null, false, false);
			break;
		}
		case 6: {
			CommentFeed comment = item.commentFeed;
			this.rootView.findViewById(R.id.ll_ext_container).setVisibility(View.VISIBLE);
			switch (comment.type) {
			case 0:
				if ((comment.comment != null) && (comment.comment.length() > 0)) {
					if (comment.comment.length() < 18)
						this.contentText.setSingleLine(true);
					else {
						this.contentText.setSingleLine(false);
					}

					this.contentText.setText(EmoWindow
							.toShownEmoSpanMsg_QZone(comment.comment,
									this.density, this.context, this, false));
					this.contentText.setVisibility(View.VISIBLE);
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				// When the account wrote the commented blog, the summary starts with the account
				// nickname; otherwise with the generic blog prefix string.
				if (comment.uin == Long.valueOf(AccountInfo.uin).longValue()) {
					String nickname = AccountInfo.nickname;
					this.summaryText.setText(EmoWindow
							.toShownEmoSpanMsg_QZone(nickname + "：《"
									+ comment.title, this.density,
									this.context, this, false));

				} else {
					this.summaryText
							.setText(EmoWindow.toShownEmoSpanMsg_QZone(
									BaseApplication.getContext().getString(R.string.sc_feed_blog_prefix)
											+ "《" + comment.title,
									this.density, this.context, this, false));
				}

				this.summaryText.setSingleLine(true);
				this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
				this.suffixLabel.setText("》");
				this.suffixLabel.setVisibility(View.VISIBLE);
				this.summaryText.setVisibility(View.VISIBLE);
				if ((item.senderName != null) && (item.senderName.length() > 0))
					this.nicknameText.setText(item.senderName);
				break;
			case 1:
				// Type 1 reply threads reuse bindCommentReply, which also loads the replier's
				// avatar.
				bindCommentReply(comment, position);
			}

			loadImages(null, null, null, false, false);
			break;
		}
		case 7: {
			GiftFeed gift = item.giftFeed;
			// Gift feeds always set the nickname, even when senderName is null.
			this.nicknameText.setText(item.senderName);

			this.nicknameText.setVisibility(View.VISIBLE);

			// Everything after the first full-width colon in the gift line is colored; if there is
			// no colon, indexOf gives -1 and the color starts at 0, covering the whole line. Flag
			// 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
			String str = BaseApplication.getContext().getString(
					R.string.str_reward_item)
					+ gift.itemName;
			int wordIndex = str.indexOf('：');
			SpannableString content = new SpannableString(str);
			content.setSpan(new ForegroundColorSpan(
					Color.rgb(255, 51, 51)), wordIndex + 1, str
					.length(), 34);
			this.contentText.setText(content);

			this.contentText.setVisibility(View.VISIBLE);

			this.extraText.setVisibility(View.VISIBLE);
			this.extraText.setText(gift.content);
			this.extraText.setEllipsize(TextUtils.TruncateAt.END);
			String imageUrl = GiftUtil.getGiftImageUrl(gift.itemId,
					gift.preFormat);

			loadImages(imageUrl, null, null, false, false);
			break;
		}
		case 8: {
			BirthData data = item.birthData;
			// The birthday avatar is a fixed drawable, which is why the avatar load after the
			// switch is skipped for flag 8.
			if ((data != null) && (data.birthdays != null)) {
				List birthdays = data.birthdays;
				if (birthdays != null) {
					this.avatarView.setImageResource(R.drawable.sc_feed_birthday);
					SpannableString title = new SpannableString(
							BaseApplication.getContext().getString(
									R.string.str_birth_tip));
					title.setSpan(new ForegroundColorSpan(-52429), 0,
							title.length(), 18);

					this.nicknameText.setText(title);

					// At most three names appear in the text; createBirthText appends the "and
					// more" string when the list is longer.
					SpannableString birthText = createBirthText(birthdays);

					this.contentText.setVisibility(View.VISIBLE);
					this.contentText.setText(birthText);
					this.commentCountText.setVisibility(View.GONE);
					String imgurl1 = null;
					String imgurl2 = null;
					String imgurl3 = null;
					// The first three people's icon urls fill the three picture slots; fewer
					// people leave later slots null.
					imgurl1 = birthdays.size() > 0 ? ScCacheMgr
							.getUserIconUrl(((BirthdayInfo) birthdays.get(0)).uin)
							: null;

					imgurl2 = birthdays.size() > 1 ? ScCacheMgr
							.getUserIconUrl(((BirthdayInfo) birthdays.get(1)).uin)
							: null;

					imgurl3 = birthdays.size() > 2 ? ScCacheMgr
							.getUserIconUrl(((BirthdayInfo) birthdays.get(2)).uin)
							: null;

					loadImages(imgurl1, imgurl2, imgurl3, false, false);
				}
			}
			break;
		}
		case 10: {
			// The description is the fixed string followed by nickname(uin):detail.
			CertLikeFeed safeFeed = item.certLikeFeed;
			StringBuilder safeDesc = new StringBuilder(BaseApplication
					.getContext().getString(R.string.str_safe_desc));

			safeDesc.append(safeFeed.nickname).append("(").append(safeFeed.uin)
					.append("):").append(safeFeed.detail);

			this.contentText.setVisibility(View.VISIBLE);
			this.contentText.setText(safeDesc.toString());
			loadImages(safeFeed.image, null, null, false, false);
			break;
		}
		case 3: {
			MoodFeed mood = item.moodFeed;

			this.forwardContainer.setVisibility(View.GONE);
			// The mood type is derived from isforward: 13 for a forwarded mood, 1 otherwise. A
			// null moodFeed throws here, leaves type at 0 so neither case runs, and the later
			// count access throws again and is caught too, leaving the row at its reset defaults.
			int type = 0;
			try {
				type = mood.isforward ? 13 : 1;
			}catch (NullPointerException npe){
				npe.printStackTrace();
			}
			switch (type) {
			case 13:
				if ((mood.lastfwdcontent != null)
						&& (mood.lastfwdcontent.length() > 0)) {
					this.contentText
							.setText(EmoWindow.toShownEmoSpanMsg_QZone(
									mood.lastfwdcontent, this.density,
									this.context, this, false));

					this.contentText.setSingleLine(false);
					this.contentText.setVisibility(View.VISIBLE);
					this.forwardIcon.setVisibility(View.VISIBLE);

					// Sign emoticons need the extra pass in setEmoText to replace their icon.
					if (EmoWindow.isSign(mood.lastfwdcontent)) {
						setEmoText(mood.lastfwdcontent, this.density,
								this.context, this, this.contentText);
					}
				} else {
					this.contentText.setVisibility(View.GONE);
					this.forwardIcon.setVisibility(View.GONE);
				}
				if ((mood.mood != null) && (mood.mood.length() > 0)) {
					// Summary is forward string + original poster + "：" + mood, with the forward
					// string and poster name colored together.
					SpannableString msg = EmoWindow.toShownEmoSpanMsg_QZone(
							BaseApplication.getContext().getString(
									R.string.str_forwar_mood)
									+ mood.oriname + "：" + mood.mood,
							this.density, this.context, this, false);

					msg.setSpan(
							new ForegroundColorSpan(Color
									.parseColor("#0e6bab")), 0,
							(BaseApplication.getContext().getString(
									R.string.str_forwar_mood) + mood.oriname)
									.length(), 33);
					this.summaryText.setText(msg);

					this.summaryText.setSingleLine(false);
					this.summaryText.setMaxLines(2);
					this.summaryText.setVisibility(View.VISIBLE);
				} else {
					this.summaryText.setVisibility(View.GONE);
				}
				// For a sign mood the summary is rebuilt by setPrefixedEmoText with the same
				// prefix, replacing the text set just above.
				if (EmoWindow.isSign(mood.mood)) {
					SignTag signTag = new SignTag(this);
					signTag.forward = true;
					signTag.oriname = mood.oriname;
					signTag.mood = mood.mood;
					setSignTag(signTag);

					this.summaryText.setSingleLine(false);
					this.summaryText.setMaxLines(2);
					this.summaryText.setVisibility(View.VISIBLE);

					// Here headName starts with the forward-mood string, so setPrefixedEmoText
					// uses it as the prefix.
					setPrefixedEmoText(
							BaseApplication.getContext().getString(
									R.string.str_forwar_mood)
									+ mood.oriname, mood.mood,
							this.density, this.context, this, this.summaryText);
				}
				break;
			case 1:
				this.prefixLabel.setVisibility(View.GONE);

				if ((mood.mood != null) && (mood.mood.length() > 0)) {
					this.contentText.setSingleLine(false);
					if (EmoWindow.isSign(mood.mood)) {
						SignTag signTag = new SignTag(this);
						signTag.forward = false;
						signTag.mood = mood.mood;
						setSignTag(signTag);
						// A mood with a place id and non-empty place name is shown after a place
						// line; the place id alone, without a name, falls back to the plain mood
						// in the sign case.
						if ((mood.poiid != 0L) && (mood.idname != null)
								&& (mood.idname.length() > 0))
							setEmoText(BaseApplication.getContext()
									.getString(R.string.str_forwar_poi)
									+ mood.idname
									+ BaseApplication.getContext().getString(R.string.sc_feed_poi_end)
									+ "\n" + mood.mood, this.density,
									this.context, this, this.contentText);
						else {
							setEmoText(mood.mood, this.density, this.context,
									this, this.contentText);
						}
					} else if (mood.poiid == 0L) {
						this.contentText.setText(EmoWindow
								.toShownEmoSpanMsg_QZone(mood.mood,
										this.density, this.context, this,
										false));
					} else {
						this.contentText.setSingleLine(false);

						this.contentText
								.setText(EmoWindow.toShownEmoSpanMsg_QZone(
										BaseApplication
												.getContext()
												.getString(
														R.string.str_forwar_poi)
												+ mood.idname
												+ BaseApplication
														.getContext()
														.getString(R.string.sc_feed_poi_end)
												+ "\n" + mood.mood,
										this.density, this.context, this, false));
					}

					this.contentText.setVisibility(View.VISIBLE);
					// The address row appears only when the mood has non-empty address text.
					if ((this.addressIcon != null)
							&& (this.addressText != null)) {
						if ((mood.addr != null) && (mood.addr.length() > 0)) {
							this.addressText.setText(mood.addr);
							this.addressIcon.setVisibility(View.VISIBLE);
							this.addressText.setVisibility(View.VISIBLE);
						} else {
							this.addressIcon.setVisibility(View.GONE);
							this.addressText.setVisibility(View.GONE);
						}
					}
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				this.summaryText.setVisibility(View.GONE);
			}
			// The caught NullPointerException covers a null moodFeed and a null reply list reached
			// by the same statements.
			try {
				if (mood.cmtnum > 0) {
					this.commentCountText.setText(String.valueOf(mood.cmtnum)
							+ BaseApplication.getContext().getString(
									R.string.sc_default_comment_string));

					this.commentCountText.setVisibility(View.VISIBLE);
				} else {
					this.commentCountText.setVisibility(View.GONE);
				}
				// Mood pictures come only from url2, in the first slot.
				replyConverList = buildReplySummaries(mood.replylist);
				loadImages(mood.url2, null, null, false, false);

			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			break;
		}
		case 9: {
			ShareFeed share = item.shareFeed;
			switch (share.type) {
			case 30:
				if ((share.reason == null) || (share.reason.length() <= 0)) {
					this.contentText.setVisibility(View.GONE);
					this.forwardIcon.setVisibility(View.GONE);
				} else {
					this.contentText.setText(share.reason);
					this.contentText.setVisibility(View.VISIBLE);
					this.forwardIcon.setVisibility(View.VISIBLE);
				}
				SpannableString msg = EmoWindow.toShownEmoSpanMsg_QZone(
						BaseApplication.getContext().getString(
								R.string.str_recommment_content)
								+ share.reanickname
								+ ":《"
								+ share.title
								+ "》\n"
								+ share.summary, this.density, this.context,
						this, false);

				this.summaryText.setText(msg);
				this.summaryText.setVisibility(View.VISIBLE);
				this.summaryText.setSingleLine(false);
				this.summaryText.setTextColor(Color.rgb(57, 57, 57));
				this.suffixLabel.setTextColor(Color.rgb(57, 57, 57));
				// At most the first three large share images are passed on; a shorter list leaves
				// the remaining slots null.
				String[] imurls = { null, null, null };
				int count = share.imageslistbig.size();
				if (count > 3)
					count = 3;
				for (int i = 0; i < count;) {
					imurls[i] = share.imageslistbig.get(i);
					i++;
				}
				loadImages(imurls[0], imurls[1], imurls[2], true, false);

				if ((item.senderName != null) && (item.senderName.length() > 0)) {
					this.nicknameText.setText(item.senderName);
					this.nicknameText.setVisibility(View.VISIBLE);
				}
				this.commentCountText.setVisibility(View.GONE);
			}
			break;
		}
		// Flag 11 turns the row into the more-feed entry: footer and action buttons hidden,
		// birthday container shown with its info line hidden.
		case 11:
			this.footerContainer.setVisibility(View.GONE);
			this.actionsContainer.setVisibility(View.GONE);
			this.birthdayContainer.setVisibility(View.VISIBLE);
			this.rootView.findViewById(R.id.ux_birth_info).setVisibility(View.GONE);
			this.rootView.findViewById(R.id.ux_more_feed).setVisibility(View.VISIBLE);
			break;
		}

		// Summaries are ordered older first, so replyText1 shows the earlier of the two and
		// replyText2 the newest; with a single summary the second row stays hidden from
		// resetViews.
		if ((replyConverList != null) && (replyConverList.size() > 0)) {
			int count = replyConverList.size();
			// The nickname colour span covers nickname.length() characters at the start of
			// "nickname:content".
			ReplySummary summary = (ReplySummary) replyConverList.get(0);

			SpannableString reply1 = EmoWindow.toShownEmoSpanMsg_QZone(
					summary.nickname + ":" + summary.content.toString(),
					this.density, this.context, this, false);
			reply1.setSpan(new ForegroundColorSpan(Color
					.parseColor("#067bb1")), 0, summary.nickname.length(),
					33);
			this.replyText1.setText(reply1);
			// Reply avatars always pass position 1, so they use the memory cache and async head
			// loading.
			loadAvatar(this.replyAvatar1, summary.uin, 1);
			if (count > 1) {
				summary = (ReplySummary) replyConverList.get(1);

				SpannableString reply2 = EmoWindow.toShownEmoSpanMsg_QZone(
						summary.nickname + ":" + summary.content.toString(),
						this.density, this.context, this, false);
				reply2.setSpan(new ForegroundColorSpan(Color
						.parseColor("#067bb1")), 0, summary.nickname.length(),
						33);
				this.replyText2.setText(reply2);
				loadAvatar(this.replyAvatar2, summary.uin, 1);
				this.replyRow2.setVisibility(View.VISIBLE);
			}
			this.commentContainer.setVisibility(View.VISIBLE);
		} else {
			this.commentContainer.setVisibility(View.GONE);
		}
		// Birthday rows already show their own drawable and must keep it, so the sender avatar and
		// its touch listener are skipped.
		if (flag != 8)
			loadAvatar(this.avatarView, item.senderUin, position);
		this.timeText.setEllipsize(null);
		// A non-positive timestamp leaves the time empty from resetViews; a formatting failure
		// shows dashes.
		if (item.timestamp > 0)
			try {
				this.timeText.setText(DateUtil.getDisplayTime(item.timestamp));
			} catch (Exception e) {
				e.printStackTrace();
				this.timeText.setText("------");
			}
		if (flag != 8) {
			this.avatarView.setOnTouchListener(new RecentListAdapter$UserBackgroundChanger(this));
		}

		// The tag object already on the more button is reused when present and its fields
		// overwritten, so only the first bind allocates one; the service flags differ only by
		// whether the sender is the logged-in account.
		QQServiceEntry.Tag tag = (QQServiceEntry.Tag) this.moreButton
				.getTag();
		if (tag == null)
			tag = new QQServiceEntry.Tag();
		tag.uin = Long.toString(item.senderUin);
		tag.displayName = item.senderName;
		tag.kind = 0;
		if (Long.toString(item.senderUin).equals(AccountInfo.uin)) {
			tag.serviceFlags = 156;
		} else
			tag.serviceFlags = 157;
		tag.source = QQServiceEntry.Tag.FROM_QZONE;
		this.moreButton.setTag(tag);
		// The click listener is removed for birthday rows, which carry no real sender.
		if (flag != 8)
			this.moreButton.setOnClickListener(this.clickListener);
		else {
			this.moreButton.setOnClickListener(null);
		}
	}

	/**
	 * Binds the row for the account's own reminders list. Unlike setQzoneFeedData each branch
	 * loads its own avatar and nickname, usually the newest other participant's, and no reply
	 * preview rows are filled. The top area and extension container are shown with a background
	 * that some branches change or remove.
	 */
	public void setMyFeedData(QZoneViewFeed item) { 
		int position = item.count;
		// These views are not restored by resetViews, so they are set explicitly on every bind
		// here.
		this.rootView.findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
		this.rootView.findViewById(R.id.ll_ext_container).setVisibility(View.VISIBLE);
		this.rootView.findViewById(R.id.ll_ext_container).setBackgroundResource(R.drawable.sc_feed_ext_bg);

		// Only flags 1, 2, 6, 3, 5, 9 and 7 are handled; any other flag gets just the more-button
		// tag and time below.
		switch (item.flag) {
		case 1: {
			BlogFeed blog = item.blogFeed;
			switch (blog.type) {
			case 1:
				if ((blog.title != null) && (blog.title.length() > 0)) {
					this.contentText.setText(BaseApplication.getContext()
							.getString(R.string.sc_default_blog_string)
							+ "《" + blog.title);
					this.contentText.setVisibility(View.VISIBLE);
					this.contentText.setSingleLine(true);
					this.contentText.setMaxLines(1);
					this.contentText.setEllipsize(TextUtils.TruncateAt.END);
					this.prefixLabel.setVisibility(View.VISIBLE);
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				if ((blog.summary != null) && (blog.summary.length() > 0)) {
					this.summaryText.setText(blog.summary);
					this.summaryText.setVisibility(View.VISIBLE);
					this.summaryText.setSingleLine(false);
					this.summaryText.setEllipsize(null);
					this.summaryText.setMaxLines(2147483647);
				} else {
					this.summaryText.setVisibility(View.GONE);
				}
				break;
			case 2:
				if ((blog.title != null) && (blog.title.length() > 0)) {
					this.contentText.setText(BaseApplication.getContext()
							.getString(R.string.str_forwar_blog)
							+ "《" + blog.title + "》");
					this.contentText.setSingleLine(true);
					this.contentText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
					this.contentText.setVisibility(View.VISIBLE);
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				if ((blog.summary != null) && (blog.summary.length() > 0)) {
					this.summaryText.setText(blog.summary);
					this.summaryText.setVisibility(View.VISIBLE);
					this.summaryText.setTextColor(Color.rgb(57, 57, 57));
					this.suffixLabel.setTextColor(Color.rgb(57, 57, 57));
					this.summaryText.setSingleLine(false);
				} else {
					this.summaryText.setVisibility(View.GONE);
				}
				break;
			case 7:
				this.contentText.setVisibility(View.VISIBLE);
				if (String.valueOf(blog.authorid).equals(AccountInfo.uin)) {
					blog.authorname = AccountInfo.nickname;
					this.summaryText.setText(blog.authorname + "：《" + blog.title);
				} else {
					this.summaryText.setText(BaseApplication.getContext()
							.getString(R.string.sc_feed_blog_prefix)
							+ "《"
							+ blog.title);
				}
				this.summaryText.setSingleLine(true);
				this.suffixLabel.setText("》");
				this.suffixLabel.setVisibility(View.VISIBLE);
				this.summaryText.setVisibility(View.VISIBLE);
			}

			// Blog types other than 1, 2 and 7 still get their pictures, avatar and nickname from
			// these lines.
			loadImages(blog.imagebig, blog.image2, blog.image3, false, false);

			loadAvatar(this.avatarView, item.senderUin, position);
			if ((item.senderName != null) && (item.senderName.length() > 0))
				this.nicknameText.setText(item.senderName);
			break;
		}
		case 2: {
			MessageFeed msgFeed = item.messageFeed;
			switch (msgFeed.type) {
			case 0:
				if ((item.senderName != null) && (item.senderName.length() > 0)) {
					this.nicknameText.setText(Html.fromHtml(item.senderName
							+ "<font color=\"#919191\">"
							+ BaseApplication.getContext().getString(
									R.string.sc_display_owm_comment)
							+ "</font>"));
				}
				this.contentText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
						msgFeed.message, this.density, this.context, this,
						false));
				this.contentText.setSingleLine(false);
				this.contentText.setVisibility(View.VISIBLE);

				loadAvatar(this.avatarView, item.senderUin, position);
				if ((item.senderName != null) && (item.senderName.length() > 0))
					this.nicknameText.setText(item.senderName);
				// Plain messages hide both the top area and the extension container; 8 is
				// View.GONE.
				this.rootView.findViewById(R.id.ll_top).setVisibility(View.GONE);
				this.rootView.findViewById(R.id.ll_ext_container).setVisibility(
						8);
				break;
			case 1: {
				ArrayList msgList = msgFeed.getReplylist();
				int size = msgList.size();

				MessageReply reply = null;
				if (msgList.size() > 0) {
					for (int i = size - 1; i >= 0; i--) {
						MessageReply tmp = (MessageReply) msgList
								.get(i);
						if (tmp.uin != Long.valueOf(AccountInfo.uin).longValue()) {
							reply = tmp;
							break;
						}
					}
				}
				if (reply == null) {
					break;
				}
				// For a reply thread the avatar is the replier's, not the feed sender's.
				loadAvatar(this.avatarView, reply.uin, position);

				if ((reply.nickname != null) && (reply.nickname.length() > 0)) {
					this.nicknameText.setText(reply.nickname);
				}
				this.contentText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
						reply.content, this.density, this.context, this,
						false));
				this.contentText.setSingleLine(false);
				this.contentText.setVisibility(View.VISIBLE);
				String tmp = "：" + msgFeed.message;
				if (msgFeed.uin == reply.uin) {
					String selfName = AccountInfo.nickname != null ? AccountInfo.nickname
							: String.valueOf(AccountInfo.getSelfNickname());
					SpannableString cmt = EmoWindow.toShownEmoSpanMsg_QZone(
							selfName + tmp, this.density,
							this.context, this, false);
					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							selfName.length(), 33);
					this.summaryText.setText(cmt);
				} else {
					SpannableString cmt = EmoWindow.toShownEmoSpanMsg_QZone(
							reply.nickname + tmp, this.density,
							this.context, this, false);
					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							reply.nickname.length(), 33);
					this.summaryText.setText(cmt);
				}

				this.summaryText.setSingleLine(false);
				this.summaryText.setMaxLines(2);
				this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
				this.summaryText.setVisibility(View.VISIBLE);
				break;
			}
			}

			loadImages(null, null, null, false, false);
			break;
		}
		case 6: {
			CommentFeed comment = item.commentFeed;
			switch (comment.type) {
			case 0:
				if ((comment.comment != null) && (comment.comment.length() > 0)) {
					if (comment.comment.length() < 18)
						this.contentText.setSingleLine(true);
					else {
						this.contentText.setSingleLine(false);
					}

					this.contentText.setText(EmoWindow
							.toShownEmoSpanMsg_QZone(comment.comment,
									this.density, this.context, this, false));
					this.contentText.setVisibility(View.VISIBLE);
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				if (comment.uin == Long.valueOf(AccountInfo.uin).longValue()) {
					String nickname = AccountInfo.nickname;
					this.summaryText.setText(EmoWindow
							.toShownEmoSpanMsg_QZone(nickname + "：《"
									+ comment.title, this.density,
									this.context, this, false));
				} else {
					this.summaryText
							.setText(EmoWindow.toShownEmoSpanMsg_QZone(
									BaseApplication.getContext().getString(R.string.sc_feed_blog_prefix)
											+ "《" + comment.title,
									this.density, this.context, this, false));
				}
				this.summaryText.setSingleLine(true);
				this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
				this.suffixLabel.setText("》");
				this.suffixLabel.setVisibility(View.VISIBLE);
				this.summaryText.setVisibility(View.VISIBLE);
				loadAvatar(this.avatarView, item.senderUin, position);
				if ((item.senderName != null) && (item.senderName.length() > 0))
					this.nicknameText.setText(item.senderName);
				break;
			case 1:
				bindCommentReply(comment, position);
			}

			loadImages(null, null, null, false, false);
			break;
		}
		case 3: {
			MoodFeed mood = item.moodFeed;
			// Mood rows branch three ways: a forwarded mood of type 3 (comment-style), another
			// forwarded mood, or the account's own mood; the first and last further split on
			// whether replistsize is zero.
			if (mood.isforward)
			{
				if (mood.type == 3) {
					// With no replies, the comment is the content and the forwarded text (or
					// forward string + nickname + mood when there is none) goes to the summary.
					if (mood.replistsize == 0) {
						if ((mood.cmt != null) && (mood.cmt.length() > 0)) {
							if (mood.cmt.length() < 18)
								this.contentText.setSingleLine(true);
							else {
								this.contentText.setSingleLine(false);
							}

							this.contentText
									.setText(EmoWindow.toShownEmoSpanMsg_QZone(
											mood.cmt, this.density,
											this.context, this, false));

							this.contentText.setVisibility(View.VISIBLE);
						} else {
							this.contentText.setVisibility(View.GONE);
						}

						if ((mood.lastfwdcontent != null)
								&& (mood.lastfwdcontent.length() > 0)) {
							SpannableString message = EmoWindow
									.toShownEmoSpanMsg_QZone(mood.moodnick + "："
											+ mood.lastfwdcontent, this.density,
											this.context, this, false);

							message.setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#0e6bab")), 0,
									(mood.moodnick).length(), 33);
							this.summaryText.setText(message);
							this.summaryText.setSingleLine(false);
							this.summaryText.setMaxLines(2);
							this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
							this.summaryText.setVisibility(View.VISIBLE);
						} else {
							SpannableString message = EmoWindow
									.toShownEmoSpanMsg_QZone(BaseApplication
											.getContext().getString(
													R.string.str_forwar_mood)
											+ mood.moodnick + "：" + mood.mood,
											this.density, this.context, this,
											false);

							message.setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#0e6bab")), 0,
									BaseApplication.getContext().getString(
											R.string.str_forwar_mood).length()
											+ (mood.moodnick).length(), 33);
							this.summaryText.setText(message);
							this.summaryText.setSingleLine(false);
							this.summaryText.setMaxLines(2);
							this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
							this.summaryText.setVisibility(View.VISIBLE);
						}
						
						loadAvatar(this.avatarView, item.senderUin, position);
						if ((item.senderName != null)
								&& (item.senderName.length() > 0))
							this.nicknameText.setText(item.senderName);
					} else {
						// With replies, the newest reply not written by the account supplies the
						// content, avatar and nickname; if every reply is the account's own, the
						// comment and mood fields are used instead.
						ArrayList mood_reply = mood.replylist;
						int size = mood_reply.size();

						long uin = Long.valueOf(AccountInfo.uin);
						Mood curMood = null;
						if (mood_reply.size() > 0) {
							for (int i = size - 1; i >= 0; i--) {
								Mood tmp = (Mood) mood_reply.get(i);
								if (tmp.uin != uin) {
									curMood = tmp;
									break;
								}
							}
						}
						if (curMood != null) {
							if ((curMood.content != null)
									&& (curMood.content.length() > 0)) {
								if (curMood.content.length() < 18)
									this.contentText.setSingleLine(true);
								else {
									this.contentText.setSingleLine(false);
								}

								this.contentText
										.setText(EmoWindow.toShownEmoSpanMsg_QZone(
												curMood.content, this.density,
												this.context, this, false));

								this.contentText.setVisibility(View.VISIBLE);
							} else {
								this.contentText.setVisibility(View.GONE);
							}
							if ((mood.cmt != null) && (mood.cmt.length() > 0)) {
								SpannableString message = EmoWindow
										.toShownEmoSpanMsg_QZone(mood.cmtnick
												+ "：" + mood.cmt, this.density,
												this.context, this, false);
								message.setSpan(
										new ForegroundColorSpan(Color
												.parseColor("#0e6bab")), 0,
										(mood.cmtnick).length(), 33);
								this.summaryText.setText(message);
								this.summaryText.setSingleLine(false);
								this.summaryText.setMaxLines(2);
								this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
								this.summaryText.setVisibility(View.VISIBLE);
							} else {
								this.summaryText.setVisibility(View.GONE);
							}
							loadAvatar(this.avatarView, curMood.uin, position);
							if ((curMood.nickname != null)
									&& (curMood.nickname.length() > 0))
								this.nicknameText.setText(curMood.nickname);
						} else {
							// Falls back to the mood's own comment and the sender's avatar and
							// name.
							if ((mood.cmt != null) && (mood.cmt.length() > 0)) {
								if (mood.cmt.length() < 18)
									this.contentText.setSingleLine(true);
								else {
									this.contentText.setSingleLine(false);
								}

								SpannableString message = EmoWindow
										.toShownEmoSpanMsg_QZone(mood.cmt,
												this.density, this.context,
												this, false);

								message.setSpan(
										new ForegroundColorSpan(Color
												.parseColor("#0e6bab")), 0,
										(mood.cmt).length(), 33);
								// The comment is shown in contentText. The mood branch below
								// fills summaryText when mood text exists.
								this.contentText.setText(message);
								this.contentText.setVisibility(View.VISIBLE);
							} else {
								this.contentText.setVisibility(View.GONE);
							}
							if ((mood.mood != null) && (mood.mood.length() > 0)) {
								SpannableString message = EmoWindow
										.toShownEmoSpanMsg_QZone(mood.moodnick
												+ "：" + mood.lastfwdcontent,
												this.density, this.context,
												this, false);

								message.setSpan(
										new ForegroundColorSpan(Color
												.parseColor("#0e6bab")), 0,
										(mood.moodnick).length(), 33);
								this.summaryText.setText(message);
								this.summaryText.setSingleLine(false);
								this.summaryText.setMaxLines(2);
								this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
								this.summaryText.setVisibility(View.VISIBLE);
							} else {
								this.summaryText.setVisibility(View.GONE);
							}
							loadAvatar(this.avatarView, item.senderUin, position);
							if ((item.senderName != null)
									&& (item.senderName.length() > 0))
								this.nicknameText.setText(item.senderName);
						}
					}
					
				}else{
					// Forwarded moods of any type other than 3 show the latest forwarded text as
					// content.
					if ((mood.lastfwdcontent != null)
							&& (mood.lastfwdcontent.length() > 0)) {
						this.contentText
							.setText(EmoWindow.toShownEmoSpanMsg_QZone(
									mood.lastfwdcontent, this.density,
									this.context, this, false));

						this.contentText.setSingleLine(false);
						this.contentText.setVisibility(View.VISIBLE);

						if (EmoWindow.isSign(mood.lastfwdcontent)) {
							setEmoText(mood.lastfwdcontent, this.density,
									this.context, this, this.contentText);
						}
					} else {
						this.contentText.setVisibility(View.GONE);
						this.forwardIcon.setVisibility(View.GONE);
					}

					if ((mood.mood != null) && (mood.mood.length() > 0)) {
						SpannableString message = EmoWindow
								.toShownEmoSpanMsg_QZone(BaseApplication.getContext()
										.getString(R.string.str_forwar_mood) + mood.mood, 
										this.density, this.context, this, false);

						message.setSpan(
								new ForegroundColorSpan(Color
										.parseColor("#0e6bab")), 0,
								BaseApplication.getContext().getString(
										R.string.str_forwar_mood).length(), 33);
						this.summaryText.setText(message);
						// A sign mood replaces the summary through setPrefixedEmoText, using the
						// forward string plus the original poster as prefix.
						if (EmoWindow.isSign(mood.mood)) {
							SignTag signTag = new SignTag(this);
							signTag.forward = true;
							signTag.oriname = mood.oriname;
							signTag.mood = mood.mood;
							setSignTag(signTag);

							setPrefixedEmoText(
									BaseApplicationImpl.getContext().getString(
											R.string.str_forwar_mood)
											+ mood.oriname, mood.mood,
									this.density, this.context, this,
									this.summaryText);
						}
						this.summaryText.setSingleLine(false);
						this.summaryText.setMaxLines(2);
						this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
						this.summaryText.setVisibility(View.VISIBLE);
					} else {
						this.summaryText.setVisibility(View.GONE);
					}
					loadAvatar(this.avatarView, item.senderUin, position);
					if ((item.senderName != null)
							&& (item.senderName.length() > 0))
						this.nicknameText.setText(item.senderName);
				}
			}else {
				// The account's own mood: with no replies the comment is the content, with the
				// address row when known, and the mood text becomes the summary.
				if (mood.replistsize == 0) {
					if ((mood.cmt != null) && (mood.cmt.length() > 0)) {
						if (mood.cmt.length() < 18)
							this.contentText.setSingleLine(true);
						else {
							this.contentText.setSingleLine(false);
						}

						this.contentText.setText(EmoWindow.toShownEmoSpanMsg_QZone(
								mood.cmt, this.density, this.context, this, false));

						this.contentText.setVisibility(View.VISIBLE);
						if ((this.addressIcon != null)
								&& (this.addressText != null)) {
							if ((mood.addr != null) && (mood.addr.length() > 0)) {
								this.addressText.setText(mood.addr);
								this.addressIcon.setVisibility(View.VISIBLE);
								this.addressText.setVisibility(View.VISIBLE);
							} else {
								this.addressIcon.setVisibility(View.GONE);
								this.addressText.setVisibility(View.GONE);
							}
						}
					} else {
						this.contentText.setVisibility(View.GONE);
					}
					if ((mood.mood != null) && (mood.mood.length() > 0)) {
						if (EmoWindow.isSign(mood.mood)) {
							setPrefixedEmoText(mood.moodnick, mood.mood,
									this.density, this.context, this,
									this.summaryText);
						} else {
							SpannableString message = EmoWindow
									.toShownEmoSpanMsg_QZone(BaseApplication
											.getContext().getString(R.string.sc_feed_my_mood)
											+ "：" + mood.mood, this.density,
											this.context, this, false);

							message.setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#0e6bab")), 0,
									BaseApplication.getContext().getString(R.string.sc_feed_my_mood)
											.length(), 33);
							this.summaryText.setText(message);
						}
						this.summaryText.setSingleLine(false);
						this.summaryText.setMaxLines(2);
						this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
						this.summaryText.setVisibility(View.VISIBLE);
					} else {
						this.summaryText.setVisibility(View.GONE);
						// With no mood text and no url1, the extension container loses its
						// background.
						if (mood.url1 == null || mood.url1.length() == 0)
							this.rootView.findViewById(R.id.ll_ext_container)
									.setBackgroundDrawable(null);
					}

					loadAvatar(this.avatarView, item.senderUin, position);
					if ((item.senderName != null)
							&& (item.senderName.length() > 0))
						this.nicknameText.setText(item.senderName);
				} else {
					// With replies, the newest reply from someone else drives the row, as in the
					// forwarded case.
					ArrayList mood_reply = mood.replylist;
					int size = mood_reply.size();

					long uin = Long.valueOf(AccountInfo.uin);
					Mood curMood = null;
					if (mood_reply.size() > 0) {
						for (int i = size - 1; i >= 0; i--) {
							Mood tmp = (Mood) mood_reply.get(i);
							if (tmp.uin != uin) {
								curMood = tmp;
								break;
							}
						}
					}
					if (curMood != null) {
						// Set unconditionally first; the later check only repeats it when the
						// nickname is non-empty.
						this.nicknameText.setText(curMood.nickname);

						if ((curMood.content != null)
								&& (curMood.content.length() > 0)) {
							if (curMood.content.length() < 18)
								this.contentText.setSingleLine(true);
							else {
								this.contentText.setSingleLine(false);
							}

							this.contentText.setText(EmoWindow
									.toShownEmoSpanMsg_QZone(curMood.content,
											this.density, this.context, this,
											false));

							this.contentText.setVisibility(View.VISIBLE);
						} else {
							this.contentText.setVisibility(View.GONE);
						}
						if ((mood.cmt != null) && (mood.cmt.length() > 0)) {
							SpannableString message = EmoWindow
									.toShownEmoSpanMsg_QZone(mood.cmtnick + "："
											+ mood.cmt, this.density,
											this.context, this, false);
							message.setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#0e6bab")), 0,
									(mood.cmtnick).length(), 33);
							this.summaryText.setText(message);
							this.summaryText.setSingleLine(false);
							this.summaryText.setMaxLines(2);
							this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
							this.summaryText.setVisibility(View.VISIBLE);
						} else {
							this.summaryText.setVisibility(View.GONE);
						}
						loadAvatar(this.avatarView, curMood.uin, position);
						if ((curMood.nickname != null)
								&& (curMood.nickname.length() > 0))
							this.nicknameText.setText(curMood.nickname);
					} else {
						if ((mood.cmt != null) && (mood.cmt.length() > 0)) {
							if (mood.cmt.length() < 18)
								this.contentText.setSingleLine(true);
							else {
								this.contentText.setSingleLine(false);
							}

							this.contentText.setText(EmoWindow
									.toShownEmoSpanMsg_QZone(mood.cmt,
											this.density, this.context, this,
											false));

							this.contentText.setVisibility(View.VISIBLE);
						} else {
							this.contentText.setVisibility(View.GONE);
						}
						// A sign mood records a SignTag marked as forwarded and builds the summary
						// with setPrefixedEmoText; otherwise the summary is the "my mood" label
						// plus the text.
						if ((mood.mood != null) && (mood.mood.length() > 0)) {
							if (EmoWindow.isSign(mood.mood)) {
								SignTag signTag = new SignTag(this);
								signTag.forward = true;
								signTag.oriname = mood.oriname;
								signTag.mood = mood.mood;
								setSignTag(signTag);

								this.summaryText.setSingleLine(false);
								this.summaryText.setMaxLines(2);
								this.summaryText.setVisibility(View.VISIBLE);

								setPrefixedEmoText(mood.moodnick, mood.mood,
										this.density, this.context, this,
										this.summaryText);
							} else {
								SpannableString message = EmoWindow
										.toShownEmoSpanMsg_QZone(
												BaseApplication
														.getContext()
														.getString(R.string.sc_feed_my_mood)
														+ "：" + mood.mood,
												this.density, this.context,
												this, false);

								message.setSpan(
										new ForegroundColorSpan(Color
												.parseColor("#0e6bab")),
										0,
										BaseApplication
												.getContext()
												.getString(R.string.sc_feed_my_mood)
												.length(), 33);
								this.summaryText.setText(message);
							}
							this.summaryText.setSingleLine(false);
							this.summaryText.setMaxLines(2);
							this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
							this.summaryText.setVisibility(View.VISIBLE);
						} else {
							this.summaryText.setVisibility(View.GONE);
						}
						loadAvatar(this.avatarView, item.senderUin, position);
						if ((item.senderName != null)
								&& (item.senderName.length() > 0))
							this.nicknameText.setText(item.senderName);
					}

				}
			}
			// Mood pictures come from url2 in every mood branch.
			loadImages(mood.url2, null, null, false, false);
			break;
		}
		case 5: {
			PhotoCommentFeed comment = item.photoCommentFeed;
			switch (comment.type) {
			case 1: {
				if ((comment.comment != null) && (comment.comment.length() > 0)) {
					if (comment.comment.length() < 18)
						this.contentText.setSingleLine(true);
					else {
						this.contentText.setSingleLine(false);
					}

					this.contentText.setText(EmoWindow
							.toShownEmoSpanMsg_QZone(comment.comment,
									this.density, this.context, this,
									false));
					this.contentText.setVisibility(View.VISIBLE);
				} else {
					this.contentText.setVisibility(View.GONE);
				}
				String nickname = AccountInfo.nickname;
				if (nickname == null)
					nickname = String.valueOf(comment.albumuin);
				SpannableString content = EmoWindow.toShownEmoSpanMsg_QZone(
						nickname + "：", this.density,
						this.context, this, false);

				content.setSpan(new ForegroundColorSpan(Color
						.parseColor("#0e6bab")), 0,
						nickname.length(), 33);
				this.summaryText.setText(content);

				this.summaryText.setVisibility(View.VISIBLE);
				loadAvatar(this.avatarView, item.senderUin, position);
				if ((item.senderName != null)
						&& (item.senderName.length() > 0))
					this.nicknameText.setText(item.senderName);
				loadImages(comment.photourlbig, null, null, false, false);
				break;
			}
			case 2: {
				CommentReply reply = null;
				ArrayList list = comment.replylist;
				int size = list.size();

				long uin = Long.valueOf(AccountInfo.uin);
				if (list.size() > 0)
					for (int i = size - 1; i >= 0; i--) {
						CommentReply tmp = (CommentReply) list.get(i);
						if (tmp.uin != uin) {
							reply = tmp;
							break;
						}
					}
				if (reply == null)
					break;
				this.contentText.setText(EmoWindow
						.toShownEmoSpanMsg_QZone(reply.content,
								this.density, this.context, this, false));

				this.contentText.setVisibility(View.VISIBLE);

				this.summaryText.setSingleLine(false);
				this.summaryText.setMaxLines(2);
				this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
				// The original commenter's name is the account nickname, then the sender's name,
				// then a lookup; an empty result falls back to the uin digits.
				String nickname;
				if (comment.cmtuin == Long.valueOf(AccountInfo.uin).longValue())
					nickname = AccountInfo.nickname;
				else if (comment.cmtuin == item.senderUin)
					nickname = item.senderName;
				else
					nickname = AccountInfo.getNickname(comment.cmtuin);
				SpannableString cmt;
				if ((nickname != null) && (nickname.length() > 0)) {
					cmt = EmoWindow.toShownEmoSpanMsg_QZone(
							nickname + "："
									+ comment.comment,
							this.density, this.context, this, false);

					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							nickname.length(), 33);
					this.summaryText.setText(cmt);
				} else {
					cmt = EmoWindow.toShownEmoSpanMsg_QZone(comment.cmtuin + "："
							+ comment.comment, this.density,
							this.context, this, false);
					cmt.setSpan(new ForegroundColorSpan(Color
							.parseColor("#0e6bab")), 0,
							("" + comment.cmtuin).length(), 33);
					this.summaryText.setText(cmt);
				}
				this.summaryText.setVisibility(View.VISIBLE);
				loadAvatar(this.avatarView, reply.uin, position);
				if ((reply.nickname != null) && (reply.nickname.length() > 0))
					this.nicknameText.setText(reply.nickname);
				loadImages(null, null, null, false, false);
				break;
			}
			}

			// Runs after either photo comment type, so the sender's avatar and name replace those
			// set for a type-2 reply.
			loadAvatar(this.avatarView, item.senderUin, position);
			if ((item.senderName != null) && (item.senderName.length() > 0))
				this.nicknameText.setText(item.senderName);
			break;
		}
		case 9: {
			ShareFeed share = item.shareFeed;
			switch (share.type) {
			case 30:
				if ((share.reason == null) || (share.reason.length() <= 0)) {
					this.contentText.setVisibility(View.GONE);
					this.forwardIcon.setVisibility(View.GONE);
				} else {
					this.contentText.setText(share.reason);
					this.contentText.setVisibility(View.VISIBLE);
					this.forwardIcon.setVisibility(View.VISIBLE);
				}
				// The summary is only the recommend string and the title in angle quotes, without
				// the reason author or summary text used in the other binder.
				this.summaryText.setText(BaseApplication.getContext()
						.getString(R.string.str_recommment_content)
						+ "《"
						+ share.title + "》");
				this.extraText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				this.summaryText.setVisibility(View.VISIBLE);
				loadAvatar(this.avatarView, item.senderUin, position);

				if ((item.senderName != null) && (item.senderName.length() > 0)) {
					this.nicknameText.setText(item.senderName);
					this.nicknameText.setVisibility(View.VISIBLE);
				}
				String[] imurls = { null, null, null };
				int count = share.imageslistbig.size();
				if (count > 3)
					count = 3;
				for (int i = 0; i < count;) {
					imurls[i] = share.imageslistbig.get(i);
					i++;
				}
				loadImages(imurls[0], imurls[1], imurls[2], true, false);
			}

			break;
		}
		case 7: {
			GiftFeed gift = item.giftFeed;
			loadAvatar(this.avatarView, item.senderUin, position);
			this.nicknameText.setText(item.senderName);

			this.nicknameText.setVisibility(View.VISIBLE);
			String str = BaseApplication.getContext().getString(
					R.string.str_reward_item)
					+ gift.itemName;
			int wordIndex = str.indexOf('：');
			SpannableString content = new SpannableString(str);
			content.setSpan(new ForegroundColorSpan(
					Color.rgb(255, 51, 51)), wordIndex + 1, str
					.length(), 34);
			this.contentText.setText(content);

			this.contentText.setVisibility(View.VISIBLE);

			this.extraText.setVisibility(View.VISIBLE);
			// For type 1 gifts the shown content is rebuilt from the sender name cut to ten
			// characters plus "..." (e.g. "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...") and a success
			// string, and is written back into gift.content.
			String str2 = item.senderName;
			if ((str2 != null) && (str2.length() > 10))
				str2 = str2.substring(0, 10) + "...";
			if (1 == gift.type) {
				gift.content = (str2 + getResources().getString(
						R.string.gift_send_succ));
			}
			this.extraText.setText(gift.content);
			this.extraText.setEllipsize(TextUtils.TruncateAt.END);
			String imageUrl = GiftUtil.getGiftImageUrl(gift.itemId,
					gift.preFormat);
			// Type 0 loads the gift image; type 1 passes the speech-gift marker, which loadImages
			// shows as the video-frame placeholder without fetching anything.
			if (gift.type == 0)
				loadImages(imageUrl, null, null, false, false);
			else
				if (1 == gift.type)
					loadImages("R.drawable.feed_speechgift", null,
							null, false, false);
			break;
		}
		}

		// Same tag setup as setQzoneFeedData, but here the click listener is always attached.
		QQServiceEntry.Tag tag = (QQServiceEntry.Tag) this.moreButton
				.getTag();
		if (tag == null)
			tag = new QQServiceEntry.Tag();
		tag.uin = Long.toString(item.senderUin);
		tag.displayName = item.senderName;
		tag.kind = 0;
		if (Long.toString(item.senderUin).equals(AccountInfo.uin)) {
			tag.serviceFlags = 156;
		} else
			tag.serviceFlags = 157;
		tag.source = QQServiceEntry.Tag.FROM_QZONE;
		this.moreButton.setTag(tag);
		this.moreButton.setOnClickListener(this.clickListener);
		if (item.timestamp > 0)
			try {
				this.timeText.setText(DateUtil.getDisplayTime(item.timestamp));
			} catch (Exception e) {
				e.printStackTrace();
				this.timeText.setText("------");
			}
	}

	/**
	 * Builds "nick+birthday,nick+birthday,..." for at most three entries, then the "and more"
	 * string when the list is longer, then the greeting string, and colors each nick with
	 * Spanned.SPAN_EXCLUSIVE_INCLUSIVE. Returns null for a null list.
	 */
	private static SpannableString createBirthText(List<BirthdayInfo> birthdays) {
		SpannableString birthText = null;
		if (birthdays == null)
			birthText = null;
		else {
			StringBuilder builder = new StringBuilder("");
			int length = birthdays.size();
			if (length > 3)
				length = 3;
			int[] nickSet = new int[length];
			int[] setLen = new int[length];
			// Example: ("Al","0101") and ("Bo","0202") produce "Al0101,Bo0202" plus the suffix,
			// with spans at 0..2 and 7..9.
			for (int i = 0; i < length; i++) {
				BirthdayInfo birth = birthdays.get(i);
				if (birth == null) {
					continue;
				}
				// Null entries are skipped and leave start 0 and length 0, which gives an empty
				// span.
				builder.append(birth.nick).append(birth.birthday);

				if (i < length - 1)
					builder.append(",");
				if (birth.nick != null) {
					// indexOf searches the whole text built so far, so the span lands on the first
					// place that nick text appears.
					nickSet[i] = builder.indexOf(birth.nick);
					setLen[i] = birth.nick.length();
				}
			}
			if (birthdays.size() > 3)
				builder.append(BaseApplication.getContext().getString(
						R.string.str_and_more));
			builder.append(BaseApplication.getContext().getString(
					R.string.str_birth_everyone));
			String tmp = builder.toString();

			birthText = new SpannableString(tmp);
			for (int i = 0; i < length; i++) {
				birthText.setSpan(new ForegroundColorSpan(Color.rgb(16,
						109, 181)), nickSet[i], nickSet[i]
						+ setLen[i], 34);
			}
		}

		return birthText;
	}

	/**
	 * Sets an avatar for a uin. With head reading off the default face is shown. Position 1 tags
	 * the view with the uin and uses the memory cache, falling back to the default face and an
	 * async FeedHeadLoadTask; any other position asks ResProvider.getHeadById synchronously.
	 */
	private void loadAvatar(ImageView avatar, long uin, int position) {
		Object bitmap;
		if (ScSettingUtil.isReadHead()) {
			// Only this branch tags the view with the uin, which is what the async head load is
			// started for.
			if (position == 1) {
				avatar.setTag(Long.valueOf(uin));
				bitmap = ResProvider.getQzoneCache(ScCacheMgr
						.getUserIconUrl(uin));
				if (bitmap != null)
					avatar.setImageBitmap((Bitmap) bitmap);
				else {
					avatar.setImageDrawable(this.context.getResources()
							.getDrawable(R.drawable.qz_default_userface));
					// No fetch starts while an SCBaseActivity is scrolling, or when the context is
					// any other kind of activity; the default face stays until a later bind.
					if (((this.context instanceof SCBaseActivity))
							&& (!((SCBaseActivity) this.context).isScrolling)) {
						this.pendingImage = avatar;
						new FeedHeadLoadTask(this).execute(new Long[] { uin });
					}
				}
			} else {
				// A NumberFormatException from the head lookup is printed and treated as no
				// bitmap, so the default face is used.
				Bitmap bitmap1 = null;
				try {
					bitmap1 = ResProvider.getHeadById(0, true, uin, true);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if ((bitmap1 == null) && (avatar != null))
					avatar.setImageResource(R.drawable.qz_default_userface);
				else if (bitmap1 != null) {
					if (avatar != null)
						avatar.setImageBitmap(bitmap1);
				} else if (avatar != null)
					avatar.setImageResource(R.drawable.qz_default_userface);
			}
		} else {
			avatar.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.qz_default_userface));
		}
	}

	/**
	 * Converts the newest one or two replies into ReplySummary objects, choosing the conversion by
	 * the class of the first element (BlogComment, Mood or CommentReply). Returns null for a null
	 * or empty list, and an empty list when the newest reply has an empty name. With two results
	 * the older one is inserted at index 0.
	 */
	private ArrayList buildReplySummaries(ArrayList<?> replyList) {
		ArrayList replyConverList = null;
		if ((replyList != null) && (replyList.size() > 0)) {
			replyConverList = new ArrayList(2);
			int size = replyList.size();
			// Only the first element is checked for type; every element is then cast to that same
			// class.
			Object reply = replyList.get(0);
			if ((reply instanceof BlogComment)) {
				// Blog comments are taken from the end of the list: for [c0, c1, c2] the result is
				// [c1, c2].
				BlogComment tmpReply = (BlogComment) replyList.get(size - 1);
				if (tmpReply.username.length() > 0) {
					ReplySummary rp1 = new ReplySummary(this);
					rp1.nickname = tmpReply.username;
					rp1.content = tmpReply.content;
					rp1.pubdate = tmpReply.pubdate;
					rp1.uin = tmpReply.userid;
					if ((tmpReply.replylist != null)
							&& (tmpReply.replylist.size() > 0)
							&& (tmpReply.replylist.get(0).nickname
									.length() > 0))
						rp1.replyCount = tmpReply.getReplyCount();
					else {
						rp1.replyCount = 0;
					}
					replyConverList.add(rp1);
					if (size > 1) {
						BlogComment tmp1 = (BlogComment) replyList
								.get(size - 2);
						ReplySummary rp2 = new ReplySummary(this);
						rp2.nickname = tmp1.username;
						rp2.content = tmp1.content;
						rp2.pubdate = tmp1.pubdate;
						rp2.uin = tmp1.userid;
						if ((tmp1.replylist != null)
								&& (tmp1.replylist.size() > 0)
								&& (tmp1.replylist.get(0).nickname
										.length() > 0))
							rp2.replyCount = tmp1.getReplyCount();
						else
							rp2.replyCount = 0;
						// Inserting at index 0 puts the older reply first, matching the order
						// shown in the two preview rows.
						replyConverList.add(0, rp2);
					}
				}
			} else if ((reply instanceof Mood)) {
				int replyIdx1 = 0;
				int replyIdx2 = 0;
				// Moods may come newest first or oldest first: if element 0 is newer than element
				// 1 the first two are used, otherwise the last two. Pubdates [300,200,100] give
				// [200,300]; [100,200,300] give [200,300] too. With a single mood both indices
				// stay 0.
				if (size > 1) {
					Mood mood1 = (Mood) replyList.get(0);
					Mood mood2 = (Mood) replyList.get(1);
					if (mood1.pubdate > mood2.pubdate) {
						replyIdx1 = 0;
						replyIdx2 = 1;
					} else {
						replyIdx1 = size - 1;
						replyIdx2 = size - 2;
					}
				}
				Mood tmpReply = (Mood) replyList.get(replyIdx1);
				// A reply count is recorded only when the mood has nested replies; blog comments
				// also require the first nested reply to have a name, and CommentReply summaries
				// get no count.
				if (tmpReply.nickname.length() > 0) {
					ReplySummary rp1 = new ReplySummary(this);
					rp1.nickname = tmpReply.nickname;
					rp1.content = tmpReply.content;
					rp1.pubdate = tmpReply.pubdate;
					rp1.uin = tmpReply.uin;
					if ((tmpReply.replylist != null)
							&& (tmpReply.replylist.size() > 0))
						rp1.replyCount = tmpReply.getReplycount();
					else
						rp1.replyCount = 0;
					replyConverList.add(rp1);
					if (size > 1) {
						Mood tmp1 = (Mood) replyList.get(replyIdx2);
						ReplySummary rp2 = new ReplySummary(this);
						rp2.nickname = tmp1.nickname;
						rp2.content = tmp1.content;
						rp2.pubdate = tmp1.pubdate;
						rp2.uin = tmp1.uin;
						if ((tmp1.replylist != null)
								&& (tmp1.replylist.size() > 0))
							rp2.replyCount = tmp1.getReplycount();
						else
							rp2.replyCount = 0;
						replyConverList.add(0, rp2);
					}
				}
			} else if ((reply instanceof CommentReply)) {
				CommentReply tmpReply = (CommentReply) replyList.get(size - 1);
				if (tmpReply.nickname.length() > 0) {
					ReplySummary rp1 = new ReplySummary(this);
					rp1.nickname = tmpReply.nickname;
					rp1.content = tmpReply.content;
					rp1.pubdate = tmpReply.pubdate;
					rp1.uin = tmpReply.uin;
					replyConverList.add(rp1);
					if (size > 1) {
						CommentReply tmp1 = (CommentReply) replyList
								.get(size - 2);
						ReplySummary rp2 = new ReplySummary(this);
						rp2.nickname = tmp1.nickname;
						rp2.content = tmp1.content;
						rp2.pubdate = tmp1.pubdate;
						rp2.uin = tmp1.uin;
						replyConverList.add(0, rp2);
					}
				}
			}
			// The list is created with capacity 2 and trimmed to the number actually added.
			replyConverList.trimToSize();
		}
		return replyConverList;
	}
}
