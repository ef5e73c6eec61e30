package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import acs.CooperateCms;

import com.tencent.qphone.base.kernel.AuthManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.sc.R;
import com.tencent.sc.appwidget.WidgetClickBroadcastReceiver;
import com.tencent.sc.widget.PullDownRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sc tab host (started with the page the widget names), its cooperation tab, and the
 * widget's click receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ScHostJobsTest {

	@Test
	public void hostWithMorePage_selectsTheCooperationTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", "tab_more");
		MainActivity host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("tab_more", host.getTabHost().getCurrentTabTag());

		host.onNewIntent(new Intent(host, MainActivity.class).putExtra("page", "tab_qzone"));
		assertEquals("tab_qzone", host.getTabHost().getCurrentTabTag());
	}

	/** The tab as the host starts it: its list shows expanded, its title button goes back to the top. */
	@Test
	public void cooperationTab_showsItsListAndBackToTopButton() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabMoreActivity.class).putExtra("page", "tab_more");
		TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class, tab).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		PullDownRefreshExpandableListView list = (PullDownRefreshExpandableListView) more.findViewById(R.id.content);
		assertTrue(list.getExpandableListAdapter() == more.listAdapter);
		assertEquals(more.getString(R.string.back_top), ((TextView) more.rightButton).getText().toString());

		// a slow pull (a move with no batched samples) brings the header down with the finger
		android.view.View header = (android.view.View) list.findViewById(R.id.pull_status_text).getParent().getParent();
		int top = header.getPaddingTop();
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
		assertTrue(header.getPaddingTop() > top);
		more.rightButton.performClick();
	}

	/** A top list that comes is shown under the first group; a failed software list ends the refresh with a toast. */
	@Test
	public void cooperationTab_showsTheTopListThatComes_andSaysWhenTheServerFails() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabMoreActivity.class).putExtra("page", "tab_more");
		TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class, tab).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		CooperateCms app = new CooperateCms();
		app.title = "Weather";
		app.url = "http://localhost/weather?x=1";
		java.util.ArrayList list = new java.util.ArrayList();
		list.add(app);
		more.onCooperateCms(list, 28);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, more.listAdapter.getChildrenCount(0));
		android.view.View grid = more.listAdapter.getChildView(0, 0, true, null, more.listView);
		assertEquals("Weather", ((TextView) grid.findViewById(R.id.list_title)).getText().toString());

		more.onSoftwaresOnTop(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(more.getString(R.string.http_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void widgetMoreClick_opensTheTabHost_onTheMorePageOnceSignedIn() {
		Intent click = new Intent("com.tencent.sc.appwidget.qzonewidget.more")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		AuthManager.clearMainUser();
		new WidgetClickBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertNull(started.getStringExtra("page"));

		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		AuthManager.setSimpleUser(account);
		AuthManager.setMainUser("10001");
		new WidgetClickBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("tab_more", started.getStringExtra("page"));
	}
}
