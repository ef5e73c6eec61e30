/*
 * Serves the q_appcenter interface for a held WebView: each method takes a JSON string and,
 * depending on the hosting activity's type, opens a browser screen, updates the title bar, hides a
 * loading view or starts an app-detail download. The constructor gives the download manager an app
 * runtime and registers with the callback manager, and destroy reverses that registration.
 * jumpToYYBAppDetail chooses between posting a background download job and a browser fallback,
 * using the stored download record and YYB checks. Most methods catch and log every exception, but
 * jumpToYYBAppDetail catches only JSON errors.
 */
package com.tencent.plugin.qappcenter.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.PublicFragmentActivityForTool;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.js.BaseInterface;
import com.tencent.open.appcommon.js.DownloadInterface;
import com.tencent.open.appstore.dl.DownloadManagerV2;
import com.tencent.open.base.LogUtility;
import com.tencent.open.business.base.IJsCallBack;
import com.tencent.open.business.base.JsCallbackManager;
import com.tencent.open.downloadnew.DownloadConstants;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.open.downloadnew.MyAppApi;
import com.tencent.plugin.qappcenter.AppCenterBaseActivity;
import com.tencent.plugin.qappcenter.AppCenterBrowserActivity;
import com.tencent.smtt.sdk.WebView;

import mqq.app.MobileQQ;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppCenterJsDownloadAction;
import unnamed.AppCenterJsDownloadTask;

public class AppCenterJs extends BaseInterface implements IJsCallBack
{

	private Activity activity;
	private WebView webView;

	/**
	 * Static accessor, so code holding only this instance can reach its activity.
	 */
	public static Activity getActivity(AppCenterJs js){
		return js.activity;
	}
	
	public AppCenterJs(Activity activity, WebView webView){
		LogUtility.debug("AppCenterJs", "<AppCenterJs>");
		this.activity = activity;
		this.webView = webView;
        // appInterface stays null when the activity is neither type, and that null is still handed
        // to the download manager.
        AppInterface appInterface = null;
        if (activity instanceof PublicFragmentActivityForTool){
            // For this host, the runtime comes from the shared MobileQQ app's modular_web runtime
            // rather than from the activity.
            appInterface = (AppInterface)MobileQQ.sMobileQQ.waitAppRuntime(null).getAppRuntime("modular_web");
        }else if(activity instanceof BaseActivity){
            appInterface = (AppInterface)((BaseActivity)activity).getAppRuntime();
        }
		DownloadManagerV2.getInstance().setAppInterface(appInterface);
		
		// Must be paired with destroy, which unregisters; without it, this instance stays
		// registered after the page is gone.
		JsCallbackManager.getInstance().register(this);
	}
	
	
	public String getInterfaceName()
	{
		return "q_appcenter";
	}
	
	@Override
	public WebView getWebview(){
		return webView;
	}

	@Override
	public String getJsCallbackMethod()
	{
		return null;
	}
	
	//---------------------------------------------
	//MARK AppCenter js methods
	//---------------------------------------------
	
	
	@Override
	public void destroy()
	{
		JsCallbackManager.getInstance().unregister(this);
		super.destroy();
	}

