/*
 * Sends a web link either to the QQ Browser app or to an in-app browser activity. onCreate first
 * makes sure an app-share record from the last 24 hours is in mAppShareID; if it has to request a
 * new one, handleAppShareResult resumes the flow. processIntent then either handles a response
 * coming back from the browser, or calls loadPostUrl. loadPostUrl sets the browser's theme, share
 * item and optional jump-to-app item through MttApi's static setters and loads the URL, possibly
 * rewritten to read mode. If that fails or is skipped, openBrowserActivity starts the internal
 * browser. onActivityResult finishes the activity once the browser or forward screen returns.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

import com.tencent.biz.ShareBrowserActivity;
import com.tencent.biz.common.util.Util;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.mtt.MttLoader;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.mtt.spcialcall.sdk.ExtendItem;
import com.tencent.mtt.spcialcall.sdk.MttApi;
import com.tencent.mtt.spcialcall.sdk.RspContent;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import unnamed.AppShareConfigObserver;

/**
 * 代理Activity：优先尝试用QQ浏览器打开网页，失败时启动内置浏览器。
 */
public class QQBrowserDelegationActivity extends BaseActivity {
	/**
	 * Boolean extra; when true, processIntent never calls loadPostUrl and goes straight to the
	 * internal browser.
	 */
	public static final String PARAM_FORCE_INTERNAL_BROWSER = "param_force_internal_browser";
	/**
	 * ID of the plus menu item; a browser response carrying this ID means the jump-to-app button
	 * was pressed.
	 */
	public static final int JUMP_TO_APP_BTN_ID = 10012120;

	/**
	 * Request code for ForwardRecentActivity; an OK result is passed on to ChatActivity.
	 */
	private static final int REQUEST_CODE_FORWARD_MSG = 0;
	/**
	 * Minimum browser version needed before POST data is sent; loadPostUrl compares it with
	 * MttLoader.getBrowserInfo.
	 */
	private static final int POST_SUPPORT_BROWSER_VER = 450000; // 支持POST的浏览器版本
	
	/**
	 * Launch intent captured in onCreate; processIntent tests it for a special-call response.
	 */
	private Intent intent = null;
	/**
	 * Static, so it is shared by every instance. A launch that is not an app share does not reset
	 * it, so a record from an earlier launch stays visible to handleSpecialCallRsp.
	 */
	public static AppShareID mAppShareID = null;

	private boolean isAppShare = false;
	/**
	 * -1 when the extra is absent; only positive IDs are treated as an app share.
	 */
	private long appShareId = -1;

	/**
	 * Added in onCreate and removed in onDestroy.
	 */
	private ConfigObserver configObserver = new AppShareConfigObserver(this);
	/**
	 * Created and initialised lazily by replaceUrlHost, then reused.
	 */
	private SosoSrvAddrProvider sosoSrvAddrProvider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addObserver(configObserver);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 移除标题
		intent = getIntent();
		
