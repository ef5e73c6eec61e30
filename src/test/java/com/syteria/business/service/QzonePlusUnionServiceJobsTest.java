package com.syteria.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.model.plusunion.AppInfo;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When an account is handed over, the partner-app list kept in the cache database is loaded, so a feed's app reference finds its app. */
@RunWith(RobolectricTestRunner.class)
public class QzonePlusUnionServiceJobsTest {

	@Test
	public void login_loadsTheStoredAppList() {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		QZoneBusinessService service = QZoneBusinessService.getInstance();
		// the list a former run kept, then the account handed over as the business service's login hands it
		AppInfo app = new AppInfo();
		app.id = 321;
		app.name = "Partner";
		app.packageName = "com.example.partner";
		DbCacheManager store = CacheManager.getDbCacheService().getCacheManager(AppInfo.class, 0L, "allListTableName");
		store.saveData(app, DbCacheManager.STRATEGY_CLEAR);
		QzonePlusUnionService plusUnion = service.getPlusUnionService();
		plusUnion.setUin(10078L);
		shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();

		assertEquals(10078L, plusUnion.uin);
		assertNotNull(plusUnion.preferences);
		AppInfo loaded = plusUnion.getAppInfo(321);
		assertNotNull(loaded);
		assertEquals("com.example.partner", loaded.packageName);
	}
}
