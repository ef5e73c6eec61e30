package com.tencent.plugin.qappcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.PluginCommonDataAdapter;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.plugin.qappcenter.event.AppCenter;
import com.tencent.plugin.qappcenter.event.EventDispatcher;
import com.tencent.plugin.qappcenter.remote.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cooperation.qappcenter.remote.SendMsg;
import mqq.app.AppRuntime;
import mqq.app.MobileQQ;
import mqq.manager.TicketManager;

/**
 * Jobs (the app centre plug-in, 021_unnamed): its title bar screen, opened as a plug-in
 * screen is, and its remote service, bound and sent a message through its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncAppCentreJobsTest {

	@Test
	public void remoteServiceTurnsALoadingTipMessageIntoItsEvent() throws Exception {
		final List<Object> shown = new ArrayList<>();
		EventDispatcher.IEventListener listener = new EventDispatcher.IEventListener() {
			@Override
			public void onDispatchEvent(int event, Object message, Object... args) {
				shown.add(args[0]);
			}
		};
		AppCenter.getEventDispatcher().addListener(listener, 201);
		try {
			IBinder binder = Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent());
			assertNotNull(binder);
			SendMsg msg = new SendMsg("changeLoadingTip");
			msg.data.putBoolean("showLoadingView", true);
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			data.writeInterfaceToken("cooperation.qappcenter.remote.IServiceHandler");
			data.writeInt(1);
			msg.writeToParcel(data, 0);
			data.setDataPosition(0);
			assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
			data.recycle();
			reply.recycle();
			assertEquals(1, shown.size());
			assertEquals(Boolean.TRUE, shown.get(0));
		} finally {
			AppCenter.getEventDispatcher().removeListener(listener);
		}
	}

	private static Intent appPage(String uin, String sid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBaseActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("sid", sid);
		return intent;
	}

	@Test
	public void appPageHandsTheSignedInAccountAndItsTicketToBothAdapters() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		AppRuntime runtime = MobileQQ.sMobileQQ.waitAppRuntime(null);
		runtime.login(account);
		((TicketManager) runtime.getManager(2)).setSkey("10001", "skey-10001");

		ActivityController<AppBaseActivity> page = Robolectric.buildActivity(AppBaseActivity.class, appPage("20002", "sid-intent")).setup();

		// with a network the host's account and its ticket win over the intent's
		assertEquals(10001L, PluginCommonDataAdapter.getInstance().getUin());
		assertEquals(10001L, CommonDataAdapter.getInstance().getUin());
		assertEquals("skey-10001", PluginCommonDataAdapter.getInstance().getSid());
		// and the ticket is kept for a page made again
		Bundle saved = new Bundle();
		page.saveInstanceState(saved);
		assertEquals("skey-10001", saved.getString("sid"));
	}

	@Test
	public void appPageWithoutNetworkTakesTheIntentsUinAndKeepsTheAdapterUinForZero() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Robolectric.buildActivity(AppBaseActivity.class, appPage("20002", "sid-intent")).setup();
		assertEquals(20002L, PluginCommonDataAdapter.getInstance().getUin());
		assertEquals(20002L, CommonDataAdapter.getInstance().getUin());

		// "0" counts as no user: the uin set before stays
		Robolectric.buildActivity(AppBaseActivity.class, appPage("0", null)).setup();
		assertEquals(20002L, PluginCommonDataAdapter.getInstance().getUin());
	}

	@Test
	public void appPageWithoutNetworkHandsTheIntentsSidToBothAdapters() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Robolectric.buildActivity(AppBaseActivity.class, appPage("20002", "sid-intent")).setup();
		assertEquals("sid-intent", PluginCommonDataAdapter.getInstance().getSid());
		assertEquals("sid-intent", CommonDataAdapter.getInstance().getSid());
	}
}
