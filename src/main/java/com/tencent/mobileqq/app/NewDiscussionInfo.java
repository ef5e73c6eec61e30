package com.tencent.mobileqq.app;

/**
 * The discussion that AddDiscusstionActivity has just started, kept by the app (QQAppInterface.a_33())
 * while its chat opens: its name (a) and its members' names (b).
 */
public class NewDiscussionInfo {
	public volatile String name;
	public volatile String memberNames;

	public void a(String name) {
		this.name = name;
	}

	public void b(String memberNames) {
		this.memberNames = memberNames;
	}
}
