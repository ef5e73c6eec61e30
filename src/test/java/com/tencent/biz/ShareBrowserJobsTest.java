package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A page that another app shared opens in the share browser, which shows the app's icon once its share info comes. */
@RunWith(RobolectricTestRunner.class)
public class ShareBrowserJobsTest {
	private static void idle() {
		for (int i = 0; i < 5; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anAppsSharedPageOpensInTheShareBrowserThatShowsTheAppsIconFromItsShareInfo() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		AppShareID kept = new AppShareID();
		kept.strPkgName = "42";
		kept.updateTime = System.currentTimeMillis();
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persist(kept);
		em.close();
		Intent intent = new Intent().putExtra("url", "http://pages.example/shared")
				.putExtra(QQBrowserDelegationActivity.PARAM_FORCE_INTERNAL_BROWSER, true)
				.putExtra("isAppShare", true).putExtra("appShareID", 42L);
		QQBrowserDelegationActivity delegation = Robolectric.buildActivity(QQBrowserDelegationActivity.class, intent).setup().get();
		idle();
		Intent opened = shadowOf(delegation).getNextStartedActivity();
		assertEquals(ShareBrowserActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://pages.example/shared", opened.getStringExtra("url"));

		ShareBrowserActivity screen = Robolectric.buildActivity(ShareBrowserActivity.class, opened).setup().get();
		idle();
		// the config service stand-in has no share info: no icon
		assertEquals(View.GONE, ShareBrowserActivity._access$100(screen).getVisibility());

		AppShareID info = new AppShareID();
		info.strPkgName = "42";
		info.bundleid = "com.example.sharer";
		info.appstorelink = "http://store.example/sharer";
		info.strResURL_small = "http://icons.example/sharer.png";
		info.updateTime = System.currentTimeMillis();
		((ConfigHandler) app.getBusinessHandler(4)).notifyUI(ConfigObserver.TYPE_GET_APP_SHARE_ID_2, true, info);
		idle();
		assertEquals(View.VISIBLE, ShareBrowserActivity._access$100(screen).getVisibility());
		assertEquals(View.GONE, ShareBrowserActivity._access$000(screen).getVisibility());
		assertEquals("com.example.sharer", ShareBrowserActivity._access$300(screen).bundleid);
	}
}
