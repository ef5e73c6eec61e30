package com.cyrevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrevel.CyreVelStatusManager;
import com.cyrevel.R;
import com.cyrevel.application.CyreVelManager;
import com.cyrevel.application.CyreVelRuntime;
import com.cyrevel.ipc.CyreVelProxyDispatcher;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.SigCommentListActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.richstatus.EditActivity;
import com.tencent.mobileqq.richstatus.NoScrollGridView;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signature history screen of the individuality plug-in (015_com, CyreVelStatusHistoryActivity). */
@RunWith(RobolectricTestRunner.class)
public class CyreVelStatusHistoryJobsTest {
	private CyreVelRuntime runtime;

	/** The host signs in and adds the plug-in's runtime under its module name, as it does when it loads the plug-in. */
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

	private static RichStatus status(String text, long time, String feedsId) {
		RichStatus status = new RichStatus();
		status.plainText = text;
		status.time = time;
		status.feedsId = feedsId;
		return status;
	}

	/** Opens the screen the way its starter does from a calling screen, with the extras launch passes. */
	private static CyreVelStatusHistoryActivity launch(String uin, String name, int entryType) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CyreVelStatusHistoryActivity.launch(caller, uin, name, entryType, "profile");
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(CyreVelStatusHistoryActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CyreVelStatusHistoryActivity.class, started).setup().get();
	}

	/** Runs the sub thread's and the runtime's work until the history server's answer has reached the screen. */
	private static void waitForAnswer() throws InterruptedException {
		for (int i = 0; i < 150 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(ThreadManager.getSubThreadHandler().getLooper()).idle();
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void myHistoryShowsTheStoredSignaturesAndKeepsThemWhenTheServerFails() throws InterruptedException {
		((CyreVelStatusManager) runtime.getManager(CyreVelRuntime.STATUS_MANAGER)).saveHistory("20001",
				Arrays.asList(status("Off to the sea", 1700000200L, "f2"), status("Back at work", 1700000100L, "f1")), true);

		CyreVelStatusHistoryActivity activity = launch("20001", "Alice", 1);
		assertFalse(activity.isFinishing());
		waitForAnswer();

		// The header names the user; my own history offers to write a new signature.
		assertEquals("Alice", ((TextView) activity.findViewById(R.id.statushistory_header_name)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ivTitleBtnRightText).getVisibility());

		// The history server is not rebuilt: its answer is a failure, so the screen says so and keeps what it had.
		TextView tip = ShadowToast.getLatestToast().getView().findViewById(com.tencent.mobileqq.R.id.toast_text);
		assertEquals(activity.getString(R.string.cyrevel_net_error), tip.getText().toString());
		ListAdapter adapter = CyreVelStatusHistoryActivity.getAdapter(activity);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, activity.listView);
		assertEquals("Off to the sea", ((TextView) row.findViewById(R.id.statushistory_item_text)).getText().toString());
		assertFalse(CyreVelStatusHistoryActivity.invokeIsTitleProgressShowing(activity));
	}

	@Test
	public void anotherUsersHistoryWithNothingStoredShowsTheFailedState() throws InterruptedException {
		CyreVelStatusHistoryActivity activity = launch("30002", "Bob", 1);
		waitForAnswer();
		// the title base puts the list under its title bar; once the screen sets its title, the left
		// button reads "back" and goes back
		assertNotNull(activity.findViewById(com.tencent.mobileqq.R.id.rlCommenTitle));
		TextView left = activity.findViewById(com.tencent.mobileqq.R.id.ivTitleBtnLeft);
		assertEquals("返回", left.getText().toString());

		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.ivTitleBtnRightText).getVisibility());
		ListAdapter adapter = CyreVelStatusHistoryActivity.getAdapter(activity);
		assertEquals(1, adapter.getCount());
		View state = adapter.getView(0, null, activity.listView);
		assertEquals("加载失败，下拉重新加载。", ((TextView) state.findViewById(R.id.footer_text)).getText().toString());
		left.performClick();
		assertTrue(activity.isFinishing());
	}

	private CyreVelStatusHistoryActivity myHistoryWithTwoSignatures() throws InterruptedException {
		((CyreVelStatusManager) runtime.getManager(CyreVelRuntime.STATUS_MANAGER)).saveHistory("20001",
				Arrays.asList(status("Off to the sea", 1700000200L, "f2"), status("Back at work", 1700000100L, "f1")), true);
		CyreVelStatusHistoryActivity activity = launch("20001", "Alice", 1);
		waitForAnswer();
		return activity;
	}

	@Test
	public void aFailedDeleteKeepsTheSignatureAndEndsTheProgress() throws InterruptedException {
		CyreVelStatusHistoryActivity activity = myHistoryWithTwoSignatures();
		View row = CyreVelStatusHistoryActivity.getAdapter(activity).getView(1, null, activity.listView);
		row.findViewById(R.id.statushistory_item_delete).performClick();
		assertTrue(CyreVelStatusHistoryActivity.getProgressDialog(activity).isShowing());

		// The delete goes to the signature server, which is not rebuilt: it fails.
		for (int i = 0; i < 150 && CyreVelStatusHistoryActivity.getPendingStatus(activity) != null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(null, CyreVelStatusHistoryActivity.getPendingStatus(activity));
		assertFalse(CyreVelStatusHistoryActivity.getProgressDialog(activity).isShowing());
		assertEquals(2, CyreVelStatusHistoryActivity.getStatusList(activity).size());
		assertEquals(2, ((CyreVelStatusManager) runtime.getManager(CyreVelRuntime.STATUS_MANAGER)).getHistory("20001").size());
	}

	@Test
	public void unseenReadersEndWithTheMoreCellUntilItIsTapped() throws InterruptedException {
		CyreVelStatusHistoryActivity activity = myHistoryWithTwoSignatures();
		// The host tells who read signature f2 (command 4, the like handler the screen registered).
		Bundle likes = new Bundle();
		likes.putString("feedsId", "f2");
		likes.putStringArrayList("uins", new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6")));
		likes.putBoolean("isRead", false);
		new CyreVelProxyDispatcher(runtime).dispatch(4, likes);
		ShadowLooper.idleMainLooper();

		View row = CyreVelStatusHistoryActivity.getAdapter(activity).getView(0, null, activity.listView);
		NoScrollGridView heads = row.findViewById(R.id.statushistory_item_icons);
		assertEquals(View.VISIBLE, heads.getVisibility());
		assertEquals(7, heads.getAdapter().getCount());
		assertEquals(CyreVelStatusHistoryActivity.GET_MORE, heads.getAdapter().getItem(6));

		// Tapping the more cell marks them all seen: the row then shows just the six heads.
		activity.itemClickListener.onItemClick(heads, null, 6, 6);
		row = CyreVelStatusHistoryActivity.getAdapter(activity).getView(0, row, activity.listView);
		assertEquals(6, ((NoScrollGridView) row.findViewById(R.id.statushistory_item_icons)).getAdapter().getCount());
	}

	@Test
	public void theEntriesOpenTheWriteAndCommentScreens() throws InterruptedException {
		CyreVelStatusHistoryActivity activity = myHistoryWithTwoSignatures();
		activity.findViewById(R.id.write_signature_entry).performClick();
		Intent write = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(4, write.getIntExtra(EditActivity.K_SOURCE, 0));

		View comments = activity.findViewById(R.id.sig_comment_entry_btn);
		comments.performClick();
		assertEquals(View.GONE, comments.getVisibility());
		Intent list = shadowOf(activity).getNextStartedActivity();
		SigCommentListActivity commentScreen = Robolectric.buildActivity(SigCommentListActivity.class, list).setup().get();
		assertEquals(View.VISIBLE, commentScreen.listView.getEmptyView().getVisibility());
	}
}
