/*
 * Keeps one shared manager that connects the download SDK, the APK patch-update SDK and package
 * install broadcasts to web pages that registered a JavaScript bridge. Building it attaches
 * listeners to both SDKs, registers a receiver for package add, remove and replace events, and
 * creates a main-looper handler that later shows toasts and loads script URLs. Download progress
 * is read from the SDK's per-key DownloadProcess and mapped onto a GCDownloadInfo's state and
 * percent. sendInfoToWebView and sendInfoListToWebView then serialize that info to JSON for the
 * first registered GCDownloadInterface. The downloadInfos map and the bridge list are shared
 * state, reached by other classes through getInstance.
 */
package com.tencent.gamecenter.js.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.apkupdate.ApkUpdateListener;
import com.tencent.apkupdate.ApkUpdateSDK;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadListener;
import com.tencent.download.DownloadProcess;
import com.tencent.download.DownloadReportListener;
import com.tencent.download.DownloadSDK;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperation.IGameCenterNotificationController;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.base.ReflectClass;
import com.tencent.qqmobileassistant.QQMAProxy;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

import unnamed.DownloadErrorHandler;
import unnamed.DownloadStateListener;
import unnamed.ApkUpdateStateListener;
import unnamed.DownloadHandler;
import unnamed.DownloadReportHandler;
import unnamed.JsCallbackPayload;

public class GCDownloadManager
{
	/**
	 * Message.what values this class posts to the handler: WEBVIEW_JS_CODE messages carry a
	 * JsCallbackPayload in obj, and TOAST_CODE messages carry the toast text as a String.
	 */
	private final static int WEBVIEW_JS_CODE = 0;
	private final static int TOAST_CODE = 1;
	/**
	 * Created lazily by getInstance; the bridge and send methods read the list through this static
	 * field rather than through this, so they act on whichever manager getInstance built.
	 */
	private static GCDownloadManager instance;
	
	private Handler handler = null;
	private final DownloadListener downloadListener;
	private final ApkUpdateListener apkUpdateListener;
	private final DownloadErrorListener downloadErrorListener;
	private final DownloadReportListener downloadReportListener;
	/**
	 * Registered bridges, with no reference held twice; only GCDownloadInterface entries receive
	 * state callbacks, and of those only the first one in the list.
	 */
	private ArrayList<GCBaseInterface> baseInterfaces = null;

	/**
	 * Written into each info through setRet before it is serialized; the two send methods always
	 * use RET_ACTION_CALLBACK.
	 */
	final public static int RET_QUERY = 1; // 查询状态
	final public static int RET_ACTION_CALLBACK = 2; // 某一操作的回调
	
	//定义正常状态值
	final public static int WAITING = 14;		//等待
	final public static int CAN_UPDATE_PATCH = 15; // 可升级
	final public static int CAN_UPDATE_NORMAL = 16; // 可升级
	final public static int DIALOG_CANCEL = 21; //点击更新"取消"按钮，不在进行对话框提示更新
	
	/**
	 * Keyed by the string getDownloadInfo is called with; findInfoByPackage and
	 * findInfoByNewPackage ignore the key and scan the values instead.
	 */
	private HashMap<String, GCDownloadInfo> downloadInfos = null;
	
	private GCPackageInstallReceiver packageInstallReceiver = null;
	
