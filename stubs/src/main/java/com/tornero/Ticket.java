/*
 * Stands in for the cloud-card SDK's native library ("vsdk", which no registry serves): the card
 * that the device keeps in its secure store for a user, and the card emulation that answers a
 * reader. The store starts empty; putCard puts a card in it, as the SDK's vGen would after
 * decoding the server's card data, which needs the SDK's keys: vGen and vUpdate here answer
 * -120 (the data could not be read). With no applet, a reader's command is answered with an error.
 */
package com.tornero;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Ticket {
	/** The SDK's code for card data that could not be read. */
	static final int READ_DATA_ERROR = -120;

	private static final Map<String, VCard> CARDS = new HashMap<String, VCard>();

	public Ticket(Context context) {
	}

	/** Puts card in the device's store for userId (null or "" for no user). */
	public static void putCard(String userId, VCard card) {
		synchronized (CARDS) {
			CARDS.put(userId == null ? "" : userId, card);
		}
	}

	public synchronized void onDeactivated(int flag) {
	}

	public synchronized int getVersion() {
		return 1;
	}

	public synchronized int vGen(Context context, String srvResponse, byte[] seInstance) {
		return READ_DATA_ERROR;
	}

	public synchronized int vUpdate(Context context, String srvResponse, byte[] seInstance) {
		return READ_DATA_ERROR;
	}

	/** Removes the user's card; 0 when done. */
	public synchronized int vClean(Context context, String srvResponse) {
		synchronized (CARDS) {
			CARDS.remove(srvResponse == null ? "" : srvResponse);
		}
		return 0;
	}

	/** The user's card, or null when the store holds none. */
	public synchronized VCard vQuery(Context context, String srvResponse) {
		synchronized (CARDS) {
			return CARDS.get(srvResponse == null ? "" : srvResponse);
		}
	}

	public synchronized int processCommand(Context context, byte[] initData, VCallback callback) {
		callback.onStart();
		callback.onError(READ_DATA_ERROR);
		return READ_DATA_ERROR;
	}

	/** The records of the card's last use: none. */
	public synchronized byte[] vRecord(Context context, String srvResponse) {
		return new byte[0];
	}
}
