// Stands in for the account table of the messaging platform's kernel (the maker's SDK, not part
// of this build).
package com.tencent.qphone.base.kernel;

/** Maps a uin to the one the server gave it in exchange; without a server no uin is exchanged. */
public class AccountCenter {
	public static String getUinMapping(String uin) {
		return uin;
	}

	/** The accounts kept on this device (SimpleAccount each). */
	public static java.util.List getUserList() {
		return AuthManager.getUserList();
	}
}