	/**
	 * Each listener gets a back reference to this manager, and the SDK is registered with the
	 * context before any listener or callback is attached to it.
	 */
	private GCDownloadManager()
	{
		super();
		downloadListener = new DownloadStateListener(this);
		apkUpdateListener = new ApkUpdateStateListener(this);
		downloadErrorListener = new DownloadErrorHandler(this);
		downloadReportListener = new DownloadReportHandler(this);
		baseInterfaces = new ArrayList<GCBaseInterface>();
		downloadInfos = new HashMap<String, GCDownloadInfo>();
		packageInstallReceiver = new GCPackageInstallReceiver();
		IntentFilter filter = new IntentFilter();
		// Package broadcasts carry a package: data URI, and a filter with actions but no data
		// scheme would not match them.
		filter.addDataScheme("package");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		CommonDataAdapter.getInstance().getContext().registerReceiver(packageInstallReceiver, filter);
		// Bound to the main looper so that toasts and WebView script loads posted from SDK
		// callbacks run on the UI thread.
		handler = new DownloadHandler(this, Looper.getMainLooper());
		
		// 注册，初始化downloadsdk
		DownloadSDK.register(CommonDataAdapter.getInstance().getContext());
		
		DownloadSDK.addListener(downloadListener);
		DownloadSDK.setDownloadErrorListener(downloadErrorListener);	//设置错误回调
		DownloadSDK.setDownloadReportListener(downloadReportListener);

		ApkUpdateSDK.getInstance().init(CommonDataAdapter.getInstance().getContext());// 初始化ApkUpdateSDK
		ApkUpdateSDK.getInstance().addListener(apkUpdateListener);
	}
	
	public static GCDownloadManager getInstance()
	{
		// The first call builds the manager, which registers the receiver and SDK listeners; later
		// calls return that same object.
		if (instance == null)
		{
			instance = new GCDownloadManager();
		}
		return instance;
	}
	
	/** The handler that shows the manager's toasts and runs its scripts on the main looper. */
	public static Handler getHandler(GCDownloadManager manager)
	{
		return manager.handler;
	}
	
