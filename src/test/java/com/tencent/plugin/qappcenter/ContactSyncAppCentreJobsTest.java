/*
 * Runs two app-centre plug-in paths under Robolectric. The first builds the title-bar activity
 * from an intent that carries the left-hand text, then sets its content and title after it has
 * resumed. The second calls the remote service's binder by hand with a raw transaction, and
 * listens on the event dispatcher for the event the service raises. That listener is added before
 * the transaction and removed in a finally block, so a failed assertion does not leave it
 * registered.
 */
package com.tencent.plugin.qappcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.plugin.qappcenter.event.AppCenter;
import com.tencent.plugin.qappcenter.event.EventDispatcher;
import com.tencent.plugin.qappcenter.remote.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cooperation.qappcenter.remote.SendMsg;

/**
 * Issue 32's jobs (the app centre plug-in, 021_unnamed): its title bar screen, opened as a plug-in
 * screen is, and its remote service, bound and sent a message through its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncAppCentreJobsTest {

	@Test
	public void titleBarScreenShowsTheBackTextAndLeavesOnIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IphoneTitleBarActivity.class);
		intent.putExtra("leftViewText", "动态");
		// setup() takes the activity through create, start and resume before setContentView and
		// setTitle run, so the test checks that content set after resume still ends up inside the
		// title root, below the bar.
		IphoneTitleBarActivity activity = Robolectric.buildActivity(IphoneTitleBarActivity.class, intent).setup().get();
		TextView content = new TextView(activity);
		content.setText("content");
		activity.setContentView(content);
		activity.setTitle("应用宝");

		TextView left = (TextView) activity.findViewById(R.id.qappcenter_title_left);
		assertEquals("动态", left.getText().toString());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals("应用宝", ((TextView) activity.findViewById(R.id.qappcenter_title)).getText().toString());
		// the content sits in the frame below the bar
		assertTrue(((ViewGroup) activity.findViewById(R.id.qappcenter_title_root)).indexOfChild(content) > 0);

		// The left view's click is expected to finish the activity; isFinishing reports this
		// without Robolectric destroying it.
		left.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void remoteServiceTurnsALoadingTipMessageIntoItsEvent() throws Exception {
		// Each dispatch adds args[0] to this list, so the later size check of 1 means the single
		// message raised exactly one event 201.
		final List<Object> shown = new ArrayList<>();
		EventDispatcher.IEventListener listener = new EventDispatcher.IEventListener() {
			@Override
			public void onDispatchEvent(int event, Object message, Object... args) {
				shown.add(args[0]);
			}
		};
		AppCenter.getEventDispatcher().addListener(listener, 201);
		try {
			// onBind is called directly rather than through bindService, so the binder under test
			// is exactly the one the service returns.
			IBinder binder = Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent());
			assertNotNull(binder);
			SendMsg msg = new SendMsg("changeLoadingTip");
			msg.data.putBoolean("showLoadingView", true);
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			// The parcel is laid out as an AIDL stub reads it: the interface token first, then 1
			// as the non-null marker for the parcelable argument, then the message's own fields.
			data.writeInterfaceToken("cooperation.qappcenter.remote.IServiceHandler");
			data.writeInt(1);
			msg.writeToParcel(data, 0);
			// Rewinding to position 0 lets the stub read from the start; without it, reading would
			// begin after the data just written.
			data.setDataPosition(0);
			// FIRST_CALL_TRANSACTION selects the interface's first method, and transact returns
			// true only when the stub handled that code.
			assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
			data.recycle();
			reply.recycle();
			assertEquals(1, shown.size());
			// The event's first argument must be the showLoadingView flag put into the message,
			// forwarded as Boolean.TRUE.
			assertEquals(Boolean.TRUE, shown.get(0));
		} finally {
			AppCenter.getEventDispatcher().removeListener(listener);
		}
	}
}
