/*
 * Forwards download progress and install results to JavaScript callbacks registered with
 * JsCallbackManager. Each download event, or a state code from the public error and install
 * methods, is serialized to JSON and wrapped in a "javascript:method(json)" URL for every
 * JsAppCallBackListener whose callback has a non-null WebView. The URLs are not loaded directly:
 * they are queued on a main-looper Handler, so loadUrl runs on the UI thread whatever thread
 * reported the event. The app-id reports also delete the app's database record and its downloader
 * once their callback is queued.
 */
package com.tencent.open.applist.communicator;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.tencent.open.applist.util.JsCallBack;
import com.tencent.open.applist.util.js.JsAppCallBackListener;
import com.tencent.open.applist.util.js.JsBaseCallBackListener;
import com.tencent.open.applist.util.js.JsCallbackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDownloadListener implements PieceDownloadListener {

	private DownloadDBHelper dbHelper;
	private static WebViewDownloadListener instance;
	private static final int WEBVIEW_JS_CODE = 0;

	private WebViewDownloadListener() {
	}

	/**
	 * Lazily creates the single instance on first call and returns that same object on every later
	 * call.
	 */
	public static WebViewDownloadListener getInstance() {
		if (null == instance) {
			instance = new WebViewDownloadListener();
		}
		return instance;
	}

	public DownloadDBHelper getDownloadDBHelper() {
		return DownloadDBHelper.getInstance();
	}
	
	/**
	 * Bound to the main looper, so a message sent from a download thread runs loadUrl on the UI
	 * thread, as WebView requires. Messages with a null holder, WebView or URL are dropped, and
	 * any exception from loadUrl is only printed.
	 */
	private Handler mHandler=new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case WEBVIEW_JS_CODE:
				WebViewJS js=(WebViewJS) msg.obj;
				if (js!=null&&js.webView!=null&&js.jsUrl!=null){
					try{
						js.webView.loadUrl(js.jsUrl);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	public Handler toastHandler=new Handler(){
		public void handleMessage(Message msg){
		}
	};
	
	

	/**
	 * Each single-downloader event is wrapped in a one-element list, so JavaScript always receives
	 * a JSON array, whether one or many downloads are reported.
	 */
	@Override
	public void onDownloadInitFileError(Downloader downloader) {
		List<Downloader> downloadinfos = new ArrayList<Downloader>();
		downloadinfos.add(downloader);
		downloadJsCallBack(downloadinfos);
	}

	/**
	 * Begin, wait, delete and get-size events send nothing to JavaScript.
	 */
	@Override
	public void onDownloadBegin(Downloader downloader) {
	}

	@Override
	public void onDownloadPause(Downloader downloader) {
		List<Downloader> downloadinfos = new ArrayList<Downloader>();
		downloadinfos.add(downloader);
		downloadJsCallBack(downloadinfos);
	}

	@Override
	public void onDownloadWait(Downloader downloader) {
	}

	@Override
	public void onDownloadUpdate(Downloader downloader) {
		List<Downloader> downloadinfos = new ArrayList<Downloader>();
		downloadinfos.add(downloader);
		downloadJsCallBack(downloadinfos);
	}

	@Override
	public void onDownloadError(Downloader downloader) {
		List<Downloader> downloadinfos = new ArrayList<Downloader>();
		downloadinfos.add(downloader);
		downloadJsCallBack(downloadinfos);
	}

	@Override
	public void onDownloadFinish(Downloader downloader) {
		List<Downloader> downloadinfos = new ArrayList<Downloader>();
		downloadinfos.add(downloader);
		downloadJsCallBack(downloadinfos);
	}

	@Override
	public void onDownloadDelete(Downloader downloader) {
	}

	@Override
	public void onDownloadGetSizeFinish(Downloader downloader) {
	}

	@Override
	public void onDownloadUpdate(List<Downloader> downloaderinfos) {
		downloadJsCallBack(downloaderinfos);
	}

	private void downloadJsCallBack(Downloader downloader) {
		List<Downloader> downloadinfos = new ArrayList<Downloader>();
		downloadinfos.add(downloader);
		downloadJsCallBack(downloadinfos);
	}

	/**
	 * Both list sizes are read once before their loops. The JSON array is rebuilt from
	 * downloadinfos for each matching listener, and each listener's own jsCallbackMethod names the
	 * function called. Two WebViews, each with one app listener, give two queued messages carrying
	 * the same array.
	 */
	private void downloadJsCallBack(List<Downloader> downloadinfos) {
		WebView webView;
		String jsUrl;
		JsCallbackManager manager = JsCallbackManager.getInstance();
		int jsCallbackListSize = manager.getJsCallbackList().size();
		for (int i = 0; i < jsCallbackListSize; i++) {
			JsCallBack jsCallBack = (JsCallBack) manager.getJsCallbackList()
					.get(i);
			webView = jsCallBack.getWebview();
			if (webView == null) {
				continue;
			}
			ArrayList list = jsCallBack.jsCallBackListenerList;
			int size = list.size();
			for (int j = 0; j < size; j++) {
				JsBaseCallBackListener listener = (JsBaseCallBackListener) list
						.get(j);
				if (listener instanceof JsAppCallBackListener) {
					JSONArray json = new JSONArray();

					for (Downloader downloader : downloadinfos) {
						json.put(downloader.toJSONObject());
					}
					String JSONstr = json.toString();
					jsUrl = "javascript:" + listener.jsCallbackMethod
							+ "(" + JSONstr + ")";
					
					// obtainMessage takes a message from the Handler's pool with what already set
					// to WEBVIEW_JS_CODE, so handleMessage picks the loadUrl branch.
					Message msg=mHandler.obtainMessage(WEBVIEW_JS_CODE);
					WebViewJS js=new WebViewJS(this);
					js.webView=webView;
					js.jsUrl=jsUrl;
					msg.obj=js;
					mHandler.sendMessage(msg);
					
				}
			}
		}
	}

	
	/**
	 * Sends a single object, not an array: state is the given code, pro is always 0, and appid is
	 * the given id. A failing put only prints its exception, and the partly filled object is still
	 * sent.
	 */
	private void otherAppJsCallBack(int errorCode,String appid) {
		WebView webView;
		String jsUrl;
		JsCallbackManager manager = JsCallbackManager.getInstance();
		int jsCallbackListSize = manager.getJsCallbackList().size();
		for (int i = 0; i < jsCallbackListSize; i++) {
			JsCallBack jsCallBack = (JsCallBack) manager.getJsCallbackList()
					.get(i);
			webView = jsCallBack.getWebview();
			if (webView == null) {
				continue;
			}
			ArrayList list = jsCallBack.jsCallBackListenerList;
			int size = list.size();
			for (int j = 0; j < size; j++) {
				JsBaseCallBackListener listener = (JsBaseCallBackListener) list
						.get(j);
				if (listener instanceof JsAppCallBackListener) {
					JSONObject  json = new JSONObject();
					try{
						json.put("state", errorCode);
						json.put("pro", 0);
						json.put("appid", appid);
					}catch(JSONException e){
						e.printStackTrace();
					}
					
							
					String JSONstr = json.toString();
					jsUrl = "javascript:" + listener.jsCallbackMethod
							+ "(" + JSONstr + ")";
					
					Message msg=mHandler.obtainMessage(WEBVIEW_JS_CODE);
					WebViewJS js=new WebViewJS(this);
					js.webView=webView;
					js.jsUrl=jsUrl;
					msg.obj=js;
					mHandler.sendMessage(msg);
					
					//js接口回调后，删除记录中的出错信息
					DownloadDBHelper dbHelper=WebViewDownloadListener.getInstance().getDownloadDBHelper();
					dbHelper.deleteInfoByAppId(appid);
					PieceDownloadManager downloaderManager= PieceDownloadManager.getInstance();
					downloaderManager.removeDownloader(appid);
				}
			}
		}
	}

	
	/**
	 * Like otherAppJsCallBack but keyed by package name: the object holds only state and
	 * packageName, and no database or downloader cleanup follows.
	 */
	private void packageJsCallBack(int errorCode,String pkname) {
		WebView webView;
		String jsUrl;
		JsCallbackManager manager = JsCallbackManager.getInstance();
		int jsCallbackListSize = manager.getJsCallbackList().size();
		for (int i = 0; i < jsCallbackListSize; i++) {
			JsCallBack jsCallBack = (JsCallBack) manager.getJsCallbackList()
					.get(i);
			webView = jsCallBack.getWebview();
			if (webView == null) {
				continue;
			}
			ArrayList list = jsCallBack.jsCallBackListenerList;
			int size = list.size();
			for (int j = 0; j < size; j++) {
				JsBaseCallBackListener listener = (JsBaseCallBackListener) list
						.get(j);
				if (listener instanceof JsAppCallBackListener) {
					JSONObject  json = new JSONObject();
					try{
						json.put("state", errorCode);
						json.put("packageName", pkname);
					}catch(JSONException e){
						e.printStackTrace();
					}
					String JSONstr = json.toString();
					jsUrl = "javascript:" + listener.jsCallbackMethod
							+ "(" + JSONstr + ")";
					
					Message msg=mHandler.obtainMessage(WEBVIEW_JS_CODE);
					WebViewJS js=new WebViewJS(this);
					js.webView=webView;
					js.jsUrl=jsUrl;
					msg.obj=js;
					mHandler.sendMessage(msg);
					
				}
			}
		}
	}
	
	
	
	/**
	 * Returns null when there is no '?' or it is the first character. Returns the value of the
	 * appid key when present, otherwise "". For example, a?type=2&appid=222 gives 222, a?type=2
	 * gives "", and a lone parameter without '=' throws and also gives "".
	 */
	public  String getAppIdFromUrl(String urlStr){
		String appid=null;
		int begin=urlStr.indexOf("?");
		// A '?' at index 0 gives null as well, so "?appid=1" yields null, not "1".
		if(begin<=0 ){
			appid=null;
		}else{
			urlStr= urlStr.substring(begin+1,urlStr.length());
			
			try{
				//当url的查询串含多个参数（如 ?type=2&appid=222222）时 
				//获取appid
				if (urlStr.indexOf("&")>0){
					String[] array =urlStr.split("&");
					for (int i=0;i<array.length;i++){
						begin=array[i].indexOf("=");
						if (begin<0) continue;
					
						String key=array[i].substring(0,begin);
						// appid takes each parameter's value even when the key does not match. A
						// value left from a non-matching key is overwritten with "" below, so only
						// a real appid match is returned.
						appid=array[i].substring(begin+1,array[i].length());
						
						if (key.equals("appid")){
							return appid;
						}
					}
					
					
				//当url的查询串只有一个参数（如 ?appid=222222）时 
				//获取appid
				}else{
					begin=urlStr.indexOf("=");
					
					String key=urlStr.substring(0,begin);
					appid=urlStr.substring(begin+1,urlStr.length());
					if (key.equals("appid")){
						return appid;
					}
				}
				
			}catch(Exception e){
				//解析失败时返回空串
			}
			
			// Reached when no key matched or parsing threw, so a URL with a query never yields
			// null.
			appid="";
		}
		
		return appid;
	}
	
	
	/**************************以下部分用于扩展错误，供外部调用用于回调*********************************************/
	
	/*
	 * 下载链接发生改变
	 * appid* */
	public void downloadUrlChangeError(String appid){
		// Reports state -4 for the app, which also clears its stored record and downloader.
		int errorCode=-4;   
		otherAppJsCallBack(errorCode, appid);
	}

	/*
	 * 安装出错
	 * appid* */
	public void installError(String appid){
		// Reports state -1 for the app, with the same cleanup as the other app-id reports.
		int errorCode=-1;   
		otherAppJsCallBack(errorCode, appid);
	}
	
	
	/*
	 * 安装/升级 成功
	 * appid*/
	public void installSucceed(String appid,String pkname){
		
		// The downloader must be looked up before otherAppJsCallBack runs, because that call
		// removes it from PieceDownloadManager. The file at its real local path is deleted only if
		// the downloader is still known and the file exists.
		Downloader downloader=PieceDownloadManager.getInstance().getDownloader(appid);
		if(downloader!=null){
			String dirStr=downloader.getRealLocalfilePath();
			File dir2del=new File(dirStr);
			if(dir2del.exists()){
				dir2del.delete();
			}
		}
		
		// State 6 is sent with the app id only; pkname is not used in the callback.
		int errorCode=6;   
		otherAppJsCallBack(errorCode, appid);
	}
	
	public void uninstallSucceed(String pkname){
		// Uninstall is reported by package name with state 7 and removes no stored records.
		int errorCode=7;   
		packageJsCallBack(errorCode,pkname );
	}

}
