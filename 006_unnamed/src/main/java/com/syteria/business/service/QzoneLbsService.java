/*
 * Serves location lookups (GPS fix, geographic info, nearby POI lists and weather) to callers that
 * pass an Android Handler. Each public request method hands lbsCache.requestGps a callback object
 * built around this service; network work is queued as a QZoneTask on the business task manager
 * with this class as listener, so replies return through onTaskResponse. The response handlers
 * convert protocol POIs into LbsData objects, fill the geo cache (keyed by the first cell id), the
 * POI cache and a weather database table, then post a QZoneResult to the caller's Handler. The
 * accumulated poiList and the preloading flag are state shared between request and response paths,
 * and weather changes are broadcast to observers as events 41 (data) and 42 (error).
 */
package com.syteria.business.service;

import LBS_V2_PROTOCOL.Cell_V2;
import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GeoInfo_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;
import LBS_V2_PROTOCOL.GetLbsCombinReq_V2;
import LBS_V2_PROTOCOL.GetLbsCombinRsp_V2;
import LBS_V2_PROTOCOL.GetPoiInfoRsp_V2;
import LBS_V2_PROTOCOL.PoiInfo_V2;
import LBS_V2_PROTOCOL.Wifi_V2;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.WidgetCacheWeatherData;
import com.syteria.business.datamodel.WidgetWeatherData;
import com.syteria.business.lbs.GeoCacheRecord;
import com.syteria.business.lbs.LbsReporter;
import com.syteria.business.lbs.LbsUtils;
import com.syteria.business.lbs.PoiListCacheRecord;
import com.syteria.business.lbs.QZoneLbsCache;
import com.syteria.business.lbs.QZoneLbsGeoCache;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QzoneGetGeoAndPoiRequest;
import com.syteria.protocol.request.QzoneGetPoiInfoRequset;
import com.syteria.util.observers.SimpleObservable;

import java.util.ArrayList;
import java.util.List;

import unnamed.GeoInfoCallback;
import unnamed.GeoRequestCallback;
import unnamed.PoiListCallback;
import unnamed.PoiQueryCallback;
import unnamed.PoiSearchCallback;
import unnamed.PreloadCallback;
import unnamed.WeatherCacheHolder;

public class QzoneLbsService extends SimpleObservable implements IQZoneServiceListener {

	private static final String TAG = QzoneLbsService.class.getSimpleName();
	
	
	/**
	 * Task types that onTaskResponse switches on; a POI request's requestCode becomes its task
	 * type, so only codes 2 and 3 get their reply handled.
	 */
	private static final int TYPE_REFRESH_POI_LIST 		= 2;
	private static final int TYPE_GET_MORE_POI_LIST 	= 3;
	private static final int TYPE_GET_LBS_COMBIN_INFO 	= 4;
	
	
	private static final String TABLE_WEATHER = "table_weather";
	

	/**
	 * Results shared across requests: a refresh or combined reply replaces this object, while a
	 * "get more" reply appends to it, so paging depends on the earlier refresh having filled it
	 * first.
	 */
	private LbsData.PoiList poiList = new LbsData.PoiList();
	/**
	 * Set by preloadLbs to drop repeat calls; handleCombinResponse clears it only for replies
	 * carrying app id 100209 or 100202.
	 */
	public boolean preloading = false;
	public QZoneLbsCache lbsCache = null;
	/**
	 * All reads and writes of this holder synchronize on it, since refreshDbCache may replace its
	 * dbCacheManager.
	 */
	private final WeatherCacheHolder weatherCache = new WeatherCacheHolder(TABLE_WEATHER, WidgetCacheWeatherData.class);
	
	public QzoneLbsService() {
		lbsCache = QZoneLbsCache.getInstance();
	}
	
	/**
	 * Reopens the cache manager under uin 0 whenever the holder was bound to another uin or its
	 * manager is missing or closed, so callers always get an open manager afterwards. Callers hold
	 * the holder's lock while calling this.
	 */
	private void refreshDbCache(WeatherCacheHolder holder)
	{
		//缓存服务不可用时重新获取
		if(null != holder && (0L != holder.uin || holder.dbCacheManager == null || holder.dbCacheManager.isClosed()))
		{
			holder.uin = 0L;
			holder.dbCacheManager = CacheManager.getDbCacheService().getCacheManager(holder.dataClass, 0L, holder.tableName);
		}
	}
	
