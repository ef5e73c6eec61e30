package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mqq.app.MobileQQ;

/** The chat picture preview's raw photo button: the download's progress and outcome come back through unnamed.RawPhotoLoadListener. */
@RunWith(RobolectricTestRunner.class)
public class RawPhotoJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static File picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Opens the preview on a received picture with a raw original at rawUrl, and waits for the zoom in. */
	private static ImagePreviewActivity open(String rawUrl) throws Exception {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class.getName())
				.putExtra(ImagePreviewActivity.URL_KEY, picture("big_pic.jpg").getAbsolutePath()).putExtra(ImagePreviewActivity.FRIEND_UIN_KEY, "30001")
				.putExtra(ImagePreviewActivity.CURTYPE_KEY, 0).putExtra(ImagePreviewActivity.ID_KEY, 7L)
				.putExtra("KEY_FILE_SIZE_FLAG", 1).putExtra(ImagePreviewActivity.KEY_RAW_MSG_URL, rawUrl)
				.putExtra(ImagePreviewActivity.KEY_THUMBNAL_BOUND, new android.graphics.Rect(10, 10, 50, 40));
		org.robolectric.android.controller.ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
		ImagePreviewActivity preview = controller.get();
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(350);
		preview.animationView.draw(new android.graphics.Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		assertEquals(View.VISIBLE, preview.gallery.getVisibility());
		// The page's disk check answers the raw button after the zoom in; the user taps once it has.
		for (int i = 0; i < 250 && preview.downloadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return preview;
	}

	/** Taps the raw photo button and waits until the load has answered (the progress is hidden again). */
	private static void loadRaw(ImagePreviewActivity preview) throws Exception {
		preview.rawPhotoButton.performClick();
		View progress = preview.findViewById(R.id.image_preview_progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.GONE, preview.findViewById(R.id.image_preview_progress_text).getVisibility());
	}

	@Test
	public void rawPhotoLoadedShowsInTheCurrentPage() throws Exception {
		File raw = picture("raw_pic.jpg");
		ImagePreviewActivity preview = open(raw.getAbsolutePath());
		loadRaw(preview);
		assertEquals(View.INVISIBLE, preview.rawPhotoButton.getVisibility());
		URLDrawable shown = (URLDrawable) ((ImageView) preview.gallery.getSelectedView()).getDrawable();
		assertEquals(raw.getAbsolutePath(), new File(shown.getURL().getPath()).getAbsolutePath());
		assertEquals(URLDrawable.SUCCESSED, shown.getStatus());
	}

	@Test
	public void rawPhotoFailedToastsAndOffersTheButtonAgain() throws Exception {
		ImagePreviewActivity preview = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getAbsolutePath());
		loadRaw(preview);
		// a received picture with a raw original on the server: the button is offered again
		assertEquals(View.VISIBLE, preview.rawPhotoButton.getVisibility());
		URLDrawable shown = (URLDrawable) ((ImageView) preview.gallery.getSelectedView()).getDrawable();
		assertEquals("big_pic.jpg", new File(shown.getURL().getPath()).getName());
		assertNotNull(ShadowToast.getLatestToast());
		ArrayList<View> found = new ArrayList<View>();
		ShadowToast.getLatestToast().getView().findViewsWithText(found, preview.getString(2131495829), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}
}
