package com.tencent.mobileqq.app;

/**
 * The service entry of a contact row. Its Tag rides on a row's face or button view as the view's
 * tag, so click and long-click handlers can tell whom the row stands for.
 */
public class QQServiceEntry {

	/** What a contact row stands for: set by the adapter that binds the row, read by its handlers. */
	public static class Tag {
		public String uin;
		/** The name shown on the row. */
		public String name;
		public String displayName;
		public String uinName;
		public String uinString;
		public String title;
		/** The kind of contact (friend, troop, discussion, ...), as the row's adapter numbers them. */
		public int type;
		public int subType;
	}
}
