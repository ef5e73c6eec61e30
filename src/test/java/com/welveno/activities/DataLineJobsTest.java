package com.welveno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.welveno.util.file.FileInfo;
import com.welveno.util.file.SendInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The data line's file and picture pickers: what the account picks on the phone to send to its computer. */
@RunWith(RobolectricTestRunner.class)
public class DataLineJobsTest {
	private static void login(String uin) {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(uin);
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static File file(File dir, String name, int length) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[length]);
		out.close();
		return f;
	}

	private static void tap(LiteFileActivity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.file_list);
		for (int i = 0; i < screen.fileInfos.size(); i++) {
			if (((FileInfo) screen.fileInfos.get(i)).name.equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Folders first; a folder opens; a picked file goes back to the caller, an empty one can't be picked. */
	@Test
	public void pickedFilesGoBackToTheDataLineScreen() throws IOException {
		login("60061");
		File saveDir = new File(AppConstants.SDCARD_FILE_SAVE);
		File docs = new File(saveDir, "docs");
		File report = file(docs, "report.txt", 100);
		file(docs, "empty.txt", 0);
		File photo = file(docs, "photo.jpg", 50);
		file(saveDir, "a.txt", 10);

		LiteFileActivity screen = Robolectric.buildActivity(LiteFileActivity.class).setup().get();
		assertEquals("docs", ((FileInfo) screen.fileInfos.get(0)).name);
		assertFalse(screen.rightViewText.isEnabled());

		tap(screen, "docs");
		assertEquals(docs.getPath(), ((TextView) screen.findViewById(R.id.path_text)).getText().toString());
		tap(screen, "empty.txt");
		assertEquals("文件大小为0，不能选择", toastText());
		assertEquals(0, screen.selectedPaths.size());
		tap(screen, "report.txt");
		assertEquals("选择文件(1/20)", screen.centerView.getText().toString());
		assertTrue(screen.rightViewText.isEnabled());
		// A picture gets its thumbnail made in the background and goes as a picture.
		tap(screen, "photo.jpg");
		assertEquals(1, screen.pendingFutures.size());

		screen.rightViewText.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		ArrayList<SendInfo> infos = result.getParcelableArrayListExtra("sendInfo");
		assertEquals(2, infos.size());
		assertEquals(report.getPath(), infos.get(0).getPath());
		assertEquals(DataLineHandler.EFILETYPE.FILE_TYPE_FILE.ordinal(), infos.get(0).getFileType());
		assertEquals(photo.getPath(), infos.get(1).getPath());
		assertEquals(DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE.ordinal(), infos.get(1).getFileType());
		assertTrue(screen.isFinishing());
	}

	/** Twenty files at most; tapping a picked file unpicks it; "up" stops at the SD card's root. */
	@Test
	public void pickingRulesAndTheUpButton() throws IOException {
		login("60062");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(AppConstants.SDCARD_FILE_SAVE, "many");
		for (int i = 0; i < 21; i++) {
			file(dir, "f" + (char) ('a' + i) + ".doc", 1);
		}
		LiteFileActivity screen = Robolectric.buildActivity(LiteFileActivity.class).setup().get();
		screen.loadDirectory(dir.getPath());
		for (int i = 0; i < 21; i++) {
			tap(screen, "f" + (char) ('a' + i) + ".doc");
		}
		assertEquals(20, screen.selectedPaths.size());
		assertEquals("最多只能选择20个文件", toastText());
		tap(screen, "fa.doc");
		assertEquals(19, screen.selectedPaths.size());
		assertEquals(19, screen.sendInfos.size());
		assertFalse(((FileInfo) screen.fileInfos.get(0)).selected);

		screen.findViewById(R.id.dir_parent).performClick();
		assertEquals(new File(AppConstants.SDCARD_FILE_SAVE).getPath(), screen.currentPath);
		screen.loadDirectory(screen.sdPath);
		screen.findViewById(R.id.dir_parent).performClick();
		assertEquals(screen.sdPath, screen.currentPath);
	}

	/** The device's media store with two pictures: an older and a newer one. */
	public static class TwoPictures extends ContentProvider {
		static String older;
		static String newer;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { older, 100L });
			cursor.addRow(new Object[] { newer, 200L });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The picture picker lists the media store newest first; a picked picture goes back, an unpicked one doesn't. */
	@Test
	public void pickedPicturesGoBackToTheDataLineScreen() throws IOException {
		login("60063");
		File dir = new File(AppConstants.SDCARD_ROOT, "DCIM");
		TwoPictures.older = file(dir, "old.jpg", 30).getPath();
		TwoPictures.newer = file(dir, "new.jpg", 30).getPath();
		Robolectric.setupContentProvider(TwoPictures.class, "media");

		LiteImageActivity screen = Robolectric.buildActivity(LiteImageActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gvImages);
		// turned to landscape, the cells stay square
		RuntimeEnvironment.setQualifiers("+land");
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		assertEquals(screen.itemWidth, screen.itemHeight);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(TwoPictures.newer, ((com.welveno.util.file.ImageInfo) grid.getAdapter().getItem(0)).getPath());
		assertFalse(screen.rightViewText.isEnabled());

		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		assertEquals("选择图片(2/20)", screen.centerView.getText().toString());
		grid.performItemClick(null, 0, 0);
		assertEquals(1, screen.pendingFutures.size());
		assertEquals("选择图片(1/20)", screen.centerView.getText().toString());

		screen.rightViewText.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ArrayList<SendInfo> infos = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("sendInfo");
		assertEquals(1, infos.size());
		assertEquals(TwoPictures.older, infos.get(0).getPath());
		assertTrue(screen.isFinishing());
	}

	private static DataLineMsgRecord groupPicture(int groupId, long sessionId, boolean ok, float progress) {
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.groupId = groupId;
		r.groupSize = 3;
		r.sessionid = sessionId;
		r.issend = 0;
		r.issuc = ok;
		r.progress = progress;
		r.filename = sessionId + ".jpg";
		return r;
	}

	/**
	 * A picture group the computer sends: the grid shows its pictures and count; "receive all" takes the
	 * failed one again; while one comes the bar shows the progress, and cancel pauses the group.
	 */
	@Test
	public void pictureGroupReceivesAgainAndPauses() {
		login("60064");
		com.tencent.mobileqq.app.QQAppInterface app =
				(com.tencent.mobileqq.app.QQAppInterface) mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null);
		DataLineMsgRecord failed = groupPicture(7, 71L, false, 0f);
		app.getDataLineMsgProxy(0).addRecord(groupPicture(7, 70L, true, 1f));
		app.getDataLineMsgProxy(0).addRecord(failed);
		app.getDataLineMsgProxy(0).addRecord(groupPicture(7, 72L, true, 1f));
		app.getDataLineMsgProxy(0).addRecord(groupPicture(8, 80L, true, 1f));

		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), LiteMutiPicViewerActivity.class.getName())
				.putExtra("dataline_group_id", 7);
		LiteMutiPicViewerActivity screen = Robolectric.buildActivity(LiteMutiPicViewerActivity.class, intent).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.pic_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// the three columns and their two gaps fit the screen's width
		assertTrue(3 * grid.getColumnWidth() + 2 * grid.getHorizontalSpacing() + grid.getPaddingLeft() + grid.getPaddingRight()
				<= screen.getWindowManager().getDefaultDisplay().getWidth());
		assertEquals("共3张图片", ((TextView) grid.getAdapter().getView(3, null, grid)).getText().toString());
		TextView action = (TextView) screen.findViewById(R.id.dataline_action_text);
		assertEquals(View.VISIBLE, action.getVisibility());
		assertEquals("全部接收", action.getText().toString());

		action.performClick();
		assertTrue(failed.bIsTransfering);

		failed.issuc = true;
		failed.progress = 0.5f;
		LiteMutiPicViewerActivity.refreshBottomBar(screen);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.dataline_cancel).getVisibility());
		assertEquals("正在接收(2/3)", ((TextView) screen.findViewById(R.id.dataline_progress_text)).getText().toString());

		screen.findViewById(R.id.dataline_cancel).performClick();
		assertTrue(LiteMutiPicViewerActivity.getMsgSet(screen).isPaused());
		assertEquals(View.VISIBLE, action.getVisibility());
	}
}
