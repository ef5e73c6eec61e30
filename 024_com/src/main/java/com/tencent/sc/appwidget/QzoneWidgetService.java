/*
 * Keeps the widget in step with the main account's login state. onCreate must run first: it
 * fetches the MsfManager service helper, builds one RemoteViews kept for the service's lifetime,
 * registers a receiver for account broadcasts and registers the handler with SCApplication.
 * onStart and the receiver then show either the logged-out logo or the login panel with the
 * account's avatar and nickname. Every change re-links the buttons and pushes the whole shared
 * RemoteViews to all instances of QzoneWidgetProvider, so earlier visibility and text changes
 * carry into later pushes.
 */
package com.tencent.sc.appwidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.mobileqq.R;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MsfManager;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.SCApplication;

public class QzoneWidgetService extends Service {
 	private static void registerPushMsg() {
	}

	private static void unRegisterPushMsg() {
	}
	
	private Context context;
	public static final String FLAG_UPDATE_UNREAD_MSG = "flag_update_unread_msg";
	public static final String FromWidget= "FromWidget";
	private AppWidgetManager appWidgetManager;
 	private ComponentName widgetComponent;
	private RemoteViews remoteViews;
 	public short faceId;
 	public String nickName;
  	String pushNotifyCmd = "MessageSvc.PushNotify";
 	private BaseServiceHelper serviceHelper;
	public MsfManager msfManager;
 	private BaseServiceHelper fallbackServiceHelper;
 	private static final int LOAD_QZONE_UNREAD_COUNT = 0;
	private int pendingCount = 0;
	
 	public static final int BTN_GET_UNREAD_MESSAGE_COUNT =  0;
	 
