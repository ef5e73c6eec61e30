package com.cyrevel.ipc;

import android.os.Bundle;

import com.tencent.mobileqq.qipc.QIPCClientHelper;

import cooperation.qqindividuality.QQIndividualityUtils;

import eipc.EIPCClient;
import eipc.EIPCResult;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the individuality plug-in (part 015_com, com.cyrevel). */
@RunWith(RobolectricTestRunner.class)
public class CyreVelJobsTest {

	@Test
	public void ipcClientRegistersItsModuleAndCallsTheServerWhenStarted() {
		EIPCClient client = QIPCClientHelper.getInstance().getClient();
		EIPCResult before = client.callServer("CyreVelPlugin", "probe", new Bundle());
		assertEquals(EIPCResult.CODE_NO_MODULE, before.code);

		ServiceController<CyreVelIpcClient> controller = Robolectric.buildService(CyreVelIpcClient.class);
		CyreVelIpcClient service = controller.create().get();
		try {
			// The module now answers calls itself (it gives no result back) instead of "no module".
			assertNull(client.callServer("CyreVelPlugin", "probe", new Bundle()));
			// Started, it calls the server's individuality action; with no server module here, the
			// call reaches the plug-in's own module, which logs the action it was asked for.
			ShadowLog.clear();
			controller.startCommand(0, 1);
			boolean called = false;
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CyreVel")) {
				called |= item.msg.contains("onCall() action = " + QQIndividualityUtils.SERVER_ACTION);
			}
			assertTrue(called);
		} finally {
			client.unRegisterModule(service.ipcModule);
		}
	}
}
