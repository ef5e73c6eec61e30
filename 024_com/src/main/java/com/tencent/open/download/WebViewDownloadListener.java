/*
 * Turns download-manager events into JavaScript calls on the WebViews that registered callbacks.
 * Events for a single download are wrapped in a list and sent as a JSON array; error, cancel and
 * install events send one state object carrying the appid, then delete that app's records and
 * tasks; package removal and update send a state object carrying the package name. Every send
 * walks JsCallbackManager's callback list, builds a "javascript:name(json)" string for each
 * listener of each callback that has a WebView, and posts it to a handler on the main looper. The
 * single shared instance comes from getInstance, which creates that handler.
 */
package com.tencent.open.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.tencent.smtt.sdk.WebView;

import com.tencent.open.business.base.IJsCallBack;
import com.tencent.open.base.JsBaseCallBackListener;
import com.tencent.open.business.base.JsCallbackManager;
import com.tencent.open.base.LogUtility;
import com.tencent.open.applist.util.Logger;
import com.tencent.open.download.api.DownloadListener;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.download.common.PieceDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsDispatchHandler;
import unnamed.JsCallMessage;

/**
 * 监听下载任务的各种变化，并在有变化后调用Javascript方法告知WebView，修改页面的显示
 *
 */
public class WebViewDownloadListener implements DownloadListener{
	public static final String TAG = WebViewDownloadListener.class.getSimpleName();
	/**
	 * Message "what" code used for every message posted to the handler.
	 */
	private static final int WEBVIEW_JS_CODE= 0x00; 
	/**
	 * Created once in the constructor, so each script string reaches the WebView through the main
	 * thread's queue whatever thread raised the event.
	 */
	private Handler handler = null;
	private static WebViewDownloadListener instance;
	/**
	 * Creates the instance on first call and returns the same one afterwards.
	 */
	public static WebViewDownloadListener getInstance() {
		if(instance == null){
			instance = new WebViewDownloadListener();
		}
		return instance;
	}
	
	private WebViewDownloadListener(){
		handler = new JsDispatchHandler(this,Looper.getMainLooper());
	}
	
	/**
	 * Static accessor for the DownloadDBHelper singleton; dispatchStateWithAppId reaches it
	 * through getInstance().
	 */
	public static DownloadDBHelper getDownloadDBHelper() {
		return DownloadDBHelper.getInstance();
	}
	
	@Override
	public final void onDownloadPaused(Downloader downloader) {
		broadcastDownload(downloader);
	}

	@Override
	public final void onQueueCancelled() {
	}

	@Override
	public final void onDownloadCompleted(Downloader downloader) {
		broadcastDownload(downloader);
	}

	@Override
	public final void onQueueStarted() {
	}

	@Override
	public final void onDownloadAdded(Downloader downloader) {
		broadcastDownload(downloader);
	}

	@Override
	public final void onDownloadWaiting(Downloader downloader) {
		broadcastDownload(downloader);
	}

	@Override
	public final void onDownloadResumed(Downloader downloader) {
		broadcastDownload(downloader);
	}

	@Override
	public final void onQueueFinished() {
	}

	@Override
	public final void onDownloadReset(Downloader downloader) {
	}

	@Override
	public final void onDownloadsChanged(List downloads) {
		sendDownloadsToJs(downloads);
	}

	/**
	 * Wrapping one downloader in a list means the page always receives an array, for example
	 * [{...}].
	 */
	private void broadcastDownload(Downloader downloader) {
		List list = new ArrayList();
		list.add(downloader);
		sendDownloadsToJs(list);
	}

