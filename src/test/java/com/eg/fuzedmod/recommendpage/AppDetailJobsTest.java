package com.eg.fuzedmod.recommendpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A recommended app's page (com.eg.fuzedmod.recommendpage.AppDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppDetailJobsTest {

	/** Runs the main looper until the view shows or two seconds pass (the answers come from other threads). */
	private static boolean waitVisible(View view) throws InterruptedException {
		for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view.getVisibility() == View.VISIBLE;
	}

	@Test
	public void openedFromTheShopPageByPackageItShowsTheErrorWhenNoServerAnswers() throws Exception {
		// As the shop page's script bridge opens it: only the package name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
				.putExtra("APP::INFO:PKG", "com.example.game");
		AppDetailActivity screen = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();

		assertTrue(waitVisible(screen.findViewById(R.id.layout_error)));
		assertEquals(View.GONE, screen.findViewById(R.id.layout_loading).getVisibility());
	}

	@Test
	public void getDownloadsTheApkAndThenOffersToInstallIt() throws Exception {
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.apk");
		try (FileOutputStream out = new FileOutputStream(source)) {
			out.write(new byte[1000]);
		}
		RecommendAppInfo info = new RecommendAppInfo();
		info.app_id = "com.example.game";
		info.name = "Example";
		info.size = "1000";
		info.version_name = "1.0";
		info.download_url = source.toURI().toString();
		info.target_path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "target.apk").getPath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
				.putExtra(AppDetailActivity.EXTRA_INFO, info);
		AppDetailActivity screen = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.text_get).getVisibility());

		screen.findViewById(R.id.text_get).performClick();
		assertTrue(waitVisible(screen.findViewById(R.id.text_install)));
		assertEquals(1000, new File(info.target_path).length());

		screen.findViewById(R.id.text_install).performClick();
		assertEquals("application/vnd.android.package-archive", shadowOf(screen).getNextStartedActivity().getType());
	}

	@Test
	public void getWhileOfflineShowsTheErrorAndDownloadsNothing() throws Exception {
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline.apk");
		try (FileOutputStream out = new FileOutputStream(source)) {
			out.write(new byte[1000]);
		}
		RecommendAppInfo info = new RecommendAppInfo();
		info.app_id = "com.example.offline";
		info.name = "Offline";
		info.size = "1000";
		info.version_name = "1.0";
		info.download_url = source.toURI().toString();
		info.target_path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline-target.apk").getPath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
				.putExtra(AppDetailActivity.EXTRA_INFO, info);
		AppDetailActivity screen = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		screen.findViewById(R.id.text_get).performClick();
		assertFalse(waitVisible(screen.findViewById(R.id.text_install)));
		assertFalse(new File(info.target_path).exists());
	}
}
