package com.tencent.gamecenter.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import java.io.File;

import unnamed.CopyAssetsThread;
import unnamed.GameCenterLongClickListener;
import unnamed.GameCenterMessageClickListener;
import unnamed.GameCenterSidObserver;
import unnamed.GameCenterWebChromeClient;
import unnamed.RechargeClickListener;

/**
 * The game centre: a web page with the page's title in the title bar, a recharge button and a
 * reload button shown when the page fails. It shows the page that the "url" extra names, or else
 * the game centre's own pages, which the first start copies from the assets to the device.
 */
public class GameCenterActivity extends IphoneTitleBarActivity implements View.OnClickListener, Handler.Callback {
	/** Reload the page (the reload button). */
	public static final int MSG_RELOAD = 3;
	/** The game centre's pages are copied to the device. */
	public static final int MSG_COPY_DONE = 1000;

	public WebView webView;
	public String sid;
	public String uin;
	public boolean destroyed;
	protected Handler mHandler;
	/** The reload button, shown when the page could not be loaded. */
	protected View reloadView;
	private GameCenterSidObserver sidObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mHandler = new Handler(this);
		this.sid = this.app == null ? null : this.app.getSid();
		this.uin = this.app == null ? null : this.app.getCurrentAccountUin();
		initView();
		initData();
		if (this.app != null) {
			this.sidObserver = new GameCenterSidObserver(this);
			this.app.registObserver(this.sidObserver);
		}
	}

	/** The page under the title bar, the reload button over it and the recharge button on the right. */
	protected void initView() {
		FrameLayout frame = new FrameLayout(this);
		this.webView = new WebView(this);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebChromeClient(new GameCenterWebChromeClient(this));
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				GameCenterActivity.this.reloadView.setVisibility(View.VISIBLE);
			}
		});
		this.webView.setOnLongClickListener(new GameCenterLongClickListener(this));
		frame.addView(this.webView, -1, -1);
		Button reload = new Button(this);
		reload.setText(R.string.shop_refresh);
		reload.setVisibility(View.GONE);
		reload.setOnClickListener(new GameCenterMessageClickListener(this));
		this.reloadView = reload;
		frame.addView(reload, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		setContentView(frame);
		this.centerView.setVisibility(View.VISIBLE);
		setRightButton(R.string.boss_unipay_savetext, new RechargeClickListener(this));
	}

	/** The page the intent names; without one, the game centre's own index page, copied there first when missing. */
	protected void initData() {
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			this.webView.loadUrl(url);
		} else if (new File(getIndexPath()).exists()) {
			loadWebPage();
		} else {
			new CopyAssetsThread(this).start();
		}
	}

	/** Loads the game centre's index page from the device. */
	protected void loadWebPage() {
		this.webView.loadUrl("file:///" + getIndexPath());
	}

	/** Loads the page again, after a failure or with a new sid. */
	public void reloadView() {
		this.reloadView.setVisibility(View.GONE);
		this.webView.reload();
	}

	private static String getIndexPath() {
		return GCCommon.getSDCardH5HomeFolder() + File.separator + "index/index.html";
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (this.destroyed) {
			return true;
		}
		switch (msg.what) {
		case MSG_RELOAD:
			reloadView();
			break;
		case MSG_COPY_DONE:
			loadWebPage();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == this.leftView) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;
		this.mHandler.removeCallbacksAndMessages(null);
		if (this.sidObserver != null && this.app != null) {
			this.app.unRegistObserver(this.sidObserver);
		}
		this.webView.destroy();
		super.onDestroy();
	}

	/** The handler that the title, reload and copy helpers post to. */
	public static Handler getTitleHandler(GameCenterActivity activity) {
		return activity.mHandler;
	}

	public static Handler getMessageHandler(GameCenterActivity activity) {
		return activity.mHandler;
	}

	public static Handler getCopyHandler(GameCenterActivity activity) {
		return activity.mHandler;
	}

	public static Handler getCopyMessageHandler(GameCenterActivity activity) {
		return activity.mHandler;
	}

	/** The title bar's title, where the page's title goes. */
	public static View getTitleView(GameCenterActivity activity) {
		return activity.centerView;
	}

	public static View getTitleWidget(GameCenterActivity activity) {
		return activity.centerView;
	}

	public static TextView getTitleTextView(GameCenterActivity activity) {
		return activity.centerView;
	}
}
