/*
 * Shows the games a user has recently played, either as a native list or as a web page in a
 * WebView, depending on the launching intent. In native mode, initData loads the saved list for
 * the viewer and visited user, refreshes each game's installed flag, and sends an HTTP request;
 * MSG_REQUEST_COMPLETE then saves the list and refreshes the header and adapter. Download and
 * package events from the shared download listener reach the UI thread through runOnUiThread
 * runnables or through handler messages that show a toast. Game icons come from a file on the SD
 * card, a soft-reference cache, or a background download that copies a temp file into place.
 * Report items gathered during the visit are posted when the activity is destroyed.
 */
package com.tencent.gamecenter.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.config.AppSetting;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.data.RecengGameInfoList;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.gamecenter.data.RecentGameInfoListManager;
import com.tencent.gamecenter.http.utils.AsyncHttpConnection;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.transfile.filebrowser.FileUtils;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.open.appcommon.InterfaceRegisterUtils;
import com.tencent.open.appcommon.js.BaseInterface;
import com.tencent.open.appcommon.js.DownloadInterface;
import com.tencent.open.appcommon.js.HttpInterface;
import com.tencent.open.applist.JsCallBack;
import com.tencent.open.download.DownloadInterFaceProxy;
import com.tencent.open.download.WebViewDownloadListener;
import com.tencent.open.download.api.DownloadListener;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionButtonClickListener;
import unnamed.DownloadCancelledRunnable;
import unnamed.DownloadFailedRunnable;
import unnamed.DownloadFinishedRunnable;
import unnamed.DownloadStateRunnable;
import unnamed.DownloadUpdateRunnable;
import unnamed.GameItemViewHolder;
import unnamed.IconDownloadThread;
import unnamed.IconLoadedRunnable;
import unnamed.ItemClickListener;
import unnamed.PackageAddedRunnable;
import unnamed.PackageRemovedRunnable;
import unnamed.ProgressClickListener;
import unnamed.RecentGameAdapter;
import unnamed.RecentGamesCallback;
import unnamed.RefreshClickListener;

/**
 *   最近在玩页面
 */
public class RecentGameListActivity extends GameCenterActivity implements DownloadListener {

	/**
	 * handleMessage answers this by saving gameInfoList, refreshing the header and notifying the
	 * adapter.
	 */
	protected static final int MSG_REQUEST_COMPLETE = 120;
	/**
	 * msg.obj carries the toast text; the download-error callbacks below post it so the toast is
	 * shown on the handler's thread.
	 */
	protected static final int MSG_DOWNLOAD_ERROR_TOAST = 121;

	/**
	 * Takes JSON strings to query download state and to start downloads.
	 */
	private DownloadInterFaceProxy downloadProxy;
	/**
	 * The shared listener instance; initView registers this activity and onDestroy unregisters it,
	 * so download callbacks stop after destroy.
	 */
	private WebViewDownloadListener downloadListenerProxy;

	private ImageView iconView;
	private TextView nameView;
	private TextView infoView;
	private ListView listView;

	private RecentGameAdapter adapter;
	private RecengGameInfoList gameInfoList;

	/**
	 * Set only in readIntent, when bNative is false and a URL is given; it selects between the
	 * WebView and the native list throughout.
	 */
	private boolean isWebPage = false;
	/**
	 * True when visitUin equals the logged-in uin; the header is then skipped and each item shows
	 * an "open game" button.
	 */
	private boolean isSelf = false;

	private String profileUrl = "";
	private String visitUin = "";
	private String visitName = "";

