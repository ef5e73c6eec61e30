package com.tencent.gamecenter.common.util;

import com.tencent.common.app.AppInterface;
import com.tencent.qphone.base.util.QLog;

/**
 * Counts the bytes that the game centre screens receive (direction 0) and send (direction 1)
 * while a screen has counting started.
 */
public class TrafficStatistics {
	private static boolean started;
	private static long received;
	private static long sent;

	public static synchronized void start(AppInterface app) {
		started = true;
		received = 0L;
		sent = 0L;
	}

	public static synchronized void stop() {
		if (started && QLog.isColorLevel()) {
			QLog.d("GameCenter", 2, "traffic received " + received + " sent " + sent);
		}
		started = false;
	}

	public static synchronized void addTraffic(String what, long bytes, short direction) {
		if (!started) {
			return;
		}
		if (direction == 0) {
			received += bytes;
		} else {
			sent += bytes;
		}
	}

	public static void record(String what, long bytes, short direction) {
		addTraffic(what, bytes, direction);
	}

	public static synchronized long getReceived() {
		return received;
	}

	public static synchronized long getSent() {
		return sent;
	}
}
