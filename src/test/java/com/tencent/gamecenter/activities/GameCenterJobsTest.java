package com.tencent.gamecenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.data.RecengGameInfoList;
import com.tencent.gamecenter.data.RecentGameInfoListManager;
import com.tencent.mobileqq.R;
import com.tencent.open.downloadnew.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The game centre's recently-played screen. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterJobsTest {
	private static final String ANSWER = "{\"ret\":0,\"recentstr\":\"played 2 games lately\",\"items\":["
			+ "{\"appid\":\"1101\",\"appname\":\"Star Race\",\"package\":\"com.example.starrace\",\"level\":\"Lv 12\","
			+ "\"points\":\"3400\",\"pointsflag\":\"pts\",\"installstr\":\"playing now\",\"uninstallstr\":\"not installed yet\","
			+ "\"socialstr\":\"3 friends play\",\"versionCode\":\"7\",\"uins\":[\"30001\",\"30002\"]},"
			+ "{\"appid\":\"1102\",\"appname\":\"Farm\",\"package\":\"com.example.farm\",\"versionCode\":\"\"}]}";

	private static void login(String uin) {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(uin);
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static Intent open(String visitUin, String visitName) {
		return new Intent(RuntimeEnvironment.getApplication(), RecentGameListActivity.class)
				.putExtra("visitUin", visitUin).putExtra("visitName", visitName);
	}

	/** A friend's list comes from the server's answer; a game's button asks the download service for it; the list is kept for the next visit. */
	@Test
	public void aFriendsRecentGamesShowAndDownloadAndAreKept() {
		login("40041");
		ActivityController<RecentGameListActivity> controller = Robolectric.buildActivity(RecentGameListActivity.class, open("10001", "Ann")).setup();
		RecentGameListActivity screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.recent_game_list);
		assertEquals("最近在玩", screen.centerView.getText().toString());
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.recent_game_header_name)).getText().toString());
		assertEquals(0, RecentGameListActivity.getAdapter(screen).getCount());

		// The server's answer, as the http connection hands it to the screen.
		RecentGameListActivity.getHandler(screen).obtainMessage(2, new String[] { "200", ANSWER, "512" }).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		RecengGameInfoList games = RecentGameListActivity.getGameInfoList(screen);
		assertEquals(2, RecentGameListActivity.getAdapter(screen).getCount());
		assertEquals(1, games.findGameInfo("1102").getVersionCode());
		assertEquals("played 2 games lately", ((TextView) screen.findViewById(R.id.recent_game_header_recent)).getText().toString());

		View row = RecentGameListActivity.getAdapter(screen).getView(0, null, list);
		assertEquals("Star Race", ((TextView) row.findViewById(R.id.game_name_text)).getText().toString());
		assertEquals("Lv 12", ((TextView) row.findViewById(R.id.game_size_text)).getText().toString());
		assertEquals("not installed yet", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
		Button action = (Button) row.findViewById(R.id.action_button);
		assertEquals(screen.getString(R.string.recent_game_download), action.getText().toString());

		action.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.example.starrace", DownloadManager.getInstance().getTask("1101").packageName);
		assertEquals(20, games.findGameInfo("1101").getState());
		row = RecentGameListActivity.getAdapter(screen).getView(0, row, list);
		assertEquals(screen.getString(R.string.recent_game_waiting), action.getText().toString());
		assertTrue(ReportInfoManager.getInstance().getReportData(screen).contains("\"download\""));

		// Leaving sends the waiting reports; the next visit shows the kept list before the server answers.
		controller.pause().stop().destroy();
		assertEquals("", ReportInfoManager.getInstance().getReportData(RuntimeEnvironment.getApplication()));
		assertEquals(2, RecentGameInfoListManager.getInstance().loadList("40041", "10001").getGameList().size());
		RecentGameListActivity again = Robolectric.buildActivity(RecentGameListActivity.class, open("10001", "Ann")).setup().get();
		assertEquals(2, RecentGameListActivity.getAdapter(again).getCount());
	}

	/** The user's own list has no friend head and its own title; a profile url opens the web game centre instead. */
	@Test
	public void theOwnListAndTheWebGameCentre() {
		login("40041");
		RecentGameListActivity own = Robolectric.buildActivity(RecentGameListActivity.class, open("40041", "me")).setup().get();
		assertEquals("我最近在玩", own.centerView.getText().toString());
		assertEquals(0, ((ListView) own.findViewById(R.id.recent_game_list)).getHeaderViewsCount());

		RecentGameListActivity web = Robolectric.buildActivity(RecentGameListActivity.class,
				open("10001", "Ann").putExtra("profileUrl", "http://example.com/game/profile")).setup().get();
		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(GameCenterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").startsWith("http://example.com/game/profile?plat=qq"));
		assertTrue(next.getStringExtra("url").contains("&vuin=10001&vname=Ann&bn=true"));
		assertTrue(web.isFinishing());
	}

	/** The game centre shows the page's title, recharges with the account's sid, reloads by its button and with a new sid; with no page it shows its own pages, copied to the device. */
	@Test
	public void theGameCentreActsThroughItsHelpers() throws Exception {
		login("40041");
		GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GameCenterActivity.class).putExtra("url", "http://example.com/gc")).setup().get();
		org.robolectric.shadows.ShadowWebView page = shadowOf(screen.webView);
		assertEquals("http://example.com/gc", page.getLastLoadedUrl());
		page.getWebChromeClient().onReceivedTitle(screen.webView, "Games");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		assertEquals("Games", screen.centerView.getText().toString());

		screen.rightViewText.performClick();
		assertTrue(page.getLastLoadedUrl().contains("&u=40041"));
		screen.reloadView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.os.Bundle sid = new android.os.Bundle();
		sid.putString(mqq.observer.AccountObserver.KEY_VALUE, "sid-2");
		screen.app.notifyObservers(mqq.observer.AccountObserver.TYPE_UPDATE_SID, true, sid);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sid-2", screen.sid);
		assertEquals(2, page.getReloadInvocations());

		GameCenterActivity own = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		for (int i = 0; i < 100 && shadowOf(own.webView).getLastLoadedUrl() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shadowOf(own.webView).getLastLoadedUrl().endsWith("index/index.html"));
	}
}
