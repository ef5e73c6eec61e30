package com.tencent.mobileqq.util;

/** Whether the app is opening a chat, when background work gives way to it. */
public class ThreadPriorityManager {
	private static volatile boolean priorityMode;

	public static void setPriorityMode(boolean on) {
		priorityMode = on;
	}

	public static boolean isPriorityMode() {
		return priorityMode;
	}
}