	/**
	 * Registered with SCApplication under this class in onCreate and removed in onDestroy.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
	        case LOAD_QZONE_UNREAD_COUNT:
        		break;
        	}
       }
     };
      
     /**
      * The filter also admits the login action, but only a main-user change leads to refreshWidget
      * here.
      */
     BroadcastReceiver msfReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.tencent.msf.intent.main_user.changed".equals(action)) {
				refreshWidget();
			}
		}
     };

 	@Override
	public void onCreate() {
		super.onCreate();
		 		
		context = getBaseContext();
  		msfManager = MsfManager.get();
  		serviceHelper = msfManager.getServiceHelper();
 		appWidgetManager = AppWidgetManager.getInstance(context);
  		widgetComponent = new ComponentName(context, QzoneWidgetProvider.class);
  		// The single RemoteViews every method below edits; it is pushed whole on each update.
  		remoteViews = new RemoteViews(context.getPackageName(), R.layout.qzone_appwidget);
   		
   		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.msf.intent.main_user.changed");
		filter.addAction("com.tencent.msf.intent.login");
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(msfReceiver, filter);
		SCApplication.setHandler(getClass(), handler);

 	}
	
	@Override
	public void onStart(Intent intent, int startId) {
 		try {
			SimpleAccount active = msfManager.getServiceHelper().getMainUser();
 			if (active != null && active.isLogined()) {
 				nickName = active.getNickName();
				String value = active.getAttribute("face_id");
				try {
					// parseShort throws on a null or non-numeric attribute; the exception is
					// swallowed, so faceId keeps its previous value, which starts at 0.
					faceId = Short.parseShort(value);
				} catch (Exception e) {
 				}
 				// The login panel is made visible before refreshWidget fills in the avatar and
 				// nickname.
 				showLoggedIn();
				refreshWidget();
				SCApplication.sycQQUnreadNum(AccountInfo.uin, true, false,0);  
 			} else {
				showLoggedOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showLoggedOut();
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; clients cannot bind to it.
		return null;
	}
 	
	@Override
	public void onDestroy() {
 		// Unregisters the handler and receiver that onCreate registered.
 		SCApplication.removeHandler(getClass());
		this.unregisterReceiver(msfReceiver);
		super.onDestroy();
	}

 	private BaseActionListener actionListener = new BaseActionListener() {

		@Override
		public void onActionResult(FromServiceMsg fromServiceMsg) {
 		}
 	};
	
	private void setItemOneVisible(int visibility) {
		setViewVisibility(R.id.distant_view, visibility);

	}

	private void setItemTwoVisible(int visibility) {
		setViewVisibility(R.id.news_view, visibility);
	}

	private void setItemThreeVisible(int visibility) {
		setViewVisibility(R.id.new_friend_view, visibility);
	}

	// a value of 0 hides the view, any other value shows it
	public final void setViewVisibility(int viewId, int visibility) {
		if (visibility == View.VISIBLE) {
			// Example: showLoggedOut passes View.VISIBLE (0) for three views, so each becomes
			// INVISIBLE.
			remoteViews.setViewVisibility(viewId, View.INVISIBLE);
		} else {
			remoteViews.setViewVisibility(viewId, View.VISIBLE);
		}
		// Each call re-links and pushes at once, so showLoggedOut sends several separate updates.
		QzoneWidgetProvider.linkButtons(context, remoteViews);
		appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	}

	public final void refreshWidget() {
		try {
			SimpleAccount active = msfManager.getServiceHelper().getMainUser();
 			// A missing or logged-out main user, or any exception while reading it, switches the
 			// widget to the logged-out layout and stops the refresh.
 			if (active == null || !active.isLogined()) {
				showLoggedOut();
				return;
			}			
			nickName = active.getNickName();
			String value = active.getAttribute("face_id");
			try {
				faceId = Short.parseShort(value);
			} catch (Exception e) {
 			}
		} catch (Exception e) {
			e.printStackTrace();
			showLoggedOut();
			return;
		}
		
		Bitmap faceBitmap = null;
		// The avatar bitmap is fetched only when SCApplication allows reading heads and faceId is
		// not -1; otherwise the default header drawable is shown.
		if(SCApplication.isReadHead() && faceId != -1) {
			faceBitmap = ResProvider.getHeadById(faceId, true, Long.parseLong(AccountInfo.uin), false);
		}

		if (faceBitmap != null) {
			remoteViews.setImageViewBitmap(R.id.my_avatar, faceBitmap);
		} else {
			remoteViews.setImageViewResource(R.id.my_avatar, R.drawable.default_header);
		}

		if (nickName != null) {
			remoteViews.setTextViewText(R.id.nick, nickName);
		} else {
			// Without a nickname the widget shows the uin text instead.
			remoteViews.setTextViewText(R.id.nick, AccountInfo.uin);
		}

		if (faceId == -1 || nickName == null) {
			// When the face id or nickname is missing, account info is requested so that a later
			// refresh can fill them in.
			msfManager.requestSimpleInfo(AccountInfo.uin);
		}

		QzoneWidgetProvider.linkButtons(context, remoteViews);
		appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	}
	
	public final void showLoggedOut(){
 		// The logo carries the login click action, so it is shown and the login panel hidden.
 		remoteViews.setViewVisibility(R.id.app_logo, View.VISIBLE);
   		remoteViews.setViewVisibility(R.id.login_panel, View.GONE);
		setViewVisibility(R.id.new_friend_view, View.VISIBLE) ;
 		setViewVisibility(R.id.distant_view, View.VISIBLE);
		setViewVisibility(R.id.news_view, View.VISIBLE) ;
 		QzoneWidgetProvider.linkButtons(context, remoteViews);
        appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	}
	
	public final void showLoggedIn(){
			// Reverses showLoggedOut: the logo is hidden and the login panel shown.
			remoteViews.setViewVisibility(R.id.app_logo, View.GONE);
			remoteViews.setViewVisibility(R.id.login_panel, View.VISIBLE);
			QzoneWidgetProvider.linkButtons(context, remoteViews);
	        appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	}
}
