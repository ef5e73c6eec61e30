package com.syteria.ui.plusunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.content.DialogInterface;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.model.plusunion.AppInfo;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A feed's reference to a partner app that is not installed opens the app's intro page; its button
 * offers the download and, once the app is installed, launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneAppIntroJobsTest {

	private static final String PACKAGE = "com.example.partner";

	private QZoneAppIntroActivity openIntroFromFeedDetail() {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		// the partner-app list a former run kept, loaded when the account is handed over
		AppInfo app = new AppInfo();
		app.id = 321;
		app.name = "Partner";
		app.packageName = PACKAGE;
		app.downloadUrl = "http://example.com/partner.apk";
		DbCacheManager store = CacheManager.getDbCacheService().getCacheManager(AppInfo.class, 0L, "allListTableName");
		store.saveData(app, DbCacheManager.STRATEGY_CLEAR);
		QZoneBusinessService.getInstance().getPlusUnionService().setUin(10078L);
		shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();

		Intent open = new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)
				.putExtra("uin", 10001L).putExtra("appid", 311).putExtra("cellid", "cell-4").putExtra("subid", "sub-4");
		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();
		// message 4100 is the detail's tap on the feed's app reference
		CellReferInfo refer = new CellReferInfo();
		refer.referKey = "321";
		refer.referTitle = "Partner";
		detail.getHandler().obtainMessage(4100, refer).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		Intent intro = shadowOf(detail).getNextStartedActivity();
		assertEquals(QZoneAppIntroActivity.class.getName(), intro.getComponent().getClassName());
		return Robolectric.buildActivity(QZoneAppIntroActivity.class, intro).setup().get();
	}

	@Test
	public void appNotInstalled_buttonOffersTheDownload() {
		QZoneAppIntroActivity intro = openIntroFromFeedDetail();
		assertEquals(321, intro.appInfo.id);

		intro.actionButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent download = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse("http://example.com/partner.apk"), download.getData());
	}

	@Test
	public void appInstalledMeanwhile_buttonLaunchesIt() {
		QZoneAppIntroActivity intro = openIntroFromFeedDetail();
		// the app gets installed while the intro page is open
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = PACKAGE;
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
		ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);

		intro.actionButton.performClick();

		Intent launched = shadowOf(intro).getNextStartedActivity();
		assertEquals(PACKAGE, launched.getComponent().getPackageName());
	}
}