	/**
	 * Keyed by appId + "_" + padding, e.g. appId "123" and padding "2" give "123_2"; the GC may
	 * clear soft references, so get() can return null.
	 */
	private HashMap<String, SoftReference<Drawable>> iconCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Holds icon file paths with a download in flight; downloadIcon removes the path after each
	 * attempt, and the set is synchronized because adds and removes may run on different threads.
	 */
	private final Set<String> downloadingIcons = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records a "profile" item under id "1" with the current Unix time in seconds; reportExit
		// later posts and clears these items.
		ReportInfoManager.getInstance().addReportItem(this, "1", "profile",
				System.currentTimeMillis() / 1000 + "");
				ReportController.reportClickEvent(app, "CliOper", "",
						"", "Game", "Clk_Recently_in", 0, 0, "", "", "", "");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.recent_game_activity);
		removeWebViewLayerType();
		initTitle();
		centerView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.recent_list_view);
		// Both views start hidden; initContent shows one once the mode is known.
		listView.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.recent_web_view);
		webView.setVisibility(View.INVISIBLE);
		downloadProxy = new DownloadInterFaceProxy(this);
		downloadListenerProxy = WebViewDownloadListener.getInstance();
		// Paired with unregisterListener in onDestroy.
		downloadListenerProxy.registerListener(this);

		// The returned instance is discarded; the call only makes sure the singleton exists.
		PieceDownloadManager.getInstance();
	}

	@Override
	protected void initData() {
		// readIntent must run before the branch below, since it sets isWebPage, visitUin and
		// visitName.
		preInitData();
		readIntent();
		try {
			if (!isWebPage) {
				gameInfoList = RecentGameInfoListManager.getInstance()
						.getGameInfoList(uin, visitUin);
				// With no saved list, an empty one is tagged with both uins and the visit name so
				// the header and the later save have them.
				if (gameInfoList == null) {
					gameInfoList = new RecengGameInfoList();
					gameInfoList.setUin(uin);
					gameInfoList.setVisitUin(visitUin);
					gameInfoList.setVisitName(visitName);
				} else {
					// The saved installed flag may be stale, so each game is checked again against
					// the installed packages.
					for (RecentGameInfo info : gameInfoList.getGameList()) {
						info.setInstalled(PackageUtil.isAppInstalled(this, info.getPackageName()));
					}
				}
				mHandler.sendEmptyMessage(1003);
				requestRecentGames();
			} else {
				loadWebPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initContent();
	}


	@Override
	protected void loadWebPage() {
		List<BaseInterface> interfaceList = new ArrayList<BaseInterface>();
		JsCallBack jsCallBack = new JsCallBack(this);
		DownloadInterface downloadInterface = new DownloadInterface(this, webView);
		HttpInterface httpInterface = new HttpInterface(this, webView);
		interfaceList.add(jsCallBack);
		interfaceList.add(downloadInterface);
		interfaceList.add(httpInterface);

		// Exposes the three interface objects to pages loaded for profileUrl.
		InterfaceRegisterUtils.registerWebview(interfaceList, webView, profileUrl);

		// removeJavascriptInterface exists only from API 11, so older platforms skip the call.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.loadUrl(profileUrl);
	}

	@Override
	public void onDestroy() {
		// Runs before unregistering and super.onDestroy, while sid and the activity context are
		// still in hand.
		reportExit();
		downloadListenerProxy.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	protected void reloadView() {
		// 清除掉引擎中所有的缓存
		webView.clearCache(true);
		// Errors from the script call are ignored so reload() still runs.
		try {
			webView.loadUrl("javascript:resetCacheTime()");
		} catch (Exception e) {
		}
		webView.reload();
	}
	
	/**
	 * 读取从之前activity传过来的数据
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			profileUrl = intent.getStringExtra("profileUrl");
			// Defaults to true, so web mode is used only when the caller passes false and a URL.
			boolean isNativePage = intent.getBooleanExtra("bNative", true);
			visitUin = intent.getStringExtra("visitUin");
			visitName = intent.getStringExtra("visitName");

			if (!isNativePage && !TextUtils.isEmpty(profileUrl)) {
				// With sid "abc" the URL gains "?plat=qq&sid=abc&tt=1&qappid=" followed by APP_ID
				// and the OS release.
				profileUrl += "?plat=qq&sid=" + sid + "&tt=1" + "&qappid="
						+ AppSetting.APP_ID + "&osv="
						+ android.os.Build.VERSION.RELEASE;
				isWebPage = true;
			}
			if (!TextUtils.isEmpty(visitUin)) {
				// isSelf stays false when the visited uin differs from the logged-in one.
				if (visitUin.equals(uin)) {
					isSelf = true;
				}
			} else {
				Toast.makeText(this, "data error", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}

	private void requestRecentGames() {
		// Skipped once the activity is destroyed; the response goes to RecentGamesCallback.
		if (!isDestroyed) {
			AsyncHttpConnection httpConnection = new AsyncHttpConnection(
					new RecentGamesCallback(this));
			String url = "http://games.example/appfriends/get_recent" + "?sid=" + sid + "&tt=1"
					+ "&qappid=" + AppSetting.APP_ID + "&visituin=" + visitUin
					+ "&osv=" + android.os.Build.VERSION.RELEASE;
			httpConnection.requestGet(url);
		}
	}

	private void refreshDownloadState(RecentGameInfo info) {
		// Sends a one-element array such as ["123"]; the proxy answers with a JSON array of
		// objects carrying appid, state and pro.
		JSONArray array = new JSONArray();
		array.put(info.getAppId());
		String s = downloadProxy.queryDownloadState(array.toString(), false);
		try {
			JSONArray jArray = new JSONArray(s);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject obj = jArray.getJSONObject(i);
				String id = obj.optString("appid", "");
				// The first entry whose appid matches wins; a missing state reads as 0 and a
				// missing pro as NaN.
				if (id.equals(info.getAppId())) {
					int state = obj.optInt("state");
					double progress = obj.optDouble("pro");
					info.setState(state);
					info.setProgress(progress);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initContent() {
		// The refresh frame is only shown in web mode, through showWebView(true).
		mRefreshFrame.setOnClickListener(new RefreshClickListener(this));

		if (!isWebPage) {
			showWebView(false);
			// The header showing the visited user appears only on someone else's list, and it is
			// added as not selectable.
			if (!isSelf) {
				View headerView = LayoutInflater.from(this).inflate(
						R.layout.recent_list_header, null);
				listView.addHeaderView(headerView, null, false);
				nameView = (TextView) headerView.findViewById(R.id.name_view);
				infoView = (TextView) headerView.findViewById(R.id.info_view);
				iconView = (ImageView) headerView.findViewById(R.id.icon_view);

				if (centerView != null && centerView instanceof TextView) {
					((TextView) centerView).setText("最近在玩");
				}
			} else {
				if (centerView != null && centerView instanceof TextView) {
					((TextView) centerView).setText("我最近在玩");
				}
			}
			adapter = new RecentGameAdapter(this, this);
			listView.setAdapter(adapter);
			// updateHeader reads the header views, which exist only when isSelf is false, the same
			// condition it checks.
			updateHeader();
		} else {
			showWebView(true);
		}

	}

	private void updateHeader() {
		if (!isSelf) {
			nameView.setText(gameInfoList.getVisitName());
			infoView.setText(gameInfoList.getDescription());

			// Falls back to the default avatar when no face drawable is returned.
			Drawable icon = app.getFaceDrawable(visitUin, false, true);
			if (icon != null) {
				iconView.setBackgroundDrawable(icon);
			} else {
				iconView.setBackgroundResource(R.drawable.gc_sns_avatar_default);
			}
		}
	}

	private void showWebView(boolean isShow) {
		if (isShow) {
			webView.setVisibility(View.VISIBLE);
			mRefreshFrame.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		} else {
			// Clearing history on hide means canGoBack in handleBack sees only pages loaded after
			// the web view is next shown.
			webView.clearHistory();
			webView.setVisibility(View.INVISIBLE);
			mRefreshFrame.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void updateItemView(boolean isSelf, RecentGameInfo info,
			GameItemViewHolder holder) {
		// On one's own list the button always reads "open game", whatever the download state.
		if (isSelf) {
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.progressLayout.setVisibility(View.INVISIBLE);
			holder.actionButton.setBackgroundResource(R.drawable.gc_yellow_btn_selector);
			holder.actionButton.setText(R.string.open_game);
		} else {
			// state values come from the download proxy's "state" field
			switch (info.getState()) {
			case 1:
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.INVISIBLE);
				holder.actionButton.setBackgroundResource(R.drawable.gc_gren_btn_selector);
				holder.actionButton.setText(R.string.install);
				break;
			case 2:
				holder.actionButton.setVisibility(View.INVISIBLE);
				holder.progressLayout.setVisibility(View.VISIBLE);
				// Progress is truncated, e.g. 42.7 becomes 42 and the text "42%"; a state outside
				// 1 to 4 leaves the holder's views as they were.
				int pro = (int) info.getProgress();
				holder.progressBar.setProgress(pro);
				holder.progressText.setText(pro + "%");
				break;
			case 3:
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.INVISIBLE);
				holder.actionButton.setBackgroundResource(R.drawable.gc_gren_btn_selector);
				holder.actionButton.setText(R.string.re_download);
				break;
			case 4:
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.INVISIBLE);
				holder.actionButton.setBackgroundResource(R.drawable.gc_yellow_btn_selector);
				holder.actionButton.setText(2131492869);
				break;
			}
		}
		// Listeners are rebuilt on every bind so they point at the info now shown in this holder.
		holder.actionButton.setOnClickListener(new ActionButtonClickListener(this, holder, info));
		holder.progressLayout.setOnClickListener(new ProgressClickListener(this, info));
		holder.contentView.setOnClickListener(new ItemClickListener(this));
	}

	private String buildJumpUrl(String appId) {
		// With appId "123" the URL ends in "&plat=qq&appid=123", after the sid, tt, qappid,
		// visituin and osv parameters.
		String url = "http://games.example/gcjump";
		url += "?sid=" + sid + "&tt=1" + "&qappid=" + AppSetting.APP_ID
				+ "&visituin=" + visitUin + "&osv="
				+ android.os.Build.VERSION.RELEASE + "&plat=qq" + "&appid="
				+ appId;
		return url;
	}

	private void startDownload(RecentGameInfo info, int actionCode) {
		String result = "";
		JSONObject jsonObject = new JSONObject();
		// A JSONException from any put skips both the download action and the report.
		try {
			jsonObject.put("appid", info.getAppId());
			jsonObject.put("url", info.getDownloadUrl());
			jsonObject.put("packageName", info.getPackageName());
			jsonObject.put("actionCode", actionCode);
			jsonObject.put("appName", info.getAppName());
			jsonObject.put("dType", 0);
			// e.g. appId "123" gives the key "_123".
			jsonObject.put("notifyKey", "_" + info.getAppId());
			jsonObject.put("actionType", 900);
			jsonObject.put("from", "recentgamelist");
			result = jsonObject.toString();
			downloadProxy.doDownloadAction(result);

			// Reported after the action is handed to the proxy, with the appId and the current
			// time in seconds.
			ReportInfoManager.getInstance().addReportItem(this, info.getAppId(), "download",
					System.currentTimeMillis() / 1000 + "");
					ReportController.reportClickEvent(app, "CliOper", "",
							"", "Game", "Clk_Recently_download", 0, 0, info.getAppId(), "", "", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadIcon(RecentGameInfo gameInfo, ImageView iconView) {
		String iconUrl = gameInfo.getIconUrl();
		String padding = gameInfo.getPadding();
		String key = gameInfo.getAppId();

		// The local path is derived from the icon URL and padding, so a change in either points to
		// a different file.
		String filePath = GCCommon.getSDCardGameIconFilePath(iconUrl, padding);

		// A cached drawable is applied first; the branches below set the background again.
		SoftReference<Drawable> drawableRef = iconCache.get(key + "_" + padding);
		if (drawableRef != null) {
			iconView.setBackgroundDrawable(drawableRef.get());
		}

		// Without a URL or a path the default icon is shown and nothing is downloaded.
		if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(filePath)) {
			iconView.setBackgroundResource(R.drawable.app_default_icon);
		} else {
			QLog.d("GameCenter", 2, "showPhoto() url = " + iconUrl
					+ ", filePath = " + filePath);
			File file = new File(filePath);
			// A zero-length file counts as missing and leads to a download.
			if (file.exists() && file.length() > 0) {
				try {
					Drawable drawable = URLDrawable.getDrawable(file.toURL());
					iconView.setBackgroundDrawable(drawable);
					drawableRef = new SoftReference<Drawable>(drawable);
					iconCache.put(key + "_" + padding, drawableRef);
				} catch (MalformedURLException e) {
					QLog.e("GameCenter", 2, e.toString());
				}
			} else if (downloadingIcons.add(filePath)) {
				new IconDownloadThread(this, gameInfo).start();
			}
		}
	}

	private void downloadIcon(RecentGameInfo gameInfo) {
		String iconUrl = gameInfo.getIconUrl();
		String padding = gameInfo.getPadding();
		String appid = gameInfo.getAppId();

		String filePath = GCCommon.getSDCardGameIconFilePath(iconUrl, padding);
		// Downloading into "<path>_temp" and copying afterwards means loadIcon, which reads only
		// filePath, never opens a half-written file.
		String tmpPath = filePath + "_temp";

		File tmpFile = new File(tmpPath);
		// A leftover temp file from an earlier attempt is removed before downloading.
		if (tmpFile.exists()) {
			tmpFile.delete();
		}

		File parent = tmpFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		boolean success = false;
		try {
			success = HttpDownloadUtil.download(app, iconUrl, tmpFile);
		} catch (Exception e) {
			QLog.i("GameCenter", 2, "downloadQzonePic() " + e.toString());
		}
		if (success) {
			File finalFile = new File(filePath);
			if (finalFile.exists()) {
				finalFile.delete();
			}
			File dir = finalFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}

			FileUtils.copyFile(tmpPath, filePath);
			tmpFile.delete();
			// Only a successful download triggers the UI refresh.
			runOnUiThread(new IconLoadedRunnable(this));
		}
		// Removed even after failure, so a later loadIcon can try again.
		downloadingIcons.remove(filePath);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		// After destroy every message is consumed and dropped.
		if (isDestroyed) {
			return true;
		}
		switch (msg.what) {
		case MSG_REQUEST_COMPLETE:
			// The list is saved before the UI is refreshed.
			RecentGameInfoListManager.getInstance().saveGameInfoList(gameInfoList);
			mHandler.sendEmptyMessage(1004);
			updateHeader();
			adapter.notifyDataSetChanged();
			result = true;
			break;
		case MSG_DOWNLOAD_ERROR_TOAST:
			Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
			result = true;
			break;
		default:
			// Other message codes go to the base class.
			result = super.handleMessage(msg);
			break;
		}
		return result;
	}

	public void reportExit() {
		ReportInfoManager reportInfoManager = ReportInfoManager.getInstance();
		String reportStr = reportInfoManager.getReportData(this);
		// No callback, so the response is ignored.
		AsyncHttpConnection httpConnection = new AsyncHttpConnection(null);
		String url = "http://games.example/report/action";
		url += "?sid=" + sid + "&tt=1" + "&qappid=" + AppSetting.APP_ID
				+ "&osv=" + android.os.Build.VERSION.RELEASE;
		httpConnection.requestPost(url, reportStr);

		// Cleared right after the asynchronous post is started, whatever its outcome.
		reportInfoManager.clearReportData(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gc_title_left_btn:
			handleBack();
			break;
		default:
			break;
		}
	}

	private void handleBack() {
		// In the web view, back walks its history first; at the start, web mode closes the
		// activity and native mode returns to the list.
		if (webView.getVisibility() == View.VISIBLE) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if (isWebPage) {
					finish();
				} else {
					showWebView(false);
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void onDownloadWait(Downloader downloader) {
		
	}

	@Override
	public void onDownloadError(Downloader downloader) {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message msg = Message.obtain();
		msg.obj = getString(R.string.gc_request_download_failed_unknown_reason);
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
		
	}

	@Override
	public void onNoSdCard(Downloader downloader) {
		// Each error callback reports through the same toast message, differing only in its text.
		Message msg = Message.obtain();
		msg.obj = getString(R.string.gc_request_download_failed_no_sdcard);
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
		
	}

	@Override
	public void onDownloadStart(Downloader downloader) {
		
	}

	@Override
	public void onDownloadUpdate(Downloader downloader) {
		// Download progress is applied on the UI thread.
		runOnUiThread(new DownloadUpdateRunnable(this, downloader));
		
	}

	@Override
	public void onDownloadPause(Downloader downloader) {
		
	}

	@Override
	public void onDownloadStateChanged(Downloader downloader) {
		// State changes are applied on the UI thread.
		runOnUiThread(new DownloadStateRunnable(this, downloader));
		
	}

	@Override
	public void onDownloadListLoaded(List<Downloader> downloaders) {
		
	}

	@Override
	public void onNoSpace(Downloader downloader) {
		Message msg = Message.obtain();
		msg.obj = getString(R.string.gc_request_download_failed_not_enough_space);
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
		
	}

	@Override
	public void onDownloadFinish(Downloader downloader) {
		// The UI update is queued before the "finish" report item is recorded with the current
		// time in seconds.
		runOnUiThread(new DownloadFinishedRunnable(this, downloader));
		ReportInfoManager.getInstance().addReportItem(this,
				downloader.appId, "finish",
				System.currentTimeMillis() / 1000 + "");
		
	}

	@Override
	public void onDownloadRemoved(Downloader downloader) {
		
	}

	@Override
	public void onDownloadCancel(Downloader downloader) {
		Message msg = Message.obtain();
		msg.obj = getString(R.string.gc_request_download_failed_cancel);
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
		// The downloader is cleaned up before the UI runnable is queued.
		downloader.cleanUp();
		runOnUiThread(new DownloadCancelledRunnable(this, downloader));
		
	}

	@Override
	public void onDownloadFailed(Downloader downloader) {
		Message msg = Message.obtain();
		msg.obj = getString(R.string.gc_request_download_failed_fail);
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
		// The downloader is cleaned up before the UI runnable is queued.
		downloader.cleanUp();
		runOnUiThread(new DownloadFailedRunnable(this, downloader));
		
	}

	@Override
	public void onPackageAdded(String appId, String packageName) {
		// Additions are matched by appId, while removals below pass the package name.
		runOnUiThread(new PackageAddedRunnable(this, appId));
		
	}

	@Override
	public void onPackageRemoved(String appId, String packageName) {
		runOnUiThread(new PackageRemovedRunnable(this, packageName));
		
	}

	@Override
	public void onPackageReplaced(String appId, String packageName) {
		Message msg = Message.obtain();
		// Shown as a toast naming the replaced package.
		msg.obj = "packageReplaced packageName = " + packageName;
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
		
	}

	@Override
	public void onNetworkDisconnect(Downloader downloader) {
		Message msg = Message.obtain();
		// A lost connection is reported only as a toast; no UI runnable is queued.
		msg.obj = getString(R.string.gc_request_download_failed_request_disconnect);
		msg.what = MSG_DOWNLOAD_ERROR_TOAST;
		mHandler.sendMessage(msg);
	}
}