	/**
	 * Exposes gcbi to its WebView's JavaScript under getInterfaceName through reflection. A
	 * reflection failure is only printed, and the bridge is still listed. With a null WebView
	 * nothing is exposed or listed.
	 */
	public void registerInterface(GCBaseInterface gcbi)
	{
		// 把接口加入WebView
		WebView wv = gcbi.getWebview();
		if (wv != null)
		{
			try
			{
				ReflectClass.invokeJavaScriptInterface(wv, gcbi, gcbi.getInterfaceName());
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			return;
		}
		// 避免重复加入列表
		for (int i = 0, len = instance.baseInterfaces.size(); i < len; i++)
		{
			GCBaseInterface object = instance.baseInterfaces.get(i);
			if (object == gcbi)
				return;
		}
		// The loop above compares references, so an equal but distinct bridge object would still
		// be added.
		instance.baseInterfaces.add(gcbi);
	}
	
	/**
	 * Matches by reference and calls destroy on the matched bridge before removing it from the
	 * list; any exception is printed and swallowed.
	 */
	public void unregisterInterface(GCBaseInterface gcbi)
	{
		try
		{
			for (int i = 0, len = instance.baseInterfaces.size(); i < len; i++)
			{
				GCBaseInterface object = instance.baseInterfaces.get(i);
				if (object == gcbi)
				{
					object.destroy();
					instance.baseInterfaces.remove(i);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// 发送单个info信息
	public void sendInfoToWebView(GCDownloadInfo info)
	{
		// Only the first GCDownloadInterface receives the update, because the loop breaks after
		// one send. If none is registered, nothing is posted and info's ret is left unchanged.
		for (int i = 0; i < instance.baseInterfaces.size(); i++)
		{
			GCBaseInterface baseInterface = instance.baseInterfaces.get(i);
			if (!(baseInterface instanceof GCDownloadInterface))
			{
				continue;
			}
			info.setRet(GCDownloadManager.RET_ACTION_CALLBACK);
			JSONArray array = new JSONArray();
			array.put(info.toJson());
			// With a callback method named onState, the script becomes
			// javascript:onState([{...}]), the single info wrapped in a one-element JSON array,
			// the same shape the list version sends.
			String script = "javascript:" + baseInterface.getJsCallbackMethod() + "(" + array.toString() + ")";
			Message message = handler.obtainMessage(WEBVIEW_JS_CODE);
			JsCallbackPayload jsCallbackMessage = new JsCallbackPayload(this);
			jsCallbackMessage.webView = baseInterface.getWebview();
			jsCallbackMessage.url = script;
			message.obj = jsCallbackMessage;
			handler.sendMessage(message);
			break;
		}
	}
	// 发送info信息的list
	public void sendInfoListToWebView(ArrayList<GCDownloadInfo> list)
	{
		// Packs every info into one JSON array for the first GCDownloadInterface. The caller's
		// list is emptied only after the array is built and the message posted. With no such
		// interface, the list is left intact.
		for (int i = 0; i < instance.baseInterfaces.size(); i++)
		{
			GCBaseInterface baseInterface = instance.baseInterfaces.get(i);
			if (!(baseInterface instanceof GCDownloadInterface))
			{
				continue;
			}
			JSONArray array = new JSONArray();
			for (int j = 0; j < list.size(); j++)
			{
				GCDownloadInfo info = list.get(j);
				info.setRet(GCDownloadManager.RET_ACTION_CALLBACK);
				array.put(info.toJson());
			}
			String script = "javascript:" + baseInterface.getJsCallbackMethod() + "(" + array.toString() + ")";
			Message message = handler.obtainMessage(WEBVIEW_JS_CODE);
			JsCallbackPayload jsCallbackMessage = new JsCallbackPayload(this);
			jsCallbackMessage.webView = baseInterface.getWebview();
			jsCallbackMessage.url = script;
			message.obj = jsCallbackMessage;
			handler.sendMessage(message);
			list.clear();
			break;
		}
	}
	
	private void doNothing()
	{
		
	}
	
	/**
	 * Maps the SDK task under packageName onto pkg's state and percent. Without a task, state 1
	 * and 0 percent are used; an empty key returns without touching pkg. SDK state 0 becomes
	 * WAITING, 1 becomes 2, and 2 or 4 become 3. A finished task (3) gives 4 only when the key is
	 * pkg's main URL or update URL, else 1. Other values pass through unchanged. With isClick, a
	 * finished task also triggers install or notification.
	 */
	public void updateDownloadState(GCDownloadInfo pkg, String packageName, boolean isClick)
	{
		if (TextUtils.isEmpty(packageName))
		{
			return;
		}
		else
		{
			DownloadProcess downloadProcess = DownloadSDK.getDownloadProcess(packageName);
			int state = 1;
			int precent = 0;
			if (downloadProcess != null)
			{
				// 未列出的状态值原样保留
				state = downloadProcess.state;
				switch (downloadProcess.state)
				{
				case 0:
					state = WAITING;
					break;
				case 1:
					state = 2;
					break;
				case 2:
				case 4:
					state = 3;
					break;
				case 3:
					// packageName is the SDK task key here, so matching getUrl means the main
					// download finished and matching getUpdateUrl means the update download
					// finished.
					if (packageName.equals(pkg.getUrl()))
					{
						state = 4;
						if (isClick)
						{
							// With the assistant installed, the SDK installs the APK directly;
							// otherwise a notification is shown, with the assistant's own
							// notification first when its download has also finished.
							if (isAssistantInstalled())
							{
								// 调用sdk的install接口安装apk
								DownloadSDK.install(pkg.getUrl());
								ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
										"Success_dl_game", 0, 0, pkg.getAppId(), "1", packageName, "");
							}
							else
							{
								// The assistant package itself gets no notification or report in
								// this branch.
								if (!pkg.getPackageName().equals("com.qq.AppService"))
								{
									ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
											"Success_dl_game", 0, 0, pkg.getAppId(), "1", packageName, "");
									GCDownloadInfo assistInfo = GCDownloadManager.getInstance().findInfoByPackage("com.qq.AppService");
									//手机助手安装包已下载完成时一并提示
									DownloadProcess assistProcess = assistInfo == null ? null : DownloadSDK.getDownloadProcess(assistInfo.getUrl());
									if(assistProcess != null && assistProcess.state == 3)
									{
										ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
												"Success_dl_mobileasst", 0, 0, "", "1", "", "");
										showInstallNotification(assistInfo, assistProcess.localFilePath);
									}
									
									showInstallNotification(pkg, downloadProcess.localFilePath);
								}
							}
						}
					}
					else if (packageName.equals(pkg.getUpdateUrl()))
					{
						state = 4;
						if (isClick)
						{
							// patchUpdateApk returns false when the update task is missing or
							// unfinished, storage is not mounted or the patch fails; it has
							// already posted a toast, and state falls back to 1.
							boolean flag = patchUpdateApk(pkg);
							if (!flag)
							{
								state = 1;
							}
							
							if (flag)
							{
								if (isAssistantInstalled())
								{
									// 调用sdk的install接口安装apk
									installDownloadedApk(pkg);
									ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
											"Success_upd_game", 0, 0, pkg.getAppId(), "1", packageName, "");
								}
								else
								{
									if (!pkg.getPackageName().equals("com.qq.AppService"))
									{
										ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
												"Success_upd_game", 0, 0, pkg.getAppId(), "1", packageName, "");
										GCDownloadInfo assistInfo = GCDownloadManager.getInstance().findInfoByPackage("com.qq.AppService");
										DownloadProcess assistProcess = assistInfo == null ? null : DownloadSDK.getDownloadProcess(assistInfo.getUrl());
										if(assistProcess != null && assistProcess.state == 3)
										{
											ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
													"Success_dl_mobileasst", 0, 0, "", "1", "", "");
											showInstallNotification(assistInfo, assistProcess.localFilePath);
										}

										// Update type 4 installs the patched file that
										// patchUpdateApk wrote to the SD card folder; types 2 and
										// 3 use the downloaded file directly; any other type shows
										// no notification for pkg.
										if (pkg.getUpdateType() == 4)
										{
											showInstallNotification(pkg, GCCommon.getSDCardApkFolder() + File.separator
													+ GCCommon.getSDCardApkFileName(pkg.getPackageName(), pkg.getUpdateUrl()));
										}
										else if (pkg.getUpdateType() == 2 || pkg.getUpdateType() == 3)
										{
											showInstallNotification(pkg, downloadProcess.localFilePath);
										}
									}
									
								}
								state = 4;
							}
							else
							{
								state = 1;
							}
						}
					}
					else
					{
						state = 1;
					}
					break;
				default:
					break;
				}
				// Percent is truncated, not rounded: 2 of 3 bytes gives 0.666 and then 66; a total
				// size of 0 keeps 0 instead of dividing by zero.
				float temp = 0.0f;
				if (downloadProcess.totalSize != 0)
				{
					temp = (float) downloadProcess.hasDownSize / (float) downloadProcess.totalSize;
				}
				precent = (int) (temp * 100);
			}		
			pkg.setState(state);
			pkg.setProgress(precent);
		}
	}
	
	/**
	 * Looks up only pkg's main URL. A finished task gives 4, any other SDK state gives 1, and no
	 * task gives 9 with 0 percent. isComplete overrides all of these with 6 and 100 percent.
	 */
	public void updateStateFromProcess(GCDownloadInfo pkg, boolean isComplete)
	{
		DownloadProcess downloadProcess = DownloadSDK.getDownloadProcess(pkg.getUrl());
		int state;
		int precent = 0;
		if (downloadProcess != null)
		{
			switch (downloadProcess.state)
			{
			case 3:
				state = 4;
				break;
			default:
				state = 1;
				break;
			}
			
			float temp = 0.0f;
			if (downloadProcess.totalSize != 0)
			{
				temp = (float) downloadProcess.hasDownSize / (float) downloadProcess.totalSize;
			}
			precent = (int) (temp * 100);
		} 
		else
		{
			state = 9;
		}

		if (isComplete)
		{
			state = 6;
			precent = 100;
		}
		pkg.setState(state);
		pkg.setProgress(precent);
	}
	
	
	/**
	 * 功能： 合成补丁包生成新安装包
	 */
	private boolean patchUpdateApk(GCDownloadInfo packageInfo)
	{
		// Types 2 and 3 return true without patching, since the downloaded file is installed as
		// is. Any other type patches the downloaded file at localFilePath into the SD card folder
		// path. Each failure posts a TOAST_CODE message and returns false.
		DownloadProcess downloadProcess = DownloadSDK.getDownloadProcess(packageInfo.getUpdateUrl());
		boolean result = false;
		
		if (downloadProcess == null)
		{
			Message message = handler.obtainMessage();
			message.what = TOAST_CODE;
			message.obj = "\u8be5\u8f6f\u4ef6\u8fd8\u672a\u4e0b\u8f7d";
			handler.sendMessage(message);
			
			return result;
		}
		else
		{
			if (downloadProcess.state != 3)
			{
				Message message = handler.obtainMessage();
				message.what = TOAST_CODE;
				message.obj = "\u8be5\u8f6f\u4ef6\u8fd8\u672a\u4e0b\u8f7d\u5b8c\u6210";
				handler.sendMessage(message);
				return result;
			}
		}
		String oldApk = downloadProcess.localFilePath;
		if ((packageInfo.getUpdateType() == 2) || (packageInfo.getUpdateType() == 3))
		{
			result = true;
			return result;
		}
		
		String mountSdcard = Environment.getExternalStorageState();
		String temp = null;
		// The patched output goes to external storage, so it must be in the MEDIA_MOUNTED state.
		if (!mountSdcard.equals(Environment.MEDIA_MOUNTED))
		{
			Message message = handler.obtainMessage();
			message.what = TOAST_CODE;
			message.obj = "\u8bf7\u68c0\u67e5sdcard";
			handler.sendMessage(message);
			return result;
		}
		temp = GCCommon.getSDCardApkFolder() + File.separator + GCCommon.getSDCardApkFileName(packageInfo.getPackageName(), packageInfo.getUpdateUrl());
		final File file = new File(temp);
		// The folder is created so the patch SDK can write its output file there.
		if ((file.getParentFile() != null) && !file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}
		
		int patchResult = ApkUpdateSDK.getInstance().patchNewApk(packageInfo.getPackageName(), oldApk, temp);// 合成补丁生成新安装包
		// A nonzero result is a failure; the toast text ends with that code, and the partial file
		// is deleted so installDownloadedApk's exists check cannot find it.
		if (patchResult != 0)
		{
			Message message = handler.obtainMessage();
			message.what = TOAST_CODE;
			message.obj = "\u5408\u6210\u5931\u8d25 errcode = " + patchResult;
			handler.sendMessage(message);
			// 删除残留安装包
			new File(temp).delete();
			return result;
		}
		else
		{
			result = true;
		}
		return result;
	}
	
	/**
	 * Scans values in HashMap order and returns the first whose package name matches, or null; if
	 * two infos share a package name, which one is returned is not fixed.
	 */
	public GCDownloadInfo findInfoByPackage(String packageName)
	{
		Iterator iter = downloadInfos.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, GCDownloadInfo> entry = (Map.Entry<String, GCDownloadInfo>) iter.next();
			GCDownloadInfo value = entry.getValue();
			if (value.getPackageName().equals(packageName))
				return value;
		}
		return null;
	}
	
	/**
	 * Direct key lookup, unlike the scanning find methods.
	 */
	public GCDownloadInfo getDownloadInfo(String packageName)
	{
		return downloadInfos.get(packageName);
	}
	
	// 得到新的downloadinfo
	public GCDownloadInfo findInfoByNewPackage(String packageName)
	{
		// Matches the argument against each info's update URL, so an update task key resolves to
		// the info that owns it.
		Iterator iter = downloadInfos.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, GCDownloadInfo> entry = (Map.Entry<String, GCDownloadInfo>) iter.next();
			GCDownloadInfo value = entry.getValue();
			if (value.getUpdateUrl().equals(packageName))
				return value;
		}
		return null;
	}
	
	/**
	 * Returns the live map, so entries callers add or remove are seen by the lookup methods.
	 */
	public HashMap<String, GCDownloadInfo> getDownloadInfos()
	{
		return downloadInfos;
	}
	
	public boolean isAssistantInstalled()
	{
		QQMAProxy qqmaProxy = QQMAProxy.getInstance(CommonDataAdapter.getInstance().getContext());
		return qqmaProxy.isQQMobileAssistantInstalled();
	}
	
	/**
	 * 显示“下载完成”的通知
	 * @param pkg  下载信息
	 * @param temp 本地文件路径
	 */
	public void showInstallNotification(GCDownloadInfo pkg, String temp)
	{
		// The notification needs the task under pkg's main download id or its update id to be
		// finished (state 3). The given path is used as is.
		DownloadProcess downProcess = DownloadSDK.getDownloadProcess(pkg.getUrl());
		if ((downProcess == null || downProcess.state != 3) && !TextUtils.isEmpty(pkg.getUpdateUrl()))
		{
			downProcess = DownloadSDK.getDownloadProcess(pkg.getUpdateUrl());
		}
		if(downProcess != null && downProcess.state == 3)
		{
			IGameCenterNotificationController.ApkInfo apkInfo = new IGameCenterNotificationController.ApkInfo();
			apkInfo.appName = pkg.getAppName();
			apkInfo.filePath = temp;
			apkInfo.packageName = pkg.getPackageName();
			// The assistant package goes to its own notification method; every other package uses
			// notifyApkDownloaded.
			if (apkInfo.packageName.equals("com.qq.AppService"))
			{
				IGameCenterNotificationController.getInstance().notifyAssistantDownloaded(apkInfo);
			}
			else 
			{
				IGameCenterNotificationController.getInstance().notifyApkDownloaded(
						apkInfo);
			}
		}
	}
	
	/**
	 * 安装已下载的包
	 */
	public boolean installDownloadedApk(GCDownloadInfo pkg)
	{
		// Type 4 opens the patched SD card file with ACTION_VIEW and the APK MIME type, and
		// returns false if that file is missing. Types 2 and 3 hand the update URL to
		// DownloadSDK.install. Other types and any exception return false. True means the install
		// was handed off, not that it completed.
		boolean result = true;
		try
		{
			if (pkg.getUpdateType() == 4)
			{
				String pkgPath = GCCommon.getSDCardApkFolder() + File.separator + GCCommon.getSDCardApkFileName(pkg.getPackageName(), pkg.getUpdateUrl());
				File file = new File(pkgPath);
				if (file.exists())
				{
					// implicit intent to ask package installer to install apk file
					Intent intent = new Intent();
					// Starting an activity from a context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + pkgPath), "application/vnd.android.package-archive");
					CommonDataAdapter.getInstance().getContext().startActivity(intent);
				}
				else
				{
					result = false;
				}
			}
			else if (pkg.getUpdateType() == 2 || pkg.getUpdateType() == 3)
			{
				DownloadSDK.install(pkg.getUpdateUrl());
			}
			else
			{
				result = false;
			}
		}
		catch (Exception ex)
		{
			result = false;
		}
		return result;
	}
	
	//安装或重新下载
	public void installOrRedownload(String packageName)
	{
		//先查询是否还有下载任务
		DownloadProcess downloadProcess = DownloadSDK.getDownloadProcess(packageName);
		// Installs only when a task exists, its local file exists and its state is finished (3);
		// any other case shows a toast and restarts the download.
		if (downloadProcess != null)
		{
			File file = new File(downloadProcess.localFilePath);
			if (file != null && file.exists())
			{
				if (downloadProcess.state == 3)
				{
					DownloadSDK.install(packageName);	//重新安装
					return;
				}
			}
		}
		
		Toast.makeText(CommonDataAdapter.getInstance().getContext(), "\u627e\u4e0d\u5230\u5b89\u88c5\u5305\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
		// The old task is cancelled first so that start creates a fresh download in place of the
		// one whose file is gone.
		DownloadSDK.cancel(packageName);
		DownloadSDK.start(packageName);
	}
	
	// 下载游戏
	public void startDownload(String packageName)
	{
		// 首先得到info实例
		GCDownloadInfo pkg = GCDownloadManager.getInstance().getDownloadInfo(packageName);
		if (pkg == null)
		{
			pkg = GCDownloadManager.getInstance().findInfoByNewPackage(packageName);
			if (pkg == null)
			{
				return;
			}
		}
		
		//判断是否已经下载完成了
		DownloadProcess downloadProcess = DownloadSDK.getDownloadProcess(packageName);
		if (downloadProcess != null)
		{
			File file = new File(downloadProcess.localFilePath);
			if (file != null && file.exists())
			{
				if (downloadProcess.state == 3)
				{
					GCDownloadManager.getInstance().updateDownloadState(pkg, packageName, true);
					GCDownloadManager.getInstance().sendInfoToWebView(pkg);		//如果完成了，直接返回
					return;
				}
			}
			else
			{
				DownloadSDK.cancel(packageName);	//安装包不存在，先取消原下载任务
				// A key equal to the main URL is reported as a game download; any other resolved
				// key is reported as an update.
				if (packageName.equals(pkg.getUrl()))
				{
					ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
							"Download_game", 0, 0, pkg.getAppId(), "1", "", "");
				}
				else
				{
					ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
							"Updated_game", 0, 0, pkg.getAppId(), "1", "", "");
				}
			}
		}
		else
		{
			if (packageName.equals(pkg.getUrl()))
			{
				ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
						"Download_game", 0, 0, pkg.getAppId(), "1", "", "");
			}
			else
			{
				ReportController.reportClickEvent(getAppInterface(), "CliOper", "", "", "Game",
						"Updated_game", 0, 0, pkg.getAppId(), "1", "", "");
			}
		}
		
		// 开始下载
		int startDownloadStatus = DownloadSDK.start(packageName);
		// Status values 1 to 5 each show a toast named by the case labels; any other value shows
		// nothing.
		switch (startDownloadStatus)
		{
		// 飞行模式
		case 1:
			Toast.makeText(CommonDataAdapter.getInstance().getContext(), "\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u539f\u56e0\u624b\u673a\u5df2\u7ecf\u5f00\u542f\u98de\u884c\u6a21\u5f0f", Toast.LENGTH_SHORT).show();
			break;
		// 没有可用网络
		case 2:
			Toast.makeText(CommonDataAdapter.getInstance().getContext(), "\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u539f\u56e0\u624b\u673a\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc", Toast.LENGTH_SHORT).show();
			break;
		// 手机空间不足
		case 3:
			Toast.makeText(CommonDataAdapter.getInstance().getContext(), "\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u539f\u56e0\u624b\u673a\u7a7a\u95f4\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
			break;
		// SD卡空间不足
		case 4:
			Toast.makeText(CommonDataAdapter.getInstance().getContext(), "\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u539f\u56e0SD\u5361\u7a7a\u95f4\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
			break;
		// SD卡没有挂载在手机上
		case 5:
			Toast.makeText(CommonDataAdapter.getInstance().getContext(), "\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u539f\u56e0SD\u5361\u6ca1\u6709\u6302\u8f7d\u5728\u624b\u673a\u4e0a", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获得正主的appinterface
	 */
	public QQAppInterface getAppInterface(){
		// Cast of the application runtime, used as the app argument of every report call here.
		return (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
	}
}
