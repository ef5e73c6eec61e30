package com.tencent.mobileqq.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Map;

/**
 * What a jump url names (JumpParser makes it): a server, an action and its parameters. Executing
 * it opens a web address in the in-app browser and hands any other url, with the parameters added
 * on the way, to the screen of the app that takes it.
 */
public class JumpAction {
	private static final String TAG = "JumpAction";

	private final QQAppInterface app;
	private final Context context;
	private final HashMap<String, String> attributes = new HashMap<String, String>();

	/** The url the action was parsed from. */
	String source;
	/** The server part (the host of an mqqapi url, or "web"). */
	String serverName;
	/** The action part (the path of an mqqapi url). */
	String actionName;

	private String from;
	private boolean hasRedTouch;
	private boolean hasUpdate;
	private boolean showNumber;
	private String redTouchParams;
	private Object redTouchAppInfo;
	private String extraData;
	private String feedId;
	private String itemId;
	private String feedIndex;

	public JumpAction(QQAppInterface app, Context context) {
		this.app = app;
		this.context = context;
	}

	public String getServerName() {
		return serverName;
	}

	public String getActionName() {
		return actionName;
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void addParam(String key, String value) {
		attributes.put(key, value);
	}

	public void setSource(String from) {
		this.from = from;
	}

	public void setHasRedTouch(boolean hasRedTouch) {
		this.hasRedTouch = hasRedTouch;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public void setShowNumber(boolean showNumber) {
		this.showNumber = showNumber;
	}

	public void setRedTouchParams(String params) {
		this.redTouchParams = params;
	}

	public void setRedTouchAppInfo(Object appInfo) {
		this.redTouchAppInfo = appInfo;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setFeedIndex(String feedIndex) {
		this.feedIndex = feedIndex;
	}

	public boolean doAction() {
		return execute();
	}

	/** Opens what the url names; false when nothing in the app takes it. */
	public boolean execute() {
		if (context == null || source == null || source.length() == 0)
			return false;
		Intent intent;
		if ("web".equals(serverName)) {
			intent = new Intent(context, QQBrowserActivity.class);
			intent.putExtra("url", source);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source));
			intent.setPackage(context.getPackageName());
			for (Map.Entry<String, String> e : attributes.entrySet())
				intent.putExtra(e.getKey(), e.getValue());
		}
		if (from != null)
			intent.putExtra("from", from);
		if (extraData != null)
			intent.putExtra("extraData", extraData);
		if (feedId != null)
			intent.putExtra("feedId", feedId);
		if (itemId != null)
			intent.putExtra("itemId", itemId);
		if (feedIndex != null)
			intent.putExtra("feedIndex", feedIndex);
		if (redTouchParams != null)
			intent.putExtra("redTouchParams", redTouchParams);
		intent.putExtra("hasRedTouch", hasRedTouch);
		intent.putExtra("hasUpdate", hasUpdate);
		intent.putExtra("showNumber", showNumber);
		if (app != null)
			intent.putExtra("uin", app.getCurrentAccountUin());
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			QLog.e(TAG, 1, "no screen takes " + source);
			return false;
		}
	}
}
