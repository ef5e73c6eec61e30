package com.tencent.mobileqq.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mqq.app.MobileQQ;

/** The chat's photo strip: the phone's newest pictures, picked and counted on its send button. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListFlowJobsTest {
	/** The phone's media store: the pictures a test puts in it, newest first. */
	public static class MediaStoreProvider extends ContentProvider {
		static final ArrayList<Object[]> images = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().contains("/images/")) {
				for (Object[] row : images) {
					cursor.addRow(row);
				}
			}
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

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void theStripShowsTheNewestPicturesAndCountsThePickedOnes() throws Exception {
		MediaStoreProvider.images.clear();
		MediaStoreProvider.images.add(new Object[] { picture("old.jpg"), 1000L, "image/jpeg", 100L, 8, 8 });
		MediaStoreProvider.images.add(new Object[] { picture("new.jpg"), 1000L, "image/jpeg", 200L, 8, 8 });
		MediaStoreProvider.images.add(new Object[] { "/sdcard/gone.jpg", 1000L, "image/jpeg", 300L, 8, 8 });
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

		SessionInfo session = new SessionInfo();
		session.uin = "30001";
		session.uinType = 0;
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), PhotoListFlowActivity.class.getName())
				.putExtra("PhotoConst.SEND_SESSION_INFO", session).putExtra("PhotoConst.MAXUM_SELECTED_NUM", 9);
		PhotoListFlowActivity strip = Robolectric.buildActivity(PhotoListFlowActivity.class, intent).setup().get();
		shadowOf(ThreadManager.getSubThreadHandler().getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();

		PhotoListFlowActivity$MyAdapter adapter = PhotoListFlowActivity.getAdapter(strip);
		// newest first; a file no longer on the phone is left out
		assertEquals(2, adapter.getCount());
		assertTrue(adapter.getMediaInfo(0).path.endsWith("new.jpg"));
		assertEquals(View.VISIBLE, strip.findViewById(R.id.flow_list).getVisibility());
		TextView send = (TextView) strip.findViewById(R.id.flow_send);
		assertEquals("拍照", send.getText().toString());

		// checking a picture's box picks it and the send button counts it
		CheckBox box = new CheckBox(strip);
		box.setId(R.id.flow_check);
		box.setTag(Integer.valueOf(1));
		strip.onClick(box);
		assertTrue(adapter.getMediaInfo(1).selected);
		assertEquals("发送(1)", send.getText().toString());
		assertEquals(0, adapter.getItemTypeByPath((String) PhotoListFlowActivity.getSelectedPaths(strip).peek()));
	}

	@Test
	public void aPictureOverTheLimitIsRefusedAndItsBoxUnchecked() throws Exception {
		MediaStoreProvider.images.clear();
		MediaStoreProvider.images.add(new Object[] { picture("a.jpg"), 1000L, "image/jpeg", 100L, 8, 8 });
		MediaStoreProvider.images.add(new Object[] { picture("b.jpg"), 1000L, "image/jpeg", 200L, 8, 8 });
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		SessionInfo session = new SessionInfo();
		session.uin = "30001";
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), PhotoListFlowActivity.class.getName())
				.putExtra("PhotoConst.SEND_SESSION_INFO", session).putExtra("PhotoConst.MAXUM_SELECTED_NUM", 1);
		PhotoListFlowActivity strip = Robolectric.buildActivity(PhotoListFlowActivity.class, intent).setup().get();
		shadowOf(ThreadManager.getSubThreadHandler().getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		PhotoListFlowActivity$MyAdapter adapter = PhotoListFlowActivity.getAdapter(strip);

		CheckBox first = new CheckBox(strip);
		first.setId(R.id.flow_check);
		first.setTag(Integer.valueOf(0));
		strip.onClick(first);
		CheckBox second = new CheckBox(strip);
		second.setId(R.id.flow_check);
		second.setTag(Integer.valueOf(1));
		second.setChecked(true); // the tap has toggled it already
		strip.onClick(second);
		assertTrue(!adapter.getMediaInfo(1).selected);
		assertTrue(!second.isChecked());
		assertEquals(1, PhotoListFlowActivity.getSelectedPaths(strip).size());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}
}
