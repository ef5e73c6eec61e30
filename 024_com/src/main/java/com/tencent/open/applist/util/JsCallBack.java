package com.tencent.open.applist.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.open.applist.AppClient;
import com.tencent.open.applist.QZoneAppWebViewActivity;
import com.tencent.mobileqq.R;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.js.BaseInterface;
import com.tencent.open.applist.util.js.JsCallbackManager;
import com.tencent.open.base.JsBaseCallBackListener;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.WebViewDownloadListener;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.download.common.PieceDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallBack extends BaseInterface 
{
	public static final String SD_URL = "sd://";
	/**
	 * Holds the query string last passed to setParams; it starts empty, so getParams returns ""
	 * until setParams is called.
	 */
	private String urlParams = "";
	/**
	 * Loading dialog, created on the first showLoadDialog call and then reused; hideLoadDialog
	 * only hides it.
	 */
	private Dialog publishDialog = null;
	/** js调用监听 */
	public  ArrayList jsCallBackListenerList;
	public static final String JS_INSTANCE_NAME = "qqZoneAppList";
	
	
	private final Activity activity;
	private final WebView webview;
	
	@Override
	public String getInterfaceName() {
		return JS_INSTANCE_NAME;
	}
	
	public JsCallBack(Activity activity, WebView webview) {
		this.activity = activity;
		this.webview = webview;
		jsCallBackListenerList = new ArrayList();
	}
	
	/**
	 * get the client params such like uin, sid
	 * @return
	 */
	public String getParams()
	{
		return urlParams;
	}
	
	/**
	 * set the url params(uin, sid ...)
	 * @param urlParams
	 */
	public void setParams(String urlParams) 
	{
		this.urlParams = urlParams;
	}
	
	public void back()
	{
		activity.finish();	
	}
	
	/*
	 * 获取图片设置项
	 */
	public String getPhotoSetting(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// Falls back to "auto" when the preference has never been stored.
		String photoImgSize = preferences.getString("photo_size_preference", "auto");
		return photoImgSize;
	}
	
	/*
	 * 获取版本号
	 */
	public String getCurrentVersion() {
		return CommonDataAdapter.getInstance().getAppVersionName();
	}	
	
	/**
	 * Returns the external storage root with a trailing separator, or "" when storage is not
	 * mounted, or a fixed message string when hasRight() is false.
	 */
	public String getSdPath(){
		if(!hasRight())
		{
			return "baby,you don't have permission";
		}
		else
		{			
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				return Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator;
			} else {
				return "";
			}
		}
		
	}
	/**
	 * Reports the physical screen size in pixels as "width_height", for example "1080_1920".
	 */
	public String getDisplay(){
		DisplayMetrics dm = new DisplayMetrics();   
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		return dm.widthPixels+"_"+dm.heightPixels;
	}
	
	/**
	 * Converts pixels to density-independent units by dividing by density and truncating, so
	 * 1080x1920 at density 3.0 gives "[360,640]".
	 */
	public String getWebDisplay(){
		DisplayMetrics dm = new DisplayMetrics();   
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);		
		int screenWidth=dm.widthPixels;
		int screenHeight=dm.heightPixels;
		float density=dm.density;
		screenWidth=(int) (screenWidth/density);
		screenHeight=(int)(screenHeight/density);
		String view="["+screenWidth+","+screenHeight+"]";
		return view;
	}
	
	
	
	/**
	 * Like getUin, returns the fixed message instead of the session value when hasRight() is
	 * false.
	 */
	public String getSid(){
		if(!hasRight())
		{
			return "baby,you don't have permission";
		}
		String sid = Common.getSid();
		return sid;
	}
	
	public String getUin(){
		if(!hasRight())
		{
			return "baby,you don't have permission";
		}
		long uin = CommonDataAdapter.getInstance().getUin();
		return String.valueOf(uin);
	}
	/**
	 * 检查应用是否存在
	 * @param appPackName
	 * @return
	 */
	public boolean appIsExists(String appPackName)
	{
		return AppClient.appIsExists(appPackName);
	}
	
	/**
	 *  批量检查应用是否存在 返回：1,1,0,0 
	 * @param splitString 
	 * @param separator 分隔符
	 * @return
	 */
	public String appIsExistsBatch(String splitString, String separator)
	{
		// Null or empty input yields "" before any package lookup.
		if (splitString == null || splitString.length() == 0){
			return "";
		}
		// Pattern.quote makes the separator literal, so regex characters such as "." or "|" split
		// as plain text.
		String[] appLists = splitString.split(Pattern.quote(separator));
		int size = appLists.length;
		if (size == 0){
			return "";
		}
		
		// The LinkedHashMap keeps first-seen order but merges duplicates and drops empty names, so
		// "a,b,,a" gives two results, such as "1,0" when only a is installed.
		Map<String, Integer> installStatus = new LinkedHashMap<String, Integer>();
		String appName;
		for (int i = 0; i < size; i++){
			appName = appLists[i];
			if (appName != null && appName.length() > 0){
				installStatus.put(appName, 0);
			}
		}
		
		// With no context, or an empty installed list, the result is "" rather than all zeros.
		if (Common.mContext == null){
			return "";
		}
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept, and those
		// count as installed here.
		List<ApplicationInfo> appInfoList = Common.mContext.getPackageManager().getInstalledApplications( PackageManager.GET_UNINSTALLED_PACKAGES );
		
		if (appInfoList == null || appInfoList.size() == 0){
			return "";
		}
		
		int appNum = appInfoList.size();
		for (int j = 0; j < appNum; j++){
			ApplicationInfo appInfo = appInfoList.get(j);
			appName = appInfo.packageName;
			if (installStatus.containsKey(appName)){
				installStatus.put(appName, 1);
			}	
		}
		
		StringBuilder returnBuf = new StringBuilder();		
		Set<Map.Entry<String, Integer>> entrySet = installStatus.entrySet();
		for (Map.Entry<String, Integer> entry : entrySet){
			returnBuf.append(entry.getValue()).append( separator);
		}
		if (returnBuf.length() == 0){
			return "";
		}
		// Cuts the final character, which is the separator appended after the last value when that
		// separator is one character long.
		String retStr = returnBuf.substring(0, returnBuf.length()-1);
		
		return retStr;
	}
	
	/**
	 * Shows msg in a non-cancelable dialog whose OK button only closes it.
	 */
	public void onJsAlert(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("javaScript dialog").setMessage(msg)
		.setPositiveButton(android.R.string.ok,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					}
				}).setCancelable(false).create().show();
	}
	
	
	
	/**
	 * format sd://a/b/1.htm?uin=360 to a file url in the system folder,
	 * or to the bundled asset page when the file is missing
	 * 
	 * @param fileUrl
	 * @return {url, params}
	 */
	private String[] getFileUrl(String fileUrl) 
	{

			// Only the scheme is matched case-insensitively; the path keeps its original case.
			String lowcaseUrl = fileUrl.toLowerCase();

			if (lowcaseUrl.startsWith(SD_URL) == true) 
			{
				String filePath = fileUrl.substring(SD_URL.length());
				String pathWithParams = filePath;
				int subIndex = -1;
				String params = "";
				subIndex = filePath.indexOf("?");
				if(subIndex != -1)//exist
				{
					params = filePath.substring(subIndex+1);
					filePath = filePath.substring(0, subIndex);
				}

				if (!isInsideFolder(Common.getSystemFolderPath(), filePath)
						|| !isInsideFolder(File.separator + "Page" + File.separator + "system", filePath))
				{
					return new String[]{fileUrl,""};
				}

				String sdfilepath = Common.getSystemFolderPath()  + File.separator + filePath;
				File sdfile = new File(sdfilepath);
				// An existing local file is opened with its query still attached; otherwise the
				// bundled asset under Page/system is used without the query, which travels only in
				// the returned params.
				if (sdfile.exists()) 
				{
					fileUrl = "file:///" + Common.getSystemFolderPath()  + File.separator + pathWithParams;
				} else 
				{
					fileUrl = "file:///android_asset/" + "Page/system/" + filePath;	
				}
				return new String[]{fileUrl,params};
			}

		return new String[]{fileUrl,""};
	}
	
	/**
	 * Both paths are resolved canonically, so ".." segments and symbolic links are followed before
	 * comparing, and "a/../../x" under /s gives false. The separator-terminated prefix keeps a
	 * sibling such as /s2 from matching /s, and any IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String relativePath)
	{
		try
		{
			String base = new File(folder).getCanonicalPath();
			String target = new File(base, relativePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	/**
	 * 底层普通跳转
	 */
	public void goUrl(String tempUrl) {				
			
			// When hasRight() is false, nothing is opened and nothing is logged.
			if(!hasRight())
			{
				return;
			}
			try
			{
				LogUtility.i(">>>go url=" + tempUrl);
				
				String[] fileUrls = getFileUrl(tempUrl);				
				String tmpUrl = fileUrls[0];
				String params = fileUrls[1];
				
				if(tmpUrl.equals(tempUrl)){
					if(tmpUrl.indexOf("?")==-1){
						tmpUrl += "?";
					}
					else{
						tmpUrl += "&";
					}
					if (tmpUrl.indexOf("{SID}") > 0){
						tmpUrl = tmpUrl.replaceAll("\\{SID\\}", Common.getSid());
					}
					else{
						tmpUrl +="sid="+ Common.getSid();;
					}
					// {UIN} is replaced only when present; no uin parameter is appended otherwise.
					if(tmpUrl.indexOf("{UIN}")>0){
						tmpUrl=tmpUrl.replaceAll("\\{UIN\\}", ""+CommonDataAdapter.getInstance().getUin());
					}

				}			
				
				Intent intent = new Intent(activity, QZoneAppWebViewActivity.class);				
				Bundle bundle = new Bundle();	
				bundle.putString("APP_URL", tmpUrl);	
				if(params != null && params.length()>0)
				{
					bundle.putString("APP_PARAMS", params);	
				}
				intent.putExtras(bundle);		
				activity.startActivityForResult(intent, 200);
			}
			catch(Exception ex)
			{
				// Any failure, including a null URL reaching getFileUrl, is only logged, and the
				// call returns quietly.
				LogUtility.e("goUrl", "go url failed url = " + tempUrl + " " + ex);
			}
				
		return;
	}	
	

	
	
	/**
	 * 底层启动客户端
	 * 
	 * @param packName
	 *            启动无参数APK的包名
	 * @param appUrl
	 *            下载地址
	 */
	public void startApp(String packName, String appUrl) {
			if(!hasRight())
			{
				return;
			}
			try {
				// Installed packages are launched directly; otherwise appUrl is opened through
				// goUrl.
				if (appIsExists(packName)) {					
					AppClient.startAppNoData(activity, packName);
				}// end if 应用存在
				else {
					goUrl(appUrl);
				}
				return;
			} catch (Exception ex) {
				LogUtility.e("startApp", "apk not exist packName = " + packName);
			}
		return;
	}
	
	/**
	 * 底层带参数启动APK
	 * 
	 * @param packName
	 * @param appUrl
	 */
	public void startAppWithData(String packName,String appUrl) {
			if(!hasRight())
			{
				return;
			}
			try {
				// Same flow as startApp, but the launch goes through AppClient.startAppWithData.
				if (appIsExists(packName)) {
					AppClient.startAppWithData(activity, packName);
				} else {
					goUrl(appUrl);
				}
				return;
			} catch (Exception ex) {
				LogUtility.e("startApp", "apk not exist packName = " + packName);
			}
		return;
	}
	
	
	/**
	 * 显示loading
	 * @param msg
	 */
	public void showLoadDialog(String msg)
	{
		// The dialog is built once and reused; the icon is hidden on every call and only the text
		// changes.
		if(publishDialog==null)
		{
			publishDialog = new Dialog(activity, R.style.fp_loading_dialog_theme);
			publishDialog.setContentView(R.layout.applist_load_dialog);
		}
		TextView msgTv = (TextView)publishDialog.findViewById(R.id.applist_load_text);
		ImageView iconImg = (ImageView)publishDialog.findViewById(R.id.applist_load_icon);
		iconImg.setVisibility(View.GONE);
		msgTv.setText(msg);
		publishDialog.show();
	}

	/**
	 * 隐藏loading
	 */
	public void hideLoadDialog()
	{
		if(publishDialog!=null)
		{
			// hide() keeps the dialog instance, so the next showLoadDialog can show it again.
			publishDialog.hide();
		}
	}
	
	/**
	 * 启动APK，传参数，主要启动空间
	 * 
	 * @param packName
	 *            启动APK的包名
	 * @param appUrl
	 *            下载地址
	 * @param state
	 *            启动APK的参数
	 */
	public void startOpenApp(String packName, String appUrl, String state) {
        
			if(!hasRight())
			{
				return;
			}
			try {
				if (appIsExists(packName)) {
					// The loading dialog is shown before launch and passed to
					// AppClient.startOpenApp along with state; exceptions here are swallowed
					// without logging.
					showLoadDialog("正在启动...");
					AppClient.startOpenApp(activity,state,packName,publishDialog);
					return;
				}// end if 应用存在
				else {
					goUrl(appUrl);
					return;
				}
			} catch (Exception ex) {
				return;
			}
    }

	public void registerDownloadCallBackListener(String jsCallbackMethod){
		// Unregistering before registering keeps this object registered once with
		// JsCallbackManager, while each call still appends a new listener holding the JavaScript
		// method name.
		JsCallbackManager.getInstance().unregisterCallBackListener(this);
		jsCallBackListenerList.add(new JsBaseCallBackListener(jsCallbackMethod));
		JsCallbackManager.getInstance().registerCallBackListener(this);
	}
	
	/**
	 * Takes a JSON array of app ids, such as ["1","2"], and returns a JSON array of progress
	 * objects for ids that have stored download records and whose package is not installed.
	 */
	public String getQueryDownloadAction(String appidArray){
		if (!hasRight()){
			return "baby,you don't have permission";
		}
		
		DownloadDBHelper dbHelper = WebViewDownloadListener.getInstance().getDownloadDBHelper();
		JSONArray jsonArray = new JSONArray();
		try {
			JSONArray jsonAppidArray = new JSONArray(appidArray);
			int size = jsonAppidArray.length();
			List<String> appidList = new ArrayList<String>();
			for (int i = 0; i < size; i++){
				appidList.add(jsonAppidArray.getString(i));
			}
			// Records for all ids are fetched in one batch, and ids without records are skipped.
			Map<String, List<PieceDownloadInfo>> infoMap = dbHelper.getInfosByAppIdBatch(appidList);
			for (int i = 0; i < size; i++){
				String appId = jsonAppidArray.getString(i);
				List<PieceDownloadInfo> dbInfoList = infoMap.get(appId);
				if (dbInfoList == null || dbInfoList.size() == 0){
					continue;
				}
				int dbSize = dbInfoList.size();
				//app exist,delete the info
				PieceDownloadInfo pieceInfo;
				boolean appExist = false;
				// Installation is judged from the package name of the first record; an installed
				// app has its records and downloader removed and gets no entry in the result.
				pieceInfo = dbInfoList.get(0);				
				if (appIsExists(pieceInfo.getPackageName())){
					appExist = true;
				}
				if (appExist){
					dbHelper.deleteByAppId(appId);
					PieceDownloadManager.getInstance().removeDownloader(appId);
				}
				else{
					JSONObject json = new JSONObject();
					if (dbSize > 0){
						json.put("appid", appId);
						long endPos = 0;
						long completeSize = 0;
						String phonyPercent = "0";
						// Pieces are merged: the largest end position and the sum of completed
						// sizes feed Downloader.getDownloadPercent, and phony_pro comes from the
						// last piece. For example, pieces ending at 499 and 999 with 500 and 200
						// done give endPos 999 and completeSize 700.
						for (int j = 0; j < dbSize; j++){
							pieceInfo = dbInfoList.get(j);
							endPos = Math.max(endPos, pieceInfo.getEndPos());
							completeSize += pieceInfo.getCompleteSize();
							phonyPercent = pieceInfo.getPhonyPercent();
						}
						int percent = Downloader.getDownloadPercent(endPos, completeSize);
						
						json.put("pro", percent);
						json.put("phony_pro", phonyPercent);
						Downloader downloader = PieceDownloadManager.getInstance().getDownloader(appId);
						// Without a live downloader, the state is 3 below 100 percent and 4 at or
						// above it; otherwise the downloader's own state is reported.
						if (downloader == null){
							if (percent < 100){
								json.put("state", 3);
							}	
							else{
								json.put("state", 4);
							}
						}	
						else{
							json.put("state", downloader.getState());
						}
						jsonArray.put(json);
					}//end if found 
				}//end app not exists
			}
		} catch (JSONException e) {
			// A malformed array or value stops processing, and the entries built so far are still
			// returned.
			e.printStackTrace();
		}		
		
		return jsonArray.toString();
	}
	
	/**
	 * 执行下载动作
	 * @param appid
	 * @param appName
	 * @param appUrl
	 * @param actionType 动作类型 1 queryone 2 start 3pause 4 computer 5 install 6 openapp 7 delete
	 */
	public void doDownloadAction(String appid,String appName, String appUrl, int actionType){
		
		if (!hasRight()){
			return;
		}
		// A downloader is looked up or created for every action type, but only types 2, 3 and 5
		// act on it further.
		Downloader downloader = PieceDownloadManager.getOrCreateDownloader(appid, appName, appUrl, actionType, null, 0, null);
		if (actionType == 2){
			// Start registers the downloader with the manager and calls start only when it is not
			// already downloading.
			PieceDownloadManager.getInstance().putDownloader(appid,downloader);
			if (!downloader.isDownloading()){
				downloader.start();
			}
		}	
		else if (actionType == 3){
			if (downloader != null){
				downloader.pause();
			}
		}
		else if (actionType == 5){
			// Install reads the package name from the downloaded file; if that fails, or
			// installation fails, onDownloadError is raised for this downloader.
			String filename = downloader.getFilePath();
			String packageName = AppClient.getApkName(activity, filename); 
			if (packageName == null || !AppClient.installApp(activity, filename)){
				WebViewDownloadListener.getInstance().onDownloadError(downloader);
			}
		}
	}
	
	/**
	 * get current APN info
	 * -1:no APN;1 WIFI;2 other mobile; 3 cmnet
	 * @return
	 */
	 public int getAPNType() {
		 
	        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
	  
	        NetworkInfo netInfo = manager.getActiveNetworkInfo();  
	  
	        // With no active network the result is -1, as it is for network types other than
	        // mobile and Wi-Fi.
	        if (netInfo != null) 
	        {  
	            int netType = netInfo.getType(); 	 
	            if (netType == ConnectivityManager.TYPE_MOBILE) 
	            {  
	                String extraInfo = netInfo.getExtraInfo();  
	                // Mobile networks report 3 when the extra info equals "cmnet" ignoring case,
	                // and 2 otherwise.
	                if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {  
	                    return 3;  
	                } else {  
	                    return 2;  
	                }  
	            } 
	            else if (netType == ConnectivityManager.TYPE_WIFI)
	            {  
	                return 1;  
	            }  
	        }
	        return -1;
	    }
	 
	 	public void showToast(String msg){
	 		if(!hasRight()){
	 			return;
	 		}
	 		// The toast is shown with LENGTH_LONG, and only when hasRight() is true.
	 		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	 	}
	 
	public Activity getActivity() {
		return activity;
	}

	public WebView getWebview() {
		return webview;
	}
}
