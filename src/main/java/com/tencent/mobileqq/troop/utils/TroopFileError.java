package com.tencent.mobileqq.troop.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The troop file errors shown to the user: the screen that shows a troop's files registers its
 * observer while it is in front, and short tips are shown as toasts.
 */
public class TroopFileError {
	private static final Map<QQAppInterface, List<TroopFileError$TroopFileErrorObserver>> observers = new HashMap<QQAppInterface, List<TroopFileError$TroopFileErrorObserver>>();

	public static synchronized void addErrorHandleObserver(QQAppInterface app, TroopFileError$TroopFileErrorObserver observer) {
		List<TroopFileError$TroopFileErrorObserver> list = observers.get(app);
		if (list == null) {
			list = new ArrayList<TroopFileError$TroopFileErrorObserver>();
			observers.put(app, list);
		}
		if (observer != null && !list.contains(observer)) {
			list.add(observer);
		}
	}

	public static synchronized void removeErrorHandleObserver(QQAppInterface app, TroopFileError$TroopFileErrorObserver observer) {
		List<TroopFileError$TroopFileErrorObserver> list = observers.get(app);
		if (list != null) {
			list.remove(observer);
			if (list.isEmpty()) {
				observers.remove(app);
			}
		}
	}

	public static void showTipsToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
