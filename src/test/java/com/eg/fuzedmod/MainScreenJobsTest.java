package com.eg.fuzedmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.homepage.ConnectStatusActivity;
import com.eg.fuzedmod.homepage.DrawOverlayActivity;
import com.eg.fuzedmod.homepage.ListAppActivity;
import com.eg.fuzedmod.homepage.data.AppRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The key mapper's main screen (com.eg.fuzedmod.XActivity): its tabs and the home tab's game grid. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	private ActivityController<XActivity> controller;

	/** The in-process broadcasts outlive a test, so each screen is closed (and its receiver removed). */
	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	private XActivity open() {
		controller = Robolectric.buildActivity(XActivity.class).setup();
		XActivity screen = controller.get();
		// The home tab loads the added games off the main thread, then fills the grid.
		android.view.ViewGroup grid = (android.view.ViewGroup) screen.findViewById(R.id.layout_game_launcher);
		for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
			SystemClock.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	/** The grid tile showing this name, or null. */
	private static View tile(android.view.ViewGroup grid, String name) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			android.widget.TextView label = (android.widget.TextView) grid.getChildAt(i).findViewById(R.id.text_app_name);
			if (name.contentEquals(label.getText())) {
				return grid.getChildAt(i).findViewById(R.id.layout_app);
			}
		}
		return null;
	}

	@Test
	public void tabsSwitchPagesAndTheHomeTabOpensConnectStatusAndAddGame() {
		XActivity screen = open();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		screen.findViewById(R.id.layout_me).performClick();
		assertEquals(2, pager.getCurrentItem());
		screen.findViewById(R.id.layout_shop).performClick();
		assertEquals(1, pager.getCurrentItem());
		screen.findViewById(R.id.layout_home).performClick();

		// The device indicator heads the home tab and opens the connection status.
		View header = screen.findViewById(R.id.layout_header);
		((android.view.ViewGroup) header).getChildAt(0).performClick();
		assertEquals(ConnectStatusActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// The last tile of the grid adds a game.
		android.view.ViewGroup grid = (android.view.ViewGroup) screen.findViewById(R.id.layout_game_launcher);
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.layout_app).performClick();
		assertEquals(ListAppActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAddedPackageIsStoredAndShownOnTheGrid() {
		XActivity screen = open();
		Intent add = new Intent(XActivity.ACTION_ADD_APP).putExtra(XActivity.EXTRA_APP_PACKAGE_NAME, "com.example.game");
		LocalBroadcastManager.getInstance(screen).sendBroadcast(add);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(AppRepository.getInstance().containsPackage("com.example.game"));
		android.view.ViewGroup grid = (android.view.ViewGroup) screen.findViewById(R.id.layout_game_launcher);
		// Not installed here, so the tile is named by its package.
		assertTrue(tile(grid, "com.example.game") != null);
	}

	@Test
	public void anAddedGameStartsOnlyOnceTheOverlayIsAllowedAndThenWithKeyMapping() {
		XActivity screen = open();
		ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
		PackageInfo info = new PackageInfo();
		info.packageName = game.getPackageName();
		shadowOf(screen.getPackageManager()).installPackage(info);
		shadowOf(screen.getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(screen.getPackageManager()).addIntentFilterForActivity(game, launcher);
		LocalBroadcastManager.getInstance(screen).sendBroadcast(
				new Intent(XActivity.ACTION_ADD_APP).putExtra(XActivity.EXTRA_APP_PACKAGE_NAME, game.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		android.view.ViewGroup grid = (android.view.ViewGroup) screen.findViewById(R.id.layout_game_launcher);

		ShadowSettings.setCanDrawOverlays(false);
		tile(grid, "com.example.game").performClick();
		assertEquals(DrawOverlayActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		ShadowSettings.setCanDrawOverlays(true);
		tile(grid, "com.example.game").performClick();
		assertEquals(game, shadowOf(screen).getNextStartedActivity().getComponent());
		assertEquals(game.getPackageName(), AppConfig.getInstance().getLastLaunchedPackage());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