	/**
	 * For 2 callbacks with WebViews and 3 listeners each, this posts 6 messages, each holding the
	 * full array rebuilt from toJson().
	 */
	private void sendDownloadsToJs(List<Downloader> downloadList) {
		// The result is discarded; the loops read the static instance field directly.
		JsCallbackManager.getInstance();
		int size = JsCallbackManager.instance.callbackList.size();
		for(int i=0; i<size; i++){
			IJsCallBack callback=JsCallbackManager.instance.callbackList.get(i);
			WebView webView = callback.getWebview();
			// Callbacks without a WebView are skipped, and none of their listeners are called.
			if(webView == null) continue;
			
			ArrayList cacheList = callback.getJsCallBackListenerList();
			int len = cacheList.size();
			for (int j = 0; j < len; j++) {
				JsBaseCallBackListener listener = (JsBaseCallBackListener) cacheList.get(j);
				if(listener instanceof JsBaseCallBackListener){
					JSONArray jsArray = new JSONArray();
					for(Downloader d : downloadList){
						jsArray.put(d.toJson());
					}
					String proJson = jsArray.toString();
					// For a listener named onDl this gives "javascript:onDl([{...}])"; the name is
					// inserted as is.
					String jsCode = "javascript:" + listener.callbackName +"(" + proJson + ")";
					Message msg = handler.obtainMessage(WEBVIEW_JS_CODE);
					JsCallMessage jsMsg = new JsCallMessage(this);
					jsMsg.webView = webView;
					jsMsg.jsCode = jsCode;
					msg.obj = jsMsg;
					handler.sendMessage(msg);
				}
			}
		}
	}
	
	/**
	 * Sends a state object with pro fixed at 0, then deletes the appId's database rows and cancels
	 * and removes its task; the cleanup runs after each listener's message, so if no callback has
	 * a WebView no cleanup happens.
	 */
	private void dispatchStateWithAppId(int state,String appId){
		JsCallbackManager.getInstance();
		int size = JsCallbackManager.instance.callbackList.size();
		for(int i=0; i<size; i++){
			IJsCallBack callback=JsCallbackManager.instance.callbackList.get(i);
			WebView webView = callback.getWebview();
			if(webView == null) continue;
			ArrayList cacheList = callback.getJsCallBackListenerList();
			int len = cacheList.size();
			for (int j = 0; j < len; j++) {
				JsBaseCallBackListener listener = (JsBaseCallBackListener) cacheList.get(j);
				if(listener instanceof JsBaseCallBackListener){
					JSONObject currentStateJson = new JSONObject();
					try {
						currentStateJson.put("state", state);
						currentStateJson.put("pro", 0);
						currentStateJson.put("appid", appId);
						
						List<PieceDownloadInfo> pieceList = DownloadDBHelper.getInstance().getPieceInfos(appId);
						if(pieceList != null && pieceList.size() > 0){
							// sendtime comes from the first stored piece record, or is an empty
							// string when there are none.
							currentStateJson.put("sendtime", pieceList.get(0).sendTime);
						}else{
							currentStateJson.put("sendtime", "");
						}
					} catch (JSONException e) {
						LogUtility.wns_e(TAG,""+e.getMessage());
						e.printStackTrace();
					}
					String jsCode = "javascript:" + listener.callbackName +"(" + currentStateJson.toString() + ")";
					Message msg = handler.obtainMessage(WEBVIEW_JS_CODE);
					JsCallMessage jsMsg = new JsCallMessage(this);
					jsMsg.webView = webView;
					jsMsg.jsCode = jsCode;
					msg.obj = jsMsg;
					handler.sendMessage(msg);
					// The message already holds its own script string, so deleting the records
					// afterwards does not change what the page receives.
					getInstance().getDownloadDBHelper().deleteByAppId(appId);//delete this download id from db
					
					PieceDownloadManager.getInstance().cancelByAppId(appId);//cancel this download id from download list
					PieceDownloadManager.getInstance().removeTask(appId);//also remove PieceDownloadTask from manager's table
				}
			}
		}
	}

