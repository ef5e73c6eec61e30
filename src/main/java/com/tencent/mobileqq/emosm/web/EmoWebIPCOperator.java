package com.tencent.mobileqq.emosm.web;

import java.util.concurrent.CopyOnWriteArrayList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.emosm.Client;

/**
 * Sends the web screens' requests to the emoticon service and hands its answers to the registered
 * observers (each answer to the observer whose key the request carries). The service is not
 * rebuilt and is never bound, so every request is answered, on the main thread, as failed: the
 * request comes back with no response and a failcode other than 1000.
 */
public class EmoWebIPCOperator {
	/** The failcode of a request the service did not handle. */
	public static final int FAIL_NOT_BOUND = 1001;

	private static EmoWebIPCOperator sInstance;

	private final Client client = new Client();
	private final CopyOnWriteArrayList<Client.onRemoteRespObserver> observers = new CopyOnWriteArrayList<Client.onRemoteRespObserver>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized EmoWebIPCOperator getInstance() {
		if (sInstance == null) {
			sInstance = new EmoWebIPCOperator();
		}
		return sInstance;
	}

	public Client getClient() {
		return client;
	}

	/** Same as getClient (the other version's name). */
	public Client getServiceClient() {
		return client;
	}

	public boolean isServiceBound() {
		return client.isBound();
	}

	public void registerObserver(Client.onRemoteRespObserver observer) {
		if (observer != null) {
			observers.addIfAbsent(observer);
		}
	}

	public void unregisterObserver(Client.onRemoteRespObserver observer) {
		observers.remove(observer);
	}

	/** Sends a request made by DataFactory; its answer goes to the observer of its key. */
	public void sendRequest(final Bundle request) {
		if (request == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				Bundle resp = new Bundle(request);
				resp.putBundle("response", new Bundle());
				resp.putInt("failcode", FAIL_NOT_BOUND);
				int key = request.getInt("respkey", 0);
				for (Client.onRemoteRespObserver observer : observers) {
					if (observer.key == key) {
						observer.onResponse(resp);
					}
				}
			}
		});
	}

	/** A download request; sent like any other. */
	public void sendDownloadRequest(Bundle request) {
		sendRequest(request);
	}

	public void send(Bundle request) {
		sendRequest(request);
	}

	public void sendAsync(Bundle request) {
		sendRequest(request);
	}

	/** Runs task on the main thread after delay ms (a timeout the screen sets while it waits). */
	public void postDelayed(Runnable task, long delay) {
		if (task != null) {
			handler.postDelayed(task, delay);
		}
	}

	public void removeTask(Runnable task) {
		if (task != null) {
			handler.removeCallbacks(task);
		}
	}
}
