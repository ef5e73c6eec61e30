/*
 * Routes a WebView's chrome callbacks into the owning activity. JavaScript alert and confirm calls
 * and geolocation requests become native dialogs, page titles become the activity title, and
 * file-input requests open a system chooser. Fullscreen video works as a pair: onShowCustomView
 * stores the view, its callback and the previous orientation in fields of the outer activity, and
 * onHideCustomView reads them back to undo each step, so a show must come before its hide. The
 * file chooser leaves its callback in a static field of the activity, and the activity's result
 * handler later completes it.
 */
package com.syteria.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.mobileqq.R;

import unnamed.FullscreenContainer;
import unnamed.AlertOkListener;
import unnamed.AlertCancelListener;

public class QZoneEmbeddedWebActivity$NativeChromeClient extends WebChromeClient
{
	/**
	 * Activity whose views, window and fullscreen fields the callbacks read and write.
	 */
	final QZoneEmbeddedWebActivity outerActivity;

	public QZoneEmbeddedWebActivity$NativeChromeClient(QZoneEmbeddedWebActivity qzoneembeddedwebactivity)
	{
		super();
		outerActivity = qzoneembeddedwebactivity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String s, final android.webkit.GeolocationPermissions.Callback callback)
	{
		android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog, int which)
			{
				// Both buttons share this listener, so only the positive button grants access; the
				// false third argument asks WebView not to remember the choice for later requests.
				callback.invoke(s, which == android.content.DialogInterface.BUTTON_POSITIVE, false);
			}
		};
		(new android.app.AlertDialog.Builder(outerActivity)).setMessage(s + " wants to use your location.").setPositiveButton(0x104000a, listener).setNegativeButton(0x1040000, listener).create().show();
	}

	@Override
	public void onReceivedTitle(WebView webview, String s)
	{
		// A null title leaves the current activity title unchanged.
		if (s != null)
		{
			outerActivity.setTitle(s);
			return;
		} else
		{
			return;
		}
	}

	@Override
	public boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
	{
		(new android.app.AlertDialog.Builder(outerActivity)).setTitle("\u901A\u77E5").setMessage(s1).setPositiveButton(0x104000a, new AlertOkListener(this, jsresult)).setOnCancelListener(cancelResult(jsresult)).create().show();
		// Returning true tells WebView this dialog owns the JsResult, so a listener must confirm
		// or cancel it; backing out of the dialog cancels it.
		return true;
	}

	@Override
	public void onHideCustomView()
	{
		// Runs only on API 14 and later, the same range onShowCustomView accepts, so on older
		// releases there is nothing to undo.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			outerActivity.webView.setVisibility(View.VISIBLE);
			// With no fullscreen view active, only the web view's visibility is restored and the
			// stored callback is left untouched.
			if (outerActivity.customView == null)
			{
				return;
			} else
			{
				outerActivity.setFullscreen(false);
				((FrameLayout)outerActivity.getWindow().getDecorView()).removeView(outerActivity.customViewContainer);
				outerActivity.customViewContainer = null;
				outerActivity.customView = null;
				// WebView is told the view is gone only after the container is detached and both
				// fields are cleared.
				outerActivity.customViewCallback.onCustomViewHidden();
				// Restores the orientation saved by onShowCustomView before it applied the
				// requested one.
				outerActivity.setRequestedOrientation(outerActivity.savedOrientation);
				return;
			}
		} else
		{
			return;
		}
	}

	@Override
	public void onShowCustomView(View view, int i, android.webkit.WebChromeClient.CustomViewCallback customviewcallback)
	{
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			return;
		}
		if (view instanceof FrameLayout)
		{
			outerActivity.webView.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1, 17));
			outerActivity.webView.setVisibility(View.VISIBLE);
		}
		// Only one fullscreen view at a time: a second request while one is active is refused at
		// once through its own callback.
		if (outerActivity.customView != null)
		{
			customviewcallback.onCustomViewHidden();
			return;
		}
		// Saved before the requested orientation i is applied at the end, so onHideCustomView can
		// put it back.
		outerActivity.savedOrientation = outerActivity.getRequestedOrientation();
		FrameLayout framelayout = (FrameLayout)outerActivity.getWindow().getDecorView();
		outerActivity.webView.setVisibility(View.INVISIBLE);
		outerActivity.customViewContainer = new FullscreenContainer(outerActivity, outerActivity);
		outerActivity.webView.removeAllViews();
		outerActivity.customViewContainer.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1, 17));
		// Adding the container to the window's decor view lays the video over the whole activity
		// rather than inside the web view.
		framelayout.addView(outerActivity.customViewContainer, new android.widget.FrameLayout.LayoutParams(-1, -1, 17));
		outerActivity.customView = view;
		outerActivity.setFullscreen(true);
		outerActivity.customViewCallback = customviewcallback;
		outerActivity.setRequestedOrientation(i);
	}

	@Override
	public boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsresult)
	{
		(new android.app.AlertDialog.Builder(outerActivity)).setTitle("App Titler").setMessage(s1).setPositiveButton(0x104000a, new ConfirmOkListener(this, jsresult)).setNegativeButton(0x1040000, new AlertCancelListener(this, jsresult)).setOnCancelListener(cancelResult(jsresult)).create().show();
		return true;
	}

	/**
	 * Shared by both dialogs, so dismissing with back or a tap outside cancels the JsResult and
	 * does not leave the page's script waiting.
	 */
	private static DialogInterface.OnCancelListener cancelResult(final JsResult jsresult)
	{
		return new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog)
			{
				jsresult.cancel();
			}
		};
	}

	@TargetApi(7)
	public void openFileChooser(ValueCallback valuecallback, String s)
	{
		// Kept statically so onActivityResult can deliver the picked Uri or null; request code 0
		// matches the case that handler checks.
		QZoneEmbeddedWebActivity.uploadFile = valuecallback;
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("*/*");
		outerActivity.startActivityForResult(Intent.createChooser(intent, outerActivity.getResources().getString(R.string.qzone_web_choose_file)), 0);
	}

	@TargetApi(7)
	public void openFileChooser(ValueCallback valuecallback)
	{
		// The two-argument form ignores its string, so every overload ends in the same chooser
		// that accepts any type.
		openFileChooser(valuecallback, "");
	}

	@TargetApi(7)
	public void openFileChooser(ValueCallback valuecallback, String s, String s1)
	{
		this.openFileChooser(valuecallback, s);
	}

}
