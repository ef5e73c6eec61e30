/*
 * Lists downloadable themes, tracks the download state of each theme package, and applies a
 * downloaded package as the current skin. Theme entries come from an XML config (a downloaded
 * file, else the bundled asset) and are parsed into ThemeInfo objects. Each entry's status is
 * derived from files on disk, a per-MD5 value in the theme_download_pref preferences, and whether
 * a transfer processor for its URL is still running. The download queue and the download handler
 * are static, so they outlive one activity instance until destroy() clears them. Applying a theme
 * sets the switching flag, shows a progress dialog and starts ThemeApplyTask; uncompressZipFile
 * prunes stale theme directories and unzips the package, and onPostThemeChanged fades out a
 * screenshot overlay afterwards.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import android.support.v4.util.MQLruCache;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.transfile.HttpContinueDownloadFileProcessor;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;
import com.tencent.widget.XListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ThemeConfigObserver;
import unnamed.ThemeNumReportTask;
import unnamed.ThemeRefreshTask;
import unnamed.ThemeItemClickListener;
import unnamed.ThemeAutoSwitchRunnable;
import unnamed.ThemeZipFileFilter;
import unnamed.ThemePngFileFilter;
import unnamed.ThemeCoverDownloadHandler;
import unnamed.ThemeApplyTask;
import unnamed.ThemeAnimationEndRunnable;
import unnamed.ThemeReportHandler;
import unnamed.ThemeDownloadHandler;
import unnamed.ThemeListAdapter;

public class ThemeDownloadAndSetActivity extends BaseActivity implements View.OnClickListener {
	private static final int ANIMATION_DURATION = 501;
	public static final String UNCOMPRESS_DIR_NAME_SEPARATOR = "&";
	public static final String REPORT_THEME_DOWNLOAD_TAG = "report_theme_file_download";
	public static final String REPORT_COPYCAT_THEME_DOWNLOAD_TAG = "report_copycat_theme_file_download";
	public static final String REPORT_THEME_CONFIG_DOWNLOAD_TAG = "report_theme_config_download";
	private static final String THEME_STATUS_KEY = ".ThemeStatus";
	private static final String PKG_SUBDIR_MODIFIED_TIME_KEY = ".PkgSubdirModifiedTime";
	private static final String THEME_VERSION_KEY = ".ThemeVersion";
	private static final String PKG_SUFFIX = ".zip";
	private static final String COVER_SUFFIX = ".png";
	static final int DECIMAL_NUM = 1;
	static final float MIDDLE_CELL_WIDTH_HEIGHT_RATE = 0.361F;
	static final float TOP_CELL_WIDTH_HEIGHT_RATE = 0.3885F;
	static final float BOTTOM_CELL_WIDTH_HEIGHT_RATE = 0.3885F;
	static final float ENTIRE_CELL_WIDTH_HEIGHT_RATE = 0.417F;
	/**
	 * Status codes that are stored per package MD5 in preferences and assigned to
	 * ThemeInfo.status; updateThemeStatus and convertStatusToStr map between them.
	 */
	static final int DOWNLOAD_THEME_PKG_BEFORE = 2;
	static final int DOWNLOAD_THEME_PKG_IN_PROGRESS = 4;
	static final int DOWNLOAD_THEME_PKG_PAUSE = 5;
	static final int DOWNLOAD_THEME_PKG_FAILED = 6;
	static final int DOWNLOAD_THEME_PKG_COMPLETE = 7;
	static final int UPDATE_THEME_PKG_BEFORE = 9;
	static final String IS_LOAD_SETUP_PKG_CONFIG_FILE_KEY = "IsLoadSetupPkgConfigFile";
	private static final String TAG_THEME_LIST = "themelist";
	private static final String TAG_THEME = "theme";
	private static final String TAG_NAME = "name";
	private static final String TAG_VERSION = "version";
	private static final String TAG_PACKAGE_URL = "packageurl";
	private static final String TAG_COVER_URL = "coverurl";
	/**
	 * Directory that holds unzipped themes. The static initializer sets it, and also the directory
	 * of the older "4.2" layout, according to whether the app is installed on the SD card.
	 */
	static String internalSpecialVerThemePath;
	static String oldInternalSpecialVerThemePath;
	/**
	 * Built-in theme entry, filled in by the static initializer with a drawable, a name and the
	 * complete status (7), so it needs no package file.
	 */
	public static final ThemeInfo DEFAULT_THEME_INFO;
	private ConfigHandler configHandler;
	private ConfigObserver configObserver = new ThemeConfigObserver(this);
	private TransProcessorHandler transHandler = new ThemeCoverDownloadHandler(this);
	public QQProgressDialog progressDialog;
	public ThemeListAdapter themeAdapter;
	private View rootView;
	public Bitmap screenshotBitmap;
	public ImageView screenshotView;
	public boolean animating = false;
	public XListView listView;

	/**
	 * Shared by every instance and by the static helpers. Entries are matched by pkgUrl,
	 * case-insensitively, in indexOfByUrl and removeFromQueueByUrl.
	 */
	public static ArrayList<DownloadItem> downloadQueue = new ArrayList();
	/**
	 * Created by the first onCreate that finds it null and then kept across activity instances;
	 * onDestroy does not remove it, only the static destroy() does.
	 */
	static ThemeDownloadHandler mThemeDownloadHandler;
	/**
	 * True while a theme is being applied. It blocks onBackPressed and a second autoSwitchTheme,
	 * and onPostThemeChanged clears it when there is no screenshot to animate.
	 */
	public boolean switching = false;
	public int itemWidth;
	static final int REPORT_THEME_INFO = 1;
	/**
	 * Created in the static initializer on the main looper; the reporting methods remove its
	 * pending REPORT_THEME_INFO (1) messages before resetting the counters.
	 */
	public static Handler reportHandler;
	public static int initDownloadedThemeNumForReport;
	public static String initCurrThemeNameForReport;
	public static int reportTimes;
	public static final String FROM_WHERE_KEY = "FromWhere";
	public static final String FROM_INDIVIDUATION_SET = "FromIndividuationSet";
	public static final String FROM_THEME_NOVICE_GUIDE = "FromThemeNoviceGuide";
	public static final int REPORT_THEME_CONFIG_DOWNLOAD_FAILED = 89061;
	public static final int REPORT_THEME_CONFIG_DOWNLOAD_730 = 89062;
	public static final int REPORT_THEME_DOWNLOAD_CONTENT_RANGE_IILEGAL = 89065;
	public static final int REPORT_THEME_DOWNLOAD_NOT_EQUAL = 89066;
	public static final int REPORT_THEME_DOWNLOAD_RENAME_FAILED = 89067;
	public static final int REPORT_THEME_DOWNLOAD_DATA_WRONG = 89068;
	public static final int REPORT_THEME_DOWNLOAD_MKDIR_FAILED = 89069;

	/**
	 * The root view is inflated and kept in a field before initView, because takeScreenshot and
	 * onPostThemeChanged draw and animate it later.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		if (QLog.isColorLevel()){
			QLog.d("ThemeDownloadTrace", 2, "internalThemeRootDir is:" + internalSpecialVerThemePath);

		}

		this.rootView = getLayoutInflater().inflate(R.layout.themelist, null);
		setContentView(this.rootView);

		getWindow().setBackgroundDrawable(null);

		initView(getIntent());

		configHandler = ((ConfigHandler)this.app.getBusinessHandler(5));
		addObserver(this.configObserver);

		// Only the first instance creates and registers the static download handler, so a reopened
		// activity reuses the existing one.
		if (mThemeDownloadHandler == null) {
			mThemeDownloadHandler = new ThemeDownloadHandler(this);
			addHandler(mThemeDownloadHandler);

			mThemeDownloadHandler.addFilter(new Class[] { HttpContinueDownloadFileProcessor.class });

		}

		// The cover handler only receives events from HttpContinueDownloadFileProcessor transfers,
		// and onDestroy unregisters it again.
		this.transHandler.addFilter(HttpContinueDownloadFileProcessor.class);
		addHandler(this.transHandler);

		((AsyncTask) new ThemeRefreshTask(this)).execute(new String[] { "" });
	}

	/**
	 * Expects the intent to carry extras, because getExtras() is dereferenced directly; without a
	 * "leftViewText" extra the back button shows the theme_back string.
	 */
	private void initView(Intent intent) {
		TextView titleView = (TextView)findViewById(R.id.ivTitleName);
		titleView.setText("主题");

		TextView backView = (TextView)findViewById(R.id.ivTitleBtnRightText);
		String leftText = intent.getExtras().getString("leftViewText");
		backView.setText(leftText == null ? getString(R.string.theme_back) : leftText);
		backView.setOnClickListener(this);

		this.listView = ((XListView)findViewById(R.id.theme_list));
		this.listView.setTranscriptMode(0);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int listMaxTextWidth = dm.widthPixels;

		float density = getResources().getDisplayMetrics().density;

		// Each list item is as wide as the screen in pixels, for example 1080 on a 1080-pixel-wide
		// display.
		this.itemWidth = listMaxTextWidth;
		if (QLog.isColorLevel())
			QLog.d("ThemeDownloadTrace", 2, "itemWidth is:" + this.itemWidth);
		this.themeAdapter = new ThemeListAdapter(this);
		this.listView.setAdapter(this.themeAdapter);
		this.listView.setOnItemClickListener(new ThemeItemClickListener(this));
	}

	/**
	 * Removes at most one entry, the first whose pkgUrl is the same reference (so two nulls match)
	 * or equals pkgUrl ignoring case. An empty or null queue is left untouched.
	 */
	public  static void removeFromQueueByUrl(ArrayList<DownloadItem> downloadQueue, String pkgUrl){
		if ((downloadQueue == null) || (downloadQueue.size() == 0))
			return;
		int removeIndex = -1;
		int queueSize = downloadQueue.size();
		for (int i = 0; i < queueSize; ++i) {
			DownloadItem item = (DownloadItem)downloadQueue.get(i);
			if ((item.pkgUrl != pkgUrl) && ((item.pkgUrl == null) || (!(item.pkgUrl
					.equalsIgnoreCase(pkgUrl)))))
				continue;
			removeIndex = i;

			break;
		}

		if (removeIndex >= 0) {
			downloadQueue.remove(removeIndex);
			if (QLog.isColorLevel())
				QLog.d("ThemeDownloadTrace", 2, "removeIndex is:" + removeIndex + ",pkgUrl is:" + pkgUrl);
		}
	}

	/**
	 * Uses the same matching rule as removeFromQueueByUrl and returns -1 when nothing matches.
	 * DownloadItem.equals compares case-sensitively, so this can find entries that indexOf would
	 * miss.
	 */
	public static int indexOfByUrl(ArrayList<DownloadItem> downloadQueue, String pkgUrl){
		if ((downloadQueue == null) || (downloadQueue.size() == 0))
			return -1;
		int queueSize = downloadQueue.size();
		for (int i = 0; i < queueSize; ++i){
			DownloadItem item = (DownloadItem)downloadQueue.get(i);
			if ((item.pkgUrl == pkgUrl) || ((item.pkgUrl != null) && (item.pkgUrl
					.equalsIgnoreCase(pkgUrl)))){

				return i;
			}

		}

		return -1;
	}

	/**
	 * Returns false without side effects when there is no TransFileController or the transfer does
	 * not start. Only a started transfer stores status 4 (in progress) for the MD5 and deletes
	 * older package and cover files for this theme.
	 */
	public static boolean startDownloadTheme(BaseActivity context, String pkgMD5, String pkgUrl, String filePath, long pkgSize, String version, String coverMD5, String coverUrl)
	{
		boolean ret = false;

		TransFileController transFileController = context.getTransFileControlller();
		if (transFileController != null) {
			ret = transFileController.downloadFile(pkgUrl, filePath, pkgSize);
			if (ret) {
				saveStatus(context, pkgMD5, 4);

				cleanWhenDiscoverUpdate(pkgMD5, pkgUrl, version, coverMD5, coverUrl);
			}

			if (QLog.isColorLevel())
				QLog.d("ThemeDownloadTrace", 2, "start download,pkgUrl is:" + pkgUrl + ",pkgPath is:" + filePath + ",pkgSize is:" + pkgSize + ",startResult is:" + ret);
		}

		return ret;
	}

	/**
	 * Only appends to the static queue and does not check for an existing entry with the same URL,
	 * so the caller must avoid duplicates.
	 */
	public void addToDownloadQueue(String pkgUrl, String filePath, long pkgSize, String pkgMD5, String themeName, String version, String coverUrl, String coverMD5, long currentTs)
	{
		DownloadItem item = new DownloadItem();
		item.pkgUrl = pkgUrl;
		item.filePath = filePath;
		item.pkgSize = pkgSize;
		item.pkgMD5 = pkgMD5;
		item.themeName = themeName;
		item.version = version;
		item.coverUrl = coverUrl;
		item.coverMD5 = coverMD5;
		item.startTS = currentTs;

		downloadQueue.add(item);
		if (QLog.isColorLevel())
			QLog.d("ThemeDownloadTrace", 2, "add DownloadItem to queue,pkgUrl is:" + pkgUrl + ",filePath is:" + filePath + ",pkgSize is:" + pkgSize);
	}

	/**
	 * Returns the text after the last separator, for example "/data/themes/abc" gives "abc". A
	 * path with a trailing separator gives an empty string, and a null or blank path also gives
	 * "".
	 */
	public static String getLastDirNameByPath(String path)
	{
		if ((path != null) && (path.trim().length() != 0)) {
			int sepIndex = path.lastIndexOf(File.separatorChar);
			if (sepIndex >= 0)
				return path.substring(sepIndex + 1);
			return path;
		}

		return "";
	}

	/**
	 * For a directory name built by getUncompressDirName, such as "qqtheme_android_4.3&abc&2", the
	 * split gives three parts and the middle one, the package MD5 "abc", is returned. Any other
	 * name is returned whole.
	 */
	public static String internalGetCurrThemeName(String currThemePath)
	{
		String lastDirName = getLastDirNameByPath(currThemePath);

		if ((lastDirName != null) && (lastDirName.indexOf("&") >= 0)) {
			String[] nameArray = lastDirName.split("&");
			if (nameArray.length >= 3)
				return nameArray[1];
		}
		return lastDirName;
	}

	/**
	 * Sorts specialDirAray in place, which Arrays.binarySearch needs. Every child of path whose
	 * name is not an exact, case-sensitive match is deleted, plain files directly and directories
	 * recursively.
	 */
	static void delOtherDirExceptSpecialDir(String path, String[] specialDirAray) {
		File rootDir = new File(path);

		Arrays.sort(specialDirAray);
		if ((rootDir.exists()) && (rootDir.isDirectory())) {
			File[] childFiles = rootDir.listFiles();
			if (childFiles.length > 0){
				for (int i = 0; i < childFiles.length; ++i) {
					String childPath = childFiles[i].getName();
					if (QLog.isColorLevel()) {
						QLog.d("ThemeDownloadTrace", 2, "childPath is:" + childPath);
					}

					if (Arrays.binarySearch(specialDirAray, childPath) < 0) {
						if (childFiles[i].isFile()) {
							childFiles[i].delete();
							if (QLog.isColorLevel())
								QLog.d("ThemeDownloadTrace", 2, "has deleted file " + childFiles[i].getAbsolutePath());
						}
						else {
							FileUtils.deleteDirectory(childFiles[i].getAbsolutePath());

							if (QLog.isColorLevel())
								QLog.d("ThemeDownloadTrace", 2, "has deleted directory " + childFiles[i].getAbsolutePath());
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false when there is no active network at all.
	 */
	public boolean isMobileNetwork() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService("connectivity");
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return (networkInfo != null) && (NetworkUtil.isMobileNetworkInfo(networkInfo));
	}

	/**
	 * Clears the entire per-account chat background preferences file, not just one key. A stored
	 * path that is missing, blank or the literal "null" counts as no previous background, and only
	 * a real previous background increments the switch counter.
	 */
	public void clearChatBackground() {
		SharedPreferences share = getSharedPreferences("chat_background_path_" + this.app.getCurrentAccountUin(), 0);

		String oldPicPath = share.getString("chat_uniform_bg", "null");
		if ((oldPicPath == null) || (oldPicPath.trim().length() == 0)) {
			oldPicPath = "null";
		}

		share.edit().clear().commit();

		if (QLog.isColorLevel()) {
			QLog.d("ChatBackgroundSettingActivity", 2, "oldPicPath is:" + oldPicPath + ",newPicPath is:" + "null");
		}

		if (!oldPicPath.equals("null"))
			ChatBackgroundSettingActivity.increaseBgSwitchTimes(this, this.app.getCurrentAccountUin());
	}

	/**
	 * Clears the whole application-wide image cache, not only theme images.
	 */
	public void clearImageCache()
	{
		MQLruCache imageCache = BaseApplicationImpl.sImageCache;
		if (imageCache != null) {
			imageCache.clear();
		}
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Prefers the downloaded config file. If that file is missing or fails to parse
	 * (parseConfigXML returns null), the asset copy is parsed instead. The auto-switch runnable is
	 * posted to the UI thread, while cover downloads are started on the calling thread.
	 */
	public void loadLocalThemeList()
	{
		InputStream is = null;
		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "begin to load local theme list");
		}
		List localThemeInfoList = null;
		File configFile = new File(AppConstants.THEME_PKG_CONFIG_FILE);
		if (configFile.exists()) {
			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "begin to parse config file");
			}
			localThemeInfoList = parseConfigXML(configFile);
		}

		// Fall back to the config file bundled in the assets
		if (localThemeInfoList == null)
			try {
				is = getAssets().open("QQThemePkgConfig.xml");
				localThemeInfoList = parseConfigXML(is);
			} catch (IOException e) {
				if (QLog.isColorLevel()){
					QLog.d("ThemeDownloadTrace", 2, "open asset failed", e);
				}
			}
			finally {
				if (is != null) try {
					is.close();
				}
				catch (IOException ignored) {
				}
			}
		if (localThemeInfoList != null) {
			if (QLog.isColorLevel()){
				QLog.d("ThemeDownloadTrace", 2, "parse config success");
			}

			runOnUiThread(new ThemeAutoSwitchRunnable(this, localThemeInfoList));

			downloadCoverIfNeeded2(localThemeInfoList);
		}
	}

	/**
	 * Sends 0 as the local config version when the local file is missing or unparsable, so a
	 * version stored in preferences is only reported for a config that actually parses.
	 */
	public static void reqThemeConfig(Context context, QQAppInterface app)
	{
		File localConfigFIle = new File(AppConstants.THEME_PKG_CONFIG_FILE);
		long localConfigVersion = 0L;
		List<ThemeInfo> themeInfoList = null;

		if (localConfigFIle.exists()) {
			themeInfoList = parseConfigXML(localConfigFIle);
			if (themeInfoList != null) {
				SharedPreferences sharedPref = context.getSharedPreferences("theme_download_pref", 0);

				localConfigVersion = sharedPref.getLong(getConfigFileVerKey(), 0L);
			}
		}
		ConfigHandler configHandler = (ConfigHandler)app.getBusinessHandler(5);
		configHandler.requestThemeConfig(getResPackageName(), localConfigVersion);
	}

	/**
	 * Decides status from disk first. A package file at the current name with exactly pkgSize
	 * bytes means complete (7); any older package means update available (9). Otherwise the stored
	 * status is used: none means not downloaded (2), paused stays paused, stored in-progress
	 * becomes failed (6) unless a processor for the URL is still running, and stored complete
	 * becomes 2 because the file was not found. Any other stored value leaves status unchanged.
	 */
	public void updateThemeStatus(ThemeInfo themeInfo) {
		SharedPreferences sharedPref = getSharedPreferences("theme_download_pref", 0);

		boolean latestPkgExist = false;
		File compressPkgFile = new File(getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version));
		if ((compressPkgFile.exists()) && (compressPkgFile.isFile()) && (compressPkgFile.length() == themeInfo.pkgSize)) {
			latestPkgExist = true;
		}

		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "latestPkgExist is:" + latestPkgExist);
		}

		if (latestPkgExist) {
			themeInfo.status = 7;
		} else {
			File[] oldPkgList = getOldVerPkg(themeInfo.pkgMD5, themeInfo.version);

			if ((oldPkgList != null) && (oldPkgList.length > 0)) {
				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "old version pkg exist,oldPkgList is:" + Arrays.toString(oldPkgList) + ",theme version is:" + themeInfo.version);
				}

				themeInfo.status = 9;
			} else {
				int storeStatus = sharedPref.getInt(getStatusKey(themeInfo.pkgMD5), -1);

				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "storeStatus is:" + convertStatusToStr(storeStatus));
				}

				if (storeStatus == -1)
					themeInfo.status = 2;
				else if (storeStatus == 5)
					themeInfo.status = 5;
				else if (storeStatus == 4) {
					HttpContinueDownloadFileProcessor processor = (HttpContinueDownloadFileProcessor)this.app.getTransFileController().findProcessor(themeInfo.pkgUrl);

					if ((processor == null) || (!(processor.isRunning())))
						themeInfo.status = 6;
					else
						themeInfo.status = 4;
				}
				else if (storeStatus == 6) {
					themeInfo.status = 6;
				} else if (storeStatus == 7) {
					themeInfo.status = 2;
				}
				else if (QLog.isColorLevel())
					QLog.d("ThemeDownloadTrace", 2, "status saved to preference is illegal,status is:" + storeStatus);
			}
		}
	}

	/**
	 * File.listFiles returns null when the package directory does not exist, so callers must
	 * handle null as well as an empty array.
	 */
	static File[] getOldVerPkg(String pkgMD5, String version)
	{
		File pkgDir = new File(AppConstants.THEME_PKG_PKG_DIR);
		String latestPkgFileName = getPkgFileName(pkgMD5, version);

		return pkgDir.listFiles(new ThemeZipFileFilter(null, pkgMD5, latestPkgFileName));
	}

	static File[] getOldVerCover(String coverMD5, String version) {
		File coverDir = new File(AppConstants.THEME_PKG_COVER_DIR);
		String latestCoverFileName = getCoverFileName(coverMD5, version);

		return coverDir.listFiles(new ThemePngFileFilter(null, coverMD5, latestCoverFileName));
	}

	public static void saveStatus(Context context, String pkgMD5, int status) {
		SharedPreferences share = context.getSharedPreferences("theme_download_pref", 0);

		SharedPreferences.Editor editor = share.edit();
		editor.putInt(getStatusKey(pkgMD5), status);
		editor.commit();
	}

	/**
	 * Concatenates without a separator, so MD5 "abc" gives the key
	 * "qqtheme_android_4.3abc.ThemeStatus".
	 */
	public static String getStatusKey(String pkgMD5) {
		return "qqtheme_android_4.3" + pkgMD5 + ".ThemeStatus";
	}

	public static String getConfigFileVerKey()
	{
		return "qqtheme_android_4.3_theme_config_version";
	}

	/**
	 * Package files are named MD5_version.zip, for example "abc_2.zip" in THEME_PKG_PKG_DIR.
	 */
	public static String getCompressPkgPath(String pkgMD5, String version) {
		return AppConstants.THEME_PKG_PKG_DIR + getPkgFileName(pkgMD5, version);
	}

	static String getInternalThemePath(String pkgMD5, String version)
	{
		return internalSpecialVerThemePath + File.separator + getUncompressDirName(pkgMD5, version);
	}

	/**
	 * Parts are joined with "&" (UNCOMPRESS_DIR_NAME_SEPARATOR), which internalGetCurrThemeName
	 * and uncompressZipFile rely on to recognise this naming; MD5 "abc" and version "2" give
	 * "qqtheme_android_4.3&abc&2".
	 */
	public static String getUncompressDirName(String pkgMD5, String version) {
		return "qqtheme_android_4.3&" + pkgMD5 + "&" + version;
	}

	static String getPkgFileName(String pkgMD5, String version) {
		return pkgMD5 + "_" + version + PKG_SUFFIX;
	}

	public static String getCoverPath(String coverMD5, String version) {
		return AppConstants.THEME_PKG_COVER_DIR + getCoverFileName(coverMD5, version);
	}

	static String getCoverFileName(String coverMD5, String version)
	{
		return coverMD5 + "_" + version + COVER_SUFFIX;
	}

	// Joins "name=lastModified" entries of the subdirectories with ';'; plain files add one entry for the directory itself
	String getDirSignature(String path) {
		if ((path == null) || (path.trim().length() == 0)) {
			return "";
		}
		File file = new File(path);
		if (file.isFile()){
			return "";
		}
		// The order of entries follows File.listFiles, which has no defined order, so two
		// signatures of the same directory can differ in entry order.
		File[] childFiles = file.listFiles();
		if (childFiles.length == 0){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean addDirFlag = true;
		for (int i = 0; i < childFiles.length; ++i) {
			File childFile = childFiles[i];

			if (childFile.isDirectory()) {
				sb.append(childFile.getName()).append("=")
				.append(childFile.lastModified()).append(";");
			}
			else if (addDirFlag) {
				sb.append(file.getName()).append("=").append(file.lastModified()).append(";");

				addDirFlag = false;
			}

		}

		String result = sb.toString();
		if (result.length() != 0){
			// Drops the trailing ';' left by the loop, so "a=1;b=2;" becomes "a=1;b=2".
			result = result.substring(0, result.length() - 1);
		}

		return result;
	}

	/**
	 * Order-insensitive comparison: both arrays are sorted in place, so callers see them reordered
	 * afterwards. For example {"B","a"} and {"a","B"} are equal case-sensitively. When case is
	 * ignored, the sort still uses case-sensitive order before lowercasing.
	 */
	boolean isSameStringArray(String[] array1, String[] array2, boolean isCaseSensitive) {
		if (array1 == array2) {
			return true;
		}
		if (((array1 == null) && (array2 != null)) || ((array1 != null) && (array2 == null)))
		{
			return false;
		}

		if (array1.length != array2.length) {
			return false;
		}
		Arrays.sort(array1);
		Arrays.sort(array2);
		for (int i = 0; i < array1.length; ++i) {
			String element1;
			String element2;
			if (isCaseSensitive) {
				element1 = array1[i];
				element2 = array2[i];
			} else {
				element1 = (array1[i] == null) ? null : array1[i].toLowerCase();
				element2 = (array2[i] == null) ? null : array2[i].toLowerCase();
			}

			if (((element1 == null) && (element2 != null))
					|| ((element1 != null) && (element2 == null))
					|| ((element1 != null) && (element2 != null) && (!(element1.equals(element2)))))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Unregisters only the per-instance observer and cover handler; the static download handler
	 * and queue stay registered for later instances.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		removeObserver(this.configObserver);

		removeHandler(this.transHandler);
	}

	/**
	 * Deletes every file that the zip and png filters accept for this MD5 and version, which
	 * leaves the current package and cover in place. Failed deletions are not reported.
	 */
	public static void cleanWhenDiscoverUpdate(String pkgMD5, String pkgUrl, String version, String coverMD5, String coverUrl)
	{
		File[] oldPkgList = getOldVerPkg(pkgMD5, version);
		if ((oldPkgList != null) && (oldPkgList.length > 0)) {
		}
		if ((oldPkgList != null) && (oldPkgList.length > 0)) {
			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "start delete old pkg,oldPkgList is:" + Arrays.toString(oldPkgList));
			}

			for (int i = 0; i < oldPkgList.length; ++i) {
				oldPkgList[i].delete();
			}
		}

		File[] oldCoverList = getOldVerCover(coverMD5, version);
		if (oldCoverList != null) {
			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "start delete old cover,oldCoverList is:" + Arrays.toString(oldCoverList));
			}

			for (int i = 0; i < oldCoverList.length; ++i)
				oldCoverList[i].delete();
		}
	}

	/**
	 * Entries without a cover URL are skipped. A cover is downloaded again when its file is
	 * missing or its length differs from coverSize, so a partial file is replaced.
	 */
	public void downloadCoverIfNeeded2(List<ThemeInfo> themeInfoList)
	{
		if ((themeInfoList == null) || (themeInfoList.size() == 0)) {
			return;
		}
		int listSize = themeInfoList.size();
		if (QLog.isColorLevel()){
			// The Throwable is logged only to record the call stack.
			QLog.d("ThemeDownloadTrace", 2, "downloadCoverIfNeeded() call stack", new Throwable());
		}

		for (int i = 0; i < listSize; ++i) {
			ThemeInfo themeInfo = (ThemeInfo)themeInfoList.get(i);
			if ((themeInfo.coverUrl != null)
					&& (themeInfo.coverUrl.trim().length() != 0)) {

				String coverFilePath = getCoverPath(themeInfo.coverMD5, themeInfo.version);

				File coverFile = new File(coverFilePath);
				if ((coverFile.exists()) && (coverFile.length() == themeInfo.coverSize)) {
					if (QLog.isColorLevel())
						QLog.d("ThemeDownloadTrace", 2, "cover " + themeInfo.coverMD5 + " exist,not download");
				}
				else {
					if (QLog.isColorLevel()) {
						QLog.d("ThemeDownloadTrace", 2, "start download cover,coverUrl is:" + themeInfo.coverUrl + ",filePath is:" + coverFilePath + ",coverSize is:" + themeInfo.coverSize);
					}

					this.app.getTransFileController().downloadFile(themeInfo.coverUrl, coverFilePath, themeInfo.coverSize);
				}
			}
		}
	}

	/**
	 * A missing file gives null, and parse errors also give null from the stream overload, so
	 * callers treat null as "no usable config".
	 */
	public static List<ThemeInfo> parseConfigXML(File configFile)
	{
		List list = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(configFile);

			list = parseConfigXML(is);
		} catch (FileNotFoundException e) {
		}
		finally {
			if (is != null)
				try {
					is.close();
				}
				catch (IOException ignored) {
				}
		}
		return list;
	}

	/**
	 * Any exception makes the whole result null, not a partial list. That includes an unknown
	 * element, a missing md5 or size attribute, a non-numeric size, a themelist version that is
	 * not a long, or a path separator in an MD5 or version.
	 */
	public static List<ThemeInfo> parseConfigXML(InputStream is)
	{
		XmlPullParser parser = Xml.newPullParser();
		List resultList = new ArrayList();
		try {
			parser.setInput(is, "UTF-8");

			int eventType = 0;
			ThemeInfo currInfo = null;
			eventType = parser.getEventType();
			// The XmlPullParser event codes are 1 END_DOCUMENT, 2 START_TAG and 3 END_TAG.
			while (eventType != 1) {
				switch (eventType) {
				case 2:
					String name = parser.getName().toLowerCase();

					if ("themelist".equalsIgnoreCase(name)) {
						// The list version is parsed only to validate it; its value is discarded.
						long version = Long.parseLong(parser.getAttributeValue(null, "version"));
					}
					else if ("theme".equalsIgnoreCase(name)) {
						// A new theme start tag replaces any entry that was still open, so an
						// unclosed theme is dropped.
						currInfo = new ThemeInfo();
					} else if ("name".equalsIgnoreCase(name)) {
						if (currInfo != null)
							currInfo.themeName = parser.nextText().trim();
					}
					else if ("version".equalsIgnoreCase(name)) {
						if (currInfo != null) {
							currInfo.version = checkFileNamePart(parser.nextText().trim());
							if (QLog.isColorLevel())
								QLog.d("ThemeDownloadTrace", 2, "theme version is:" + currInfo.version);
						}
					}
					else if ("coverurl".equalsIgnoreCase(name)) {
						if (currInfo != null) {
							currInfo.coverMD5 = checkFileNamePart(parser.getAttributeValue(null, "md5").trim());

							String coverSize = parser.getAttributeValue(null, "size");

							if (QLog.isColorLevel()) {
								QLog.d("ThemeDownloadTrace", 2, "coverSize is:" + coverSize);
							}

							currInfo.coverSize = Long.parseLong(coverSize.trim());
							currInfo.coverUrl = parser.nextText().trim();
						}
					}
					else if ("packageurl".equalsIgnoreCase(name)) {
						if (currInfo != null) {
							currInfo.pkgMD5 = checkFileNamePart(parser.getAttributeValue(null, "md5").trim());
							String pkgSize = parser.getAttributeValue(null, "size");
							if (QLog.isColorLevel()) {
								QLog.d("ThemeDownloadTrace", 2, "pkgSize is:" + pkgSize);
							}
							currInfo.pkgSize = Long.parseLong(pkgSize.trim());
							currInfo.pkgUrl = parser.nextText().trim();
						}
					} else {
						throw new XmlPullParserException("no such element");
					}
					break;
				case 3:
					if (("theme".equalsIgnoreCase(parser.getName())) &&
							(currInfo != null)) {
						// An entry is only added when its closing theme tag is reached.
						resultList.add(currInfo);
						currInfo = null;
					}
					break;
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			resultList = null;
			if (QLog.isColorLevel())
				QLog.d("ThemeDownloadTrace", 2, "when parse config file,exception occurs,exception is:" + e);
		}
		return resultList;
	}

	/**
	 * MD5 and version values become parts of file and directory names, so any path separator is
	 * rejected and fails the whole parse.
	 */
	private static String checkFileNamePart(String value) throws XmlPullParserException
	{
		if ((value.indexOf('/') >= 0) || (value.indexOf('\\') >= 0) || (value.indexOf(File.separatorChar) >= 0)) {
			throw new XmlPullParserException("illegal file name part:" + value);
		}
		return value;
	}

	/**
	 * Ignored while a theme is being applied. With no origin or when opened from
	 * IndividuationSetActivity it just finishes; from any other origin, such as the novice guide,
	 * it also opens IndividuationSetActivity.
	 */
	public void onBackPressed()
	{
		if (this.switching) return;
		String fromWhere = getIntent().getStringExtra("FromWhere");
		if ((fromWhere == null)
				|| (fromWhere.trim().length() == 0)
				|| (fromWhere.equals("FromIndividuationSet"))) {
			finish();
			return;
		}
		finish();
		Intent intent = new Intent(this, IndividuationSetActivity.class);
		intent.addFlags(603979776);
		startActivity(intent);
		AlbumUtil.anim(this, true, false);
	}

	/**
	 * Does nothing when a switch is already running or when the current theme directory already
	 * has the target's unzipped directory name, compared ignoring case. Otherwise switching is set
	 * before the non-cancelable dialog and the task start, so repeated taps and back presses are
	 * ignored until the switch finishes.
	 */
	public static void autoSwitchTheme(ThemeDownloadAndSetActivity context, ThemeInfo themeInfo, final String currThemePath)
	{
		if (context.switching) {
			if (QLog.isColorLevel())
				QLog.d("ThemeDownloadTrace", 2, "is switching theme,currThemePath is:" + currThemePath + ",pkgUrl is:" + themeInfo.pkgUrl);
		}
		else if ((currThemePath != null) && (currThemePath.trim().length() > 0) && (getLastDirNameByPath(currThemePath).equalsIgnoreCase(getUncompressDirName(themeInfo.pkgMD5, themeInfo.version)))) {
			if (QLog.isColorLevel())
				QLog.d("ThemeDownloadTrace", 2, "lastDirName equal composeName,discard auto switch theme,currThemePath is:" + currThemePath + ",pkgUrl is:" + themeInfo.pkgUrl

						+ ",pkgMD5 is:" + themeInfo.pkgMD5 + ",version is:" + themeInfo.version);
		}
		else {
			context.switching = true;

			if ((context.progressDialog != null) && (context.progressDialog.isShowing())) {
				context.progressDialog.dismiss();
			}

			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "begin switch theme,currThemePath is:" + currThemePath + ",pkgUrl is:" + themeInfo.pkgUrl + ",pkgMD5 is:" + themeInfo.pkgMD5);
			}

			context.progressDialog = new QQProgressDialog(context, context
					.getTitleBarHeight());
			context.progressDialog.setCancelable(false);
			context.progressDialog.setMessage(R.string.theme_switching);
			context.progressDialog.show();

			((AsyncTask) new ThemeApplyTask(context)).execute(themeInfo, currThemePath);

		}

	}

	/**
	 * Returns {Boolean success, hint text, unzipped path}. On success the hint is empty; on
	 * failure the path is null and the hint is non-empty only for a full disk. Cleanup runs before
	 * unzipping: leftovers in the theme root are removed, older package versions are deleted, and
	 * every unzipped theme except the one currently in use is removed, so the active skin is never
	 * deleted.
	 */
	public static Object[] uncompressZipFile(ThemeInfo themeInfo, String currThemePath)
	{
		try {
			boolean foundInternalFlag = Utils.isInstalledOnSdCard();

			// The "4.2" directory is only kept in the theme root on SD card installs, because the
			// older-layout directory lives there only in that case.
			String[] specialDirArray = null;
			if (foundInternalFlag)
				specialDirArray = new String[] { "qqtheme_android_4.3", "using_theme_res", "4.2" };
			else {
				specialDirArray = new String[] { "qqtheme_android_4.3", "using_theme_res" };
			}

			delOtherDirExceptSpecialDir(AppConstants.THEME_ROOT_DIR,
					specialDirArray);

			if (foundInternalFlag)
			{
				delOtherDirExceptSpecialDir(oldInternalSpecialVerThemePath, new String[] { "using_theme_res" });
			}

			cleanWhenDiscoverUpdate(themeInfo.pkgMD5, themeInfo.pkgUrl, themeInfo.version, themeInfo.coverMD5, themeInfo.coverUrl);

			// With no current theme nothing is in use, so both the current and the older-layout
			// theme directories are deleted entirely.
			if ((currThemePath == null) || (currThemePath.trim().length() == 0)) {
				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "currThemePath is empty,start delete dirty file");
				}

				FileUtils.deleteDirectory(internalSpecialVerThemePath);
				FileUtils.deleteDirectory(oldInternalSpecialVerThemePath);
			}
			else {
				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "currThemePath is:" + currThemePath + ",start delete dirty file");
				}

				String currThemeDirName = getLastDirNameByPath(currThemePath);
				delOtherDirExceptSpecialDir(internalSpecialVerThemePath, new String[] { currThemeDirName });

				// A current directory name containing "&" is in the getUncompressDirName format,
				// so the older-layout directory is no longer in use and is removed.
				if (currThemeDirName.indexOf("&") >= 0) {
					FileUtils.deleteDirectory(oldInternalSpecialVerThemePath);
				}

			}

			String switchThemePath = getInternalThemePath(themeInfo.pkgMD5, themeInfo.version);

			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "switchThemePath is:" + switchThemePath);
			}

			FileUtils.uncompressZip(getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version), switchThemePath);

			return new Object[] { Boolean.valueOf(true), "", switchThemePath };
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "when uncompress zip,exception occurs", e);
			}

			String hintTipText = "";
			if ((e instanceof IOException)) {
				String errMsg = e.getMessage();

				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "errMsg is:" + errMsg);
				}

				// The match is on the exact IOException message text; any other error gives an
				// empty hint.
				if ("No space left on device".equals(errMsg)) {
					hintTipText = "空间不足";
				}
			}

			return new Object[] { Boolean.valueOf(false), hintTipText, null };
		}
	}

	/**
	 * Refreshes the list so statuses show the new theme. When a screenshot overlay exists it fades
	 * out, and the end runnable runs 601 ms later, 100 ms after the 501 ms fade. Without a
	 * screenshot the switch is marked finished at once. If an animation is already running nothing
	 * new is started.
	 */
	public void onPostThemeChanged()
	{
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}

		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "onPostThemeChanged() is called,time is:" + System.currentTimeMillis() + ",isAnimating is:" + this.animating + ",drawingCache is:" + this.screenshotBitmap);
		}

		this.themeAdapter.notifyDataSetChanged();
		if (this.screenshotBitmap != null) {
			if (!(this.animating)) {
				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "start animation ");
				}

				startFadeOutAnimation(this.screenshotView, this.rootView);

				this.rootView.postDelayed(new ThemeAnimationEndRunnable(this), 601L);
			}
		}
		else this.switching = false;
	}

	/**
	 * The ratio is computed in float before scaling, so 512 of 2048 bytes with maxProgress 100
	 * gives 0.25 * 100 = 25.
	 */
	public static int calcProgress(long downlodedBytes, long totalBytes, int maxProgress)
	{
		return (int)(maxProgress * ((float) downlodedBytes / totalBytes));
	}

	static String getResPackageName() {
		return "qqtheme_android_4.3";
	}

	/**
	 * The partial download lives in the processor's temp file. A temp file longer than pkgSize is
	 * reported as 0, and a missing temp file has length 0.
	 */
	public long getDownloadedPkgSize(ThemeInfo themeInfo) {
		File pkgFileTemp = HttpContinueDownloadFileProcessor.getTempFile(getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version));

		if (pkgFileTemp.length() <= themeInfo.pkgSize) {
			return pkgFileTemp.length();
		}

		return 0L;
	}

	/**
	 * Unknown codes come back as their decimal string, for example -1 becomes "-1".
	 */
	public static String convertStatusToStr(int status)
	{
		String statusStr = String.valueOf(status);

		if (status == 2) {
			statusStr = "DOWNLOAD_THEME_PKG_BEFORE";
		} else if (status == 4) {
			statusStr = "DOWNLOAD_THEME_PKG_IN_PROGRESS";
		} else if (status == 5) {
			statusStr = "DOWNLOAD_THEME_PKG_PAUSE";
		} else if (status == 6) {
			statusStr = "DOWNLOAD_THEME_PKG_FAILED";
		} else if (status == 7) {
			statusStr = "DOWNLOAD_THEME_PKG_COMPLETE";
		} else if (status == 9) {
			statusStr = "UPDATE_THEME_PKG_BEFORE";
		}
		return statusStr;
	}

	/**
	 * decimalNum 1 gives the pattern "##0.0", so 1572864 bytes (1.5 MiB) formats as "1.5M";
	 * decimalNum 0 or less gives "##0" with no fraction.
	 */
	public static String convertByteToMB(long byteCount, int decimalNum) {
		StringBuilder decimalNumSb = new StringBuilder();

		for (int i = 1; i <= decimalNum; ++i) {
			decimalNumSb.append("0");
		}

		String pattern = "##0";
		if (decimalNum >= 1) {
			pattern = new StringBuilder().append(pattern).append(".").append(decimalNumSb.toString()).toString();
		}

		DecimalFormat df = new DecimalFormat(pattern);
		double mValue = byteCount / 1048576.000000D;

		return new StringBuilder().append(df.format(mValue)).append("M").toString();
	}

	/**
	 * Counts per account under "theme_switch_times_<uin>" in the "mobileQQ" preferences; nothing
	 * is stored for an empty account id.
	 */
	public void increaseThemeSwitchTimes() {
		SharedPreferences share = getSharedPreferences("mobileQQ", 0);
		String uin = this.app.getCurrentAccountUin();
		if ((uin == null) || (uin.trim().length() == 0)) {
			if (QLog.isColorLevel())
				QLog.e("ThemeDownloadTrace", 2, "uin is empty,not save switch theme times");
			return;
		}
		String key = getThemeSwitchTimesKey(uin);

		int oldCount = share.getInt(key, 0);

		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "oldCount is:" + oldCount);
		}

		SharedPreferences.Editor editor = share.edit();

		int newCount = oldCount + 1;

		editor.putInt(key, newCount);
		editor.commit();

		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "save count is:" + newCount);
		}
	}

	public static int getThemeSwitchTimes(Context context, String uin) {
		SharedPreferences share = context.getSharedPreferences("mobileQQ", 0);
		String key = getThemeSwitchTimesKey(uin);

		return share.getInt(key, 0);
	}

	public static void resetThemeSwitchTimes(Context context, String uin) {
		SharedPreferences share = context.getSharedPreferences("mobileQQ", 0);
		String key = getThemeSwitchTimesKey(uin);

		SharedPreferences.Editor editor = share.edit();
		editor.putInt(key, 0);
		editor.commit();
	}

	/**
	 * Counts only entries with a non-blank MD5 whose current package file exists with exactly
	 * pkgSize bytes; partial or old-version packages are not counted.
	 */
	public static int getDownloadedThemeNum(List<ThemeInfo> themeInfolist)
	{
		int downloadedNum = 0;

		if ((themeInfolist == null) || (themeInfolist.size() == 0)) {
			return downloadedNum;
		}

		int listSize = themeInfolist.size();
		for (int i = 0; i < listSize; ++i) {
			ThemeInfo themeInfo = (ThemeInfo)themeInfolist.get(i);
			if ((themeInfo.pkgMD5 == null) || (themeInfo.pkgMD5.trim().length() == 0)) {
				continue;
			}
			File compressPkgFile = new File(getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version));
			if ((compressPkgFile.exists()) && (compressPkgFile.isFile()) && (compressPkgFile.length() == themeInfo.pkgSize))
			{
				++downloadedNum;
			}
		}
		return downloadedNum;
	}

	/**
	 * Strips one trailing separator first, because getLastDirNameByPath would otherwise return an
	 * empty name; with no skin path the report name is "default_theme".
	 */
	public static String getReportCurrThemeName() {
		String currThemePath = SkinEngine.getInstances().getSkinRootPath();

		if ((currThemePath == null) || (currThemePath.trim().length() == 0))
		{
			return "default_theme";
		}

		int lastIndex = currThemePath.length() - 1;
		if (currThemePath.charAt(lastIndex) == File.separatorChar) {
			currThemePath = currThemePath.substring(0, lastIndex);
		}

		return internalGetCurrThemeName(currThemePath);
	}

	static String getThemeSwitchTimesKey(String uin)
	{
		return "theme_switch_times_" + uin;
	}

	public static void reportThemeConfigDownloadFailed(String uin, int errCode, String configUrl, long configVersion, String message)
	{
		HashMap hashMap = new HashMap();
		hashMap.put("param_FailCode", String.valueOf(errCode));
		hashMap.put("param_FailMsg", message);
		hashMap.put("theme_config_ver", String.valueOf(configVersion));
		hashMap.put("theme_config_url", configUrl);
		StatisticCollector.getInstance(BaseApplication.getContext())
		.collectPerformance(uin, "report_theme_config_download", false, 0L, 0L, hashMap, "");
	}

	public static void reportThemeConfigDownloadSucceed(String uin, String configUrl, long configVersion)
	{
		HashMap hashMap = new HashMap();
		hashMap.put("theme_config_ver", String.valueOf(configVersion));
		hashMap.put("theme_config_url", configUrl);
		StatisticCollector.getInstance(BaseApplication.getContext())
		.collectPerformance(uin, "report_theme_config_download", true, 0L, 0L, hashMap, "");
	}

	public static boolean isShowThemeNew(Context context)
	{
		SharedPreferences share = context.getSharedPreferences("theme_download_pref", 0);
		return share.getBoolean("show_theme_newflag", false);
	}

	public static void clearThemeNew(Context context)
	{
		SharedPreferences share = context.getSharedPreferences("theme_download_pref", 0);

		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("show_theme_newflag", false);
		editor.commit();
	}

	/**
	 * Resets the report counters and drops pending report messages before starting
	 * ThemeNumReportTask, so values from an earlier run are not sent.
	 */
	public static void reportThemeNumAndCurrThemeName(QQAppInterface app, String uin)
	{
		reportTimes = 0;
		reportHandler.removeMessages(1);
		initDownloadedThemeNumForReport = 0;
		initCurrThemeNameForReport = null;
		app.execute(new ThemeNumReportTask(uin, app));
	}

	/**
	 * Reads the static counter rather than a parameter, so it must be filled in before this is
	 * called.
	 */
	public static void realReportThemeNum(QQAppInterface app, String uin, StatisticCollector stat)
	{
		Map map = new HashMap();
		map.put("theme_num", Integer.valueOf(initDownloadedThemeNumForReport));

		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "initDownloadedThemeNumForReport is:" + initDownloadedThemeNumForReport);
		}

		stat.reportCounts(app, uin, map);
	}

	/**
	 * Reports the static theme name as a key with count 1, so the name must be set before this is
	 * called.
	 */
	public static void realReportCurrThemeName(QQAppInterface app, String uin, StatisticCollector stat)
	{
		Map map = new HashMap();
		map.put(initCurrThemeNameForReport, Integer.valueOf(1));

		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "initCurrThemeNameForReport is:" + initCurrThemeNameForReport);
		}

		stat.reportCounts(app, uin, map);
	}

	/**
	 * Static teardown of the state that outlives activity instances: it unregisters the shared
	 * download handler, empties the queue and resets the report state. A later onCreate then
	 * creates a new handler.
	 */
	public static void destroy(QQAppInterface app)
	{
		if (mThemeDownloadHandler != null) {
			app.getTransFileController().removeHandler(mThemeDownloadHandler);

			mThemeDownloadHandler = null;
		}

		downloadQueue.clear();
		initDownloadedThemeNumForReport = 0;
		initCurrThemeNameForReport = null;
		reportTimes = 0;
		reportHandler.removeMessages(1);
		if (QLog.isColorLevel())
			QLog.d("ThemeDownloadTrace", 2, "ThemeDownloadAndSetActivity destroy() is called");
	}

	/**
	 * Copies the drawing cache because that bitmap belongs to the view and is released when
	 * caching is switched back off in the finally block. The copy is laid over the whole content
	 * as an ImageView. On OutOfMemoryError any overlay is removed and screenshotBitmap stays null,
	 * so onPostThemeChanged skips the animation.
	 */
	public void takeScreenshot()
	{
		if (QLog.isColorLevel()) {
			QLog.d("ThemeDownloadTrace", 2, "screenshot at " + System.currentTimeMillis());
		}
		try
		{
			boolean initialDrawingCacheState = this.rootView.isDrawingCacheEnabled();
			boolean initialWillNotCacheDrawing = this.rootView.willNotCacheDrawing();

			this.rootView.setDrawingCacheEnabled(true);
			this.rootView.setWillNotCacheDrawing(false);
			this.rootView.setDrawingCacheBackgroundColor(-1);
			try {
				Bitmap drawingCache = this.rootView.getDrawingCache();

				if (drawingCache != null) {
					this.screenshotBitmap = Bitmap.createBitmap(drawingCache);
					this.screenshotView = new ImageView(this);
					this.screenshotView.setImageBitmap(this.screenshotBitmap);
					addContentView(this.screenshotView, new ViewGroup.LayoutParams(-1, -1));
				}
			} finally {
				this.rootView.setDrawingCacheEnabled(initialDrawingCacheState);
				this.rootView.setWillNotCacheDrawing(initialWillNotCacheDrawing);
			}
		} catch (OutOfMemoryError e) {
			if (QLog.isColorLevel()) {
				QLog.d("ThemeDownloadTrace", 2, "screen shot oom, no animation", e);
			}

			this.screenshotBitmap = null;

			if ((this.screenshotView != null) &&
					(this.screenshotView.getParent() != null)) {
				((ViewGroup)this.screenshotView.getParent()).removeView(this.screenshotView);
			}

			this.screenshotView = null;
		}

		if (QLog.isColorLevel())
			QLog.d("ThemeDownloadTrace", 2, "drawingCache is:" + this.screenshotBitmap);
	}

	/**
	 * Sets animating so onPostThemeChanged does not start a second fade. setAnimation only
	 * attaches the animation, which runs when the view is next drawn; fill-after keeps the overlay
	 * at 0.1 alpha once it ends.
	 */
	private void startFadeOutAnimation(View targetView, View rootView)
	{
		this.animating = true;

		Animation fadeOut = new AlphaAnimation(1.0F, 0.1F);
		fadeOut.setDuration(501L);

		fadeOut.setInterpolator(new LinearInterpolator());
		fadeOut.setFillAfter(true);

		targetView.setAnimation(fadeOut);
	}

	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.ivTitleBtnRightText:
			onBackPressed();
			break;
		}
	}

	// Reached by ThemeItemClickListener.
	public static QQAppInterface _access$100(ThemeDownloadAndSetActivity activity) {
		return activity.app;
	}

	/**
	 * Identity is the package MD5. equals and hashCode compare it case-sensitively, but compareTo
	 * ignores case; a null MD5 sorts first, and any entry sorts after null.
	 */
	public static class ThemeInfo implements Comparable<ThemeInfo> {
		public String pkgMD5;
		public String pkgUrl;
		public long pkgSize;
		public String coverMD5;
		public String coverUrl;
		public long coverSize;
		public String themeName;
		public String version;
		public int resId;
		public int status;

		public boolean equals(Object o)
		{
			if ((o == null) || (!(o instanceof ThemeInfo))) {
				return false;
			}

			ThemeInfo themeInfo2 = (ThemeInfo)o;
			return ((this.pkgMD5 == themeInfo2.pkgMD5) || ((this.pkgMD5 != null) && (this.pkgMD5.equals(themeInfo2.pkgMD5))));
		}

		public int hashCode()
		{
			return ((this.pkgMD5 == null) ? 0 : this.pkgMD5.hashCode());
		}

		public String toString()
		{
			return ThemeInfo.class.getName() + "{pkgMD5=" + this.pkgMD5 + ",pkgUrl=" + this.pkgUrl + ",coverMD5=" + this.coverMD5 + ",coverUrl=" + this.coverUrl + ",status=" + ThemeDownloadAndSetActivity.convertStatusToStr(this.status) + "}";
		}

		public int compareTo(ThemeInfo themeInfo)
		{
			if (themeInfo != null) {
				if ((this.pkgMD5 == null) && (themeInfo.pkgMD5 == null))
					return 0;
				if ((this.pkgMD5 == null) && (themeInfo.pkgMD5 != null))
				{
					return -1;
				}
				if (themeInfo.pkgMD5 == null)
				{
					return 1;
				}

				return this.pkgMD5.compareToIgnoreCase(themeInfo.pkgMD5);
			}
			return 1;
		}
	}

	/**
	 * Queue entry for one package transfer. Equality and hash use only pkgUrl, compared
	 * case-sensitively.
	 */
	public static class DownloadItem
	{
		/** 下载的URL */
		public String pkgUrl;
		/** 主题压缩包存放路径 */
		public String filePath;
		/** 已下载主题压缩包字节数 */
		long downloadedSize;
		/** 主题压缩包总字节数 */
		public long pkgSize;
		/** 主题封面图url */
		public String coverUrl;
		/** 主题压缩包MD5码 */
		public String pkgMD5;
		/** 主题版本号 */
		public String version;
		/** 主题名字 */
		public String themeName;
		/** When the item was queued (ms). */
		public long startTS;
		/** 主题封面图MD5码 */
		public String coverMD5;

		@Override
		public boolean equals(Object o)
		{
			if(o == null || !(o instanceof DownloadItem))
			{
				return false;
			}
			DownloadItem another = (DownloadItem) o;
			return pkgUrl == another.pkgUrl || pkgUrl != null && pkgUrl.equals(another.pkgUrl);
			
		}
		@Override
		public int hashCode()
		{
			return pkgUrl == null?0:pkgUrl.hashCode();
		}
		@Override
		public String toString()
		{
			return DownloadItem.class.getName() + "{url=" + pkgUrl + ",filePath=" + filePath + ",pkgSize=" + pkgSize + ",pkgMD5=" + pkgMD5 + ",version=" + version + "}";
		}
	
	}

	static {
		// The app-private "mobileqq_theme" directory is only used for phone-storage installs; SD
		// installs keep unzipped themes under THEME_ROOT_DIR instead.
		File dir = BaseApplication.getContext().getDir("mobileqq_theme", 0);

		if (Utils.isInstalledOnSdCard()) {
			internalSpecialVerThemePath = AppConstants.THEME_ROOT_DIR + "using_theme_res";
			oldInternalSpecialVerThemePath = AppConstants.THEME_ROOT_DIR + "4.2" + File.separator + "using_theme_res";
		}
		else
		{
			internalSpecialVerThemePath = dir.getAbsolutePath();
			oldInternalSpecialVerThemePath = dir.getAbsolutePath() + File.separator + "4.2";
		}

		DEFAULT_THEME_INFO = new ThemeInfo();
		DEFAULT_THEME_INFO.resId = R.drawable.theme_default;
		DEFAULT_THEME_INFO.themeName = "黑色经典";
		DEFAULT_THEME_INFO.status = 7;

		reportHandler = new ThemeReportHandler(BaseApplication.getContext().getMainLooper());

		reportTimes = 0;
	}
}
