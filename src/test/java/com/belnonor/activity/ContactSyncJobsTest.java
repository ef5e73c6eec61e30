package com.belnonor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.belnonor.R;
import com.belnonor.logic.DownloadLogic;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;


import cooperation.qqpim.QQPimJumpHelper;
import mqq.app.MobileQQ;

/**
 * Issue 32's contact-sync jobs (the com.belnonor plug-in, 026_com): the backup result screen,
 * opened as the sync screen opens it after a backup.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncJobsTest {

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static BelnoNorSyncResultActivity openResult() {
		// BelnoNorSyncActivity.handleBackupResult: a plain intent for a result
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelnoNorSyncResultActivity.class);
		return Robolectric.buildActivity(BelnoNorSyncResultActivity.class, intent).setup().get();
	}

	@Test
	public void backupResultOffersTheAssistantAndClosesOnItsBackText() {
		BelnoNorSyncResultActivity activity = openResult();

		assertEquals("备份完成", ((TextView) activity.findViewById(R.id.centerView)).getText().toString());
		assertEquals("启用同步助手", ((TextView) activity.findViewById(R.id.belnonor_textview_download_button)).getText().toString());
		TextView back = (TextView) activity.findViewById(R.id.leftViewText);
		assertEquals("备份通讯录", back.getText().toString());
		back.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingTheButtonStartsTheDownloadAndTappingAgainPausesIt() {
		BelnoNorSyncResultActivity activity = openResult();
		TextView label = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);

		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("下载中0%", label.getText().toString());
		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("继续下载", label.getText().toString());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("继续下载", label.getText().toString());
	}

	@Test
	public void aDownloadThatFailsWithoutNetworkCanBeStartedAgain() throws Exception {
		BelnoNorSyncResultActivity activity = openResult();
		TextView label = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);

		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// the download stand-in reaches no server: the task fails and the download stops
		long end = System.currentTimeMillis() + 5000;
		while (DownloadLogic.getInstance().isDownloading() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(DownloadLogic.getInstance().isDownloading());

		// so the next tap starts it again rather than pausing it
		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("下载中0%", label.getText().toString());
	}

	@Test
	public void withTheAssistantInstalledTheButtonOpensItAtItsSyncResult() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = QQPimJumpHelper.PACKAGE_NAME;
		pm.installPackage(info);
		ComponentName main = new ComponentName(QQPimJumpHelper.PACKAGE_NAME, QQPimJumpHelper.PACKAGE_NAME + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);

		BelnoNorSyncResultActivity activity = openResult();
		TextView label = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);
		assertEquals("打开同步助手", label.getText().toString());

		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(QQPimJumpHelper.PACKAGE_NAME, started.getComponent().getPackageName());
		assertEquals("sync_result", started.getStringExtra(QQPimJumpHelper.EXTRA_JUMP_TYPE));
		assertEquals("10001", started.getStringExtra(QQPimJumpHelper.EXTRA_ACCOUNT));
	}
}
