package com.cyrevel;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.cyrevel.application.CyreVelManager;
import com.cyrevel.application.CyreVelRuntime;
import com.cyrevel.ipc.CyreVelProxyDispatcher;
import com.cyrevel.ipc.CyreVelRemoteProxyService;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The individuality plug-in's jobs that run on its runtime (015_com): the remote proxy service and the base screen. */
@RunWith(RobolectricTestRunner.class)
public class CyreVelRuntimeJobsTest {
	private CyreVelRuntime runtime;

	/** The host signs in and, as it does when it loads the plug-in, adds the plug-in's runtime under its module name. */
	@Before
	public void loadPluginRuntime() {
		SimpleAccount account = new SimpleAccount("20001");
		account.setLogined(true);
		AppRuntime host = MobileQQ.sMobileQQ.waitAppRuntime(null);
		host.login(account);
		runtime = new CyreVelRuntime(BaseApplicationImpl.getApplication(), "cyrevel");
		host.addSubRuntime("cyrevel_plugin.apk", runtime);
	}

	@After
	public void forgetRuntime() {
		CyreVelManager.getInstance().setRuntime(null);
	}

	@Test
	public void remoteProxyServiceHandsABinderCommandToTheRuntimesHandler() throws Exception {
		final List<String> handled = new ArrayList<String>();
		runtime.registSignatureLikeHandler(new CyreVelProxyDispatcher.IRemoteCommandHandler() {
			public boolean handleCommand(int cmd, Bundle data) {
				handled.add(cmd + ":" + data.getString("uin"));
				return true;
			}
		});
		CyreVelRemoteProxyService service = Robolectric.buildService(CyreVelRemoteProxyService.class).create().get();
		IBinder binder = service.onBind(new Intent());

		for (int cmd : new int[] { 4, 5 }) {
			Bundle bundle = new Bundle();
			bundle.putString("uin", "30003");
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			data.writeInterfaceToken("cooperation.qqindividuality.ipc.IQQIndividualityRemoteProxyInterface");
			data.writeInt(cmd);
			data.writeInt(1);
			bundle.writeToParcel(data, 0);
			data.setDataPosition(0);
			binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			data.recycle();
			reply.recycle();
		}
		// Command 4 is the signature-like command; 5 (signature history) has no handler registered.
		assertEquals("[4:30003]", handled.toString());
	}

	@Test
	public void statusVisibilityGoesToTheHostAsCommandNineThroughTheRemoteProxy() {
		final List<String> received = new ArrayList<String>();
		String cmd = "com.tencent.individuality.individualityremotecommand";
		PluginCommunicationHandler.getInstance().register(new RemoteCommand(cmd) {
			public Bundle invoke(Bundle data, OnInvokeFinishLinstener listener) {
				received.add(data.getInt(getCmd() + ".id") + ":" + data.getBoolean("visible"));
				return null;
			}
		});
		try {
			runtime.getQQRemoteProxy();
			// The proxy's plug-in interface is handed over on the main looper.
			ShadowLooper.idleMainLooper();
			runtime.setVisibilityForStatus(false, false);
			assertEquals("[9:false]", received.toString());
		} finally {
			PluginCommunicationHandler.getInstance().unregister(cmd);
		}
	}
}
