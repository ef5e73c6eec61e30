/*
 * Keeps one shared record of the signed-in account's session: uin, nickname, sid, HA3 bytes, vip
 * and visit counters, and the Android context. Most getters prefer the live value from the
 * QZoneAppInterface passed to setAppInterface and fall back to what the matching setter stored, so
 * those setters act as defaults while no app interface is set. getInstance hands out the one
 * shared object, and setContext must come before getVersionCode or getTelecomAccount can use the
 * context.
 */
package com.syteria.business.datamodel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.syteria.app.QZoneAppInterface;
import com.syteria.ui.operation.QZoneVipInfoManager;
import com.syteria.util.ToolUtils;
import com.syteria.util.config.LocalConfig;
import com.tencent.mobileqq.utils.StringUtil;

public class LoginData {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * half-built object.
	 */
	private static volatile LoginData mThis = null;
	private static Object lock = new Object();
	private long uin = 0;
	private String accountOverride = "";

	private QZoneAppInterface appInterface;

	private int cachedVersionCode = -1;
	private int cachedSdkVersion = -1;

	public static LoginData getInstance() {
		if (mThis == null) {
			synchronized (lock) {
				if (mThis == null) {
					mThis = new LoginData();
				}
			}
		}

		return mThis;
	}

	public final void setAppInterface(QZoneAppInterface qZoneAppInterface) {
		this.appInterface = qZoneAppInterface;
	}

	@Override
	protected void finalize() {
	}

	// placeholder key
	private static final byte[] lc = new byte[] { 0x30, 0x30, 0x30, 0x30, 0x30,
			0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30,

	};

	private static String getLc() {
		return new String(lc);
	}

	public final void setUin(long uin) {
		this.uin = uin;
	}

	/**
	 * Parses the string from getUinString, so a nonzero uin given to setUin wins over the app
	 * interface. With uin 0 and no app interface the string is "0" and the result is 0. A
	 * non-numeric account string makes Long.parseLong throw NumberFormatException.
	 */
	public final long getUin() {
		String account;
		if ((account = getUinString()) != null) {
			return Long.parseLong(account);
		} else {
			return this.uin;
		}
	}

	/**
	 * Precedence is a nonzero uin from setUin, then the app interface's account, then "0", so the
	 * result is never null. For example, setUin(10001) gives "10001" even when an app interface is
	 * set.
	 */
	public final String getUinString() {
		String account;

		if (uin != 0) {
			account = String.valueOf(uin);
		} else if (appInterface != null) {
			account = appInterface.getAccount();
			if (account != null) {
				return account;
			}
			else {
				account = "0";
			}
		} else {
			account = "0";
		}
		return account;
	}

	private String nickName = "";

	/** The nickname that the host hands in with the account (QZoneSyncActivity's extra). */
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The signed-in account's nickname from the app interface, else the one set with setNickName,
	 * or defaultName when neither has one.
	 */
	public final String getNickname(String defaultName) {
		String nickname = appInterface != null ? appInterface.getCurrentNickname() : null;
		if (TextUtils.isEmpty(nickname)) {
			nickname = this.nickName;
		}
		return TextUtils.isEmpty(nickname) ? defaultName : nickname;
	}

	private String sid = "";

	public final void setSid(String sid) {
		// Null or empty values are ignored, so a stored sid is never cleared this way.
		if (!TextUtils.isEmpty(sid)) {
			this.sid = sid;
		}
	}

	public final String getSid() {
		String sidTmp;
		if (appInterface != null) {
			sidTmp = appInterface.getSid();
			if (!TextUtils.isEmpty(sidTmp)) {
				// A non-empty sid from the app interface is also stored here, so later calls keep
				// returning it once the app interface has none.
				this.sid = sidTmp;
				return sidTmp;
			}
		}

		return this.sid;
	}

	public final void setAccountOverride(String account) {
		this.accountOverride = account;
	}

	public final String getAccountOrDefault(String defaultAccount) {
		if (!StringUtil.isEmpty(accountOverride)) {
			return accountOverride;
		}
		return defaultAccount;
	}

	private int counter;
	private int counterExtra;

	/** Keeps the own home's visit counter and its extra count, as its profile page last gave them. */
	public void updateCounter(int counter, int counterExtra) {
		this.counter = counter;
		this.counterExtra = counterExtra;
	}

	private int yellowType;
	private int yellowLevel;

	/** The yellow-diamond type and level that the gift answers report for the user. */
	public final void setYellowInfo(int type, int level) {
		this.yellowType = type;
		this.yellowLevel = level;
	}

	/** The yellow-diamond type alone, as the seal answers report it. */
	public final void setVipType(int type) {
		this.yellowType = type;
	}

	/** A yellow-diamond level of 1 or above, as the vip info kept for this account gives it. */
	public boolean isVip() {
		return QZoneVipInfoManager.getInstance().getVipInfo(getUinString())[0] >= 1;
	}

	/** The portrait of the logged-in account. */
	public final String getAvatarUrl() {
		return ToolUtils.generatePortraitUrl(getUin());
	}

	private byte[] ha3 = null;

	public final void setHa3(byte[] ha3) {
		this.ha3 = ha3;
	}

	public final byte[] getHa3() {
		return appInterface != null ? appInterface.getHA3() : ha3;
	}

	/**
	 * Looks up the telecom account for qqAccount in LocalConfig, under "account_qq_to_telecom_"
	 * plus the number, and only when a context was set. With no context or no stored mapping it
	 * returns the number in decimal, so 12345 gives "12345".
	 */
	public final String getTelecomAccount(long qqAccount) {
		String telecomAccount = "";
		if (context != null) {
			telecomAccount = LocalConfig.getString(
					"account_qq_to_telecom_" + qqAccount, "");
			if (!telecomAccount.equalsIgnoreCase("")) {
				return telecomAccount;
			}
		}
		telecomAccount = qqAccount + "";

		return telecomAccount;
	}

	private Context context = null;

	public final void setContext(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return this.context;
	}

	public final int getVersionCode() {
		// -1 marks a version code not read yet. When the context is null or the lookup fails, the
		// exception is printed, the cache stays -1 and that -1 is returned, so the next call tries
		// again.
		if (cachedVersionCode < 0) {
			try {
				PackageManager pkgManager = context.getPackageManager();
				PackageInfo packageInfo = pkgManager.getPackageInfo(
						context.getPackageName(), 0);
				cachedVersionCode = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cachedVersionCode;
	}

	public final int getSdkVersion() {
		// SDK_INT does not change while the process runs, so it is read once and cached.
		if (cachedSdkVersion < 0) {
			cachedSdkVersion = android.os.Build.VERSION.SDK_INT;
		}
		return cachedSdkVersion;
	}
}
