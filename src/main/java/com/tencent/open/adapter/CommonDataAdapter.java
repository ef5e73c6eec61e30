package com.tencent.open.adapter;

import android.content.Context;

import com.syteria.util.QUA;
import com.tencent.common.config.AppSetting;
import com.tencent.open.adapter.datamodel.OpenWUserSigInfo;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The open platform's (app centre's) copy of the signed-in user's data in the host: its context,
 * uin and sign-in tickets, set by the screens that know them and read by the open platform's code.
 */
public class CommonDataAdapter {
	private static CommonDataAdapter instance;

	private Context context;
	private long uin;
	private String sid = "";
	private String a2 = "";
	private String nickName = "";

	public static synchronized CommonDataAdapter getInstance() {
		if (instance == null) {
			instance = new CommonDataAdapter();
		}
		return instance;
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

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSid() {
		return sid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setA2(String a2) {
		this.a2 = a2;
	}

	/** Before a screen sets one, the application's context. */
	public Context getContext() {
		return context != null ? context : BaseApplication.getContext();
	}

	/** The host's version, which the app centre's pages are told in the user agent. */
	public String getQQVersion() {
		return AppSetting.subVersion;
	}

	/** The user-agent string the app list's pages and requests send as Q-UA. */
	public String getQUA3() {
		return QUA.getQUA3();
	}

	/** The app's version name without its build number ("4.5.1" of "4.5.1.1234"). */
	public String getAppVersionName() {
		try {
			String name = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
			return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** The account's tickets for the apps the app list starts: none until sign-in gives them. */
	public OpenWUserSigInfo getWUserSigInfo() {
		return new OpenWUserSigInfo();
	}

	/** The version of the open platform's agent in the host: the host's build name. */
	public String getAgentVersion() {
		return AppSetting.reportVersionName;
	}
}