	/**
	 * 预拉取lbs信息
	 * @param appid
	 */
	public synchronized void preloadLbs(int appid) {
		// A second call while a preload is in flight returns at once without starting another GPS
		// request.
		if(preloading) {
			return;
		}
		QZLog.i(TAG, "QzoneLbsService preloadLbs 开始预加载LBS appid:" + appid);
		
		preloading = true;
		lbsCache.requestGps(false, true, appid, new PreloadCallback(this, appid));
	}
	
	/**
	 * 获取定位数据，如果没有则进行lbs精准定位
	 * @param handler
	 * @param requestCode
	 * @param appId
	 */
	public void requestGeoOrFallback(Handler handler, final int requestCode, final int appId) {
		/*取lbs，如果能取到就直接反馈，否则才做lbs精准定位
		 * */
		
		final int cellid = LbsUtils.getCellId(QZoneAppInterface.getAppContext());
		// The geo cache is looked up by the device's current cell id, so a hit needs no new GPS
		// fix.
		final GeoCacheRecord rcd = QZoneLbsGeoCache.getInstance().getRecord(cellid);
		if (rcd==null || rcd.geoInfoRsp == null) {
			// Cache miss: falls back to a fresh geo-only request with forceRefresh set, and
			// reports 2 as the cache-hit result.
			requestGeo(handler, requestCode, appId, MASK_MODE_GEO, true);
			LbsReporter.getInstance().reportCacheHit(2);
		} else {
			// Cache hit: the result is posted at once on the caller's Handler, the cached
			// coordinates are pushed back into lbsCache as the current location, and 1 is
			// reported.
			QZoneResult result = new QZoneResult(requestCode);
			result.setSucceed(true);
			result.setData(rcd.geoInfoRsp);
			result.sendToHandler(handler);
			
			if(rcd.geoInfoRsp != null && rcd.geoInfoRsp.stGps != null) {
				lbsCache.setLocation(rcd.geoInfoRsp.stGps.iLat, rcd.geoInfoRsp.stGps.iLon, rcd.geoInfoRsp.stGps.iAlt, rcd.geoInfoRsp.stGps.eType);
			}
			
			LbsReporter.getInstance().reportCacheHit(1);
		}
	}
	
	/**
	 * 通过lbs精准定位获取定位数据
	 * @param handler
	 * @param requestCode
	 * @param appId
	 * @param mode
	 * @param forceRefresh
	 */
	public void requestGeo(Handler handler, final int requestCode, final int appId, final int mode, boolean forceRefresh) {
		// forceRefresh goes to requestGps as its first argument, while the second, true only in
		// preloadLbs, stays false here.
		lbsCache.requestGps(forceRefresh, false, appId, new GeoRequestCallback(this, requestCode, handler, appId, mode));	
	}
	
	/**
	 * lbs模糊定位POI数据
	 * @param handler
	 * @param keyword
	 * @param requestCode
	 */
	public void requestPoiBySearch(Handler handler, String keyword, final int requestCode) {
		// Unlike the geo requests, requestCode is passed where the other methods pass an app id.
		lbsCache.requestGps(false, false, requestCode, new PoiSearchCallback(this, handler, keyword, requestCode));
	}
	
	/**
	 * lbs精准定位POI数据
	 * @param handler
	 * @param keyword
	 * @param poiInfoList
	 * @param requestCode
	 */
	public void requestPoiByQuery(Handler handler, String keyword, String poiInfoList, final int requestCode) {
		lbsCache.requestGps(false, false, requestCode, new PoiQueryCallback(this, handler, keyword, poiInfoList, requestCode));
	}
	
