package com.tencent.mobileqq.troop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BizTroopHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileInfo$StatusEnum;
import com.tencent.mobileqq.troop.data.TroopFileItem;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The troop file browser, opened with its troop's uin. */
@RunWith(RobolectricTestRunner.class)
public class TroopFileJobsTest {

	private static View rowShowing(TroopFileBroswerActivity a, String text) {
		for (int i = 0; i < a.fileListView.getChildCount(); i++) {
			View row = a.fileListView.getChildAt(i);
			TroopFileItem item = TroopFileItem.getTroopFileItemByTag(row);
			if (item != null && text.equals(item.nameView.getText().toString()))
				return row;
		}
		return null;
	}

	private static String groupTitle(TroopFileBroswerActivity a, int group) {
		View header = a.listAdapter.getGroupView(group, true, null, a.fileListView);
		return ((TextView) header.findViewById(R.id.troop_file_group_title)).getText().toString();
	}

	/** The back end's answer comes from a worker thread: the main looper runs until it has been shown. */
	private static void idleUntil(java.util.function.BooleanSupplier shown) {
		for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void browserGroupsTheTroopFilesByDayAndByTypeAndReportsTheFailedListRequest() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30007"));
		TroopFileInfo file = new TroopFileInfo();
		file.fileName = "plan.doc";
		file.fileSize = 2048;
		file.uploadTime = System.currentTimeMillis() / 1000L;
		file.uploaderUin = 30008;
		file.uploaderName = "Lin";
		file.status = TroopFileInfo$StatusEnum.NOT_DOWNLOAD;
		TroopFileManager.getMgrByTroopUin(app, 7001L).addFile(file);

		Intent open = new Intent().putExtra(TroopFileBroswerActivity.TROOP_UIN_KEY, "7001");
		ActivityController<TroopFileBroswerActivity> c = Robolectric.buildActivity(TroopFileBroswerActivity.class, open).setup();
		TroopFileBroswerActivity a = c.get();
		assertEquals(a.getString(R.string.troop_file_title), a.centerView.getText().toString());
		assertEquals(a.getString(R.string.troop_file_loading), a.headTextView.getText().toString());

		// the data loads once the window has focus; the day view lists the file under "today"
		c.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.fileListView.getVisibility());
		assertEquals(View.VISIBLE, a.tabBar.getVisibility());
		assertTrue(a.timeTabButton.isSelected());
		assertEquals("今天", groupTitle(a, 0));
		a.fileListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		a.fileListView.layout(0, 0, 480, 800);
		View row = rowShowing(a, "plan.doc");
		assertTrue(row != null);
		TroopFileItem item = TroopFileItem.getTroopFileItemByTag(row);
		assertEquals("Lin", item.ownerView.getText().toString());
		assertEquals(a.getString(R.string.troop_file_download), item.actionButton.getText().toString());
		// the troop file server is not here: the list request fails and says so
		String listFailed = a.getString(R.string.troop_file_list_failed);
		idleUntil(() -> listFailed.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(listFailed, ShadowToast.getTextOfLatestToast());

		// the type tab regroups the same file under its type
		a.typeTabButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.typeTabButton.isSelected());
		assertEquals(1, a.listAdapter.getGroupCount());
		assertEquals(a.getString(R.string.troop_file_type_doc), groupTitle(a, 0));
		c.pause().stop().destroy();
	}

	/** A troop with no files kept: its list is asked of the back end, whose failure shows the failed head. */
	@Test
	public void openingATroopsFilesAsksForTheListAndShowsItsFailure() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30007"));
		Intent open = new Intent().putExtra(TroopFileBroswerActivity.TROOP_UIN_KEY, "7002");
		ActivityController<TroopFileBroswerActivity> c = Robolectric.buildActivity(TroopFileBroswerActivity.class, open).setup();
		TroopFileBroswerActivity a = c.get();
		c.windowFocusChanged(true);
		String failed = a.getString(R.string.troop_file_load_failed);
		idleUntil(() -> failed.equals(a.headTextView.getText().toString()));
		boolean asked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MsfServiceSdk"))
			asked |= item.msg.equals("no message service for " + BizTroopHandler.CMD_TROOP_FILE_LIST);
		assertTrue(asked);
		assertEquals(failed, a.headTextView.getText().toString());
		assertEquals(a.getString(R.string.troop_file_list_failed), ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();
	}
}
