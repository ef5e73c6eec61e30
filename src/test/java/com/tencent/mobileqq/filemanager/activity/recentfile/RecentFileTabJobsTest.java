package com.tencent.mobileqq.filemanager.activity.recentfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.app.FileManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.widget.ActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file assistant's recent files tab: a long press on a file's row offers to delete it; the
 * sheet's delete (DeleteConfirmListener) removes the record and the row, and its dismiss
 * (SheetDismissListener) redraws the list; its cancel row (SheetCancelListener) keeps the file.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentFileTabJobsTest {

	@Test
	public void aLongPressedRecentFileIsDeletedFromItsSheet() {
		FMCloudActivity a = Robolectric.buildActivity(FMCloudActivity.class).setup().get();
		FileManager files = a.app.getFileManager();
		FileManagerEntity entity = files.createFileEntity(-1, "10002", 0);
		entity.fileName = "report.doc";
		entity.srvTime = System.currentTimeMillis();
		files.addFileEntity(entity);
		QfileRecentAllFileTabView tab = new QfileRecentAllFileTabView(a);
		a.setContentView(tab);
		tab.init();
		assertEquals(1, tab.groupedFiles.size());

		tab.listView.layout(0, 0, 480, 800);
		QfileRecentFileBaseExpandableListAdapter$RecentItemHolder row = null;
		for (int i = 0; i < tab.listView.getChildCount(); i++) {
			if (tab.listView.getChildAt(i).getTag() instanceof QfileRecentFileBaseExpandableListAdapter$RecentItemHolder) {
				row = (QfileRecentFileBaseExpandableListAdapter$RecentItemHolder) tab.listView.getChildAt(i).getTag();
			}
		}
		assertNotNull(row);
		assertEquals("report.doc", row.nameText.getText().toString());
		assertTrue(row.itemLayout.performLongClick());
		assertEquals(entity.nSessionId, tab.selectedSessionId);

		ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
		sheet.onButtonClickListener.OnClick(null, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(files.getRecentFiles().isEmpty());
		assertTrue(tab.recentFiles.isEmpty());
		assertTrue(tab.groupedFiles.isEmpty());
		tab.release();
	}

	@Test
	public void aCancelledSheetKeepsTheFile() {
		FMCloudActivity a = Robolectric.buildActivity(FMCloudActivity.class).setup().get();
		FileManager files = a.app.getFileManager();
		FileManagerEntity entity = files.createFileEntity(-1, "10002", 0);
		entity.fileName = "notes.txt";
		entity.srvTime = System.currentTimeMillis();
		files.addFileEntity(entity);
		QfileRecentAllFileTabView tab = new QfileRecentAllFileTabView(a);
		a.setContentView(tab);
		tab.init();
		tab.listView.layout(0, 0, 480, 800);
		View row = null;
		for (int i = 0; i < tab.listView.getChildCount(); i++) {
			Object tag = tab.listView.getChildAt(i).getTag();
			if (tag instanceof QfileRecentFileBaseExpandableListAdapter$RecentItemHolder) {
				row = ((QfileRecentFileBaseExpandableListAdapter$RecentItemHolder) tag).itemLayout;
			}
		}
		assertTrue(row.performLongClick());

		ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
		assertTrue(sheet.findViewById(R.id.action_sheet_btnCancel).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(sheet).hasBeenDismissed() || !sheet.isShowing());
		assertEquals(1, files.getRecentFiles().size());
		assertEquals(1, tab.recentFiles.size());
		tab.release();
	}
}
