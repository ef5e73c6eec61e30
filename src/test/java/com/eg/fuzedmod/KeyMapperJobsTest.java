/*
 * Robolectric tests of the key mapper's screens. They cover the protocol page's title and back
 * image, and the permission-request screen in its overlay and usage-access modes. They also cover
 * the shop detail web page with its share chooser, and the device connection page's empty state,
 * collapsible tips and Bluetooth settings link. Where a screen is normally started by another, the
 * test starts it from a plain host activity and builds the screen from the intent it captured, so
 * the screen sees the same extras a real launch would give it.
 */
package com.eg.fuzedmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eg.fuzedmod.homepage.ConnectDeviceActivity;
import com.eg.fuzedmod.homepage.DrawOverlayActivity;
import com.eg.fuzedmod.mepage.ProtocolActivity;
import com.eg.fuzedmod.shoppage.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** Issue 19: the key mapper's screens (com.eg.fuzedmod). */
@RunWith(RobolectricTestRunner.class)
public class KeyMapperJobsTest {

	@Test
	public void protocolPageShowsItsTitleAndTheBackImageClosesIt() {
		ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		assertEquals("用户协议", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());

		// The back image is expected to finish the screen rather than navigate elsewhere.
		screen.findViewById(R.id.image_back).performClick();

		assertTrue(screen.isFinishing());
	}

	@Test
	public void overlayRequestOpensTheSystemPageAndClosesOnceGranted() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The static helper starts the screen from the host. getNextStartedActivity then returns
		// that intent, which decides which request the screen shows.
		DrawOverlayActivity.startOverlayPermission(home);
		ActivityController<DrawOverlayActivity> controller =
				Robolectric.buildActivity(DrawOverlayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		DrawOverlayActivity screen = controller.get();
		assertEquals(screen.getString(R.string.overlay_permission_request),
				((TextView) screen.findViewById(R.id.textview_title)).getText().toString());

		// With overlays still denied, the button must open the system overlay settings page.
		ShadowSettings.setCanDrawOverlays(false);
		screen.findViewById(R.id.button_enable_overlay).performClick();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
		// Pausing and then resuming imitates coming back from the settings page, and the idle runs
		// anything the resume posted. Permission is still denied, so the screen stays open.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		ShadowSettings.setCanDrawOverlays(true);
		// After permission is granted, the same return path finishes the screen.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void usageStatsRequestAsksForUsageAccess() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The same screen is opened through the other helper, so the title and the target of the
		// button's click switch to usage access. The button keeps its overlay id.
		DrawOverlayActivity.startUsageStatsPermission(home);
		DrawOverlayActivity screen = Robolectric.buildActivity(DrawOverlayActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(screen.getString(R.string.usagestats_permission_request),
				((TextView) screen.findViewById(R.id.textview_title)).getText().toString());

		screen.findViewById(R.id.button_enable_overlay).performClick();

		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void shopDetailLoadsTheGivenPageAndSharesItsAddress() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
				.putExtra(ShopDetailActivity.EXTRA_WEB_URL, "http://localhost/shop/item1.html");
		ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		WebView webView = (WebView) screen.findViewById(R.id.web_view);
		// getLastLoadedUrl shows the WebView loaded exactly the address passed in the extra.
		assertEquals("http://localhost/shop/item1.html", shadowOf(webView).getLastLoadedUrl());

		screen.findViewById(R.id.image_share).performClick();

		// The share goes out as a chooser, recorded as an activity started for a result. The
		// wrapped send intent's text only has to end with the address, so text before it is
		// allowed.
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost/shop/item1.html"));
	}

	@Test
	public void shopDetailWithoutAnAddressCloses() {
		// With no address extra, the screen finishes during setup instead of showing an empty
		// page.
		ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void connectDeviceShowsNoDeviceAndTogglesEachTipSection() {
		ConnectDeviceActivity screen = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
		// With no device connected, the no-connection layout shows and the connected layout stays
		// gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_no_connect).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_has_connected).getVisibility());
		View handleTip = screen.findViewById(R.id.layout_handle_tip);
		assertEquals(View.GONE, handleTip.getVisibility());

		// The first click on the handle row opens its tip while the mouse tip stays closed. The
		// second click closes it again, so each row toggles only its own section.
		screen.findViewById(R.id.layout_handle).performClick();
		assertEquals(View.VISIBLE, handleTip.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_mouse_tip).getVisibility());
		screen.findViewById(R.id.layout_handle).performClick();
		assertEquals(View.GONE, handleTip.getVisibility());

		// The Bluetooth link opens the system Bluetooth settings.
		screen.findViewById(R.id.text_go_to_bluetooth).performClick();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}
}
