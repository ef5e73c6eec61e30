package com.syteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.activities.ServerSetting;
import com.syteria.business.ServerListProvider;
import com.syteria.view.RadioPreference;
import com.eg.fuzedmod.XWebViewActivity;
import com.melsavio.appupdate.NewUpdateDetectedActivity;
import com.melsavio.appupdate.UpdateResultNotifier;
import com.melsavio.crashhandler.ui.CrashDetailActivity;
import com.melsavio.crashhandler.ui.CrashDetectedActivity;
import com.melsavio.crashhandler.ui.CrashUploadService;
import com.melsavio.crashhandler.ui.DumpLogActivity;
import com.melsavio.crashhandler.util.CrashLogConfig;
import com.tencent.netdemo.VideoDrawableActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The jobs of 024's other top-level packages (com.syteria, com.tencent.netdemo, ...). */
@RunWith(RobolectricTestRunner.class)
public class TopLevelPackagesJobsTest {

	@Test
	public void serverSettingChecksOnlyTheTappedServerAndStoresItsEnvironment() {
		ServerSetting screen = Robolectric.buildActivity(ServerSetting.class).setup().get();
		RadioPreference test9 = (RadioPreference) screen.findPreference("test9");
		RadioPreference test4 = (RadioPreference) screen.findPreference("test4");
		assertFalse(test4.isChecked());

		test9.getOnPreferenceClickListener().onPreferenceClick(test9);

		assertTrue(test9.isChecked());
		assertFalse(test4.isChecked());
		assertEquals("SQQzoneSvc9.", ServerListProvider.getCmdPrefix());

		test4.getOnPreferenceClickListener().onPreferenceClick(test4);
		assertFalse(test9.isChecked());
		assertEquals("SQQzoneSvc4.", ServerListProvider.getCmdPrefix());
	}

	@Test
	public void videoDrawableActivityPutsItsVideoIntoItsImageView() {
		VideoDrawableActivity screen = Robolectric.buildActivity(VideoDrawableActivity.class).setup().get();
		ImageView image = (ImageView) screen.findViewById(com.tencent.netdemo.R.id.idVideoDrawable);
		assertNotNull(image.getDrawable());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void dumpLogActivityShowsTheDumpLogOfTheGivenTime() throws Exception {
		String path = CrashLogConfig.getLogDir(RuntimeEnvironment.getApplication()) + File.separator + "dumpLogs_text_1500";
		FileOutputStream out = new FileOutputStream(path);
		out.write("main thread dump".getBytes("UTF-8"));
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DumpLogActivity.class)
				.putExtra("extra_dump_log_time_milles", 1500L);
		DumpLogActivity screen = Robolectric.buildActivity(DumpLogActivity.class, intent).setup().get();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().equals(DumpLogActivity.class.getName() + "$LogLoaderThread")) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Log文件路径：" + path, ((TextView) screen.findViewById(com.melsavio.crashhandler.R.id.log_file_path)).getText().toString());
		assertEquals("main thread dump", ((TextView) screen.findViewById(com.melsavio.crashhandler.R.id.log_display_area)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(com.melsavio.crashhandler.R.id.loading_view).getVisibility());
	}

	@Test
	public void crashDialogDeletesADeclinedLogAndHandsAKeptOneToTheUploadService() throws Exception {
		File log = new File(CrashLogConfig.getLogDir(RuntimeEnvironment.getApplication()), "crash_log_1");
		new FileOutputStream(log).close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashDetectedActivity.class)
				.putExtra("extra_crash_log_file_path", log.getPath());