		appShareId = intent.getLongExtra("appShareID", -1);
		isAppShare = intent.getBooleanExtra("isAppShare", false);
		if (isAppShare && appShareId > 0) {
			String pkgName = AppShareIDUtil.toPkgName(appShareId);
			mAppShareID = app.getAppShareIDManager().findAppShareID(pkgName);
			// A cached record counts only if updated within 86,400,000 ms (24 hours). For example,
			// one updated 25 hours ago triggers a new request.
			if (mAppShareID != null && System.currentTimeMillis() - mAppShareID.updateTime <= 1000 * 60 * 60 * 24) {
				processIntent();
				return;
			}
			// processIntent is not called here; the flow stops until handleAppShareResult runs.
			ConfigUtil.getShareAppIDInfo(app, app.getAccountUin(), pkgName);
		} else {
			processIntent();
		}
	}

	/** Called once the share record asked for in onCreate has come (or failed): goes on as onCreate would. */
	public void handleAppShareResult() {
		processIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 420430) {
			// Result 4204301 opens the internal browser and 4204302 carries a special-call
			// response. Every branch finishes this activity.
			switch (resultCode) {
			case 4204301:
				openBrowserActivity();
				finish();
				break;
			case 4204302:
				handleSpecialCallRsp(data);
				finish();
				break;
			default:
				finish();
				break;
			}
		} else if (requestCode == REQUEST_CODE_FORWARD_MSG) {
			if (resultCode == Activity.RESULT_OK) {
				Intent i = new Intent(this, ChatActivity.class);
				// The forward screen's extras are copied into a new Bundle for ChatActivity.
				Bundle extras = data.getExtras();
				i.putExtras(new Bundle(extras));
				startActivity(i);
				finish();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeObserver(configObserver);
	}

	/**
	 * 处理特桥Rsp
	 *
	 */
	private void handleSpecialCallRsp(Intent intent) {
		// A null response does nothing, and the caller still finishes.
		RspContent rspContent = MttApi.parseResponse(intent);
		if (rspContent != null) {
			String content = rspContent.getContent();
			int id = rspContent.getID();
			if (id == JUMP_TO_APP_BTN_ID) { // 点击了跳转到应用的按钮
				String action = "";
				// With no share record, action stays "" but the click is still reported.
				if (mAppShareID != null) {
					if (PackageUtil.isAppInstalled(this, mAppShareID.bundleid)) {
						Util.startActivityByPackagename(this, mAppShareID.bundleid);
						action = "run";
					} else {
						// Opens the store link in QQ Browser, or in the system browser if that
						// cannot load it.
						if (!checkQQBrowser(this, mAppShareID.appstorelink)) {
							Util.callSystemBrowser(this, mAppShareID.appstorelink);
						}
						action = "setup";
					}
				}
				Util.reportStructEvent(app, "", "webviewsourceclick", AppShareIDUtil.shareID2sdkID(appShareId), 0L, action);
			} else {
				// Any other item, such as the share item with ID 2013, forwards the returned
				// content as text with forward_type -1. The content also replaces the "url" extra.
				Bundle bundle = new Bundle();
				bundle.putInt("forward_type", -1);
				bundle.putString("forward_text", content);
				Intent i = new Intent(this, ForwardRecentActivity.class);
				i.putExtras(bundle);
				startActivityForResult(i, REQUEST_CODE_FORWARD_MSG);
				getIntent().putExtra("url", content);
			}
		}
	}
	
	/**
	 * 用QQBrowser打开指定URL
	 * @param activity Activity
	 * @param url  打开的网页URL
	 * @return true表示已用QBrowser打开, false表示未能打开
	 */
	public final static boolean checkQQBrowser(Activity activity, String url) {
		HashMap<String, String> h = new HashMap<String, String>();
		h.put("KEY_PID", String.valueOf(50079));
		h.put("KEY_EUSESTAT", String.valueOf(5));
		// Fixed PID and stat parameters are sent; a return code of 0 counts as opened.
		return (MttApi.loadUrlInMttWnd(activity, MttLoader.getValidQBUrl(activity, url), h) == 0);
	}

	// 启动内置浏览器Activity，将原Intent信息转入。
	private void openBrowserActivity() {		
		// Copies the launch intent so every extra, such as url and post_data, carries over. The
		// target class follows the same app-share test as onCreate.
		Intent browserIntent = new Intent(getIntent());
		if (isAppShare && appShareId > 0) {
			browserIntent.setClass(this, ShareBrowserActivity.class);
		} else {
			browserIntent.setClass(this, QQBrowserActivity.class);
		}
		browserIntent.putExtra("uin", app.getAccountUin());
		startActivity(browserIntent);
	}

	/**
	 * 用QQBrowser打开链接（可带Post参数）
	 * @return true表示成功，false表示失败，外部应再尝试其他方案
	 */
	private boolean loadPostUrl() {
		boolean fOk = false;
		// Below API 7 (ECLAIR_MR1) the external browser is never used.
		if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
			return fOk;
		}
		byte[] postData = getIntent().getByteArrayExtra("post_data");
		// 有Post数据时，需要浏览器版本支持POST
		if ((postData != null) && (postData.length != 0)
				&& MttLoader.getBrowserInfo(getActivity()).version < POST_SUPPORT_BROWSER_VER) {
			return fOk;
		}

		List<ExtendItem> extendItemList = null;
		// If building fails the list stays null and is still passed to setTheme.
		try {
			extendItemList = buildExtendItems("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//设置Theme
		Intent intent=this.getIntent();		
		// Assumes the launch extras contain "url".
		String open_url=intent.getExtras().getString("url");
		MttApi.setTheme(extendItemList);
		// 	增加分享入口。
		List<ExtendItem> sharelist = new ArrayList<ExtendItem>();
		ExtendItem shareitem = new ExtendItem(2013,
				getString(R.string.app_share));
		// The share item points back at this activity, which is where processIntent handles
		// special-call responses.
		shareitem.setComponentName(new ComponentName(getPackageName(), "com.tencent.mobileqq.activity.QQBrowserDelegationActivity"));
		sharelist.add(shareitem);
		MttApi.setMoreItem(sharelist);
		// A jump-to-app item is added only for an app share whose record has an icon URL, package
		// name and store link. Otherwise the plus item is cleared and restore is enabled.
		if (!isAppShare || mAppShareID == null // 不是应用分享
				|| mAppShareID.strResURL_small == null // 无图标下载URL
				|| mAppShareID.bundleid == null // 无包名
				|| mAppShareID.appstorelink == null) { // 无appstore链接
			MttApi.setPlusItem(null);
			MttApi.enableRestore(true);
		} else {
			URL myFileUrl = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				// Any failure, including NetworkOnMainThreadException, leaves is null, so the
				// named default logo is used instead.
				myFileUrl = new URL(mAppShareID.strResURL_small);
				conn = (HttpURLConnection) myFileUrl.openConnection();
				is = conn.getInputStream();
			} catch (MalformedURLException e) {
				if (QLog.isColorLevel()) {
					QLog.d("QQBrowserDelegationActivity", 2, e.getMessage());
				}
			} catch (IOException e) {
				if (QLog.isColorLevel()) {
					QLog.d("QQBrowserDelegationActivity", 2, e.getMessage());
				}
			} catch (NetworkOnMainThreadException e) {
				if (QLog.isColorLevel()) {
					QLog.d("QQBrowserDelegationActivity", 2, e.getMessage());
				}
			}
			final ExtendItem plusItem;
			if (is != null) {
				plusItem = new ExtendItem(JUMP_TO_APP_BTN_ID,
						false, // 与文字菜单一样，填false
						is, // 下载到的图标
						null,
						null); // 填为空，表示使用主题包中的menu背景图
			} else {
				plusItem = new ExtendItem(JUMP_TO_APP_BTN_ID,
						"qb_default_app_logo", // 图标
						null); // 填为空，表示使用主题包中的menu背景图
			}
			plusItem.setComponentName(new ComponentName(getPackageName(), "com.tencent.mobileqq.activity.QQBrowserDelegationActivity"));
			MttApi.setPlusItem(plusItem);
			MttApi.enableRestore(false);
		}
		MttApi.setDefaultFunc(false, false, true, true, 1);

		// A false result makes processIntent fall back to the internal browser.
		fOk = MttApi.loadUrlInMbWnd(this, buildReadModeUrl(intent, open_url), postData);
		return fOk;
	}

	/**
	 * 构造sosoread阅读模式url。文件下载模式下，url不做改变
	 * @return String
	 */
	private String buildReadModeUrl(Intent intent, String open_url) {
		boolean readModeEnabled = intent.getExtras().getBoolean("key_isReadModeEnabled", false);
		String _url = open_url;
		// 文件下载链接中包含/cgi-bin/httpconn?htcmd=0x6ff0080
		if (readModeEnabled == true && _url.indexOf(URLEncoder.encode("/cgi-bin/httpconn?htcmd=0x6ff0080")) == -1 && _url.indexOf("/cgi-bin/httpconn?htcmd=0x6ff0080") == -1) {
			String addr;
			try {
				StringBuffer buff = new StringBuffer();
				// One of the first two sosoBaseURL entries is picked at random, and its host is
				// then swapped by replaceUrlHost.
				int randIndex = new Random().nextInt(2);
				addr = QQBrowserActivity.sosoBaseURL[randIndex];
				addr = replaceUrlHost(addr);
				buff.append(addr).append("&u=").append(URLEncoder.encode(open_url, "UTF-8")).append("&wap=3");
				// A missing curtype reads as 0, so it gets mqq.c2c; any code other than 1, 3000 or
				// 0 gets mqq.temporaryc2c.
				switch (intent.getExtras().getInt("curtype")) {
				case 1:
					buff.append("&qq-pf-to=mqq.group");
					break;
				case 3000:
					buff.append("&qq-pf-to=mqq.discussion");
					break;
				case 0:
					buff.append("&qq-pf-to=mqq.c2c");
					break;
				default:
					buff.append("&qq-pf-to=mqq.temporaryc2c");
					break;
				}
				_url = buff.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return _url;
	}
	
	/**
	 * 用SosoSrvAddrProvider提供的地址替换url的host
	 * @return String
	 */
	private String replaceUrlHost(String url) {
		if (sosoSrvAddrProvider == null) {
			sosoSrvAddrProvider = new SosoSrvAddrProvider(getAppRuntime().getApplication());
			sosoSrvAddrProvider.init();
		}
		// A null or empty address leaves the URL untouched.
		String rootAddr = sosoSrvAddrProvider.getSrvAddr(SosoSrvAddrProvider.SosoSrvAddrType.URL_ENCODE_SRV);
		if (rootAddr != null && rootAddr.length() > 0) {
			url = url.replaceFirst("http://[^/\\s]*/", rootAddr);
		}
		return url;
	}
		
	/**
	 * Builds MttApi theme items keyed by numeric slot IDs. Images come from the skin engine, raw
	 * resources, scaled bitmaps or drawable names in this package.
	 */
	private List<ExtendItem> buildExtendItems(String s) {
		List<ExtendItem> extendItemList = new ArrayList<ExtendItem>();

		DisplayMetrics dm = new DisplayMetrics();
		String pkgname=this.getPackageName();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辨率
		
		TypedValue tv = new TypedValue();
		TypedValue tvHighlight = new TypedValue();
		// tv and tvHighlight are reused, so each getValue must come right before the
		// openThemeStream call that reads it.
		SkinEngine.getInstances().getValue(R.drawable.ter_btn_title_bg, tv);
		ExtendItem bgExtendItem = new ExtendItem(0, tv.density,
				dm.densityDpi, openThemeStream(R.drawable.ter_btn_title_bg, tv),null,null);

		// 菜单背景图
		SkinEngine.getInstances().getValue(R.drawable.qb_menu_bg, tv);
		SkinEngine.getInstances().getValue(R.drawable.qb_menu_bg_pressed, tvHighlight);
		// The menu item also carries the back-button text from setLastActivityName.
		ExtendItem menu_bg = new ExtendItem(1, tv.density, dm.densityDpi,
				openThemeStream(R.drawable.qb_menu_bg, tv), openThemeStream(R.drawable.qb_menu_bg_pressed, tvHighlight), setLastActivityName());

		// 按钮图片需要嵌框，所以在此提前缩放
		SkinEngine.getInstances().getValue(R.drawable.qb_navi_btn_bg, tv);
		SkinEngine.getInstances().getValue(R.drawable.qb_navi_btn_bg_pressed, tvHighlight);
		// Navigation bitmaps are composed at a fixed 52x36 dp by createScaledIcon.
		ExtendItem icon_navi = new ExtendItem(2,
				createScaledIcon(R.drawable.qb_navi_btn_bg, R.drawable.qb_navi_icon), createScaledIcon(R.drawable.qb_navi_btn_bg_pressed, R.drawable.qb_navi_icon), null, "");
		
		extendItemList.add(bgExtendItem);
		extendItemList.add(menu_bg);
		extendItemList.add(icon_navi);

		SkinEngine.getInstances().getValue(R.drawable.qb_toolbar_bg, tv);
		ExtendItem toolbarItem = new ExtendItem(10, tv.density, dm.densityDpi,
				openThemeStream(R.drawable.qb_toolbar_bg, tv), null, null);
		
		// 	前进、后退、刷新等菜单图片。
		ExtendItem back_btn_backgroud = new ExtendItem(11, "browser_arrow_left", null);
		back_btn_backgroud.setThemePackage(pkgname, "drawable");

		ExtendItem forward_btn_backgroud = new ExtendItem(12, "browser_arrow_right", null);
		forward_btn_backgroud.setThemePackage(pkgname, "drawable");

		ExtendItem reload_btn_png = new ExtendItem(14, "browser_icon_refresh", null);
		reload_btn_png.setThemePackage(pkgname, "drawable");

		extendItemList.add(toolbarItem);
		extendItemList.add(back_btn_backgroud);
		extendItemList.add(forward_btn_backgroud);
		extendItemList.add(reload_btn_png);

		// 设置菜单图片资源
		ExtendItem tencent_normal = new ExtendItem(20, "action_sheet_base_9", null);
		tencent_normal.setThemePackage(pkgname, "drawable");

		ExtendItem tencent_normal_gat = new ExtendItem(21, "common_btn_gray_actionsheet", null);
		tencent_normal_gat.setThemePackage(pkgname, "drawable");

		ExtendItem tencent_normal_vom = new ExtendItem(22, "common_btn_black_actionsheet", null);
		tencent_normal_vom.setThemePackage(pkgname, "drawable");

		extendItemList.add(tencent_normal);
		extendItemList.add(tencent_normal_gat);
		extendItemList.add(tencent_normal_vom);
		
		return extendItemList;
	}

	private InputStream openThemeStream(int id, TypedValue tv) {
		InputStream ins = null;
		try {
			// For this skin value type, tv.string holds a local file path; otherwise the stream
			// comes from the packaged resource. On IOException null is returned. The caller
			// receives the open stream.
			if (tv.type == 16777215) {
				File f = new File(tv.string.toString()); // 皮肤资源所在的本地文件路径
				ins = new FileInputStream(f);
			} else {
				ins = getResources().openRawResource(id);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ins;
	}

	@Override
	protected String setLastActivityName() {
		String name = null;
		// leftViewText is used unless useDefBackText is set; a null result falls back to the
		// superclass name.
		if (!getIntent().getBooleanExtra("useDefBackText", false)) {
			name = getIntent().getStringExtra("leftViewText");
		}
		if (name == null) {
			return super.setLastActivityName();
		}
		return name;
	}
	
	private void processIntent() {
		// Browser responses arriving through the share or plus items are handled here instead of
		// loading a page.
		if (MttApi.isSpecialCallRsp(intent)) {
			handleSpecialCallRsp(intent);
		} else if (getIntent().getBooleanExtra(PARAM_FORCE_INTERNAL_BROWSER, false) || !loadPostUrl()) {
			// 如果PARAM_FORCE_INTERNAL_BROWSER为false，则优先尝试用QQBrowser打开
			openBrowserActivity(); // 启用内置浏览器
			finish();
		}
	}

	/**
	 * Draws the background at 52x36 dp and centres the icon on it, scaled down only if it is too
	 * large. At density 2 the bounds are 104x72; a 144x144 icon scales by min(72/144, 104/144) =
	 * 0.5 to 72x72 at (16,0).
	 */
	private Bitmap createScaledIcon(int bgResId, int imgResId) {
		Drawable drawableObj = getResources().getDrawable(bgResId);
		Bitmap btnIcon = BitmapFactory.decodeResource(getResources(), imgResId);
		Rect bounds = new Rect(
				0,
				0,
				(int) DisplayUtils.convertDpToPixel(this,
						52.0F),
				(int) DisplayUtils.convertDpToPixel(this,
						36.0F)
		);
		drawableObj.setBounds(bounds);
		Bitmap scaledIcon = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledIcon);
		drawableObj.draw(canvas);
		// Each ratio stays 1 when the icon already fits that dimension, so small icons are never
		// enlarged.
		float xRate = btnIcon.getHeight() >= bounds.height() ? (float) bounds.height() / btnIcon.getHeight() : 1;
		float yRate = btnIcon.getWidth() >= bounds.width() ? (float) bounds.width() / btnIcon.getWidth() : 1;
		xRate = yRate = Math.min(xRate, yRate);
		int w = (int) (btnIcon.getWidth() * xRate);
		int h = (int) (btnIcon.getHeight() * yRate);
		int xBA = (bounds.width() - w) / 2;
		int yBA = (bounds.height() - h) / 2;
		bounds = new Rect(xBA, yBA, xBA + w, yBA + h);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(btnIcon, null, bounds, paint);
		return scaledIcon;
	}
}
