/*
 * Drives the home-screen widget. On each update it builds the widget layout, wires every button to
 * a broadcast limited to this app's package, pushes the layout to all given widget ids, and starts
 * QzoneWidgetService to keep the content current. The service keeps its own RemoteViews and calls
 * the static linkButtons before each of its pushes. Disabling the last widget stops the service.
 */
package com.tencent.sc.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tencent.mobileqq.R;

public class QzoneWidgetProvider extends android.appwidget.AppWidgetProvider {


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// The RemoteViews is built fresh here, so the click intents must be set on it before
		// updateAppWidget; without linkButtons the pushed buttons would do nothing.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.qzone_appwidget);
		linkButtons(context, remoteViews);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		// Starting a service that is already running does not create a second one, but it delivers
		// the start again, so each update re-reads the login state in QzoneWidgetService.onStart.
		context.startService(new Intent(context, QzoneWidgetService.class));
	}

	/**
	 * Each string is the action of a broadcast a widget button sends; linkButtons pairs eight of
	 * them with views.
	 */
	public static final String 
			QZONE_ACTION_CAMERA = "com.tencent.sc.appwidget.qzonewidget.camera",
			QZONE_ACTION_PUBLISH_CAMERA = "com.tencent.sc.appwidget.qzonewidget.publishcamera",
			QZONE_ACTION_QZONE_MY = "com.tencent.sc.appwidget.qzonewidget.qzone.my",
			QZONE_ACTION_QQ = "com.tencent.sc.appwidget.qzonewidget.qq",
			QZONE_ACTION_QZONE_FRIEND = "com.tencent.sc.appwidget.qzonewidget.qzone.friend",
			QZONE_ACTION_PUBLISH_MOOD = "com.tencent.sc.appwidget.qzonewidget.publishmood", 
			QZONE_ACTION_LOGIN = "com.tencent.sc.appwidget.qzonewidget.login", 
			QZONE_ACTION_USER_ICON = "com.tencent.sc.appwidget.qzonewidget.usericon", 
			QZONE_ACTION_MORE = "com.tencent.sc.appwidget.qzonewidget.more";
	
	/**
	 * Each button broadcasts its action. The pending intents are immutable, as Android 12 and later
	 * require a mutability flag.
	 */
	public static void linkButtons(Context context, RemoteViews views) {
		// All buttons share request code 0, but PendingIntent matching compares intent actions, so
		// each distinct action yields its own PendingIntent. setPackage keeps the broadcast inside
		// this app.
		views.setOnClickPendingIntent(R.id.my_avatar, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_USER_ICON).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.publish_photo, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_PUBLISH_CAMERA).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.publish_mood, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_PUBLISH_MOOD).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.btn_qzone_my, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_QZONE_MY).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.btn_qq, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_QQ).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.btn_qzone_friend, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_QZONE_FRIEND).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.btn_more, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_MORE).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		// The logo is the button shown while logged out (see QzoneWidgetService.showLoggedOut), so
		// tapping it sends the login action.
		views.setOnClickPendingIntent(R.id.app_logo, PendingIntent.getBroadcast(
				context, 0, new Intent(QZONE_ACTION_LOGIN).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled,
        // onDisabled and onDeleted; the button actions above get no handling in this method.
        super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {
	    super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
 	    // onDisabled runs when the last widget instance is removed, so the service that refreshes
 	    // the widgets is stopped before the base call.
 	    context.stopService(new Intent(context, QzoneWidgetService.class));
	    super.onDisabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
 		super.onDeleted(context, appWidgetIds);
	}
}
