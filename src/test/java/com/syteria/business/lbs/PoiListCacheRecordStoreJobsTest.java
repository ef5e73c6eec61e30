package com.syteria.business.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;
import LBS_V2_PROTOCOL.PoiInfo_V2;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.tencent.common.app.BaseApplicationImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page of places that the place cache keeps is read back from its table whole, with the time it was saved. */
@RunWith(RobolectricTestRunner.class)
public class PoiListCacheRecordStoreJobsTest {

	/** The place cache singleton keeps writing to the database it was made on, which may be an earlier test's. */
	@Before
	public void cacheIsMadeOnThisTestsDatabase() throws Exception {
		Field f = QZoneLbsCache.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void savedPlacesReadBackFromTheTable() {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		GPS_V2 gps = new GPS_V2(22540000, 114050000, 0, 0);
		PoiInfo_V2 poi = new PoiInfo_V2();
		poi.strName = "Harbour Cafe";
		List<PoiInfo_V2> places = new ArrayList<PoiInfo_V2>();
		places.add(poi);
		GetGeoInfoRsp_V2 geo = new GetGeoInfoRsp_V2();
		geo.stGps = gps;
		PoiListCacheRecord saved = QZoneLbsCache.getInstance().putPoiCache(gps, places, geo, "page-2");

		PoiListCacheRecord read = (PoiListCacheRecord) CacheManager.getDbCacheService()
				.getCacheManager(PoiListCacheRecord.class, LoginData.getInstance().getUin(), "QZoneLbsCache").getData(0);
		assertNotNull(read);
		assertEquals(114050000, read.gps.iLon);
		assertEquals("Harbour Cafe", read.poiList.get(0).strName);
		assertEquals(22540000, read.geoInfo.stGps.iLat);
		assertEquals("page-2", read.attachInfo);
		assertEquals(saved.saveTime, read.saveTime);
		assertEquals(saved.hitCount, read.hitCount);
	}
}