	/**
	 * Sends the same object, unchanged, to every listener of every callback that has a WebView,
	 * and logs each script string.
	 */
	private void dispatchJsEvent(JSONObject currentStateJson) {
		JsCallbackManager.getInstance();
		int size = JsCallbackManager.instance.callbackList.size();
		for(int i=0; i<size; i++){
			IJsCallBack callback=JsCallbackManager.instance.callbackList.get(i);
			WebView webView = callback.getWebview();
			if(webView == null) continue;
			ArrayList cacheList = callback.getJsCallBackListenerList();
			int len = cacheList.size();
			for (int j = 0; j < len; j++) {
				JsBaseCallBackListener listener = (JsBaseCallBackListener) cacheList.get(j);
				if(listener instanceof JsBaseCallBackListener){
					String jsCode = "javascript:" + listener.callbackName +"(" + currentStateJson.toString() + ")";
					Logger.debug(TAG, "commonJsCallBack >>> " + jsCode);
					
					Message msg = handler.obtainMessage(WEBVIEW_JS_CODE);
					JsCallMessage jsMsg = new JsCallMessage(this);
					jsMsg.webView = webView;
					jsMsg.jsCode = jsCode;
					msg.obj = jsMsg;
					handler.sendMessage(msg);
				}
			}
		}
	}
	
	private void notifyPackageDeleted(String packageName){
		JSONObject currentStateJson = new JSONObject();
		try {
			currentStateJson.put("packagename", packageName);
			// Package events have no appid, so an empty string is sent alongside the package name.
			currentStateJson.put("appid", "");
			currentStateJson.put("state", 9);
			dispatchJsEvent(currentStateJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void notifyPackageInstalled(String packageName){
		JSONObject currentStateJson = new JSONObject();
		try {
			currentStateJson.put("packagename", packageName);
			currentStateJson.put("appid", "");
			currentStateJson.put("state", 13);
			dispatchJsEvent(currentStateJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析downloadUrl中的appid
	 */
	private static String getAppIdFromUrl(String url) {
		// Returns null when there is no '?' or it is the first character. For
		// "h/a.apk?x=1&appid=42" it returns "42", and for "h/a.apk?appid=7" it returns "7". A
		// parameter without '=' makes substring throw, which is logged, and "" is returned, as it
		// is when no appid key is found.
		int index = url.indexOf("?");
		if(index <= 0){
			return null;
		}
		String urlTail = url.substring(index + 1, url.length());
		String appId = null;
		String key = null;
		try{
			if(urlTail.indexOf("&") > 0){
				String[] params = urlTail.split("&");
				for(int i =0;i<params.length;i++){
					int paramIndex = params[i].indexOf("=");
					key = params[i].substring(0, paramIndex);
					appId = params[i].substring(paramIndex+1, params[i].length());
					if(key.equals("appid")){
						return appId;
					}
				}
			}else{
				int paramIndex = urlTail.indexOf("=");
				key = urlTail.substring(0,paramIndex);//获取等号前的key
				appId = urlTail.substring(paramIndex+1, urlTail.length());
				if(key.equals("appid")){
					return appId;
				}
			}
		}catch(Exception e){
			LogUtility.wns_e(TAG, ""+e.getMessage());
		}
		return "";
	}

	@Override
	public final void onDownloadError(Downloader downloader) {
		String appId = downloader.appId;
		// Passes -4 with the download's appId, which also clears its records and task.
		dispatchStateWithAppId(-4, appId);
	}

	@Override
	public final void onDownloadCancelled(Downloader downloader) {
		String appId = downloader.appId;
		// Passes -1, with the same cleanup as an error.
		dispatchStateWithAppId(-1, appId);
	}

	@Override
	public final void onDownloadInstalled(String appId) {
		// The downloader is looked up here, before dispatchStateWithAppId cancels and removes the
		// task for this appId, so its APK file can be deleted.
		Downloader d = PieceDownloadManager.getInstance().getDownloader(appId);
		if(d != null){
			String apkFile = d.getFilePath();
			File localFile = new File(apkFile);
			if (localFile.exists())
			{
			    localFile.delete();
			}
		}
		dispatchStateWithAppId(6, appId);
	}

	@Override
	public final void onPackageRemoved(String packageName) {
		// A removed package is reported through notifyPackageDeleted (state 9).
		notifyPackageDeleted(packageName);
	}

	@Override
	public final void onPackageUpdated(String packageName) {
		// An updated package is reported through notifyPackageInstalled (state 13).
		notifyPackageInstalled(packageName);
	}
}
