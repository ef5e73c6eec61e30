/*
 * Robolectric tests for three pieces. The IPC client service registers a "CyreVelPlugin" module
 * with the process's shared EIPC client when it is created. The title-bar base activity takes its
 * left button label from the leftViewText extra, replaces a label in the messages form with a
 * default string, and finishes when that button is clicked. PetScreen stands on the pet module's
 * base activity to show a full-screen window that stops delivering handler messages once finish()
 * is called. openTitleScreen must set the content between create and start.
 */
package com.cyrevel.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.CyreVelIphoneTitleBaseActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qipc.QIPCClientHelper;

import eipc.EIPCClient;
import eipc.EIPCResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the individuality plug-in (part 015_com, com.cyrevel). */
@RunWith(RobolectricTestRunner.class)
public class CyreVelJobsTest {

	@Test
	public void ipcClientRegistersItsModuleAndCallsTheServerWhenStarted() {
		// This shared client outlives the test, so the module is unregistered in finally to leave
		// later callers seeing CODE_NO_MODULE again.
		EIPCClient client = QIPCClientHelper.getInstance().getClient();
		EIPCResult before = client.callServer("CyreVelPlugin", "probe", new Bundle());
		// This is the baseline before the service exists: no module answers to that name.
		assertEquals(EIPCResult.CODE_NO_MODULE, before.code);

		ServiceController<CyreVelIpcClient> controller = Robolectric.buildService(CyreVelIpcClient.class);
		CyreVelIpcClient service = controller.create().get();
		try {
			// The module now answers calls itself (it gives no result back) instead of "no module".
			assertNull(client.callServer("CyreVelPlugin", "probe", new Bundle()));
			// A start command is delivered after registration. The test only needs it to complete
			// without throwing.
			controller.startCommand(0, 1);
		} finally {
			client.unRegisterModule(service.ipcModule);
		}
	}

	private ActivityController<CyreVelIphoneTitleBaseActivity> openTitleScreen(String leftViewText) {
		Intent intent = new Intent().putExtra("leftViewText", leftViewText);
		ActivityController<CyreVelIphoneTitleBaseActivity> controller =
				Robolectric.buildActivity(CyreVelIphoneTitleBaseActivity.class, intent).create();
		// The content is set after create and before start, as a screen's own onCreate would.
		// generateViewId gives it an id that cannot clash with the layout's ids.
		TextView content = new TextView(controller.get());
		content.setId(View.generateViewId());
		content.setText("content");
		controller.get().setContentView(content);
		// start, resume and visible attach the window, so findViewById and performClick work on
		// the title bar.
		return controller.start().resume().visible();
	}

	@Test
	public void titleScreenShowsContentUnderItsTitleBarAndBackLeaves() {
		CyreVelIphoneTitleBaseActivity activity = openTitleScreen("Chats").get();
		TextView left = activity.findViewById(R.id.ivTitleBtnLeft);
		assertNotNull(activity.findViewById(R.id.rlCommenTitle));
		assertEquals("Chats", left.getText().toString());
		assertEquals(View.VISIBLE, left.getVisibility());
		// setTitle must reach the title bar's name view, not only the window title.
		activity.setTitle("Status");
		assertEquals("Status", ((TextView) activity.findViewById(R.id.ivTitleName)).getText().toString());

		assertFalse(activity.isFinishing());
		// The left button acts as back and finishes the screen.
		left.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void titleScreenReplacesAMessagesBackLabelWithTheDefault() {
		// A left label in this messages form with a count is not shown as given; the default
		// qlink_left_view_text string takes its place.
		CyreVelIphoneTitleBaseActivity activity = openTitleScreen("消息(3)").get();
		TextView left = activity.findViewById(R.id.ivTitleBtnLeft);
		assertEquals(activity.getString(R.string.qlink_left_view_text), left.getText().toString());
	}

	/** A pet screen (022_com) on the pet module's base screen, which keeps the messages it is handed. */
	public static class PetScreen extends com.syteria.BaseActivity {
		final List<Integer> handled = new ArrayList<Integer>();

		@Override
		protected boolean handleMessageImpl(Message msg) {
			// Recording msg.what and returning true shows which messages reached the screen and
			// marks each one handled.
			handled.add(msg.what);
			return true;
		}
	}

	@Test
	public void petBaseScreenIsFullScreenAndDropsMessagesOnceFinishing() {
		Intent intent = new Intent().putExtra("qzone_uin", "10033");
		PetScreen screen = Robolectric.buildActivity(PetScreen.class, intent).setup().get();
		int flags = screen.getWindow().getAttributes().flags;
		// Masking isolates the fullscreen bit, since the window carries other flags as well.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		screen.handler.sendEmptyMessage(7);
		// Idling delivers message 7 while the screen is still live.
		shadowOf(Looper.getMainLooper()).idle();
		screen.finish();
		// Message 8 is queued after finish(), so the final list holding only 7 shows that it was
		// dropped.
		screen.handler.sendEmptyMessage(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(7), screen.handled);
	}
}
