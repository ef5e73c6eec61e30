package com.tencent.qlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.service.QlinkService;
import com.tencent.qphone.base.remote.SimpleAccount;

import cooperation.qlink.QQProxyForQlink;

import mqq.app.MobileQQ;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

/** The plug-in's runtime as the qlink tests share it: signed in with its service bound, and stopped after each test. */
public final class QlinkTestPlugin {
	private QlinkTestPlugin() {
	}

	/** The host signed in as 10001, whose runtime the plug-in's joins, with the plug-in's service bound. */
	public static QlinkAppInterface signedIn() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QlinkAppInterface app = QQProxyForQlink.getQlinkAppInterface();
		Application context = RuntimeEnvironment.getApplication();
		QlinkService service = Robolectric.setupService(QlinkService.class);
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, QlinkService.class),
				service.onBind(new Intent(context, QlinkService.class)));
		return app;
	}

	/** Stops the engine's thread and the process's exit timer and unbinds the plug-in, so that the next test starts a new runtime. */
	public static void stop() throws InterruptedException {
		QlinkAppInterface app = QlinkAppInterface.APP;
		if (app != null) {
			app.getQlinkLogicEngine().stop();
			Handler engine = QlinkLogicEngine.getHandler();
			engine.getLooper().quitSafely();
			engine.getLooper().getThread().join(10000);
			QlinkAppInterface.APP = null;
		}
		QQProxyForQlink.unbind(RuntimeEnvironment.getApplication());
		// With its engine and screens stopped, the plug-in ends its process a minute on: that
		// timer would end a later test's process, so it is cancelled here.
		if (app != null) {
			Timer exit = (Timer) ReflectionHelpers.getField(app.getQlinkLiveManager(), "releaseTimer");
			if (exit != null) {
				exit.cancel();
			}
		}
	}
}
