/*
 * Turns package broadcasts into ApkManager updates and event messages. onReceive takes the package
 * name from the intent data and finds the first of four action checks that matches. It calls the
 * matching ApkManager method, then posts a message to the shared event dispatcher with a code from
 * 1222 to 1225 and the package name as its object. Intents with empty data or any other action are
 * ignored.
 */
package com.tencent.huanji.qplugin.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.event.EventDispatcher;
import com.tencent.huanji.localres.ApkManager;

public class PackageChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean replace;
		String pkgName;
		String dataString = intent.getDataString();
		if (TextUtils.isEmpty(dataString)) {
			return;
		}
		// Keeps the text after the last colon, so data "package:com.example.app" yields
		// "com.example.app"; data with no colon is kept whole because lastIndexOf returns -1 and
		// substring(0) returns everything.
		pkgName = dataString.substring(dataString.lastIndexOf(':') + 1);
		// Defaults to false when the extra is absent, and is passed to ApkManager only in the add,
		// remove and replace branches.
		replace = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
		EventDispatcher eventDispatcher;
		Message msg;
		// The checks are tried in order and are exclusive, so each intent causes at most one
		// ApkManager call and one dispatched message. Each check calls equals on getAction(), so
		// an intent without an action throws NullPointerException here.
		if (isPackageAdded(intent)) {
			ApkManager.getInstance().onPackageAdded(pkgName, replace);
			// 通知有应用被安装
			eventDispatcher = QHuanjiAppInterface.getInstance().getEventDispatcher();
			msg = eventDispatcher.obtainMessage(1222);
			msg.obj = pkgName;
			eventDispatcher.sendMessage(msg);
		} else if (isPackageRemoved(intent)) {
			ApkManager.getInstance().onPackageRemoved(pkgName, replace);
			// 通知有应用被卸载
			eventDispatcher = QHuanjiAppInterface.getInstance().getEventDispatcher();
			msg = eventDispatcher.obtainMessage(1223);
			msg.obj = pkgName;
			eventDispatcher.sendMessage(msg);
		} else if (isPackageReplaced(intent)) {
			ApkManager.getInstance().onPackageStateChanged(pkgName, replace);
			// 通知有应用被替换
			eventDispatcher = QHuanjiAppInterface.getInstance().getEventDispatcher();
			msg = eventDispatcher.obtainMessage(1224);
			msg.obj = pkgName;
			eventDispatcher.sendMessage(msg);
		} else if (isPackageStateChanged(intent)) {
			// A missing extra counts as enabled.
			boolean enabled = intent.getBooleanExtra("enabled", true);
			ApkManager.getInstance().onPackageChanged(pkgName, enabled);
			eventDispatcher = QHuanjiAppInterface.getInstance().getEventDispatcher();
			msg = eventDispatcher.obtainMessage(1225);
			msg.obj = pkgName;
			eventDispatcher.sendMessage(msg);
		}
	}

	/* 判断应用状态是否改变 */
	public boolean isPackageStateChanged(Intent intent) {
		return intent.getAction().equals("com.tencent.huanji.PACKAGE_STATE_CHANGE");
	}

	public boolean isPackageRemoved(Intent intent) {
		return intent.getAction().equals("android.intent.action.PACKAGE_REMOVED");
	}

	public boolean isPackageAdded(Intent intent) {
		return intent.getAction().equals("android.intent.action.PACKAGE_ADDED");
	}

	public boolean isPackageReplaced(Intent intent) {
		return intent.getAction().equals("android.intent.action.PACKAGE_REPLACED");
	}
}
