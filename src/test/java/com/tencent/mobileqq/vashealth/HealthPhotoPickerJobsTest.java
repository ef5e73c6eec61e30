package com.tencent.mobileqq.vashealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.QQPhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** jobs of 024's packages under com.tencent.mobileqq outside activity/. */
@RunWith(RobolectricTestRunner.class)
public class HealthPhotoPickerJobsTest {

	/** A picture of the media store's album b1, with its file on disk; gives its path. */
	private static String photo(String name) throws Exception {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		v.put("relative_path", "DCIM/Camera/");
		v.put(MediaStore.Images.Media.BUCKET_ID, "b1");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		c.moveToFirst();
		File file = new File(c.getString(0));
		c.close();
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void theHealthPhotoPickerShowsItsSavedPhotosAndStoresThePick() throws Exception {
		String first = photo("walk1.jpg");
		String second = photo("walk2.jpg");
		RuntimeEnvironment.getApplication().getSharedPreferences("10001_helath", 0).edit()
				.putString("g1", new JSONObject().put("imgList", new JSONArray().put(first)).toString()).commit();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectActivity.class)
				.putExtra("PhotoConst.MY_UIN", "10001").putExtra("key_groun_id", "g1").putExtra("key_callback_id", "cb7");
		PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, screen.previewButton.getVisibility());
		assertEquals(2, screen.adapter.getCount());
		int secondAt = second.equals(screen.adapter.getItem(0).getPath()) ? 0 : 1;
		assertEquals(QQPhotoInfo.STATUS_SELECTED, screen.adapter.getItem(1 - secondAt).getSelectStatus());
		assertEquals(QQPhotoInfo.STATUS_UNSELECTED, screen.adapter.getItem(secondAt).getSelectStatus());

		screen.adapter.getView(secondAt, null, screen.gridView).performClick();
		assertEquals(QQPhotoInfo.STATUS_SELECTED, screen.adapter.getItem(secondAt).getSelectStatus());
		screen.findViewById(R.id.photo_list_pick_send).performClick();

		JSONArray stored = new JSONObject(RuntimeEnvironment.getApplication().getSharedPreferences("10001_helath", 0)
				.getString("g1", null)).getJSONArray("imgList");
		assertEquals(2, stored.length());
		assertEquals(first, stored.getString(0));
		assertEquals(second, stored.getString(1));
		assertEquals(-1, shadowOf(screen).getResultCode());
		assertEquals("cb7", shadowOf(screen).getResultIntent().getStringExtra("key_callback_id"));
		assertTrue(screen.isFinishing());
	}
}
