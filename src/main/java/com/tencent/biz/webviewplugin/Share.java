package com.tencent.biz.webviewplugin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.wxapi.WXShareHelper;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ShareThumbnailThread;

/**
 * What a web screen shares of its page: the title, summary, link and picture that the page sets
 * (setSummary), and the sending of them to a QQ friend, to QZone, to WeChat or to the read-in-joy
 * feeds. A page that sets nothing shares the link the screen was opened on. A WeChat share first
 * has its links shortened and its thumbnail fetched (ShareThumbnailThread), under a progress
 * dialog; updateShareUi then sends it.
 */
public class Share {
	/** Where shareTo sends the page. */
	public static final int TO_QQ = 1;
	public static final int TO_QZONE = 2;
	public static final int TO_WECHAT = 3;
	public static final int TO_WECHAT_CIRCLE = 4;
	public static final int TO_READINJOY = 5;

	public BasePluginActivity activity;
	/** The thumbnail link of the share in progress. */
	public String thumbUrl;
	/** The thumbnail last fetched, kept weakly. */
	public WeakReference<Bitmap> thumbnailRef;
	/** Shown while a share's links and thumbnail are fetched. */
	public Dialog progressDialog;
	/** The text that goes with the share in progress. */
	public String shareData;
	public String title;
	public String summary;
	public String shareUrl;
	public String imageUrl;
	private String coverUrl;
	private String sourceName;
	private int articleId = -1;

	public Share(AppInterface app, BasePluginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps what the page gives for its share; the extras may carry "cover_url", "source_name"
	 * and "article_id" for the read-in-joy feeds.
	 */
	public boolean setSummary(String title, String summary, String shareUrl, String imageUrl, Bundle extras) {
		this.title = title;
		this.summary = summary;
		this.shareUrl = shareUrl;
		this.imageUrl = imageUrl;
		if (extras != null) {
			this.coverUrl = extras.getString("cover_url");
			this.sourceName = extras.getString("source_name");
			this.articleId = extras.getInt("article_id", -1);
		}
		return true;
	}

	/** Forgets the page's share, when the screen goes to another page. */
	public void resetShareInfo() {
		this.title = null;
		this.summary = null;
		this.shareUrl = null;
		this.imageUrl = null;
		this.coverUrl = null;
		this.sourceName = null;
		this.articleId = -1;
	}

	public String getShareUrl() {
		if (!TextUtils.isEmpty(this.shareUrl)) {
			return this.shareUrl;
		}
		if (this.activity != null && this.activity.getIntent() != null) {
			String url = this.activity.getIntent().getStringExtra("url");
			return url == null ? "" : url;
		}
		return "";
	}

	public String getShareTitle() {
		return this.title;
	}

	public String getShareDesc() {
		return this.summary;
	}

	public String getShareImageUrl() {
		return this.imageUrl;
	}

	public String getShareCoverUrl() {
		return this.coverUrl;
	}

	public String getShareSourceName() {
		return this.sourceName;
	}

	public int getShareArticleId() {
		return this.articleId;
	}

	/**
	 * Sends the page to the given place (TO_QQ … TO_READINJOY). The flag asks for the page's
	 * summary to go along; a page without a title goes under its link.
	 */
	public void shareTo(String url, int where, boolean withSummary) {
		if (this.activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		String shownTitle = TextUtils.isEmpty(this.title) ? url : this.title;
		String desc = withSummary && !TextUtils.isEmpty(this.summary) ? this.summary : "";
		switch (where) {
		case TO_QQ:
		case TO_QZONE:
			String text = TextUtils.isEmpty(desc) ? shownTitle + "\n" + url : shownTitle + "\n" + desc + "\n" + url;
			ForwardRecentActivity.forwardMessage(this.activity, 0, -1, text, null, where == TO_QZONE, false, null);
			break;
		case TO_WECHAT:
		case TO_WECHAT_CIRCLE:
			this.shareData = desc;
			this.thumbUrl = this.imageUrl;
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(this.activity);
			}
			this.progressDialog.show();
			boolean withThumb = !TextUtils.isEmpty(this.thumbUrl);
			new ShareThumbnailThread(this, true, url, withThumb, withThumb, null, where).start();
			break;
		case TO_READINJOY:
			Bundle data = new Bundle();
			data.putString("title", shownTitle);
			data.putString("desc", TextUtils.isEmpty(desc) ? url : desc);
			data.putString("detail_url", url);
			data.putString("cover_url", this.coverUrl == null ? "" : this.coverUrl);
			data.putString("source_name", this.sourceName == null ? "" : this.sourceName);
			data.putInt("article_id", this.articleId);
			ArrayList<String> images = new ArrayList<String>(1);
			images.add(this.imageUrl == null ? "" : this.imageUrl);
			data.putStringArrayList("image_url", images);
			Intent intent = new Intent(this.activity, ReadInJoyStartActivity.class);
			intent.putExtra("readinjoy_launch_source", 10);
			intent.putExtra("readinjoy_launch_style", 2);
			intent.putExtra("share_data", data);
			intent.putExtra("channel_id", 9999);
			this.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** Sends a WeChat share once its links and thumbnail are at hand (mode: TO_WECHAT or TO_WECHAT_CIRCLE). */
	public void updateShareUi(int mode, String desc, String title, String url, String thumbUrl, Bitmap thumb) {
		WXShareHelper.getInstance().shareWebPage(title, desc, thumb, url, thumbUrl, mode == TO_WECHAT ? 0 : 1);
	}

	public void destroy() {
		this.activity = null;
	}
}
