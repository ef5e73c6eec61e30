package com.mitarel.pluginsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.mitarel.pluginsdk.apkmanager.ApkManager;
import com.mitarel.pluginsdk.apkmanager.LoadedPlugin;
import com.mitarel.pluginsdk.utils.PluginStatusReporter;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plug-in loader's launcher screen (com.mitarel.pluginsdk.LauncherActivity). */
@RunWith(RobolectricTestRunner.class)
public class PluginLauncherJobsTest {

	@Before
	public void freshLoader() {
		MitaRel.sContext = null;
		ApkManager.instance = null;
	}

	private static Intent launch(LauncherParams params) {
		return new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
				.putExtra("action", 2)
				.putExtra("processName", "client")
				.putExtra("launcher_params", params);
	}

	/** The launch runs on its own thread; its answer comes back to the main looper. */
	private static void awaitFinish(Activity screen) throws InterruptedException {
		for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loadedPluginIsStartedInItsContainerAndTheLauncherCloses() throws Exception {
		ApkManager.instance = new ApkManager();
		ApkManager.instance.loadedPlugins.put("com.example.plugin", new LoadedPlugin("com.example.plugin",
				"/data/plugin.apk", new ComponentName("com.example.plugin", "com.example.plugin.Main"), null));
		LauncherParams params = new LauncherParams();
		params.mPkgName = "com.example.plugin";
		params.mPluginName = "example";
		params.mApkPath = "/data/plugin.apk";
		params.mContainerActivity = Activity.class;

		LauncherActivity screen = Robolectric.buildActivity(LauncherActivity.class, launch(params)).setup().get();
		awaitFinish(screen);

		assertTrue(screen.isFinishing());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("com.example.plugin", started.getStringExtra("packageName"));
		assertEquals("com.example.plugin.Main", started.getStringExtra("className"));
		assertEquals("example", started.getStringExtra("plugin_id"));
		assertEquals("client", ((Intent) started.getParcelableExtra("plugin_intent")).getStringExtra("processName"));
		assertArrayEquals(new int[] {127, 0, 0}, PluginStatusReporter.lastStatus("client"));
	}

	@Test
	public void missingPluginApkIsReportedAsNoFileAndTheLauncherCloses() throws Exception {
		LauncherParams params = new LauncherParams();
		params.mPkgName = "com.example.plugin";
		params.mPluginName = "example";
		params.mApkPath = RuntimeEnvironment.getApplication().getFilesDir() + "/missing.apk";
		params.mContainerActivity = Activity.class;

		LauncherActivity screen = Robolectric.buildActivity(LauncherActivity.class, launch(params)).setup().get();
		awaitFinish(screen);

		assertTrue(screen.isFinishing());
		assertArrayEquals(new int[] {126, 0, 0}, PluginStatusReporter.lastStatus("client"));
		assertTrue(!ApkManager.instance.isLoading("com.example.plugin"));
	}

	@Test
	public void intentWithoutAnActionClosesAtOnce() {
		LauncherActivity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();

		assertTrue(screen.isFinishing());
	}

	@Test
	public void pluginWithAnotherPackageIsRefusedAndCanBeLaunchedAgain() throws Exception {
		ApkManager.instance = new ApkManager() {
			@Override
			public LoadedPlugin loadPlugin(String apkPath, int resourceFlag, boolean useJni, boolean useActionBar,
					String managerClassName, String libName) throws FileNotFoundException {
				return new LoadedPlugin("com.example.other", apkPath, null, null);
			}
		};
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin.apk");
		apk.createNewFile();
		LauncherParams params = new LauncherParams();
		params.mPkgName = "com.example.plugin";
		params.mPluginName = "example";
		params.mApkPath = apk.getPath();
		params.mContainerActivity = Activity.class;

		LauncherActivity screen = Robolectric.buildActivity(LauncherActivity.class, launch(params)).setup().get();
		awaitFinish(screen);

		assertTrue(screen.isFinishing());
		assertArrayEquals(new int[] {126, 0, 0}, PluginStatusReporter.lastStatus("client"));
		assertTrue(!ApkManager.instance.isLoading("com.example.plugin"));
	}
}