		CrashDetectedActivity declined = Robolectric.buildActivity(CrashDetectedActivity.class, intent).setup().get();
		assertTrue(((TextView) declined.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_msg_main)).getText().length() > 0);
		((CheckBox) declined.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_cb)).setChecked(false);
		declined.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_btn_close).performClick();
		assertTrue(declined.isFinishing());
		assertFalse(log.exists());
		assertEquals(null, shadowOf(declined).getNextStartedService());

		new FileOutputStream(log).close();
		CrashDetectedActivity kept = Robolectric.buildActivity(CrashDetectedActivity.class, intent).setup().get();
		((CheckBox) kept.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_cb)).setChecked(true);
		kept.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_btn_restart).performClick();
		Intent upload = shadowOf(kept).getNextStartedService();
		assertEquals(CrashUploadService.class.getName(), upload.getComponent().getClassName());
		assertEquals(log.getPath(), upload.getStringExtra("extra_crash_log_file_path"));
		assertTrue(log.exists());
		assertTrue(kept.isFinishing());
	}

	@Test
	public void crashDialogRecreatedByARotationIsNoLongerCountedOnceClosed() throws Exception {
		Field open = CrashDetectedActivity.class.getDeclaredField("instanceCount");
		open.setAccessible(true);
		int before = open.getInt(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashDetectedActivity.class);
		ActivityController<CrashDetectedActivity> controller = Robolectric.buildActivity(CrashDetectedActivity.class, intent).setup();
		controller.recreate();
		CrashDetectedActivity dialog = controller.get();
		((CheckBox) dialog.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_cb)).setChecked(false);
		dialog.findViewById(com.melsavio.crashhandler.R.id.crash_dlg_btn_close).performClick();
		assertTrue(dialog.isFinishing());
		// the upload service stops once no crash dialog is counted as open
		assertEquals(before, open.getInt(null));
	}

	@Test
	public void crashDetailShowsTheCrashAndOpensTheDumpLogOfItsTime() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashDetailActivity.class)
				.putExtra("extra_crash_detail_log_message", "java.lang.NullPointerException")
				.putExtra("extra_dump_log_time_milles", 2500L)
				.putExtra("extra_dump_log_precess_name", "com.tencent.mobileqq:qzone");
		CrashDetailActivity screen = Robolectric.buildActivity(CrashDetailActivity.class, intent).setup().get();

		assertEquals("java.lang.NullPointerException", ((TextView) screen.findViewById(com.melsavio.crashhandler.R.id.crash_detail_text)).getText().toString());
		assertEquals("崩溃进程：com.tencent.mobileqq:qzone", ((TextView) screen.findViewById(com.melsavio.crashhandler.R.id.app_crash_process)).getText().toString());

		screen.findViewById(com.melsavio.crashhandler.R.id.view_dump_logs).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DumpLogActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2500L, next.getLongExtra("extra_dump_log_time_milles", 0));
	}

	@Test
	public void xWebViewOpensTheGivenUrl() {
		XWebViewActivity.openUrl2(RuntimeEnvironment.getApplication(), "http://localhost/help.html");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		XWebViewActivity screen = Robolectric.buildActivity(XWebViewActivity.class, intent).setup().get();

		WebView webView = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost/help.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void updateDialogShowsTheNewVersionAndReportsTheAnswer() {
		final int[] answer = {0};
		UpdateResultNotifier.getInstance(RuntimeEnvironment.getApplication()).setListener(new UpdateResultNotifier.Listener() {
			public void onUpdateResult(int resultCode, Bundle result) {
				answer[0] = resultCode;
			}
		});
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUpdateDetectedActivity.class)
					.putExtra(NewUpdateDetectedActivity.EXTRA_VERSION_NAME, "2.1")
					.putExtra(NewUpdateDetectedActivity.EXTRA_DOWNLOAD_SIZE, 3L * 1024 * 1024 / 2)
					.putExtra(NewUpdateDetectedActivity.EXTRA_UPDATE_DESCRIPTION, "fixes");
			NewUpdateDetectedActivity declined = Robolectric.buildActivity(NewUpdateDetectedActivity.class, intent).setup().get();
			assertEquals("版本：2.1　大小：1.5 MB", ((TextView) declined.findViewById(com.melsavio.appupdate.R.id.app_update_dlg_version_name_and_data_size)).getText().toString());
			declined.findViewById(com.melsavio.appupdate.R.id.app_update_dlg_btn_do_not_update).performClick();
			assertEquals(2, answer[0]);

			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
			NewUpdateDetectedActivity accepted = Robolectric.buildActivity(NewUpdateDetectedActivity.class, intent).setup().get();
			accepted.findViewById(com.melsavio.appupdate.R.id.app_update_dlg_btn_update_now).performClick();
			assertEquals(1, answer[0]);
			assertTrue(accepted.isFinishing());
		} finally {
			UpdateResultNotifier.getInstance(RuntimeEnvironment.getApplication()).setListener(null);
		}
	}
}
