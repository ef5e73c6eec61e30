package com.tencent.mobileqq.filemanager.activity.cloudfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The file assistant's cloud files tab: it lists the pages the cloud answers (FileListObserver,
 * TimeGroupingRunnable), loads more from its "more" row (ScrollToLastClickListener), picks a file
 * tapped in select mode (SelectClickListener) and drops a file the cloud deleted
 * (CloudFileTabObserver).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFileTabJobsTest {

	@After
	public void tearDown() {
		FMDataCache.setFromAio(false);
	}

	private static List<VelneLiaFileInfo> files(String... ids) {
		List<VelneLiaFileInfo> list = new ArrayList<VelneLiaFileInfo>();
		for (String id : ids) {
			VelneLiaFileInfo info = new VelneLiaFileInfo();
			info.fileId = id;
			info.fileName = id + ".doc";
			info.modifyTime = 1700000000000L;
			list.add(info);
		}
		return list;
	}

	@Test
	public void cloudTabListsSelectsAndRefreshes() {
		FMDataCache.setFromAio(true);
		FMCloudActivity a = Robolectric.buildActivity(FMCloudActivity.class).setup().get();
		QfileCloudFileTabView tab = new QfileCloudFileTabView(a, "document");
		a.setContentView(tab);
		tab.init();
		FileManagerNotifyCenter center = a.app.getFileManagerNotifyCenter();

		center.notify(FMObserver.TYPE_CLOUD_LIST, "document", Boolean.TRUE, Integer.valueOf(0), Long.valueOf(3L), files("a", "b"), Integer.valueOf(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tab.fileList.size());
		assertEquals(1, tab.groupedItems.size());
		assertEquals(View.VISIBLE, tab.footerView.getVisibility());

		tab.footerView.performClick();
		center.notify(FMObserver.TYPE_CLOUD_LIST, "document", Boolean.FALSE, Integer.valueOf(1), Long.valueOf(3L), files("c"), Integer.valueOf(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, tab.fileList.size());

		tab.listView.layout(0, 0, 480, 800);
		View row = null;
		for (int i = 0; i < tab.listView.getChildCount() && row == null; i++) {
			if (tab.listView.getChildAt(i).getTag() instanceof QfileBaseCloudFileTabView.RowViews) {
				row = tab.listView.getChildAt(i);
			}
		}
		VelneLiaFileInfo file = ((QfileBaseCloudFileTabView.RowViews) row.getTag()).file;
		row.performClick();
		assertTrue(FMDataCache.isSelected(file));

		tab.refresh();
		center.notify(FMObserver.TYPE_CLOUD_LIST, "document", Boolean.FALSE, Integer.valueOf(0), Long.valueOf(2L), files("d", "e"), Integer.valueOf(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tab.fileList.size());

		center.notify(FMObserver.TYPE_FILE_OP, "D", "d.doc", Boolean.TRUE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tab.fileList.size());
		assertEquals("e", tab.fileList.get(0).fileId);
		tab.release();
	}
}
