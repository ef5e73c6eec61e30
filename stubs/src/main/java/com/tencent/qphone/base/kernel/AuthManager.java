// Stands in for the sign-in part of the messaging platform's kernel (the maker's SDK and its
// sign-in server, not part of this build): it keeps the accounts known on this device; a sign-in
// request reaches no server and is answered the way the app handles a failed one.
package com.tencent.qphone.base.kernel;

import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** The accounts of this device, the main one among them, and the sign-in requests. */
public class AuthManager {
	private static final LinkedHashMap<String, SimpleAccount> accounts = new LinkedHashMap<String, SimpleAccount>();
	private static String mainUin;
	private static String loginMainUin = "";

	/** Every account known on this device, in the order they were added. */
	public static synchronized ArrayList getUserList() {
		return new ArrayList<SimpleAccount>(accounts.values());
	}

	public static synchronized SimpleAccount getSimpleUser(String uin) {
		return uin == null ? null : accounts.get(uin);
	}

	/** Adds the account, or replaces the one with its uin. */
	public static synchronized void setSimpleUser(SimpleAccount account) {
		if (account != null && account.getUin() != null) {
			accounts.put(account.getUin(), account);
		}
	}

	public static synchronized void removeUser(String uin) {
		accounts.remove(uin);
		if (uin != null && uin.equals(mainUin)) {
			mainUin = null;
		}
	}

	public static synchronized SimpleAccount getMainUser() {
		return mainUin == null ? null : accounts.get(mainUin);
	}

	public static synchronized void setMainUser(String uin) {
		mainUin = uin;
	}

	public static synchronized void clearMainUser() {
		mainUin = null;
	}

	public static synchronized boolean isLogined(String uin) {
		SimpleAccount account = getSimpleUser(uin);
		return account != null && account.isLogined();
	}

	/** The uin that the next sign-in makes the main account; empty for none. */
	public static synchronized void setLoginMainUin(String uin) {
		loginMainUin = uin == null ? "" : uin;
	}

	/** No ticket is held without a sign-in server. */
	public static byte[] getHA3(String uin) {
		return null;
	}

	public static byte[] getA2(String uin) {
		return null;
	}

	/** The sign-in request: no server answers it, so its listener hears that it failed. */
	public static int login(ToServiceMsg msg, byte[] pwdMD5, boolean isSync, int buFlag, int type, boolean quick, byte[] extra) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	public static int loginMicBlog(String uin, byte[] pwdMD5, ToServiceMsg msg) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	public static int changeUinAndLogin(String uin, byte[] pwdMD5, boolean syncUser, ToServiceMsg msg) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	public static int refetchSid(String uin, ToServiceMsg msg) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	/** The signed request packet of an account; without its sign-in tickets none can be built. */
	public static byte[] encodeRequestPacket(String uin, int type, HashMap requests) {
		return null;
	}
}
