package com.tencent.mobileqq.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one message by a list of attempts: each attempt is a SendMessageRunnable, run in turn
 * (SendMessageTask runs the next one) until one is answered or the list is used up. Message
 * observers get the handler back with the result of the send.
 */
public class SendMessageHandler extends Handler {
	/** The attempts, in the order they are run. */
	private final List<SendMessageRunnable> runnables = new ArrayList<SendMessageRunnable>();
	/** The index of the next attempt to run. */
	private int next;

	public SendMessageHandler() {
		super(Looper.getMainLooper());
	}

	public SendMessageHandler(Looper looper) {
		super(looper == null ? Looper.getMainLooper() : looper);
	}

	/** The index of the next attempt to run. */
	public static int _access$000(SendMessageHandler h) {
		return h.next;
	}

	/** Takes the index of the next attempt and moves on by one. */
	public static int _access$008(SendMessageHandler h) {
		return h.next++;
	}

	/** The attempts. */
	public static List<SendMessageRunnable> _access$100(SendMessageHandler h) {
		return h.runnables;
	}

	/** One attempt to send: which one it is, when it started and how long it may wait. */
	public abstract static class SendMessageRunnable implements Runnable {
		/** Its place in the handler's list. */
		public int index;
		/** Which of the prebuilt requests to send (for attempts that hold several). */
		public int retryIndex;
		/** How long the request may wait for its answer, in ms. */
		public long timeout;
		/** When the attempt started (System.currentTimeMillis). */
		public long startTime;
		/** The session the attempt belongs to. */
		public long sessionId;
		public String sessionKey;
	}
}
