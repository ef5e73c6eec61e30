/*
 * Keeps a persisted list of at most 35 POI-list records keyed by coordinates, and routes location
 * requests to one QZoneCustomLocationService. requestGps queues a callback under lock and
 * registers this cache as the service's listener. onLocated then drains the queue, giving each
 * callback the result once. putPoiCache drops expired records, then merges the new result into a
 * record at the same or a nearby spot, or adds or replaces one, and saves the whole list to the
 * database. findPoiCache returns the nearest record within the configured radius, and only if its
 * age is within the configured number of days.
 */
package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.Cell_V2;
import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;
import LBS_V2_PROTOCOL.PoiInfo_V2;
import LBS_V2_PROTOCOL.Wifi_V2;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.util.QZLog;
import com.syteria.preference.QzoneConfig;
import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class QZoneLbsCache implements QZoneCustomLocationService$GpsLocationListener{

	public static final String TAG = "QZoneLbsCache";
	
	/**
	 * 缓存记录的最大生存时间（十秒）
	 */
	public static final long CONFIG_GPS_CACHE_LIFE = 10 * 1000L;
	
	/** 有效半径 */
	public static final int VALID_RADIUS = 1000;
	
	public static final int PRELOAD_OP_PRELOAD_MASK = 1;
	public static final int PRELOAD_START_UP_PRELOAD_MASK = 2;
	
	/**
	 * Created lazily by getInstance. The constructor opens the per-user database cache, creates
	 * the location service and loads the saved records.
	 */
	private static QZoneLbsCache mInstance = null;
	
	private QZoneCustomLocationService locationService;
	
	private long lastUpdateTime;
	
	private ArrayList<PoiListCacheRecord> records; //缓存记录
	private PoiListCacheRecord currentRecord; //当前记录
	private DbCacheManager dbCache;
	
	// 支持多个接口同时请求定位
	private ArrayList<QZoneLbsCache$GetGpsCallback> callbacks = new ArrayList<QZoneLbsCache$GetGpsCallback>();
	private final Object lock = new Object();
	
	/**
	 * Never changed here, so getCount returns 0.
	 */
	private int count = 0;
	
	private static final double EARTH_RADIUS = 6378.137;
	
	public static final int MAX_CACHE_SIZE = 35;
	
	private QZoneLbsCache(){
		lastUpdateTime = 0;
		dbCache = CacheManager.getDbCacheService().getCacheManager(PoiListCacheRecord.class, LoginData.getInstance().getUin(), "QZoneLbsCache");
		locationService = new QZoneCustomLocationService();
		loadCacheRecords();
	}
	
	/**
	 * 获取Lbs缓存单例
	 * @return
	 */
	public static QZoneLbsCache getInstance(){
		if (mInstance == null){
			mInstance = new QZoneLbsCache();
		}
		
		return mInstance;
	}
	
	public QZoneCustomLocationService getLocationService(){
		return locationService;
	}
	
	/**
	 * A callback that is already queued makes the call return without starting another request.
	 * requestType is written before requestLocation, so the service uses it when releasing its
	 * manager.
	 */
	public void requestGps(boolean forcelocate, boolean preload, int requestType, QZoneLbsCache$GetGpsCallback l){
		if(l == null){
			return;
		}
		
		// 支持多个接口调用定位
		synchronized (lock) {
			for(QZoneLbsCache$GetGpsCallback callback : callbacks){
				if(callback == l){
					return;
				}
			}
			
			if(l != null){
				callbacks.add(l);
			}
			
			if (locationService != null) {
				locationService.requestType = requestType;
				locationService.requestLocation(forcelocate, preload, this);
			}
		}
	}

	/** 获取当前扫描到的基站信息，用于拉取地点列表或数据上报 */
	public ArrayList<Cell_V2> getCells(){
		// Both getters return null when settingEnable is set, which gives an empty list rather
		// than null.
		CellInfo cellinfo = locationService.getCellInfo();
		List<CellInfo> cellinfos = locationService.getCellInfos();
		ArrayList<Cell_V2> cells = new ArrayList<Cell_V2>();
		if (cellinfo != null){
			Cell_V2 cell = LbsUtils.convertCell(cellinfo);
			cells.add(cell);
		}
		
		if (cellinfos != null){
			for (CellInfo cellinfo_item : cellinfos){
				Cell_V2 cell = LbsUtils.convertCell(cellinfo_item);
				cells.add(cell);
			}
		}
		
		return cells;
	}
	
	/** 获取当前扫描到的WIFI信息，用于拉取地点列表或数据上报 */
	public ArrayList<Wifi_V2> getWifis(){
		List<WifiInfo> wifiinfos = locationService.getWifiInfos();
		return convertWifis(wifiinfos);
	}
	
	/**
     * WifiInfo转换成标准协议Wifi_V2
     * @param wifis  待转换的WIFI信息
     * @return arraylist 转换后的结果，无WIFI信息时为null
     */
    private ArrayList<Wifi_V2> convertWifis(List<WifiInfo> wifis) {
        ArrayList<Wifi_V2> arraylist = null;
        if ((wifis != null) && (wifis.size() > 0))
        {
            arraylist = new ArrayList<Wifi_V2>();
            for (WifiInfo info : wifis) {

                Wifi_V2 info1 = LbsUtils.convertWifi(info);
                arraylist.add(info1);
            }
        }
        return arraylist;
    }
    
    public int getCount(){
    	return count;
    }
    
    /** 从数据库中读取缓存记录 */
	private void loadCacheRecords(){
		
		if (dbCache == null){
			return;
		}
		records = new ArrayList<PoiListCacheRecord>();
		int dbCount = dbCache.getCount();
		// An empty database leaves records as an empty list rather than null.
		if (dbCount <= 0)
			return;//没有缓存直接返回
		for (int i = 0; i < dbCount; i++){
			PoiListCacheRecord item = (PoiListCacheRecord) dbCache.getData(i);
			if (item != null){
				records.add(item);
			}
		}
		QZLog.i("QZLog", "加载POI缓存，现有总缓存数:" + (records == null ? 0 : records.size()));
	}
	
	/** 持久化缓存记录 */
	private void saveCacheRecords(){
		if (dbCache != null)
			dbCache.saveData(records, 2);
	}
	
	/** 查找缓存，若缓存记录与gps在一定范围内，则视为有效，返回该缓存记录 */
	public PoiListCacheRecord findPoiCache(GPS_V2 gps){
		PoiListCacheRecord result = null;
		if (records == null || gps == null)
			return result;
		
		result = findNearestRecord(gps);
		if (result != null) {
			long current = System.currentTimeMillis();
			// Days are converted to milliseconds: the default 7 days is 604,800,000 ms. A record
			// from the future also fails this check.
			long interval = getPoiCacheTime() * 24L * 60 * 60 * 1000;//将天数转换成毫秒
			if (((current - result.saveTime) >= 0) && ((current - result.saveTime) <= interval)) //过期缓存直接返回空（即从网络上拉取）
				return result;
		}
		result = null;
		
		return result;
	}
	
	/** 请求地点列表后将结果放入缓存，若范围内已经有缓存信息，则直接在其中追加本次结果，否则新生成一个缓存记录 */
	public PoiListCacheRecord putPoiCache(GPS_V2 gps, List<PoiInfo_V2> data, GetGeoInfoRsp_V2 cacheData, String cityName){
		
		if (gps == null)
			return null;
		
		// Expiry runs first, so freed slots count against the 35-record limit before the new entry
		// is placed.
		evictExpired();
		PoiListCacheRecord record = addOrReuseRecord(gps, data, cityName);
		if (record != null) {
			record.geoInfo = cacheData;
			record.saveTime = System.currentTimeMillis(); // 设置缓存时间
			QZLog.i("QZLog", "增加一条POI缓存,现有总缓存数:" + (records == null ? 0 : records.size()));
		}
		
		// The whole list is written back after every put, even when no record changed.
		saveCacheRecords();
		
		return record;
	}
	
	/** 淘汰已经过期的缓存条目（根据缓存过期时间）*/
	private void evictExpired(){
		if (records == null)
			return;
		
		if (records != null && records.size() > 0){
			for (int i = 0; i < records.size(); i++){
				PoiListCacheRecord record = records.get(i);
				long current = System.currentTimeMillis();
				long interval = getPoiCacheTime() * 24L * 60 * 60 * 1000;//缓存过期时间
				// A negative age, from the clock moving back, is evicted too.
				if (((current - record.saveTime) < 0) || ((current - record.saveTime) > interval)) {// 超过有效期进行淘汰
					QZLog.i("QZLog", "缓存记录超过有效期，淘汰之.");
					records.remove(i);
					// Stepping back after remove keeps the element that shifted into slot i from
					// being skipped.
					i--;
				}
			}
		}
	}
	
	/** 将一条新的记录添加至缓存队列中（需要时替换出一条条目）*/
	private PoiListCacheRecord addOrReuseRecord(GPS_V2 gps, List<PoiInfo_V2> data, String cityName){
		if (records == null)
			records = new ArrayList<PoiListCacheRecord>();
		PoiListCacheRecord record = null;
		
		if (records.size() < MAX_CACHE_SIZE){//队列中尚有剩余空间，则直接添加当前结果
			boolean b = false;
			for(PoiListCacheRecord item : records){
				GPS_V2 oldGps = item.gps;
				// Below the limit, only an exact match on latitude, longitude and type is reused;
				// a merely nearby point becomes a new record.
				if(isSameLocation(oldGps, gps)){ //经纬度一致，认为没有移动，则跳过添加，复用原来的缓存
					b = true;
					record = item;
					item.poiList = data;
					item.hitCount += 1;
					
					if(gps != null && oldGps != null){
						QZLog.i("QZLog", "淘汰缓存 oldGps:" + oldGps.iLat + " " + oldGps.iLon + " newGps:" + gps.iLat + " " + gps.iLon);
					}
					break;
				}
			}
			
			if(b == false){ //经纬度不一致，则新增一条缓存
				record = new PoiListCacheRecord(gps, data, cityName);
				records.add(record);
			}
		}else{//没有空间则选择法替换
			// When the list is full, the nearest record within the radius takes over the new
			// coordinates. If there is none, the least-used record is overwritten in place,
			// keeping its hitCount and city name.
			record = findNearestRecord(gps);
			if (record != null){//在有效范围内找到，则进行合并，并使用次数+1
				record.gps = gps; //利用最新的地理位置覆盖原有的地理位置
				record.poiList = data;
				record.hitCount += 1;
			}else{//在有效范围内找不到，则找一个使用次数最低的替换掉
				record = findLeastUsedRecord();
				record.gps = gps;
				record.poiList = data;
			}
		}
		return record;
	}
	
	/** 找出距离gps最近的一条（且在指定范围内）的缓存记录 */
	private PoiListCacheRecord findNearestRecord(GPS_V2 gps){
		PoiListCacheRecord record = null;
		if (records == null || gps == null)
			return record;
		// The search starts at the configured radius, so a record beyond it is never returned.
		double nearest = getPoiCacheDistance();//最近的距离

		for (PoiListCacheRecord item : records) {
			if (item.gps != null
					&& item.gps.eType == gps.eType) {
				double distance = GetDistance(item.gps.iLat, 
						item.gps.iLon, gps.iLat, gps.iLon);
				if (distance <= nearest){
					nearest = distance;
					record = item;
				}
			}
		}
			

		return record;
	}

	/** 找出当前使用次数最低的缓存记录（淘汰办法）*/
	private PoiListCacheRecord findLeastUsedRecord(){
		if (records == null)
			return null;
		
		if (records.size() == 1)
			return records.get(0);
		
		PoiListCacheRecord left = records.get(0);
		int leastCount = left.hitCount;
		// The strict comparison keeps the earliest record on ties: hit counts [2, 0, 0] select the
		// second record.
		for (PoiListCacheRecord record : records){
			if (leastCount > record.hitCount){
				left = record;
				leastCount = record.hitCount;
			}
		}
		
		return left;
	}

	/**
	 * 返回a，b两个地址坐标是否相等（经纬度以及坐标类型）
	 * @param a
	 * @param b
	 * @return
	 */
	private boolean isSameLocation(GPS_V2 a, GPS_V2 b){
		if(a != null && b != null && a.iLat == b.iLat && a.iLon == b.iLon && a.eType == b.eType){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Input :float Lat1 点1纬度 Float Lon1 点1经度 Float Lat2 点2纬度 Float Lon2 点2经度
	 * Output :float
	 * 点1，点2之间距离(单位：米)
	 */
	public static double GetDistance(double lat1, double lon1, double lat2, double lon2) {
		// 经纬度以百万分之一度为单位，先还原为度
		double radLat1 = rad(lat1 / 1000000);
		double radLat2 = rad(lat2 / 1000000);
		double radLng1 = rad(lon1 / 1000000);
		double radLng2 = rad(lon2 / 1000000);
		double a = radLat1 - radLat2;
		double b = radLng1 - radLng2;
		// Haversine great-circle distance. Two points 1000 units (0.001°) apart in latitude give a
		// ≈ 1.745e-5 rad, about 111.3 m.
		double dst = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		dst = dst * EARTH_RADIUS * 1000;

		return dst;
	}
	
	/**
	 * @param d 角度
	 * @return 根据角度算出弧度
	 */
	private static double rad(double d) {
		return (d * Math.PI) / 180.0;
	}
	
	public static int getGpsCacheTimeMillis(){
		try{
			// The config holds seconds, so it is multiplied by 1000; an unparsable value gives
			// 300,000 ms.
			return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting", "CoordinateCacheTime")) * 1000;
		} catch (NumberFormatException e){
			return 300 * 1000;
		}
	}
	
	public static int getPoiCacheDistance(){
		try{
			return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting", "POICacheDistance"));
		} catch (NumberFormatException e){
			return VALID_RADIUS;
		}
	}
	
	public static int getPoiCacheTime(){
		try{
			return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting", "POICacheTime"));
		} catch (NumberFormatException e){
			return 7;//默认一周
		}
	}
	
	public static int getLbsPreloadEnableConfig()
    {
		try {
			return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting", "LBSPreload", 1));
		} catch (NumberFormatException e) {
			return 1;
		}
    }

	@Override
	public void onLocated(boolean status, double lat, double lon, int alt,
			int type, CellInfo cellinfo, List<WifiInfo> wifiinfos, int resultCode, int resultType) {
		if (callbacks != null && callbacks.size() > 0){
			GPS_V2 gps_V2 = new GPS_V2();
			
			// On failure or a marker coordinate, callbacks get an empty GPS_V2 and the status
			// false, and lastUpdateTime stays unchanged.
			if (status && lat != 900000000 
					&& lon != 900000000 ){

				gps_V2.iLat = (int) lat;
				gps_V2.iLon = (int) lon;
				gps_V2.iAlt = alt;
				gps_V2.eType = type;
				lastUpdateTime = System.currentTimeMillis();
			}
			
			synchronized (lock) {
				// Taking index 0 and removing it each pass empties the queue. A callback that
				// requestGps adds from inside onGpsResult is also served in this loop.
				while (callbacks.size() > 0) {
					QZoneLbsCache$GetGpsCallback callback = callbacks.get(0);
					callbacks.remove(callback);
					if (callback != null) {
						callback.onGpsResult(status, gps_V2, resultCode, resultType);
					}
				}
			}
		}
	}
	
	/**
	 * 支持调用方主动传入经纬度
	 * @param lat
	 * @param lon
	 * @param alt
	 * @param coordinateType
	 */
	public void setLocation(int lat, int lon, int alt, int coordinateType) {
		if (locationService != null) {
			locationService.setGpsFromServer(lat, lon, alt, coordinateType);
		}
	}
	
	public boolean isGpsCacheExpired() {
		long systemNow = System.currentTimeMillis();
		// lastUpdateTime advances only on a successful onLocated, so this returns true until the
		// first fix arrives.
		if (systemNow - lastUpdateTime > getGpsCacheTimeMillis()) {
			return true;
		}
		return false;
	}
	
	
}
