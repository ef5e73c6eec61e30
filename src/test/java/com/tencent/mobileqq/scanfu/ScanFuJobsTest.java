package com.tencent.mobileqq.scanfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.armap.NetChangedListener;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.activity.ScanFuLoadingActivity;
import com.tencent.mobileqq.scanfu.activity.ScanfuBaseActivity;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.mobileqq.scanfu.ipc.ScanFuModuleObserver;
import com.tencent.mobileqq.scanfu.view.ScanFuCashRedPackDialog;
import com.tencent.mobileqq.scanfu.view.ScanFuNoPrizeDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The scan-fu screens' base and the ScanFu module's runtime it runs with. */
@RunWith(RobolectricTestRunner.class)
public class ScanFuJobsTest {

	@Test
	public void scanFuScreenRunsWithTheScanFuModulesRuntimeAndItsLink() {
		ScanfuBaseActivity screen = Robolectric.buildActivity(ScanfuBaseActivity.class).setup().get();
		assertNotNull(screen.scanFuInterface);
		assertSame(screen.scanFuInterface, screen.getAppRuntime());
		assertSame(screen.scanFuInterface, BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("ScanFu_Module"));
		assertSame(screen.scanFuInterface, Robolectric.buildActivity(ScanfuBaseActivity.class).setup().get().scanFuInterface);

		final List<Boolean> links = new ArrayList<Boolean>();
		ScanFuIPC.getInstance().addObserver(new ScanFuModuleObserver() {
			@Override
			public void onConnectChanged(boolean isSuccess) {
				links.add(isSuccess);
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals("[true]", links.toString());
	}

	@Test
	public void scanFuRuntimeTellsItsListenersWhenTheNetworkGoesAndComes() {
		ScanfuBaseActivity screen = Robolectric.buildActivity(ScanfuBaseActivity.class).setup().get();
		final List<String> seen = new ArrayList<String>();
		screen.scanFuInterface.addNetChangedListener(new NetChangedListener() {
			@Override
			public void onNetAvailable() {
				seen.add("available");
			}

			@Override
			public void onNetUnavailable() {
				seen.add("unavailable");
			}
		});
		setNetwork(screen, ConnectivityManager.TYPE_WIFI, true);
		seen.clear();
		setNetwork(screen, ConnectivityManager.TYPE_WIFI, false);
		setNetwork(screen, ConnectivityManager.TYPE_MOBILE, true);
		assertEquals("[unavailable, available]", seen.toString());
	}

	private static void setNetwork(Context context, int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED) : null);
		context.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void loadingScreenOpensTheScanScreenOnceTheScanThreadStartedAndClosesWhenItIsUp() {
		ScanFuLoadingActivity loading = Robolectric.buildActivity(ScanFuLoadingActivity.class).setup().get();
		assertNotNull(loading.findViewById(R.id.scanfu_loading_bg));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(loading).getNextStartedActivity();
		assertEquals(ScanFuActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(loading.launched);

		loading.sendBroadcast(new Intent("com.tencent.mobileqq.scanfu.activity.ACTION_START_SCANFU_COMPLETED"));
		ShadowLooper.idleMainLooper();
		assertTrue(loading.isFinishing());
	}

	@Test
	public void scanScreenShowsItsLayoutAndClosesWithAToastWhenTheMainProcessHasNoActivityForIt() throws Exception {
		ScanFuLoadingActivity loading = Robolectric.buildActivity(ScanFuLoadingActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(loading).getNextStartedActivity();
		ScanFuActivity screen = Robolectric.buildActivity(ScanFuActivity.class, intent).setup().get();
		assertNotNull(screen.findViewById(R.id.scanfu_view_finder));
		assertEquals(screen.getString(R.string.scanfu_title), ((android.widget.TextView) screen.findViewById(R.id.scanfu_title)).getText().toString());
		for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(screen.isFinishing());
		assertEquals("活动资源加载失败", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
	}

	@Test
	public void resourcePackWithFilesTwoFoldersDeepIsUnpacked() throws Exception {
		java.io.File dir = BaseApplicationImpl.getApplication().getCacheDir();
		java.io.File zip = new java.io.File(dir, "res.zip");
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip));
		out.putNextEntry(new java.util.zip.ZipEntry("a/b/c.txt"));
		out.write("hi".getBytes());
		out.close();
		assertTrue(com.tencent.mobileqq.scanfu.resource.ScanFuResUtil.uncompressZip(zip.getPath(), dir + "/out"));
		assertTrue(new java.io.File(dir, "out/a/b/c.txt").exists());
	}

	@Test
	public void redPackStaysOpenWhenOpenIsTappedWithoutANetwork() {
		ScanFuActivity screen = Robolectric.buildActivity(ScanFuActivity.class).get();
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ScanFuCashRedPackDialog dialog = new ScanFuCashRedPackDialog(screen);
		dialog.show();
		dialog.findViewById(R.id.scanfu_award_open).performClick();
		assertTrue(dialog.isShowing());
		assertEquals("当前网络不可用", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
	}
	@Test
	public void noPrizeLinkAndDetailBothOpenTheBrowser() {
		ScanFuActivity screen = Robolectric.buildActivity(ScanFuActivity.class).get();
		ScanFuNoPrizeDialog dialog = new ScanFuNoPrizeDialog(screen);
		dialog.show();
		dialog.findViewById(R.id.scanfu_no_prize_link).performClick();
		assertEquals(QQBrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		dialog.findViewById(R.id.scanfu_no_prize_detail).performClick();
		assertEquals(QQBrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
