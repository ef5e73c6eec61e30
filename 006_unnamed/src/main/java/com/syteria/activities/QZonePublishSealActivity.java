/*
 * Screen for posting a seal with optional text, built on the mood-publishing screen and reusing
 * its text, draft and location state. onCreate reads the SealInfo from the intent, replaces the
 * content area with the seal layout and loads the seal picture. The picture loads immediately,
 * except for an unselected dynamic-feed seal: that one shows its thumbnail first and then requests
 * fresh seal data, and handleMessage reloads the picture from a successful result. Loading picks
 * the big or middle URL depending on Wi-Fi, scales the size up and shrinks the view to fit the
 * screen. doPublish sends the text and seal data to the write service.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syteria.R;
import com.syteria.app.BaseConfig;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.signin.QzoneSealService;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.component.util.QZLog;
import com.syteria.model.signin.SealInfo;
import com.syteria.widget.AsyncImageView;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;

import unnamed.SealPublishClickListener;
import unnamed.SealImageListener;

public class QZonePublishSealActivity extends QZonePublishMoodActivity {
	private static final int MAX_INPUT_SIZE = 140;
	public AsyncImageView sealImageView;
	private SealInfo sealInfo;
	private RelativeLayout container;
	private static final String DRAFT_KEY = "_publishseal";
	/**
	 * Multipliers applied to the large picture's reported size before display: the smaller one on
	 * Wi-Fi, the larger one otherwise.
	 */
	private static final float WIFI_MAX_SCALE = 1.5F;
	private static final float DEFAULT_MAX_SCALE = 1.8F;

	public static void access$100(QZonePublishSealActivity activity, int width, int height) {
		activity.fitImageSize(width, height);
	}

	public static void access$200(QZonePublishSealActivity activity, PictureUrl largeUrl, PictureUrl smallUrl, String cachePath) {
		activity.loadSealImage(largeUrl, smallUrl, cachePath);
	}

	@Override
	protected void doPublish() {
		clearMoodState();
		dismissInput();
		String moodText = getEmoText();
		PictureItem richImage = sealInfo.getRichImage();
		// When the rich image has an origin URL object but its URL text is empty, the middle URL
		// takes its place, so the origin sent is not blank.
		if (richImage != null && richImage.originUrl != null
				&& TextUtils.isEmpty(richImage.originUrl.url)) {
			richImage.originUrl = richImage.middleUrl;
		}
		PictureItem image = sealInfo.getImage();
		// Only the plain image's thumbnail URL is sent. With no image, no thumbnail or an empty
		// URL, an empty string is passed instead of null.
		String imageUrl = image != null && image.thumbUrl != null
				&& !TextUtils.isEmpty(image.thumbUrl.url) ? image.thumbUrl.url : "";
		QZoneBusinessService.getInstance().getWriteOperationService().publishSeal(null, moodText,
				sealInfo.getSealId(), poiInfo, richImage, imageUrl,
				sealInfo.getPostProxy());
		QzoneSealService.getInstance().saveRecentUse(sealInfo);
		// The inherited selectedCount is reset and success is broadcast as soon as the request is
		// handed to the service.
		selectedCount = 0;
		broadcastControl.sendSuccessBroadcast();
	}

	@Override
	public int getMaxTextLength() {
		return 140;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000013:
			handleResult(QZoneResult.unpack(msg));
			break;
		default:
			break;
		}
	}

	/**
	 * On success the returned data replaces sealInfo, even when it is null, and later publishing
	 * uses it; only non-null data reloads the picture. The plain image's thumbnail becomes the
	 * small URL. The rich image supplies the large URL, chosen by network, and its big URL
	 * supplies the cache path.
	 */
	private void handleResult(QZoneResult result) {
		if (result.isSucceed()) {
			sealInfo = ((SealInfo) result.getData());
			if (sealInfo != null) {
				PictureUrl processedUrl = null;
				PictureUrl largeUrl = null;
				PictureItem document = sealInfo.getImage();
				if (document != null) {
					processedUrl = document.thumbUrl;
				}
				// The variable is reused, so the cache path below comes from the rich image, or is
				// null when the seal has none.
				document = sealInfo.getRichImage();
				if (document != null) {
					largeUrl = selectPictureUrl(document);
				}
				loadSealImage(largeUrl, processedUrl, getPicUrlString(document));
			}
		}
	}

	private QZonePublishSealActivity$PostSealBroadcastControl broadcastControl;
	private int screenWidth;

	/**
	 * A null seal does nothing. Static seals, and dynamic-feed seals that are already selected,
	 * load straight from their own URLs. Other dynamic-feed seals first show only their thumbnail,
	 * then ask the seal service for updated info for their seal id.
	 */
	public void setSealInfo(SealInfo seal) {
		if (seal != null) {
			if ((!seal.isDynamicFeedImage()) || (seal.isSelected())) {
				PictureUrl smallUrl = null;
				PictureUrl largeUrl = null;
				PictureItem picture = seal.getImage();
				if (picture != null) {
					smallUrl = picture.thumbUrl;
				}
				picture = seal.getRichImage();
				if (picture != null) {
					largeUrl = selectPictureUrl(picture);
				}
				loadSealImage(largeUrl, smallUrl, getPicUrlString(picture));
				return ;
			}
			showSealPicture(seal);
			QzoneSealService.getInstance().requestUpdateSealInfo(seal.getSealId(),
					getPostCallback());
		}
	}

	@Override
	public void handleBack2() {
		finishMood();
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the exit animation with a fade-out and no enter animation.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = BaseConfig.getScreenWidth();
		super.initLayout();
		setTitle(R.string.sign_in_posting_title);
		leftView.setText(R.string.cancel);
		// Assumes the intent has extras. A missing seal extra leaves sealInfo null, which
		// setSealInfo ignores.
		sealInfo = ((SealInfo) getIntent().getExtras().get(
				"intent_seal_info"));
		contentContainer.removeAllViews();
		LayoutInflater.from(this).inflate(R.layout.qz_widget_seal_layout,
				contentContainer);
		// Views are looked up only when not yet set. The container and the image share one click
		// listener.
		if (container == null)
			container = ((RelativeLayout) findViewById(R.id.seal_container));
		container.setClickable(true);
		View.OnClickListener listener = new SealPublishClickListener(this);
		container.setOnClickListener(listener);
		if (sealImageView == null)
			sealImageView = ((AsyncImageView) findViewById(R.id.seal_image));
		sealImageView.setDefaultImage(R.drawable.qz_sign_layer_default);
		sealImageView.setFailImage(R.drawable.qz_sign_layer_default);
		sealImageView.setForeground(R.drawable.qz_sign_layer_inside);
		sealImageView.setClickable(true);
		sealImageView.setOnClickListener(listener);
		sealImageView.setUseBlobCache(true);
		setSealInfo(sealInfo);
		findViewById(R.id.activity_meida_grid).setVisibility(View.GONE);
		// Created and registered only once; onDestroy unregisters it.
		if (broadcastControl == null) {
			broadcastControl = new QZonePublishSealActivity$PostSealBroadcastControl(
					this);
			broadcastControl.register();
		}
	}

	@Override
	protected void initViews(Intent intent) {
		// The draft key is set before moodState.initViews runs, so that call already sees this
		// screen's key.
		moodState.draftKey = "_publishseal";
		moodState.initViews(intent);
	}

	@Override
	public boolean hasContent() {
		// Reports no content whatever the text or seal.
		return false;
	}

	private void finishMood() {
		moodState.saveDraft();
		moodState.clearContent();
	}

	private void showSealPicture(SealInfo seal) {
		if (seal != null) {
			PictureItem picture = seal.getImage();
			if (picture != null)
				loadSealImage(picture.thumbUrl,
						null, null);
		}
	}

	@Override
	public void updateSendState() {
		toggleExtraView(true);
	}

	private void clearMoodState() {
		moodState.clearDraft();
	}

	/**
	 * Replaces the inherited path list with the single rich-image URL chosen by network (the big
	 * URL on Wi-Fi) and returns that same list object.
	 */
	public ArrayList<String> getPictureUrls() {
		this.selectedImagePaths.clear();
		String picUrl = selectPictureUrl(this.sealInfo.getRichImage()).url;
		this.selectedImagePaths.add(picUrl);
		return this.selectedImagePaths;
	}

	private String getPicUrlString(PictureItem picture) {
		String url = null;
		if (picture != null) {
			PictureUrl bigUrl = picture.bigUrl;
			if (bigUrl != null)
				url = bigUrl.url;
		}

		return url;
	}

	private PictureUrl selectPictureUrl(PictureItem picture) {
		PictureUrl url = null;
		if (picture != null)
			if (NetworkUtil.isWifiConnected(BaseApplication.getContext()))
				url = picture.bigUrl;
			else
				url = picture.middleUrl;
		return url;
	}

	/**
	 * Screen width minus the container's side margins and padding, e.g. 720 - 20 - 20 - 12 - 12 =
	 * 656 pixels.
	 */
	private int getAvailableWidth() {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container
				.getLayoutParams();
		int leftMargin = lp.leftMargin;
		int rightMargin = lp.rightMargin;
		return screenWidth - leftMargin - rightMargin
				- container.getPaddingLeft() - container.getPaddingRight();
	}

	/**
	 * Keeps the given size unless it is wider than the available width; then both sides are scaled
	 * by the same ratio. For example, 900x600 with 656 available gives 656x437 (656/900*600 =
	 * 437.3, truncated). Narrower pictures are not enlarged, and a view without layout params is
	 * left alone.
	 */
	private void fitImageSize(int width, int height) {
		int realWidth = width;
		int realHeight = height;
		ViewGroup.LayoutParams lp = sealImageView.getLayoutParams();
		int containerWidth = getAvailableWidth();
		if (containerWidth < width) {
			realWidth = containerWidth;
			realHeight = (int) ((float) containerWidth / (float) width * (float) height);
		}
		if (lp != null) {
			lp.width = realWidth;
			lp.height = realHeight;
			sealImageView.setLayoutParams(lp);
		}
	}

	private void loadSealImage(PictureUrl largeUrl, PictureUrl smallUrl,
			String cachePath) {
		// A null large URL does nothing. showSealPicture passes a thumbnail here as the large URL
		// with no small URL, so the thumbnail loads as the main image.
		if (largeUrl != null) {
			// The old picture is cleared first, so it is not shown while the new one loads.
			sealImageView.setImageDrawable(null);
			int width = largeUrl.width;
			int height = largeUrl.height;
			int revealWidth = 0;
			int revealHeight = 0;

			// The reported size is scaled up and truncated to int: 400x300 becomes 600x450 on
			// Wi-Fi and 720x540 otherwise.
			if (!NetworkUtil.isWifiConnected(BaseApplication.getContext())) {
				revealWidth = (int) (DEFAULT_MAX_SCALE * width);
				revealHeight = (int) (DEFAULT_MAX_SCALE * height);
			} else {
				revealWidth = (int) (WIFI_MAX_SCALE * width);
				revealHeight = (int) (WIFI_MAX_SCALE * height);
			}

			// A zero size is only logged; loading carries on with it.
			if (revealWidth == 0 || revealHeight == 0) {
				QZLog.w("QZonePublishSealActivity", "Seal Image Width or Height is 0! width["
						+ revealWidth + "], height[" + revealHeight + "]");
			}

			// The view's bounds are fitted to the screen, while the clip size, maximum size and
			// processor keep the unfitted scaled size.
			fitImageSize(revealWidth, revealHeight);
			sealImageView.setAsyncClipSize(revealWidth, revealHeight);
			sealImageView.setMaxWidth(revealWidth);
			sealImageView.setMaxHeight(revealHeight);

			FeedThumbnailProcessor processor = new FeedThumbnailProcessor(
					revealWidth, revealHeight);
			sealImageView.setAsyncImageProcessor(processor);

			sealImageView.setBackgroundResource(R.color.qz_color_black);
			sealImageView
					.setAsyncImageListener(new SealImageListener(this, smallUrl));
			sealImageView.setAsyncImage(largeUrl.url, cachePath);
		}
	}

	@Override
	public void onDestroy() {
		if (broadcastControl != null) {
			broadcastControl.unregister();
		}
		super.onDestroy();
	}
}
