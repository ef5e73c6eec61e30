package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The emoticon mall page: the mall's home page, or with "id" the page of that emoticon pack, for
 * the account "uin" (with its "sid"), in a web view. The pages' addresses are those the mall
 * configures ("index" and "detail" in the "emojimall_urlconfig" settings, which
 * UrlConfigDownloader keeps), else the mall's own; their fields are filled in as the mall's pages
 * read them ("emojimall_src" tells which screen opened it).
 */
public class EmojiMallHomePageActivity extends BaseActivity
{
	public static final String MALL_URL = "url";
	/** The mall's home page and a pack's page, when the mall configured none. */
	public static final String HOME_PAGE_URL = "https://mobile.sticker-mall.example/index.html?uin=[uin]&adtag=[adtag]&client=[client]&version=[version]&sid=[sid]&platformId=2&device=[device]&system=[system]&systemInt=[systemInt]&updateTime=[updateTime]&updateFlag=[updateFlag]&_bid=102";
	public static final String HOME_DETAIL_PAGE_URL = "https://mobile.sticker-mall.example/detail.html?id=[id]&type=[type]&uin=[uin]&adtag=[adtag]&client=[client]&version=[version]&sid=[sid]&platformId=2&device=[device]&system=[system]&systemInt=[systemInt]&updateTime=[updateTime]&updateFlag=[updateFlag]&_bid=102";

	/** The address the page loaded. */
	public String url;
	public WebView webView;

	public static Context getAppContext(Object app)
	{
		return BaseApplication.getContext();
	}

	/** Opens the mall's home page for account; from says which screen opened it. */
	public static void openEmojiHomePage(Activity activity, String account, int from)
	{
		Intent intent = new Intent(activity, EmojiMallHomePageActivity.class);
		intent.putExtra("uin", account);
		intent.putExtra("emojimall_src", from);
		activity.startActivity(intent);
	}

	/** Opens the mall's page of the emoticon pack epId. */
	public static void openEmojiDetailPage(Activity activity, String account, int from, String epId, String sid)
	{
		Intent intent = new Intent(activity, EmojiMallHomePageActivity.class);
		intent.putExtra("uin", account);
		intent.putExtra("emojimall_src", from);
		intent.putExtra("id", epId);
		intent.putExtra("sid", sid);
		activity.startActivity(intent);
	}

	/** The address of the page an intent names, its fields filled in. */
	public static String pageUrl(Context context, Intent intent)
	{
		SharedPreferences config = context.getSharedPreferences("emojimall_urlconfig", Context.MODE_PRIVATE);
		String id = intent.getStringExtra("id");
		String url;
		String adtag;
		if (!TextUtils.isEmpty(id)) {
			url = config.getString("detail", HOME_DETAIL_PAGE_URL).replace("[id]", id).replace("[type]", "view");
			adtag = "vip.gongneng.mobile.biaoqing.client_manager_item";
		} else {
			url = config.getString("index", HOME_PAGE_URL);
			adtag = "vip.gongneng.mobile.biaoqing.client_tab_store";
		}
		String uin = intent.getStringExtra("uin");
		String sid = intent.getStringExtra("sid");
		return url.replace("[client]", "androidQQ").replace("[version]", "4.6.1.2110").replace("[adtag]", adtag)
				.replace("[device]", Build.DEVICE).replace("[system]", String.valueOf(Build.VERSION.RELEASE))
				.replace("[systemInt]", Integer.toString(Build.VERSION.SDK_INT)).replace("[uin]", uin == null ? "" : uin)
				.replace("[sid]", sid == null ? "" : sid).replace("[updateTime]", "0")
				.replace("[updateFlag]", String.valueOf(intent.getBooleanExtra("updateFlag", false)));
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setTitle(R.string.emoji_mall_title);
		this.webView = new WebView(this);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new WebViewClient());
		setContentView(this.webView);
		this.url = pageUrl(this, getIntent());
		this.webView.loadUrl(this.url);
		return true;
	}

	@Override
	protected void doOnBackPressed()
	{
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.doOnBackPressed();
		}
	}

	@Override
	protected void doOnDestroy()
	{
		this.webView.destroy();
		super.doOnDestroy();
	}
}
