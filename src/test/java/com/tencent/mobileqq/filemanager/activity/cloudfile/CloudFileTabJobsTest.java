package com.tencent.mobileqq.filemanager.activity.cloudfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildViewHolder;

/**
 * The file assistant's cloud files tab: it lists the pages the cloud answers (FileListObserver,
 * TimeGroupingRunnable), loads more from its "more" row (ScrollToLastClickListener), opens, downloads
 * or (in select mode) picks a file tapped (VelneLiaFileListAdapter's rows) and drops a file the cloud deleted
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

	/** The cloud's answer to the tab's request for a page, through the file manager's own path. */
	private static void answer(FMCloudActivity a, int page, List<VelneLiaFileInfo> files) {
		answer(a, "document", page, files);
	}

	private static void answer(FMCloudActivity a, String category, int page, List<VelneLiaFileInfo> files) {
		ToServiceMsg req = new ToServiceMsg("mobileqq.service", a.app.getCurrentAccountUin(), "CloudFileSvc.GetFileList");
		req.extraData.putString("category", category);
		req.extraData.putInt("page", page);
		FromServiceMsg res = new FromServiceMsg(a.app.getCurrentAccountUin(), req.serviceCmd);
		res.setMsgSuccess();
		a.app.getVelneLiaFileManager().onReceive(req, res, files);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The holder of the list's first file row (VelneLiaFileListAdapter's), once the list is laid out. */
	private static ChildViewHolder firstRow(QfileCloudFileTabView tab) {
		tab.listView.layout(0, 0, 480, 800);
		for (int i = 0; i < tab.listView.getChildCount(); i++) {
			if (tab.listView.getChildAt(i).getTag() instanceof ChildViewHolder) {
				return (ChildViewHolder) tab.listView.getChildAt(i).getTag();
			}
		}
		return null;
	}

	/** A tap on a file's row opens it in the viewer (FileItemClickListener); its state button downloads it (FileOpenClickListener); a long press offers to delete it (FileItemLongClickListener). */
	@Test
	public void cloudFileRowOpensAndDownloads() {
		FMCloudActivity a = Robolectric.buildActivity(FMCloudActivity.class).setup().get();
		QfileCloudFileTabView tab = new QfileCloudFileTabView(a, "document");
		a.setContentView(tab);
		tab.init();
		answer(a, 0, files("a"));
		ChildViewHolder row = firstRow(tab);

		row.contentLayout.performClick();
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(QfileFileViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("a.doc", ((ForwardFileInfo) viewer.getParcelableExtra("fileinfo")).getFileName());

		assertNull(a.app.getFileManagerDataCenter().findVelneLiaEntity("a"));
		row.stateView.performClick();
		assertNotNull(a.app.getFileManagerDataCenter().findVelneLiaEntity("a"));

		assertTrue(row.contentLayout.performLongClick());
		assertNotNull(tab.popupMenu);
		tab.release();
	}

	@Test
	public void cloudTabListsSelectsAndRefreshes() {
		FMDataCache.setFromAio(true);
		FMCloudActivity a = Robolectric.buildActivity(FMCloudActivity.class).setup().get();
		QfileCloudFileTabView tab = new QfileCloudFileTabView(a, "document");
		a.setContentView(tab);
		tab.init();
		FileManagerNotifyCenter center = a.app.getFileManagerNotifyCenter();

		answer(a, 0, files("a", "b"));
		assertEquals(2, tab.fileList.size());
		assertEquals(1, tab.groupedItems.size());
		assertEquals(View.VISIBLE, tab.footerView.getVisibility());

		tab.footerView.performClick();
		answer(a, 1, files("c"));
		assertEquals(3, tab.fileList.size());
		answer(a, 2, files());
		assertEquals(View.GONE, tab.footerView.getVisibility());
		// another tab's answer leaves this tab's list finished
		answer(a, "picture", 0, files("p"));
		assertTrue(tab.isLoadFinished());
		assertEquals(3, tab.fileList.size());

		ChildViewHolder row = firstRow(tab);
		row.contentLayout.performClick();
		assertTrue(FMDataCache.isSelected((VelneLiaFileInfo) row.fileInfo));

		tab.refresh();
		answer(a, 0, files("d", "e"));
		assertEquals(2, tab.fileList.size());

		center.notify(FMObserver.TYPE_FILE_OP, "D", "d.doc", Boolean.TRUE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tab.fileList.size());
		assertEquals("e", tab.fileList.get(0).fileId);
		tab.release();
	}
}
