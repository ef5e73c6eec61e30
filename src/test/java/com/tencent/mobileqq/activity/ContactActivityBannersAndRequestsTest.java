package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import mqq.app.MobileQQ;

/** ContactActivity's push-banner strip, built from the config's stored banners; its troop refresh through the app's service helper; its plug-in request. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityBannersAndRequestsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	private ContactActivity screen;

	@Before
	public void open() {
		SimpleAccount account = new SimpleAccount("43710");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ContactActivity.haveSetAccount = false;
		screen = Robolectric.buildActivity(ContactActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ContactActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String picture(String name) throws Exception {
		File file = new File(BaseApplicationImpl.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void theStoredBannersBecomePagesOfTheStripWithADotEach() throws Exception {
		SQLiteDatabase db = app().getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS qq_config_pic (cID INTEGER, cType INTEGER, imageAddress TEXT,"
				+ " imagePath TEXT, time INTEGER, weight INTEGER, adStr TEXT)");
		db.execSQL("INSERT INTO qq_config_pic VALUES (?,?,?,?,?,?,?)", new Object[] { 1, 8,
				"http://127.0.0.1/a.png", picture("banner_a.png"), 5, 1, "http://127.0.0.1/a" });
		db.execSQL("INSERT INTO qq_config_pic VALUES (?,?,?,?,?,?,?)", new Object[] { 2, 8,
				"http://127.0.0.1/b.png", picture("banner_b.png"), 5, 2, "http://127.0.0.1/b" });

		assertTrue(screen.loadPushBanners());
		// loading again replaces the pages
		assertTrue(screen.loadPushBanners());
		assertEquals(2, screen.adView.workSpaceView.getChildCount());
		LinearLayout dots = (LinearLayout) ((ViewGroup) screen.adView.bannerContainer.getChildAt(0)).getChildAt(1);
		assertEquals(2, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
	}

	@Test
	public void aTroopRefreshShowsTheRefreshingLineUntilTheServicesAnswerReachesTheScreen() throws Exception {
		screen.refreshTroopList();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(screen.getString(R.string.contact_refreshing), screen.statusText.getText().toString());
		for (int i = 0; i < 100 && screen.statusText.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, screen.statusText.getVisibility());
	}

	@Test
	public void thePluginListIsAskedOfTheConfigService() throws Exception {
		ShadowLog.reset();
		screen.sendPluginConfigRequest();
		boolean asked = false;
		for (int i = 0; i < 100 && !asked; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MsfServiceSdk"))
				asked |= item.msg.equals("no message service for ConfigService.ClientReq");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(asked);
	}
}
