package com.tencent.mobileqq.filemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.activity.BaseDetailActivity;
import com.tencent.mobileqq.favorites.activity.FavoriteActionSheet;
import com.tencent.mobileqq.favorites.activity.TextActivity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionSummary;
import com.tencent.protofile.favorites.VelneliaCommonMessage$TextContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$TextSummary;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.welveno.activities.LiteWifiphotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Parts 007_unnamed and 002_com: the offline files screen, and the Wi-Fi photo screen with
 * the WifiPhotoReceiver that it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerScreensJobsTest {

	/** The save folder outlives the test (its path is fixed when AppConstants loads): drop the file the browser test puts there. */
	@After
	public void deleteSavedFile() {
		new java.io.File(com.tencent.mobileqq.app.AppConstants.SDCARD_FILE_SAVE_PATH, "notes.txt").delete();
	}

	@Test
	public void offlineFileScreenShowsItsTitleAndRightButton() {
		FMOfflineFileActivity a = Robolectric.buildActivity(FMOfflineFileActivity.class).setup().get();
		assertEquals(a.getString(R.string.qfile_recent_cloud_offline), a.centerView.getText().toString());
		assertEquals(View.VISIBLE, a.rightViewText.getVisibility());
		assertEquals(a.getString(R.string.qfile_offline_right_button), a.rightViewText.getText().toString());
	}

	@Test
	public void wifiPhotoReceiverShowsConnectedThenClosesTheScreen() {
		ActivityController<LiteWifiphotoActivity> c = Robolectric.buildActivity(LiteWifiphotoActivity.class).setup();
		LiteWifiphotoActivity a = c.get();
		assertEquals(a.getString(R.string.wifiphoto_waiting), a.statusView.getText().toString());

		a.sendBroadcast(new Intent(LiteWifiphotoActivity.ACTION_WIFIPHOTO_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.connected_to_pc), a.statusView.getText().toString());
		assertFalse(a.isFinishing());

		a.sendBroadcast(new Intent(LiteWifiphotoActivity.ACTION_WIFIPHOTO_CLOSE));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		c.destroy();
	}

	@Test
	public void textFavoriteShowsItsTextAndForwardsIt() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30002"));
		FavoriteData favorite = new FavoriteData();
		favorite.mCollectionSummary = new VelneliaCommonMessage$CollectionSummary();
		favorite.mCollectionSummary.textSummary = new VelneliaCommonMessage$TextSummary();
		favorite.mCollectionSummary.textSummary.brief = "brief";
		favorite.mCollectionSummary.textSummary.hasBrief = true;
		favorite.mCollectionSummary.hasTextSummary = true;
		favorite.mCollectionContent = new VelneliaCommonMessage$CollectionContent();
		favorite.mCollectionContent.textContent = new VelneliaCommonMessage$TextContent();
		favorite.mCollectionContent.textContent.data = "line one\rline two";
		favorite.mCollectionContent.textContent.hasData = true;
		favorite.mCollectionContent.hasTextContent = true;
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persist(favorite);
		em.close();

		// as a text row of the favorites list opens it (BaseItemViewHolder.fillIntent)
		Intent open = new Intent().putExtra(BaseDetailActivity.EXTRA_FAVORITE_ID, favorite.getId());
		TextActivity a = Robolectric.buildActivity(TextActivity.class, open).setup().get();
		TextView text = a.findViewById(R.id.favorite_text_content);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("line one\r\nline two", text.getText().toString());

		a.rightViewImg.performClick();
		FavoriteActionSheet sheet = (FavoriteActionSheet) shadowOf(a.rightViewImg).getOnClickListener();
		sheet.OnClick(null, 0);
		ShadowActivity.IntentForResult forward = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ForwardRecentActivity.class.getName(), forward.intent.getComponent().getClassName());
		assertEquals(-1, forward.intent.getIntExtra("forward_type", 0));
		assertEquals("line one\rline two", forward.intent.getStringExtra("forward_text"));

		shadowOf(a).receiveResult(forward.intent, Activity.RESULT_OK, new Intent());
		assertEquals(a.getString(R.string.favorite_forwarded), ShadowToast.getTextOfLatestToast());
	}
	/** The file assistant's home, opened as its category entry opens it: titled, empty-state shown. */
	@Test
	public void fileAssistantHomeShowsItsTitleAndTheEmptyHint() {
		FMActivity a = Robolectric.buildActivity(FMActivity.class, new Intent().putExtra("bundle", new android.os.Bundle())).setup().get();
		assertEquals(a.getString(R.string.more_entry9), a.centerView.getText().toString());
		assertEquals(View.VISIBLE, a.noFileLayout.getVisibility());
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (shows(((android.view.ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, title))
				return row;
		}
		return null;
	}

	/** The local files screen lists the phone's categories; the pictures row opens their browser. */
	@Test
	public void localFilesListCategoriesAndOpenThePictures() {
		FMLocalFileActivity a = Robolectric.buildActivity(FMLocalFileActivity.class).setup().get();
		assertEquals(a.getString(2131492989), a.centerView.getText().toString());
		row((ListView) a.findViewById(2131298097), a.getString(2131493010)).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalFileCategoryBrowserActivity.class.getName(), started.getComponent().getClassName());
	}

	/** The cloud screen lists its categories; the music row opens the cloud browser, which shows it. */
	@Test
	public void cloudScreenOpensTheCloudBrowserForACategory() {
		FMCloudActivity a = Robolectric.buildActivity(FMCloudActivity.class).setup().get();
		assertEquals(a.getString(2131492990), a.centerView.getText().toString());
		assertEquals(8, a.categories.size());
		row(a.listView, a.getString(2131493001)).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(CloudFileBrowserActivity.class.getName(), started.getComponent().getClassName());
		java.util.Observable center = ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).getFileManagerObservable();
		int observers = center.countObservers();
		ActivityController<CloudFileBrowserActivity> c = Robolectric.buildActivity(CloudFileBrowserActivity.class, started).setup();
		CloudFileBrowserActivity browser = c.get();
		assertEquals(a.getString(2131493001), browser.centerView.getText().toString());
		// destroyed by the system without finish(), the browser observes the file manager no more
		c.destroy();
		assertEquals(observers, center.countObservers());
	}

	/** The save folder opened as the local files screen opens it (category 6) lists its files. */
	@Test
	public void localFileBrowserListsTheSaveFolder() throws Exception {
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
		java.io.File folder = new java.io.File(com.tencent.mobileqq.app.AppConstants.SDCARD_FILE_SAVE_PATH);
		folder.mkdirs();
		new java.io.File(folder, "notes.txt").createNewFile();
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putInt("category", 6);
		LocalFileBrowserActivity a = Robolectric.buildActivity(LocalFileBrowserActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.findViewById(R.id.explore_browser_toolbar).getVisibility());
		ListView list = (ListView) a.findViewById(R.id.explore_browser_listview);
		assertTrue(row(list, "notes.txt") != null);
		assertEquals(View.GONE, a.emptyView.getVisibility());
	}

	/** A recent file opened as the recent list opens it (its info in a "bundle") shows its name. */
	@Test
	public void fileViewerShowsTheNameOfTheRecentFile() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		com.tencent.mobileqq.filemanager.data.FileManagerEntity entity = new com.tencent.mobileqq.filemanager.data.FileManagerEntity();
		entity.nSessionId = 7701L;
		entity.fileName = "report.pdf";
		entity.fileSize = 2048L;
		entity.cloudType = 1;
		app.getFileManagerDataCenter().addFileEntity(entity);
		com.tencent.mobileqq.filemanager.data.ForwardFileInfo info = new com.tencent.mobileqq.filemanager.data.ForwardFileInfo();
		info.setType(10001);
		info.setSessionId(7701L);
		info.setFileName("report.pdf");
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putParcelable("fileinfo", info);
		FileViewerActivity a = Robolectric.buildActivity(FileViewerActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
		assertFalse(a.isFinishing());
		assertEquals("report.pdf", ((TextView) a.findViewById(2131297280)).getText().toString());
	}
}
