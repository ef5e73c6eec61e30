package com.tencent.biz;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.biz.common.util.Util;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.utils.AppShareIDUtil;

import unnamed.ImageDownloadTask;
import unnamed.ShareBrowserConfigObserver;
import unnamed.ShareImageHandler;

/**
 * The in-app browser for a page that another app shared (QQBrowserDelegationActivity opens it with
 * isAppShare and the app's appShareID): the page, and in its corner the sharing app's icon, once the
 * config service has told its share info; a tap on the icon opens that app.
 */
public class ShareBrowserActivity extends QQBrowserActivity
{
	private View loadingView;
	private ImageView appIcon;
	private AppShareID appShareID;
	private final Handler imageHandler = new ShareImageHandler(this);
	private final ConfigObserver configObserver = new ShareBrowserConfigObserver(this);

	@Override
	protected boolean showsPage()
	{
		return true;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		FrameLayout frame = (FrameLayout) findViewById(com.tencent.mobileqq.R.id.webview_frame);
		this.loadingView = new ProgressBar(this);
		this.appIcon = new ImageView(this);
		this.appIcon.setVisibility(View.GONE);
		this.appIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Util.startActivityByPackagename(ShareBrowserActivity.this, appShareID.bundleid);
			}
		});
		frame.addView(this.loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		frame.addView(this.appIcon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		addObserver(this.configObserver);
		String pkgName = AppShareIDUtil.toPkgName(getIntent().getLongExtra("appShareID", -1));
		ConfigUtil.getShareAppIDInfo(this.app, this.app.getAccountUin(), pkgName);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		removeObserver(this.configObserver);
		super.onDestroy();
	}

	// The share info's helpers reach the screen through these.
	public static View _access$000(ShareBrowserActivity activity)
	{
		return activity.loadingView;
	}

	public static ImageView _access$100(ShareBrowserActivity activity)
	{
		return activity.appIcon;
	}

	public static View _access$200(ShareBrowserActivity activity)
	{
		return activity.loadingView;
	}

	public static AppShareID _access$300(ShareBrowserActivity activity)
	{
		return activity.appShareID;
	}

	public static AppShareID _access$302(ShareBrowserActivity activity, AppShareID appShareID)
	{
		activity.appShareID = appShareID;
		return appShareID;
	}

	public static View _access$400(ShareBrowserActivity activity)
	{
		return activity.loadingView;
	}

	/** Fetches the icon at url off the main thread (defaultRes when it can't), at most maxSize wide. */
	public static void _access$500(ShareBrowserActivity activity, Context context, String url, int maxSize, int defaultRes)
	{
		new Thread(new ImageDownloadTask(activity, context, url, BitmapFactory.decodeResource(activity.getResources(), defaultRes), maxSize), "ShareBrowserIcon").start();
	}

	public static Handler _access$600(ShareBrowserActivity activity)
	{
		return activity.imageHandler;
	}
}
