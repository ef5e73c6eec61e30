/*
 * Holds the logged-in account's data in one lazily created, process-wide object. Getters prefer
 * live values from the attached QZoneAppInterface and fall back to fields set through the setters.
 * VIP data is not stored here: it is read and written in QZoneVipInfoManager, keyed by the uin
 * string, so those calls depend on the uin resolving first.
 */
package com.syteria.business.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.syteria.app.QZoneAppInterface;
import com.syteria.ui.operation.QZoneVipInfoManager;
import com.syteria.util.config.LocalConfig;
import com.tencent.qphone.base.util.BaseApplication;

public class LoginData {
	/**
	 * Volatile lets the double-checked locking in getInstance publish a fully built object to
	 * other threads without locking on every call.
	 */
	private static volatile LoginData mThis = null;
	private static Object lock = new Object();

	public static LoginData getInstance() {
		if (mThis == null) {
			synchronized (lock) {
				if (mThis == null) mThis = new LoginData();
			}
		}
		return mThis;

	}

	private QZoneAppInterface appInterface;

	public void setAppInterface(QZoneAppInterface appInterface) {
		this.appInterface = appInterface;
	}

	private long uin = 0;
	private String alias = "";
	private int loginType = -1;
	private int platform = -1;
	private String sid = "";
	private byte[] ha3 = null;
	private Context context;

	public LoginData() {
		context = BaseApplication.getContext();
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	/**
	 * Goes through getUinString, so with no stored uin it parses the interface's current account.
	 * Long.parseLong throws if that account is not numeric. With neither source, "0" parses to 0.
	 */
	public long getUin() {
		String strUin = getUinString();
		if (!TextUtils.isEmpty(strUin)) return Long.parseLong(strUin);
		return uin;
	}

	public String getUinString() {
		// A stored non-zero uin wins over the interface's account; 0 means unset.
		if (uin != 0) {
			return String.valueOf(uin);
		} else if (appInterface != null) {
			String account = appInterface.getCurrentUin();
			if (account != null) return account;
		}
		return "0";
	}

	public void setSid(String sid) {
		// Empty or null input is ignored, so the previous sid is kept.
		if (!TextUtils.isEmpty(sid)) this.sid = sid;
	}

	public String getSid() {
		if (appInterface != null) {
			String s = appInterface.getSid();
			if (!TextUtils.isEmpty(s)) {
				// Caches the interface's sid, so it is still returned after the interface is
				// detached.
				sid = s;
				return s;
			}
		}
		return sid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAliasOrDefault(String defaultValue) {
		if (!TextUtils.isEmpty(alias)) return alias;
		return defaultValue;
	}

	public void setHA3(byte[] ha3) {
		this.ha3 = ha3;
	}

	public byte[] getHA3() {
		if (appInterface != null) {
			byte[] ah3 = appInterface.getHA3();
			// An empty array from the interface counts as absent, and the value passed to setHA3
			// is used instead.
			if (ah3 != null && ah3.length > 0) return ah3;
		}
		return ha3;
	}

	public String getTelecomAccount(long qqAccount) {
		String tel = "";
		if (context != null) {
			// For example, account 12345 is looked up under "account_qq_to_telecom_12345".
			String key = "account_qq_to_telecom_" + qqAccount;
			tel = LocalConfig.getString(key, tel);
			if (!tel.equalsIgnoreCase("")) return tel;
		}

		// When no mapping is found, or there is no context, the QQ number itself is returned as
		// text.
		tel = "" + qqAccount;

		return tel;
	}

	public boolean isVip() {
		return getVipInfo()[0] >= 1;
	}

	public boolean isSuperVip() {
		return getVipInfo()[0] >= 2;
	}

	public int getVipLevel() {
		int[] exInfo = getVipInfo();
		int vipLevel = 0;
		// Only a two-element array holding level and score is trusted. Any other length yields 0.
		if (exInfo.length == 2) vipLevel = exInfo[0];
		return vipLevel;
	}

	public int getVipScore() {
		int[] exInfo = getVipInfo();
		int vipScore = 0;
		if (exInfo.length == 2) vipScore = exInfo[1];
		return vipScore;
	}

	private int[] getVipInfo() {
		String uin = getUinString();
		int[] info = QZoneVipInfoManager.getInstance().getVipInfo(uin); 
		return info;
	}

	public void setVipInfo(int vipLevel, int vipScore) {
		String uin = getUinString();
		QZoneVipInfoManager.getInstance().setVipInfo(uin, vipLevel, vipScore);
	}

	public void setVipLevel(int vipLevel) {
		// Resets the score to 0 along with the new level.
		setVipInfo(vipLevel, 0);
	}
}
