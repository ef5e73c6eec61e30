package com.tencent.mobileqq.app;

/**
 * The sign-in state of the runtime's account, which ProxyManager checks before it writes its queue:
 * LOGIN_WAITING (0) until the account has signed in, LOGIN_DONE (1) after.
 */
public class LoginStateHandler {
	public static final int LOGIN_WAITING = 0;
	public static final int LOGIN_DONE = 1;
	private final QQAppInterface app;

	public LoginStateHandler(QQAppInterface app) {
		this.app = app;
	}

	public int getLoginState() {
		return this.app.isLogin() ? LOGIN_DONE : LOGIN_WAITING;
	}
}