	public void openAppCenterBrowser(String json){
		LogUtility.debug("AppCenterJs", "[openAppCenterBrowser]");
		try {
			JSONObject jsonObj = new JSONObject(json);
			String url = jsonObj.optString("url");
			
			// Only a plugin-hosted activity opens AppCenterBrowserActivity; any other host makes
			// the call do nothing. A missing url key gives an empty string from optString.
			if (activity instanceof BasePluginActivity) {
				Intent intent = new Intent(activity, AppCenterBrowserActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
			
		} catch (Exception e) {
			LogUtility.info("AppCenterJs", "openAppCenterBrowser>>>", e);
		}
	}
	
	public void setTitleBarText(String json){
		LogUtility.debug("AppCenterJs", "[setTitleBarText]");
		try {
			JSONObject params = new JSONObject(json);
			String callback = params.optString("back");
			String title = params.optString("title");
			
			// The back value and the title are handed to the activity's UI-thread method; a host
			// that is not an AppCenterBaseActivity ignores the call.
			if ( activity instanceof AppCenterBaseActivity )
				((AppCenterBaseActivity) activity)
						.callOnUiThread(callback, title);
			
		}catch (Exception e) {
			LogUtility.info("AppCenterJs", "setTitleBarText>>>", e);
		}
	}
	
	
	public void hideSearchIcon() {
		hideSearchIcon("");
	}

	/**
	 * The JSON argument is ignored; only an AppCenterBaseActivity host reacts, by hiding its
	 * loading view.
	 */
	public void hideSearchIcon(String json) {
		if (activity instanceof AppCenterBaseActivity)
			((AppCenterBaseActivity) activity).hideLoadingView();
	}
	
	public void openQQBrowserActivity(String json) {
		LogUtility.debug("AppCenterJs", "[openQQBrowserActivity]");
		try {
			JSONObject jsonObj = new JSONObject(json);
			String url = jsonObj.optString("url");
			
			// The adapter's context is preferred, and the held activity is used only when that
			// context is null.
			Context context = CommonDataAdapter.getInstance().getContext();
			if (null == context){
				context = activity;
			}
			
			// A plugin activity is swapped for the activity from getOutActivity before launching.
			if(context instanceof BasePluginActivity){
				context = ((BasePluginActivity)context).getOutActivity();
			}
			
			Intent intent = new Intent(context, QQBrowserActivity.class);
			intent.putExtra("url", url);
			// NEW_TASK is needed because the context may be the adapter's non-activity context,
			// and Android rejects starting an activity from one without this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
		} catch (Exception e) {
			LogUtility.info("AppCenterJs", "openQQBrowserActivity>>>", e);
		}
	}
	
     public void jumpToYYBAppDetail(String json)
     {
        LogUtility.info("AppCenterJs", "[jumpToYYBAppDetail] pParamJson:" + json);
        try
        {
           JSONObject params = new JSONObject(json);
           Bundle bundle = new Bundle();
           // appId fills both the app id and task app id entries; missing keys become empty
           // strings, and a missing version code becomes 0.
           bundle.putString(DownloadConstants.APP_ID, params.optString("appId"));
           bundle.putString(DownloadConstants.PACKAGE_NAME, params.optString(DownloadConstants.PACKAGE_NAME));
           bundle.putString(DownloadConstants.VIA, params.optString(DownloadConstants.VIA));
           bundle.putString(DownloadConstants.TASK_APP_ID, params.optString("appId"));
           bundle.putString(DownloadConstants.TASK_APK_ID, params.optString("apkId"));
           bundle.putInt(DownloadConstants.VERSION_CODE, params.optInt(DownloadConstants.VERSION_CODE));
           String download_url = params.optString(DownloadConstants.URL);
           String url = params.optString("jumpUrl");
           boolean auto_down = DownloadInterface.changeIntToBoolean(params.optInt("isAutoDownload"));
           boolean auto_install = DownloadInterface.changeIntToBoolean(params.optInt("isAutoInstall"));
           // The record found by download url picks the path: with no record and YYB installed,
           // AppCenterJsDownloadAction is posted to a sub-thread; with a record in state 1 and YYB
           // available, AppCenterJsDownloadTask is posted; every other case, such as a record in
           // state 2, hands jumpUrl to openAppCenterBrowser.
           DownloadInfo appInfo = DownloadManagerV2.getInstance().getDownloadInfo(download_url);
           if (appInfo == null)
           {
        	   if ( MyAppApi.getInstance().isYybInstalled() ){
        		   ThreadManager.getSubThreadHandler()
        				   .post(new AppCenterJsDownloadAction(this, bundle, auto_down, auto_install));
           	   }else{
           		   JSONObject browserParams = new JSONObject();
           		   browserParams.put(DownloadConstants.URL, url);
           		   openAppCenterBrowser(browserParams.toString());
           	   }
           }else if ( (appInfo.state == 1) && MyAppApi.getInstance().isYybAvailable() ){
        	   ThreadManager.getSubThreadHandler()
        			   .post(new AppCenterJsDownloadTask(this, bundle, auto_down, auto_install));
           }else{
        	   JSONObject browserParams = new JSONObject();
        	   browserParams.put(DownloadConstants.URL, url);
        	   openAppCenterBrowser(browserParams.toString());
           }
        }
        catch (JSONException e)
        {
           // Only JSON errors are caught here; other runtime exceptions from the download manager
           // or YYB checks reach the caller.
           LogUtility.info("AppCenterJs", "goToDetailPage>>>", e);
        }
     }
	
}
