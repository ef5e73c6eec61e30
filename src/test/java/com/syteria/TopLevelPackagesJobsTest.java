package com.syteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.activities.ServerSetting;
import com.syteria.business.ServerListProvider;
import com.syteria.view.RadioPreference;
import com.melsavio.crashhandler.ui.DumpLogActivity;
import com.melsavio.crashhandler.util.CrashLogConfig;
import com.tencent.image.VideoDrawable;
import com.tencent.netdemo.VideoDrawableActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 19: the jobs of 024's other top-level packages (com.syteria, com.tencent.netdemo, ...). */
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
	public void videoDrawableActivityShowsTheVideoDrawableInItsImageView() {
		VideoDrawableActivity screen = Robolectric.buildActivity(VideoDrawableActivity.class).setup().get();
		ImageView image = (ImageView) screen.findViewById(com.tencent.netdemo.R.id.idVideoDrawable);
		assertTrue(image.getDrawable() instanceof VideoDrawable);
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
}
