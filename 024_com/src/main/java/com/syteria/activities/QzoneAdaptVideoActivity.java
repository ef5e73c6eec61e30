package com.syteria.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.BaseActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QzoneAdaptVideoService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QzoneAdaptVideoRequest;
import com.syteria.view.util.DialogUtils;
import com.syteria.view.util.DialogUtils.LoadingDialog;

import java.util.Iterator;
import java.util.List;

import unnamed.LoadingCancelListener;

/**
 * Resolves a shared video URL into a playable form by asking the server, then hands off to a
 * native player, an embedded web page, or a toast, depending on the type returned.
 */
public class QzoneAdaptVideoActivity extends BaseActivity {

    private String videoUrl;
    private String videoData; 
    private int videoType;
    private LoadingDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	videoUrl=getIntent().getStringExtra("videoUrl");
    	// Only the presence of this one package is checked; the result is sent to the server as 1
    	// or 0 so it can choose a suitable form of the video.
    	Iterator<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES).iterator();
    	boolean has_anflash = false;
        PackageInfo info;
        while (packageInfoList.hasNext())
        {
            info = packageInfoList.next();
            if ("com.adobe.flashplayer".equals(info.packageName))
            {
                has_anflash = true;
                break;
            }
        }
        
        // A throwaway WebView is built only to read the default user agent, so the server sees the
        // same browser string the embedded page will later send.
        final String userAgent = getUserAgent();
    	QzoneAdaptVideoService service =QZoneBusinessService.getInstance().getAdaptVideoService();
    	Handler handler = getHandler();
    	QzoneAdaptVideoRequest request = new QzoneAdaptVideoRequest(videoUrl, has_anflash ? 1 : 0, userAgent);
    	// The reply comes back through this activity's handler and is read in handleResult under
    	// result code 999974.
    	QZoneTask task = new QZoneTask(request, handler, service,0);
    	QZoneBusinessService.getInstance().getTaskManager().addTask(task);
    	
  		loadingDialog=DialogUtils.createLoadingDialog(this);
  		if (loadingDialog != null) 
  		{
			TextView tv = (TextView) loadingDialog
					.findViewById(R.id.loading_textview);
			tv.setText("正在加载视频，请稍等...");
			if (!loadingDialog.isShowing())
				loadingDialog.show();
		}
  		// This runs even when loadingDialog is null, so a null dialog from createLoadingDialog
  		// ends in an exception here.
  		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
    }
    private   boolean isPackageInstalled(String pkgSrcName){
    	final PackageManager packageManager = getPackageManager();
		List<PackageInfo> pinfos = packageManager
				.getInstalledPackages(PackageManager.GET_SERVICES);
		for (PackageInfo pInfo : pinfos) {
			if (pkgSrcName.equals(pInfo.packageName)) {
				return true;
			}
		}
		return false;
    }
    private String getUserAgent(){
    	WebView tmp_web = new WebView(this);
        WebSettings websettings = tmp_web.getSettings();
        String userAgent = websettings.getUserAgentString();
        tmp_web.destroy();
        return userAgent;
    }
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen always closes it, so returning from the player or web page never
		// shows this empty loading activity again.
		finish();
	}
    @Override
    protected final void handleResult(Message msg) {
    	 QZoneResult result = QZoneResult.unpack(msg);
    	 // Only code 999974 is handled; every other result is ignored.
    	 switch (result.what) {
  		// result of the adapt-video request
  		case 999974:
  			if (result.succeeded())
  			{
  				boolean isError=false;
  				Bundle data=(Bundle) result.getData();
  				// If ITYPE is absent, the type from the last reply is kept; on the first reply
  				// that is the field default of 0, which toasts and finishes.
  				videoType=data.getInt("ITYPE",videoType);
  				videoData=data.getString("VIDEODATA");
  				data.getString("VIDEOURL");
  				try {
					// Type 0 shows the text as a toast and closes; 1 plays the data as an mp4
					// stream; 2 opens it as a URL; 3 opens it as raw page data, with UrlorData set
					// to false.
					switch(videoType)
					{
					   case 0:
						   if(loadingDialog!=null&&loadingDialog.isShowing())
				  			{
							  loadingDialog.dismiss();
				  			}
						   toast(videoData);
						   finish();
						   break;
					   case 3:
						   Intent a3 = new Intent(QzoneAdaptVideoActivity.this,QZoneEmbeddedWebActivity.class); 
						   a3.putExtra("URL", videoData);   
						   a3.putExtra("isVideoUrl", true);
						   a3.putExtra("UrlorData", false);
						   a3.putExtra("isnew", true);
						   startActivity(a3);
						   if(loadingDialog!=null&&loadingDialog.isShowing())
							{
							  loadingDialog.dismiss();
							}
						   break;
					   case 1:
						 final Uri uri = Uri.parse( videoData);
						 Intent intent = new Intent(Intent.ACTION_VIEW);
						 intent.setDataAndType(uri, "video/mp4");
						 startActivity(intent);
						 if(loadingDialog!=null&&loadingDialog.isShowing())
						 {
							 loadingDialog.dismiss();
						 }
						 break; 
					   case 2:
						   Intent a2 = new Intent(QzoneAdaptVideoActivity.this,QZoneEmbeddedWebActivity.class); 
						   a2.putExtra("URL", videoData);   
						   a2.putExtra("isVideoUrl", true);
						   a2.putExtra("UrlorData", true);
						   a2.putExtra("isnew", true);
						   startActivity(a2);
						   if(loadingDialog!=null&&loadingDialog.isShowing())
						   {
								loadingDialog.dismiss();
						   }
						   break;
					   default:
						   break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isError=true;
				}	
  				// Any exception while dispatching, for example no app to handle the video intent,
  				// falls back to opening the original URL in the embedded web page.
  				if (isError)
  				{
	            	Intent i = new Intent(QzoneAdaptVideoActivity.this,QZoneEmbeddedWebActivity.class); 
	            	i.putExtra("URL", videoUrl);   
	            	i.putExtra("isVideoUrl", true);
					i.putExtra("UrlorData", true);
					i.putExtra("isnew", true);
	            	startActivity(i);
	            	 if(loadingDialog!=null&&loadingDialog.isShowing())
					 {
						loadingDialog.dismiss();
					 }
  				}
  			}
  			else {
            	Intent i = new Intent(QzoneAdaptVideoActivity.this,QZoneEmbeddedWebActivity.class); 
            	i.putExtra("URL", videoUrl);   
            	i.putExtra("isVideoUrl", true);
				i.putExtra("UrlorData", true);
				i.putExtra("isnew", true);
            	startActivity(i);
            	 if(loadingDialog!=null&&loadingDialog.isShowing())
				 {
					loadingDialog.dismiss();
				 }
			} 
  			break;
  		default:
  			break;
  		}     
    }
    /**
     * This repeats the type switch in handleResult without its error fallback.
     */
    private void dispatchVideo(int type, String videoData) {
		switch (type) {
			case 0:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				toast(videoData);
				finish();
				break;
			case 1:
				final Uri uri = Uri.parse(videoData);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "video/mp4");
				startActivity(intent);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			case 2:
				Intent a2 = new Intent(QzoneAdaptVideoActivity.this, QZoneEmbeddedWebActivity.class);
				a2.putExtra("URL", videoData);
				a2.putExtra("isVideoUrl", true);
				a2.putExtra("UrlorData", true);
				a2.putExtra("isnew", true);
				startActivity(a2);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			case 3:
				Intent a3 = new Intent(QzoneAdaptVideoActivity.this, QZoneEmbeddedWebActivity.class);
				a3.putExtra("URL", videoData);
				a3.putExtra("isVideoUrl", true);
				a3.putExtra("UrlorData", false);
				a3.putExtra("isnew", true);
				startActivity(a3);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			default:
				break;
		}
	}
   
	@Override
	protected void onStop() {
		// The dialog is dismissed before the superclass stops, so it does not stay attached to a
		// window that is going away.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onStop();
	}
}
