package com.melsavio.appupdate;

import android.content.Context;
import android.os.Bundle;

/**
 * Hands the update dialog's answer (1: start the download, 2: ignore the update) to the updater
 * that waits for it.
 */
public class UpdateResultNotifier {

	public interface Listener {
		void onUpdateResult(int resultCode, Bundle result);
	}

	private static UpdateResultNotifier instance;
	private Listener listener;

	public static synchronized UpdateResultNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateResultNotifier();
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void notifyResult(int resultCode, Bundle result) {
		Listener current = listener;
		if (current != null) {
			current.onUpdateResult(resultCode, result);
		}
	}
}
