package com.tencent.mobileqq.emosm;

import java.util.concurrent.atomic.AtomicInteger;

import android.content.Context;
import android.os.Bundle;

/**
 * The web side of the emoticon IPC: web screens (the emoticon mall) send requests through it to
 * the emoticon service of the main app and hear the answers, the pushes and the binding through
 * an onRemoteRespObserver. The emoticon service is a server-backed part of the app that is not
 * rebuilt, so binding never succeeds: requests are answered as failed (see EmoWebIPCOperator).
 */
public class Client {
	private static final AtomicInteger KEYS = new AtomicInteger(1);

	/**
	 * Hears the service. key tells its answers apart: requests carry it as "respkey". Each callback
	 * does nothing unless overridden.
	 */
	public static abstract class onRemoteRespObserver {
		public final int key = KEYS.getAndIncrement();
		/** The same key under the other version's name. */
		public final int respKey = key;

		/** The service is bound and takes requests. */
		public void onBindedToClient() {
		}

		/** The service went away. */
		public void onDisconnectWithService() {
			onServiceDisconnect();
		}

		public void onServiceDisconnect() {
		}

		/** A message the service sent unasked (a download ended...). */
		public void onPushMsg(Bundle msg) {
		}

		/**
		 * The answer to a request: "cmd", "callbackid", "respkey", "request", "response" and
		 * "failcode" (1000 when the service handled it).
		 */
		public void onResponse(Bundle resp) {
		}
	}

	private boolean bound;

	public boolean isBound() {
		return bound;
	}

	/** Asks for the emoticon service; there is none to bind in this app, so it stays unbound. */
	public void bindService(Context context) {
		bound = false;
	}

	public void unbindService(Context context) {
		bound = false;
	}
}
