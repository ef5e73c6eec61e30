package com.tencent.open.appcommon;

import android.content.Context;

/**
 * The app centre plug-in's copy of the signed-in user's data: the screen's context, the uin and
 * the sign-in tickets (sid is the skey), which the plug-in's screens set from the host runtime and
 * from their intents.
 */
public class PluginCommonDataAdapter {
	private static PluginCommonDataAdapter instance;

	private Context context;
	private long uin;
	private String sid = "";
	private String a2 = "";

	public static synchronized PluginCommonDataAdapter getInstance() {
		if (instance == null) {
			instance = new PluginCommonDataAdapter();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/** A null context leaves the one set before. */
	public void setContext(Context context) {
		if (context != null) {
			this.context = context;
		}
	}

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setA2(String a2) {
		this.a2 = a2;
	}
}
