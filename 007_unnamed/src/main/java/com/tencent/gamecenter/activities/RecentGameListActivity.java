/*
 * Shows the games a user has played recently, either as a native list or, when the launching
 * intent asks for it, as a web page. Startup runs through onCreate, initView and loadData.
 * loadData reads the intent, takes a cached game list from a shared manager or builds an empty
 * one, marks each game's install state, requests a fresh list from the server and then builds the
 * views. Download and package callbacks are each handed to the UI thread through a helper
 * runnable, and message 2200 saves the list and redraws the header and adapter. Icons come from a
 * soft-referenced cache or from an on-disk file fetched on a separate thread, and report entries
 * gathered during the visit are posted when the activity is destroyed.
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
import com.tencent.gamecenter.data.RecentGameInfoListManager;
import com.tencent.gamecenter.http.utils.AsyncHttpConnection;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.transfile.filebrowser.FileUtils;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.open.appcommon.InterfaceRegisterUtils;
import com.tencent.open.appcommon.js.DownloadInterface;
import com.tencent.open.appcommon.js.JsCallBack;
import com.tencent.open.downloadnew.DownloadApi;
import com.tencent.open.downloadnew.DownloadConstants;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.open.downloadnew.DownloadListener;
import com.tencent.open.downloadnew.DownloadManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.RecentGameListHandler;
import unnamed.DownloadProgressRunnable;
import unnamed.DownloadCompleteRunnable;
import unnamed.DownloadFinishedRunnable;
import unnamed.DownloadResetRunnable;
import unnamed.DownloadListRefreshRunnable;
import unnamed.DownloadWaitingRunnable;
import unnamed.PackageCompletedRunnable;
import unnamed.PackageRemovedRunnable;
import unnamed.PackageInstalledRunnable;
import unnamed.RecentGameQueryListener;
import unnamed.SendMessageClickListener;
import unnamed.GameLaunchClickListener;
import unnamed.GameActionClickListener;
import unnamed.EmptyClickListener;
import unnamed.RecentGameStartThread;
import unnamed.NotifyAdapterRunnable;
import unnamed.UploadReportHandler;
import unnamed.RecentGameAdapter;
import unnamed.RecentGameViewHolder;

public class RecentGameListActivity extends GameCenterActivity implements DownloadListener {
	/**
	 * True only when the intent sets bNative to false and also supplies a non-empty profileUrl; it
	 * then selects the web view instead of the native list for the whole session.
	 */
	private boolean useWebPage = false;
	/**
	 * Loaded from the list manager in loadData or created empty there; the helper classes read it,
	 * and it is saved back to the manager when message 2200 is handled.
	 */
	public RecengGameInfoList recentGameList;
	/**
	 * Set in parseIntent when visitUin equals selfUin; when true, no header is inflated and the
	 * title text differs.
	 */
	public boolean isSelf = false;
	/**
	 * Read from the intent; in web mode it gets session, app id and OS release query parameters
	 * appended before it is loaded.
	 */
	private String profileUrl = "";
	public String visitUin = "";
	private String visitName = "";
	public RecentGameAdapter adapter;
	private TextView headerNameView;
	private TextView headerInfoView;
	private ImageView headerIconView;
	private ListView listView;
	/**
	 * Maps appId + "_" + iconName to a SoftReference of the decoded drawable, so the garbage
	 * collector may clear entries under memory pressure.
	 */
	private HashMap iconCache = new HashMap();
	/**
	 * Handled in handleMessage, where the list is saved and the header and adapter are refreshed.
	 */
	protected static final int MSG_REQUEST_COMPLETE = 2200;
	/**
	 * Carries the error text in msg.obj, which handleMessage shows as a long toast.
	 */
	protected static final int MSG_DOWNLOAD_ERROR_TOAST = 2211;

	// Accessors used by the helper classes in the unnamed package
	public static void access$1100(RecentGameListActivity activity, boolean displayOnly, RecengGameInfoList.RecentGameInfo info,
			RecentGameViewHolder holder) {
		activity.updateItemView(displayOnly, info, holder);
	}

	public static void access$1200(RecentGameListActivity activity, RecengGameInfoList.RecentGameInfo info, int action) {
		activity.startDownload(info, action);
	}

	public static void access$1300(RecentGameListActivity activity, RecengGameInfoList.RecentGameInfo info) {
		activity.downloadGameIcon(info);
	}

	public static void access$900(RecentGameListActivity activity, RecengGameInfoList.RecentGameInfo info,
			ImageView view) {
		activity.loadGameIcon(info, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is discarded; the call only makes the shared download manager instance exist
		// before initView registers this activity as a listener.
		DownloadManager.getInstance();

		// Records entry into this page with a timestamp in whole seconds; reportUsage uploads and
		// clears such entries on destroy.
		ReportInfoManager.getInstance().addReport(this, "1", "profile", System.currentTimeMillis() / 1000L + "");

		ReportController.reportClickEvent(app, "CliOper", "", "", "Game", "Clk_Recently_in", 0, 0, "", "", "", "");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.game_center_recent_play_layout);

		removeWebViewLayerType();

		initTitle();

		centerView.setVisibility(0);
		leftView.setOnClickListener(this);

		this.listView = ((ListView) findViewById(R.id.recent_play_list));
		// The list and web view both start as View.INVISIBLE (4) until setupViews shows exactly
		// one of them.
		this.listView.setVisibility(4);

		this.webView = ((WebView) findViewById(R.id.webview));
		this.webView.setVisibility(4);
		// Paired with the unregister call in onDestroy.
		DownloadApi.registerDownloadListener(this);
	}

	@Override
	protected void loadData() {
		// parseIntent must run before the branch below because it sets useWebPage and visitUin.
		prepareData();
		parseIntent();
		try {
			if (!this.useWebPage) {
				// When nothing is cached for this pair of users the result is null, so an empty
				// list tagged with both uins and the visitor name is created and the adapter
				// always gets a non-null source.
				this.recentGameList = (RecentGameInfoListManager.getInstance().getRecentGameList(this.selfUin, this.visitUin));
				if (this.recentGameList == null) {
					this.recentGameList = new RecengGameInfoList();
					this.recentGameList.setSelfUin(this.selfUin);
					this.recentGameList.setVisitUin(this.visitUin);
					this.recentGameList.setVisitName(this.visitName);
				} else {
					// Install state is recomputed for each cached game, since packages may have
					// been installed or removed after the list was saved.
					Iterator iterator = this.recentGameList.getGameList().iterator();
					while (iterator.hasNext()) {
						RecengGameInfoList.RecentGameInfo info = (RecengGameInfoList.RecentGameInfo) iterator.next();
						boolean installed = PackageUtil.isAppInstalled(this, info.getPackageName());
						info.setInstalled(installed);
					}
				}
				this.mHandler.sendEmptyMessage(2003);
				// Starts an asynchronous request whose handler is given this activity; the cached
				// or empty list stays shown in the meantime.
				requestRecentGames();
			} else {
				initWebView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setupViews();
	}

	@Override
	protected void initWebView() {
		// Both bridge objects are registered with the web view before loadUrl, so they are in
		// place when the page's scripts start.
		List arrayList = new ArrayList();
		JsCallBack localJsCallBack = new JsCallBack(this);
		DownloadInterface localDownloadInterface = new DownloadInterface(this, this.webView);
		arrayList.add(localJsCallBack);
		arrayList.add(localDownloadInterface);
		InterfaceRegisterUtils.registerWebview(arrayList, this.webView, this.profileUrl, this.webViewCallback);
		this.webView.loadUrl(this.profileUrl);
	}

	@Override
	public void onDestroy() {
		// reportUsage runs first, so entries added by download callbacks during the visit are
		// included before the listener is removed.
		reportUsage();
		DownloadApi.unregisterDownloadListener(this);
		super.onDestroy();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			this.profileUrl = intent.getStringExtra("profileUrl");
			// Defaults to true, so the native list is used unless the intent explicitly passes
			// false.
			boolean bool = intent.getBooleanExtra("bNative", true);
			this.visitUin = intent.getStringExtra("visitUin");
			this.visitName = intent.getStringExtra("visitName");
			if ((!bool) && (!TextUtils.isEmpty(this.profileUrl))) {
				// For a profileUrl of "p" this becomes
				// "p?plat=qq&sid=<sessionId>&tt=1&qappid=<APP_ID>&osv=<release>".
				this.profileUrl = (this.profileUrl + "?plat=qq&sid=" + this.sessionId + "&tt=1&qappid=" + AppSetting.APP_ID + "&osv=" + Build.VERSION.RELEASE);
				this.useWebPage = true;
			}
			// Without a visited uin nothing can be loaded, so a short toast (length 0) is shown
			// and the activity is finished.
			if (TextUtils.isEmpty(this.visitUin)) {
				Toast.makeText(this, "data error", 0).show();
				finish();
			} else if (this.visitUin.equals(this.selfUin)) {
				this.isSelf = true;
			}
		}
	}

	private void requestRecentGames() {
		// No request is started once the activity is finishing.
		if (!this.finishing) {
			RecentGameListHandler handler = new RecentGameListHandler(this);
			AsyncHttpConnection asyncHttpConnection = new AsyncHttpConnection(handler);
			String url = "http://games.example/appfriends/get_recent?sid=" + this.sessionId + "&tt=1&qappid=" + AppSetting.APP_ID + "&visituin=" + this.visitUin + "&osv=" + Build.VERSION.RELEASE;
			asyncHttpConnection.get(url);
		}
	}

	/**
	 * Builds one DownloadInfo per listed game, copying the app id, package name, apk id, task app
	 * id and version code that identify it, and sends them all in a single query whose listener
	 * also gets the count j. Exceptions are printed and swallowed.
	 */
	public final void queryDownloadStatus() {
		try {
			// The size is read once; an empty list still sends an empty query.
			int j = this.recentGameList.getGameList().size();
			ArrayList localArrayList = new ArrayList();
			for (int i = 0; i < j; i++) {
				RecengGameInfoList.RecentGameInfo recentGameInfo = (RecengGameInfoList.RecentGameInfo) this.recentGameList.getGameList().get(i);
				DownloadInfo localDownloadInfo = new DownloadInfo();
				localDownloadInfo.appId = recentGameInfo.getAppId();
				localDownloadInfo.packageName = recentGameInfo.getPackageName();
				localDownloadInfo.apkId = recentGameInfo.getApkId();
				localDownloadInfo.taskAppId = recentGameInfo.getTaskAppId();
				localDownloadInfo.versionCode = recentGameInfo.getVersionCode();
				localArrayList.add(localDownloadInfo);
			}
			DownloadApi.getQueryDownloadAction(localArrayList, new RecentGameQueryListener(this, j));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupViews() {
		// The refresh frame is shown only together with the web view; its clicks go to a helper
		// that is given this activity.
		this.mRefreshFrame.setOnClickListener(new SendMessageClickListener(this));

		if (!this.useWebPage) {
			showWebView(false);
			// Only another user's page gets the header with the friend's name, info and avatar; it
			// is added as not selectable, and it is added before setAdapter.
			if (!this.isSelf) {
				View localView = LayoutInflater.from(this).inflate(R.layout.game_center_recent_play_layout_header, null);
				this.listView.addHeaderView(localView, null, false);
				this.headerNameView = (TextView) localView.findViewById(R.id.recent_play_friend_name);
				this.headerInfoView = (TextView) localView.findViewById(R.id.recent_play_friend_info);
				this.headerIconView = (ImageView) localView.findViewById(R.id.recent_play_friend_icon);
				if ((this.centerView != null) && ((this.centerView instanceof TextView))) {
					this.centerView.setText("最近在玩");
				}
			} else if ((this.centerView != null) && ((this.centerView instanceof TextView))) {
				this.centerView.setText("我最近在玩");
			}
			// The adapter receives this activity twice, once as context and once as owner of the
			// list data and helper methods.
			this.adapter = new RecentGameAdapter(this, this);
			this.listView.setAdapter(this.adapter);

			// Must follow the header inflation above, because updateHeader writes into those
			// header views; on one's own page it does nothing.
			updateHeader();
		} else {
			showWebView(true);
		}
	}

	/**
	 * Runs only for another user's page, where setupViews inflated the header; the visitor's face
	 * drawable is used when available, otherwise the default head image.
	 */
	private void updateHeader() {
		if (!this.isSelf) {
			this.headerNameView.setText(this.recentGameList.getVisitName());
			this.headerInfoView.setText(this.recentGameList.getVisitInfo());
			Drawable drawable = this.app.getFaceDrawable(this.visitUin);
			if (drawable != null) {
				this.headerIconView.setBackgroundDrawable(drawable);
			} else {
				this.headerIconView.setBackgroundResource(R.drawable.head_default);
			}
		}
	}

	private void showWebView(boolean show) {
		if (show) {
			this.webView.setVisibility(0);
			this.mRefreshFrame.setVisibility(0);
			this.listView.setVisibility(4);
		} else {
			// Clearing history when the web view is hidden means a later handleBack starts with no
			// pages to step back through.
			this.webView.clearHistory();
			this.webView.setVisibility(4);
			this.mRefreshFrame.setVisibility(4);
			this.listView.setVisibility(0);
		}
	}

	/**
	 * Sets one row's button or progress display from the game's state, then rebinds its click
	 * listeners. With displayOnly the state is ignored and the row shows the installed label on a
	 * green button. States -2 and 3 share the uninstalled label, 4 shows the newest label and 20
	 * the update label, 1 the unstart label; any other state leaves visibility and text as the
	 * reused view had them, though the listeners are still replaced.
	 */
	private void updateItemView(boolean displayOnly, RecengGameInfoList.RecentGameInfo recentGameInfo, RecentGameViewHolder recentGameViewHolder) {
		if (displayOnly) {
			recentGameViewHolder.actionButton.setVisibility(0);
			recentGameViewHolder.progressContainer.setVisibility(4);
			recentGameViewHolder.actionButton.setBackgroundResource(R.drawable.small_green_button_selector);
			recentGameViewHolder.actionButton.setText(R.string.install_button_installed);
		} else {
			switch (recentGameInfo.getState()) {
			case -2:
			case 3:
				recentGameViewHolder.actionButton.setVisibility(0);
				recentGameViewHolder.progressContainer.setVisibility(4);
				recentGameViewHolder.actionButton.setBackgroundResource(R.drawable.small_blue_button_selector);
				recentGameViewHolder.actionButton.setText(R.string.install_button_uninstalled);
				break;
			case 4:
				recentGameViewHolder.actionButton.setVisibility(0);
				recentGameViewHolder.progressContainer.setVisibility(4);
				recentGameViewHolder.actionButton.setBackgroundResource(R.drawable.small_green_button_selector);
				recentGameViewHolder.actionButton.setText(R.string.install_button_newest);
				break;
			case 20:
				recentGameViewHolder.actionButton.setVisibility(0);
				recentGameViewHolder.progressContainer.setVisibility(4);
				recentGameViewHolder.actionButton.setBackgroundResource(R.drawable.small_blue_button_selector);
				recentGameViewHolder.actionButton.setText(R.string.install_button_update);
				break;
			case 1:
				recentGameViewHolder.actionButton.setVisibility(0);
				recentGameViewHolder.progressContainer.setVisibility(4);
				recentGameViewHolder.actionButton.setBackgroundResource(R.drawable.small_blue_button_selector);
				recentGameViewHolder.actionButton.setText(R.string.install_button_unstart);
				break;
			// A progress of 0 still shows the download button; otherwise the button is hidden and
			// the bar and percent text take over. The value is cast to int, so 37.8 becomes 37 and
			// the text reads "37%".
			case 2: {
				int progress = (int) recentGameInfo.getProgress();
				if (progress == 0) {
					recentGameViewHolder.actionButton.setVisibility(0);
					recentGameViewHolder.progressContainer.setVisibility(4);
					recentGameViewHolder.actionButton.setBackgroundResource(R.drawable.small_blue_button_selector);
					recentGameViewHolder.actionButton.setText(R.string.install_button_download);
				} else {
					recentGameViewHolder.actionButton.setVisibility(4);
					recentGameViewHolder.progressContainer.setVisibility(0);
					recentGameViewHolder.progressBar.setProgress(progress);

					recentGameViewHolder.socialView.setText(progress + "%");
				}
			}
			}
		}
		// Listeners are set on every bind because row views are reused and each listener must
		// refer to the game now shown.
		recentGameViewHolder.actionButton.setOnClickListener(new GameLaunchClickListener(this, recentGameViewHolder, recentGameInfo));

		recentGameViewHolder.progressContainer.setOnClickListener(new GameActionClickListener(this, recentGameInfo));

		recentGameViewHolder.rootLayout.setOnClickListener(new EmptyClickListener(this));
	}

	/**
	 * Packs the game's identifiers, download URL and the caller's action code into a Bundle and
	 * hands it to the download API with automatic download and install turned on, tagged with this
	 * page as its source. An exception while building or sending is printed, and the download
	 * report and click event are still recorded afterwards.
	 */
	private void startDownload(RecengGameInfoList.RecentGameInfo recentGameInfo, int action) {
		Bundle param = new Bundle();
		try {
			param.putString(DownloadConstants.PARAM_SNG_APPID, recentGameInfo.getAppId());
			param.putString(DownloadConstants.PARAM_URL, recentGameInfo.getDownloadUrl());
			param.putString(DownloadConstants.PARAM_TASK_PACKNAME, recentGameInfo.getPackageName());
			param.putInt(DownloadConstants.PARAM_ACTIONCODE, action);
			param.putString(DownloadConstants.PARAM_VIA, "ANDROIDQQ.GAME.RECENT");
			param.putString(DownloadConstants.PARAM_APPNAME, recentGameInfo.getAppName());

			param.putString(DownloadConstants.PARAM_TASK_APPID, recentGameInfo.getTaskAppId());
			param.putString(DownloadConstants.PARAM_TASK_APK_ID, recentGameInfo.getApkId());
			param.putInt(DownloadConstants.PARAM_TASK_VERSION, recentGameInfo.getVersionCode());
			param.putInt(DownloadConstants.PARAM_TO_PAGETYPE, 0);

			param.putBoolean(DownloadConstants.PARAM_AUTO_DOWNLOAD, true);
			param.putBoolean(DownloadConstants.PARAM_AUTO_INSTALL, true);
			DownloadApi.doDownloadAction(this, param, 2, null, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ReportInfoManager.getInstance().addReport(this, recentGameInfo.getAppId(), "download", System.currentTimeMillis() / 1000L + "");

		ReportController.reportClickEvent(app, "CliOper", "", "", "Game", "Clk_Recently_download", 0, 0, recentGameInfo.getAppId(), "", "", "");
	}

	/**
	 * Shows a game's icon, first from the soft-reference cache keyed by appId and iconName, then
	 * from the icon file on the SD card path, which is decoded, shown and cached. If that file is
	 * missing or empty, a separate thread is started for the item. When the icon URL or the
	 * computed path is empty, only the cache lookup happens.
	 */
	private void loadGameIcon(RecengGameInfoList.RecentGameInfo item, ImageView element) {
		String url = item.getIconUrl();
		String iconName = item.getIconName();
		String appId = item.getAppId();
		String filePath = GCCommon.getSDCardGameIconFilePath(url, iconName);
		SoftReference drawableRU = (SoftReference) this.iconCache.get(appId + "_" + iconName);
		if (drawableRU != null) {
			Drawable drawable = (Drawable) drawableRU.get();
			element.setBackgroundDrawable(drawable);
		}
		if ((!TextUtils.isEmpty(url)) && (!TextUtils.isEmpty(filePath))) {
			QLog.d("GameCenter", 2, "showPhoto() url = " + url + ", filePath = " + filePath);
			File file = new File(filePath);
			SoftReference localSoftReference;
			// A zero-length file counts as missing, so it is never decoded and instead triggers
			// the thread below.
			if ((file.exists()) && (file.length() > 0L)) {
				try {
					Drawable drawable = URLDrawable.getDrawable(file.toURL());

					element.setBackgroundDrawable(drawable);

					localSoftReference = new SoftReference(drawable);

					this.iconCache.put(appId + "_" + iconName, localSoftReference);
				} catch (MalformedURLException e) {
					QLog.e("GameCenter", 2, e.toString());
				}
			} else {
				// Runs on its own thread, so this call returns at once and the list keeps
				// scrolling.
				new RecentGameStartThread(this, item).start();
			}
		}
	}

	/**
	 * Fetches the icon, and only when the download succeeds does it replace the final file and ask
	 * the adapter to redraw; a failed or throwing download leaves any existing icon file
	 * untouched.
	 */
	private void downloadGameIcon(RecengGameInfoList.RecentGameInfo item) {
		String iconUrl = item.getIconUrl();
		String iconKey = item.getIconName();
		String filePath = GCCommon.getSDCardGameIconFilePath(iconUrl, iconKey);
		// Download into a temporary file first, then copy it over the final icon file
		String tempPath = filePath + "_temp";
		boolean bool = true;
		File file = new File(tempPath);
		// A leftover temp file from an earlier attempt is removed so the download starts from an
		// empty file.
		if (file.exists()) {
			file.delete();
		}
		File parent = file.getParentFile();
		// Parent directories are created because the icon folder may not exist yet.
		if ((parent != null) && (!parent.exists())) {
			parent.mkdirs();
		}
		try {
			bool = HttpDownloadUtil.download(this.app, iconUrl, file);
		} catch (Exception e) {
			QLog.i("GameCenter", 2, "downloadQzonePic() " + e.toString());
			bool = false;
		}
		if (bool) {
			File file1 = new File(filePath);
			if (file1.exists()) {
				file1.delete();
			}
			parent = file1.getParentFile();
			if ((parent != null) && (!parent.exists())) {
				parent.mkdirs();
			}
			// The temp file is deleted only after the copy, so the final path is never the file
			// being written by the download.
			FileUtils.copyFile(tempPath, filePath);
			file.delete();

			// Posted to the UI thread, where rows rebind and loadGameIcon now finds the file on
			// disk.
			runOnUiThread(new NotifyAdapterRunnable(this));
		}
	}

	@Override
	protected void reloadView() {
		// Clears the cache, asks the page's resetCacheTime script function to run and reloads; a
		// failure of the script call is ignored, so the reload still happens.
		this.webView.clearCache(true);
		try {
			this.webView.loadUrl("javascript:resetCacheTime()");
		} catch (Exception localException) {
		}
		this.webView.reload();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// While finishing, every message is consumed without work, so no view is touched.
		if (this.finishing) {
			return true;
		}
		switch (msg.what) {
		case 2200:
			// Saving first means the next visit's loadData starts from this list.
			RecentGameInfoListManager.getInstance().saveRecentGameList(this.recentGameList);
			this.mHandler.sendEmptyMessage(2004);
			updateHeader();
			this.adapter.notifyDataSetChanged();
			return true;
		case 2211:
			// Toast length 1 is the long duration.
			Toast.makeText(this, (String) msg.obj, 1).show();
			return true;
		}
		// All other codes, including 2003 and 2004 sent from this class, are passed to the parent.
		return super.handleMessage(msg);
	}

	/**
	 * Reads the accumulated report text, posts it with the session parameters, and clears the
	 * stored data right after starting the post instead of in the response handler, which receives
	 * the text's byte length.
	 */
	public void reportUsage() {
		String reportInfo = ReportInfoManager.getInstance().getReportData(this);
		// Counts bytes in the platform default charset, not characters.
		long len = reportInfo.getBytes().length;

		UploadReportHandler handler = new UploadReportHandler(this, len);
		AsyncHttpConnection asyncHttpConnection = new AsyncHttpConnection(handler);
		String url = "http://games.example/report/action?sid=" + this.sessionId + "&tt=1&qappid=" + AppSetting.APP_ID + "&osv=" + Build.VERSION.RELEASE;
		asyncHttpConnection.post(url, reportInfo);
		ReportInfoManager.getInstance().clearReportData(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text_btn:
			handleBack();
			break;
		}
	}

	/**
	 * While the web view is visible, back first steps through its history; with no history, web
	 * mode finishes the activity and native mode returns to the list. With the web view hidden,
	 * back finishes.
	 */
	private void handleBack() {
		if (this.webView.getVisibility() == 0) {
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else if (this.useWebPage) {
				finish();
			} else {
				showWebView(false);
			}
		} else
			finish();
	}

	@Override
	public void onDownloadProgress(DownloadInfo downloadInfo) {
		// Each download callback wraps its data in a helper runnable posted with runOnUiThread,
		// because rows and the adapter may only be changed on the UI thread.
		runOnUiThread(new DownloadProgressRunnable(this, downloadInfo));
	}

	@Override
	public void onDownloadComplete(DownloadInfo downloadInfo) {
		runOnUiThread(new DownloadCompleteRunnable(this, downloadInfo));
	}

	@Override
	public void onDownloadFinish(DownloadInfo downloadInfo) {
		runOnUiThread(new DownloadFinishedRunnable(this, downloadInfo));

		// The finish and cancel report entries are added at once on the calling thread, while the
		// UI update is posted.
		ReportInfoManager.getInstance().addReport(this, downloadInfo.appId, "finish", System.currentTimeMillis() / 1000L + "");
	}

	@Override
	public void onDownloadCancel(DownloadInfo downloadInfo) {
		runOnUiThread(new DownloadResetRunnable(this, downloadInfo));

		ReportInfoManager.getInstance().addReport(this, downloadInfo.appId, "cancel", System.currentTimeMillis() / 1000L + "");
	}

	@Override
	public void onDownloadListUpdate(List list) {
		runOnUiThread(new DownloadListRefreshRunnable(this, list));
	}

	@Override
	public void onDownloadError(DownloadInfo downloadInfo, int i, String s, int j) {
		// An empty message skips the toast, but the row update below always runs.
		if (!TextUtils.isEmpty(s)) {
			Message localMessage = Message.obtain();
			localMessage.obj = s;
			localMessage.what = 2211;
			this.mHandler.sendMessage(localMessage);
		}
		runOnUiThread(new DownloadWaitingRunnable(this, downloadInfo));
	}

	@Override
	public void onPackageCompleted(String s, String s1) {
		// Completed and installed events pass the first string to their helper; the removal event
		// passes the second.
		runOnUiThread(new PackageCompletedRunnable(this, s));
	}

	@Override
	public void onPackageRemoved(String s, String s1) {
		runOnUiThread(new PackageRemovedRunnable(this, s1));
	}

	@Override
	public void onPackageInstalled(String s, String s1) {
		runOnUiThread(new PackageInstalledRunnable(this, s));
	}
}