	/**
	 * Copies a valid QzoneGpsInfo into the protocol GPS type field by field; returns null for null
	 * or invalid input, so callers can send no GPS.
	 */
	public GPS_V2 convertToGps(LbsData.QzoneGpsInfo gps) {
		if(gps != null && gps.isValid()) 
		{
			GPS_V2 gps_V2 = new GPS_V2();
			gps_V2.eType = gps.gpsType;
			gps_V2.iAlt = gps.altitude;
			gps_V2.iLat = gps.latitude;
			gps_V2.iLon = gps.longitude;
			return gps_V2;
		} 
		else 
		{
			return null;
		}
	}
	
	/**
	 * Rebuilds a GPS fix from the geo cache entry for the first cell only; any other cells in the
	 * list are ignored.
	 */
	public static LbsData.QzoneGpsInfo getGpsCacheByCell(ArrayList<Cell_V2> cellList) {
		if (cellList==null || cellList.size() <= 0) {
			return null;
		} else {
			// 只取第一个cell的cache数据
			GeoCacheRecord rcd = QZoneLbsGeoCache.getInstance().getRecord(cellList.get(0).iCellId);
			if (rcd == null 
					|| rcd.geoInfoRsp == null
					|| rcd.geoInfoRsp.stGps == null) {
				return null;
			}
			
			// The rebuilt fix is given 0 as its last argument, and is dropped (null) if
			// QzoneGpsInfo.isValid rejects it.
			LbsData.QzoneGpsInfo ret =  new LbsData.QzoneGpsInfo(rcd.geoInfoRsp.stGps.iLat, rcd.geoInfoRsp.stGps.iLon, rcd.geoInfoRsp.stGps.iAlt, rcd.geoInfoRsp.stGps.eType, 0);
			if (ret.isValid()) {
				return ret;
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Like getGpsCacheByCell but returns the cached geographic fields, and also needs
	 * GeoCacheRecord.isValid to pass.
	 */
	public static GeoInfo_V2 getGeoCacheByCell(ArrayList<Cell_V2> cellList) {
		if (cellList==null || cellList.size() <= 0) {
			return null;
		} else {
			// 只取第一个cell的cache数据
			GeoCacheRecord rcd = QZoneLbsGeoCache.getInstance().getRecord(cellList.get(0).iCellId);
			if (rcd == null || rcd.geoInfoRsp == null 
							|| rcd.isValid() == false) {
				return null;
			}
			
			
			// A new GeoInfo_V2 is built from the cached fields rather than returning the cached
			// object, so callers that edit the result leave the record as it was.
			GeoInfo_V2 ret =  new GeoInfo_V2(rcd.geoInfoRsp.stGeoInfo.iDistrictCode, 
					  rcd.geoInfoRsp.stGeoInfo.iRange, 
					  rcd.geoInfoRsp.stGeoInfo.strCountry, 
					  rcd.geoInfoRsp.stGeoInfo.strProvince,
					  rcd.geoInfoRsp.stGeoInfo.strCity, 
					  rcd.geoInfoRsp.stGeoInfo.strDistrict, 
					  rcd.geoInfoRsp.stGeoInfo.strTown, 
					  "", 
					  rcd.geoInfoRsp.stGeoInfo.strRoad, 
					  rcd.geoInfoRsp.stGeoInfo.strDefaultName);

			return ret;
		}
	}
	
	public void requestGeoInfo(Handler handle, int appid) {
		lbsCache.requestGps(false, false, appid, new GeoInfoCallback(this, handle, appid));
	}

	/**
	 * mood is the bit set of LBS_COMBIN_NEED_* flags, usually from getNeedFlags;
	 * handleCombinResponse reads it back from the request to decide what to report.
	 */
	public void sendGeoAndPoiRequest(Handler handler, 
			GPS_V2 gps, GeoInfo_V2 geoInfo, ArrayList<Cell_V2> cell_info, ArrayList<Wifi_V2> wifi_list, int sourceType, 
			int appid, int iFrom, int mood) { 
		QzoneGetGeoAndPoiRequest req = new QzoneGetGeoAndPoiRequest(gps, geoInfo, cell_info, wifi_list, 
																		sourceType, appid, iFrom, mood);
		QZoneTask task = new QZoneTask(req, handler, this, TYPE_GET_LBS_COMBIN_INFO);
		QZoneBusinessService.getInstance().getTaskManager().addTask(task);
	}
	
	@Override
	public void onTaskResponse(QZoneTask _task) {
		QZLog.d("QZLog", TAG+"\t onTaskResponse(), task.mType:" + _task.mType);
		
		// Types outside 2, 3 and 4 fall through the switch and their replies are never delivered.
		switch(_task.mType) {
			case TYPE_REFRESH_POI_LIST: {
				// Refresh replaces the shared list before handlePoiResponse appends, so a refresh
				// holds only the new page.
				poiList = new LbsData.PoiList();
				handlePoiResponse(_task, true);
				break;
			}
			
			case TYPE_GET_MORE_POI_LIST: {
				handlePoiResponse(_task, false);
				break;
			}
			
			case TYPE_GET_LBS_COMBIN_INFO: {
				handleCombinResponse(_task);
				break;
			}
				
		}

	}
	
	public LbsData.PoiList getPoiList(){
		return poiList;
	}
	
	public void sendPoiInfoRequest(Handler handler, GPS_V2 gps, ArrayList<Cell_V2> cell_info, ArrayList<Wifi_V2> wifi_list,
			int type, String poiname, String attch_info, int requestCode, int appId) {
		
		QzoneGetPoiInfoRequset req = new QzoneGetPoiInfoRequset(gps, cell_info, wifi_list, poiname, attch_info, appId);
		QZoneTask task = new QZoneTask(req, handler, this, requestCode);
		QZoneBusinessService.getInstance().getTaskManager().addTask(task);
	}
	
	/**
	 * 用来通过不同关键字从服务器拉取POI数据
	 * @param handler_callback
	 * @param keyword
	 * @param geoinfo
	 * @param pageID
	 * @param pageSize
	 * @param force_refresh
	 */
	public void requestPoiList(Handler handler_callback, String keyword,String geoinfo,
            final int pageID, final int pageSize,boolean force_refresh)
	{
		lbsCache.requestGps(force_refresh, false, pageSize, new PoiListCallback(this, force_refresh, keyword, handler_callback, pageID, pageSize));

	}
	
	public void notifyPoiListFromCache(Handler handler, PoiListCacheRecord rcd, final int pageID) 
	{
		// pageID is reused as the result code the caller's Handler receives.
		final int ID_POI_REFRESH = pageID;
		QZoneResult result = new QZoneResult(ID_POI_REFRESH);
		result.setSucceed(true);
		poiList = new LbsData.PoiList();
	
		List<PoiInfo_V2> poiRsp = rcd.poiList;
		int getCount = 0;
		if (poiRsp != null) {
			List<LbsData.QzonePoiInfo> arrFilterPoi = new ArrayList<LbsData.QzonePoiInfo>();
			// hasMore below is true whenever the cached record held at least one POI; a record
			// with a null list yields an empty poiList with hasMore false.
			getCount = poiRsp.size();
			for (PoiInfo_V2 poi : poiRsp) {
				LbsData.QzonePoiInfo qzonePoi = new LbsData.QzonePoiInfo();
				qzonePoi.address = poi.strAddress;
				qzonePoi.defaultName = poi.strDefaultName;
				qzonePoi.distance = poi.iDistance;
				qzonePoi.districtCode = poi.iDistrictCode;
				qzonePoi.hotValue = poi.iHotValue;
				qzonePoi.phone = poi.strPhone;
				qzonePoi.hotValue = poi.iHotValue;
				qzonePoi.poiType = poi.iType;
				qzonePoi.poiTypeName = poi.strTypeName;
				qzonePoi.poiId = (poi.strPoiId);
				qzonePoi.poiName = poi.strName;
				qzonePoi.poiOrderType = poi.iPoiOrderType;
				qzonePoi.poiNum = poi.iPoiNum;
				qzonePoi.gpsInfo = convertGpsInfo(poi.stGps);
				
				arrFilterPoi.add(qzonePoi);
			}
			
			poiList.poiInfos.addAll(arrFilterPoi);
			poiList.geoInfo = rcd.geoInfo;
		} 
		
		// rcd and rcd.gps must be non-null: the GPS is read even when the POI list is missing.
		poiList.gpsInfo = new LbsData.QzoneGpsInfo(rcd.gps.iLat, rcd.gps.iLon, rcd.gps.iAlt, rcd.gps.eType, 0);
		
		result.getBundle().putString("attachinfo", rcd.attachInfo);
		result.setData(poiList);
		result.setHasMore(getCount > 0);
		result.sendToHandler(handler);
	}
	
    /*根据缓存情况，计算需要请求的数据*/
    public int getNeedFlags(GPS_V2 gps) {
    	/*取poi cache*/
		PoiListCacheRecord rcdPoi = this.lbsCache.findPoiCache(gps);
		/*取geo cache*/
		GeoInfo_V2 rcdGeoCache = QzoneLbsService.getGeoCacheByCell(this.lbsCache.getCells());
		/*取weather cache*/
		WidgetWeatherData  rcdWeather = getWeather(true, false, false);
		
		// Each missing or stale cache sets its bit. Example: no POI cache, geo cached, weather
		// null gives 0x2 | 0x4 = 6, so the combined request asks for POI and weather only.
		int iMood = 0;
		if( rcdPoi == null ){
		    iMood |= LBS_COMBIN_NEED_POI;
		}
		if( rcdGeoCache == null ){
		    iMood |= LBS_COMBIN_NEED_GEO;
		}
		 // Weather is read with checkExpire only, so an expired entry counts as missing here and
		 // getWeather makes no request of its own.
		 if( rcdWeather == null || QzoneWidgetService.needUpdateWidget(0, rcdWeather, false) ){
	        iMood |= LBS_COMBIN_NEED_WEATHER;
	    }
        return iMood;
	}
	
	private LbsData.QzoneGpsInfo convertGpsInfo(GPS_V2 gps) {		
		if(gps != null) 
		{
			return new LbsData.QzoneGpsInfo(gps.iLat, gps.iLon, gps.iAlt, gps.eType, 0);
		} 
		else 
		{
			return null;
		}
	}
	
	private void handlePoiResponse(QZoneTask _task, boolean cached) {
		// The flag only picks the result code, 999989 for a refresh and 999990 for a "get more".
		QZoneResult result = _task.createResult( cached ? 999989 : 999990);
		GetPoiInfoRsp_V2 rsp = ((QzoneGetPoiInfoRequset)_task.mRequest).getPoiInfoRsp();
			
		// A missing reply or POI list marks the result failed; the shared poiList is then left
		// unchanged.
		if( rsp != null && rsp.vPoiList != null) {
			List<PoiInfo_V2> poiList = rsp.vPoiList;
			String attch_info = rsp.strAttachInfo;
			result.getBundle().putString("attachinfo", attch_info);
			
			if(poiList != null) {
				List<LbsData.QzonePoiInfo> arrFilterPoi = new ArrayList<LbsData.QzonePoiInfo>();
				for (PoiInfo_V2 poi : poiList) 
				{
					LbsData.QzonePoiInfo qzonePoi = new LbsData.QzonePoiInfo();
					qzonePoi.address = poi.strAddress;
					qzonePoi.distance = poi.iDistance;
					qzonePoi.districtCode = poi.iDistrictCode;
					qzonePoi.hotValue = poi.iHotValue;
					qzonePoi.phone = poi.strPhone;
					qzonePoi.poiType = poi.iType;
					qzonePoi.poiTypeName = poi.strTypeName;
					qzonePoi.poiId = (poi.strPoiId);
					qzonePoi.poiName = poi.strName;
					qzonePoi.defaultName = poi.strDefaultName;
					qzonePoi.poiOrderType = poi.iPoiOrderType;
					qzonePoi.poiNum = poi.iPoiNum;
					qzonePoi.gpsInfo = LbsUtils.convertGps(poi.stGps);
					
					arrFilterPoi.add(qzonePoi);
				}
				this.poiList.poiInfos.addAll(arrFilterPoi);
			}
	
			// The server's iHasMore flag, equal to 1, drives paging here, unlike the combined path
			// which uses a total count.
			result.setHasMore( rsp.iHasMore == 1);
			result.setData(this.poiList);
		} else {
			result.setSucceed(false);
		}

		_task.sendResultMsg(result);
	}

	
	/**
	 * Stores the new fix in lbsCache and, when the reply names a place, stores geo data under the
	 * request's first cell id so requestGeoOrFallback and getGeoCacheByCell can find it later.
	 */
	private void cacheCombinResult(GetLbsCombinReq_V2 lbsReq, GetLbsCombinRsp_V2 lbsRsp) {
		if(lbsReq == null || lbsRsp == null) {
			return;
		}
		if(lbsRsp.stGps != null) {
			lbsCache.setLocation(lbsRsp.stGps.iLat, lbsRsp.stGps.iLon, lbsRsp.stGps.iAlt, lbsRsp.stGps.eType);
		}
		// A reply whose default name is empty is not cached, so later lookups for that cell still
		// miss and request again.
		if (lbsReq.vCellData!= null && lbsReq.vCellData.size() > 0 &&
				lbsRsp.stGeoInfo != null &&
				TextUtils.isEmpty(lbsRsp.stGeoInfo.strDefaultName) == false) {
			/*取第一个cell的id*/
			int cellid = lbsReq.vCellData.get(0).iCellId;
			
			GetGeoInfoRsp_V2 rsp_tmp =  new GetGeoInfoRsp_V2();
			rsp_tmp.stGps = lbsRsp.stGps;
			rsp_tmp.stGeoInfo = lbsRsp.stGeoInfo;
			
			QZoneLbsGeoCache.getInstance().saveRecord(cellid, rsp_tmp);
		}
		
	}
	
	private void handleCombinResponse(QZoneTask _task) {
		// The app id field doubles as requestCode here, and the result is created with sourceType
		// as its code, so callers should match on the sourceType they sent.
		int requestCode = ((QzoneGetGeoAndPoiRequest)_task.mRequest).getAppId();
		final int requestType = ((QzoneGetGeoAndPoiRequest)_task.mRequest).sourceType;
		int iMood = ((QzoneGetGeoAndPoiRequest)_task.mRequest).getMood();
		boolean isSuccessed = false;
		
		QZoneResult result = _task.createResult(requestType);
		
		if(requestCode == 100209 || 
		   requestCode == 100202) {
			this.preloading = false;
		}

		GetLbsCombinRsp_V2 req = ((QzoneGetGeoAndPoiRequest)_task.mRequest).getLbsRsp();
		// On failure only the weather observers are told, and only if weather was asked for; the
		// Handler still gets a result marked failed.
		if (result.getSucceed() == false || req == null) {
			if((iMood & LBS_COMBIN_NEED_WEATHER) > 0){
			    notifyWeatherError(result.getMessage());
			}
		} else {
			// A request for geo alone (mood exactly 1) answers with GetGeoInfoRsp_V2; any other
			// mood answers with the POI list carrying the geo data.
			if( iMood == 1){//取geo
				GetGeoInfoRsp_V2 rsp = new GetGeoInfoRsp_V2();
				rsp.stGps = req.stGps;
				rsp.stGeoInfo = req.stGeoInfo;
				
				result.setData(rsp);
				isSuccessed = true;
				
				cacheCombinResult((GetLbsCombinReq_V2)_task.mRequest.request, req);
			} else {
				GetGeoInfoRsp_V2 rsp = null;

				poiList = new LbsData.PoiList();
				isSuccessed = true;
				
				// From here the bits come from the reply's own iMood, which says what the server
				// returned, not the request's mood.
				int bit_Geo = req.iMood & 1;
				if(bit_Geo > 0 && req.stGeoInfo != null){
				    rsp = new GetGeoInfoRsp_V2();
				    rsp.stGps = req.stGps;
				    rsp.stGeoInfo = req.stGeoInfo;
				    
				    cacheCombinResult((GetLbsCombinReq_V2)_task.mRequest.request, req);
				}
				
				int bit_Poi = req.iMood & 2;
				if(bit_Poi > 0 && req.stPoiInfo != null && req.stPoiInfo.vPoiList != null){
					List<PoiInfo_V2> poiList = req.stPoiInfo.vPoiList;
				    // Sixteen or more POIs in total means more pages are reported.
				    result.setHasMore(req.stPoiInfo.iTotalNum >= 16);
					String attch_info = req.stPoiInfo.strAttachInfo;
					result.getBundle().putString("attachinfo", attch_info);
					
					// Once POI data was returned, success depends on the list being non-empty: an
					// empty list leaves the result failed even if geo data arrived.
					isSuccessed = false;
					if(poiList != null && poiList.size() > 0) {
						List<LbsData.QzonePoiInfo> arrFilterPoi = new ArrayList<LbsData.QzonePoiInfo>();
						for (PoiInfo_V2 poi : poiList) 
						{
							LbsData.QzonePoiInfo qzonePoi = new LbsData.QzonePoiInfo();
							qzonePoi.address = poi.strAddress;
							qzonePoi.distance = poi.iDistance;
							qzonePoi.districtCode = poi.iDistrictCode;
							qzonePoi.hotValue = poi.iHotValue;
							qzonePoi.phone = poi.strPhone;
							qzonePoi.poiType = poi.iType;
							qzonePoi.poiTypeName = poi.strTypeName;
							qzonePoi.poiId = (poi.strPoiId);
							qzonePoi.poiName = poi.strName;
							qzonePoi.defaultName = poi.strDefaultName;
							qzonePoi.poiOrderType = poi.iPoiOrderType;
							qzonePoi.poiNum = poi.iPoiNum;
							qzonePoi.gpsInfo = LbsUtils.convertGps(poi.stGps);
							
							arrFilterPoi.add(qzonePoi);
						}
						this.poiList.poiInfos.addAll(arrFilterPoi);
						
						PoiInfo_V2 poi = poiList.get(0);
						// Without returned geo data, a geo reply is built from the first POI's
						// coordinates and region fields, laid over the geo info the request sent
						// (or an empty one).
						if(rsp == null){
						    rsp = new GetGeoInfoRsp_V2();
						    rsp.stGps = poi.stGps;
						    GeoInfo_V2 geoInfo = ((QzoneGetGeoAndPoiRequest) (_task.mRequest)).getGeoInfo();
						    rsp.stGeoInfo = geoInfo == null ? new GeoInfo_V2() : geoInfo;
						    rsp.stGeoInfo.iDistrictCode = poi.iDistrictCode;
						    rsp.stGeoInfo.strCountry = poi.strCountry;
						    rsp.stGeoInfo.strProvince = poi.strProvince;
						    rsp.stGeoInfo.strCity = poi.strCity;
						    rsp.stGeoInfo.strDefaultName = poi.strDefaultName;
						}

						// The POI cache is keyed by the first POI's GPS, which is the key
						// getNeedFlags later checks with findPoiCache.
						lbsCache.putPoiCache(poi.stGps, poiList, rsp, attch_info);

						this.poiList.geoInfo =  rsp;
						result.setData(this.poiList);
						isSuccessed = true;
					}
				}
				
				int bit_Weather = req.iMood & 4;
				if(bit_Weather > 0){
					// A weather block is accepted when iRet is zero or more; a missing block or
					// negative iRet sends the error event instead.
					if(req.stWeather != null && req.stWeather.iRet >= 0){
						//更新天气cache
						cacheWeather(WidgetCacheWeatherData.createFromResponse(req.stWeather));
					}else{
						//无法更新天气cache
						notifyWeatherError("获取天气信息失败");
					}
				}
			}
		}
		
		result.setSucceed(isSuccessed);
		_task.sendResultMsg(result);
	}
	
/*****************************************天气相关******************************************/
	
	private void cacheWeather(WidgetWeatherData data) {
		// A null weather object is ignored, with nothing saved and no event sent.
		if(null != data) {
			synchronized(weatherCache)
			{
				refreshDbCache(weatherCache);
				
				WidgetCacheWeatherData wcData = WidgetCacheWeatherData.createFromBusinessData(data);
				weatherCache.dbCacheManager.saveData(wcData, 2);
			}
			// Event 41 carries the new weather to observers and is sent after the lock is
			// released.
			notifyEvent(41, data);
		}
	}
	
	private void notifyWeatherError(String errorinfo) {
		notifyEvent(42, errorinfo);
	}

	/**
	 * checkExpire drops entries older than their expiry, and updateAtNeeds starts a background geo
	 * request (app id 100204) when the data is missing or needUpdateWidget says it is stale; the
	 * cached value, possibly null, is returned at once either way.
	 */
	public WidgetWeatherData getWeather(boolean checkExpire, boolean checkValidation, boolean updateAtNeeds) {
		WidgetCacheWeatherData wcData = null;
		synchronized(weatherCache)
		{
			refreshDbCache(weatherCache);
			wcData = (WidgetCacheWeatherData) weatherCache.dbCacheManager.getData(0);
		}
		if (wcData != null
				&& checkExpire
				&& (int)(System.currentTimeMillis()/1000) - wcData.updateTime > wcData.expireTime) {
			wcData = null;
		}

		WidgetWeatherData data = wcData!=null ? WidgetCacheWeatherData.convertToBusinessData(wcData) : null;
		
		if (updateAtNeeds
				&& (data == null || QzoneWidgetService.needUpdateWidget(0, data,checkValidation)) ) {
			requestGeoInfo(null, 100204);
		}

		return data;
	}
	
	/*****************************************天气相关 end******************************************/

    public static PoiInfo_V2 convertToPoi(GetGeoInfoRsp_V2 geoRsp){
        // Returns null unless LbsUtils.convertGeo yields a result with a non-empty address; only
        // the GPS and address are filled in.
        LbsData.GeoInfo geo = LbsUtils.convertGeo(geoRsp);
        if( geo == null ){
            return null;
        }
        PoiInfo_V2 r = new PoiInfo_V2();
        r.stGps = geoRsp.stGps;
        r.strAddress = geo.address;
        
        if( TextUtils.isEmpty(r.strAddress)){
          return null;
        }
        return r;
    }
    
    /**
     * Reverse of convertToPoi: the POI address becomes the default name and the GPS is shared, not
     * copied.
     */
    public static GetGeoInfoRsp_V2 convertToGeo(PoiInfo_V2 point){
    	if(point == null) {
    		return null;
    	}
        GetGeoInfoRsp_V2 r = new GetGeoInfoRsp_V2();
        
        r.stGeoInfo = new GeoInfo_V2();
        r.stGeoInfo.strDefaultName = point.strAddress;
        r.stGps = point.stGps;
        return r;
    }
		
	/**
	 * Request masks. MASK_MODE_DASGEO is 0x4 | 0x2 = 6, weather plus POI without geo.
	 */
	public static final int MASK_MODE_GEO  					= 0x1;   //请求定位 
	public static final int MASK_MODE_POI  					= 0x2;	 //请求POI列表
	public static final int MASK_MODE_WEATHER 				= 0x4;	 //请求天气
	public static final int MASK_MODE_ALL					= MASK_MODE_GEO | MASK_MODE_POI | MASK_MODE_WEATHER;
	public static final int MASK_MODE_GEO_AND_POI 			= MASK_MODE_GEO | MASK_MODE_POI;
	public static final int MASK_MODE_GEO_AND_WEATHER		= MASK_MODE_GEO | MASK_MODE_WEATHER;
	public static final int MASK_MODE_DASGEO				= 0x4 | MASK_MODE_POI;
	/**
	 * These bits match the masks and the 1, 2 and 4 bit tests in handleCombinResponse, so changing
	 * one value means changing them together.
	 */
	public static final int LBS_COMBIN_NEED_GEO             = 0x1;   //Geo 数据请求 
    public static final int LBS_COMBIN_NEED_POI             = 0x2;   //POI 数据请求
    public static final int LBS_COMBIN_NEED_WEATHER         = 0x4;   //天气数据请求
    public static final int LBS_COMBIN_GET_WEATHER_BYGEO    = 0x8;   // 通过定位数据获取天气
}
