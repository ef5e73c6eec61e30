package com.eg.fuzedmod.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.mepage.DialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The key mapper's connection status screen (com.eg.fuzedmod.homepage.ConnectStatusActivity). */
@RunWith(RobolectricTestRunner.class)
public class ConnectStatusJobsTest {

	@Test
	public void withNoControllerItOffersTheHowToAndBluetoothSettings() {
		ConnectStatusActivity screen = Robolectric.buildActivity(ConnectStatusActivity.class).setup().get();
		// No input device: the no-device panel is shown, not the game box status.
		assertNotNull(screen.findViewById(R.id.layout_how_connect_base));
		assertNull(screen.findViewById(R.id.base_device_status_view));

		screen.findViewById(R.id.layout_how_connect_base).performClick();
		Intent howTo = shadowOf(screen).getNextStartedActivity();
		assertEquals(HowToConnectActivity.class.getName(), howTo.getComponent().getClassName());
		HowToConnectActivity guide = Robolectric.buildActivity(HowToConnectActivity.class, howTo).setup().get();
		guide.findViewById(R.id.image_back).performClick();
		assertTrue(guide.isFinishing());

		screen.findViewById(R.id.text_bluetooth_setting).performClick();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		screen.findViewById(R.id.image_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void firmwareDialogShowsOnePanelPerStateAndCancelCallsBack() {
		ConnectStatusActivity screen = Robolectric.buildActivity(ConnectStatusActivity.class).setup().get();
		View[] cancelled = new View[1];
		DialogFactory.UpdateDeviceDialog dialog = DialogFactory.showUpdateDeviceDialog(screen, v -> cancelled[0] = v, null);
		dialog.show();
		dialog.sendMessageWithArg(DialogFactory.UpdateDeviceDialog.MSG_PROGRESS, 42);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.include_update).getVisibility());
		assertEquals("42%", ((TextView) dialog.findViewById(R.id.update_text_progress)).getText().toString());

		dialog.sendMessage(DialogFactory.UpdateDeviceDialog.MSG_ERROR);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dialog.findViewById(R.id.include_update).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.include_error).getVisibility());

		dialog.findViewById(R.id.error_back_bottom).performClick();
		assertEquals(R.id.error_back_bottom, cancelled[0].getId());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void aSecondErrorKeepsTheFirmwareDialogTallEnoughForTheErrorPanel() {
		ConnectStatusActivity screen = Robolectric.buildActivity(ConnectStatusActivity.class).setup().get();
		DialogFactory.UpdateDeviceDialog dialog = DialogFactory.showUpdateDeviceDialog(screen, v -> { }, null);
		dialog.show();
		dialog.sendMessage(DialogFactory.UpdateDeviceDialog.MSG_ERROR);
		shadowOf(Looper.getMainLooper()).idle();
		int errorHeight = dialog.getWindow().getAttributes().height;

		dialog.sendMessage(DialogFactory.UpdateDeviceDialog.MSG_ERROR);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(errorHeight, dialog.getWindow().getAttributes().height);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.include_error).getVisibility());
	}
}
