/*
 * Runs at most one location fix at a time and hands its result to every listener queued while it
 * ran. startLocate answers from the recent fix when it is still valid. Otherwise it resets the
 * coordinate fields to the 900000000 marker and tries the geo cache keyed by the current cell,
 * finishing at once on a hit. On a miss it starts QzoneLocationManager, which calls back into
 * onLocationSuccess or onLocationFailed. finishLocate sets success or failure by whether lat/lon
 * still hold the marker, and notifyListeners calls each queued listener once and then empties the
 * queue.
 */
package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.GPS_V2;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.component.util.QZLog;
import com.syteria.preference.QzoneConfig;
import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.WifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import unnamed.CustomLocationHandler;

public class QZoneCustomLocationService implements QzoneLocationManager$LocationListener {

	private static final String TAG = "QZoneCustomLocationService";

	public static final int GPS_LOCATION_PRELOAD_TIME_OUT = 20;

	public static final int GPS_LOCATION_NORMAL_TIME_OUT = 5;
	
	public static final int LOCATION_TYPE_NEW = 1;
	public static final int LOCATION_TYPE_CACHE = 2;

	/**
	 * Listeners stay queued until the next notifyListeners, so callers that arrive while a fix is
	 * running get that fix's result.
	 */
	private List<QZoneCustomLocationService$GpsLocationListener> listeners = Collections.synchronizedList(new ArrayList<QZoneCustomLocationService$GpsLocationListener>());
	private Timer timer = new Timer();
	private QzoneLocationManager locationManager;

	private Object lock = new Object();
	public static final long CONFIG_GPS_LOCATION_TIME_OUT = 30 * 1000;
	private LbsData.QzoneGpsInfo gpsInfo = new LbsData.QzoneGpsInfo();

	public int requestType = 100202;
	
	private int lat;
	private int lon;
	private int coordType;
	private int alt;

	private int locateSource = LOCATION_TYPE_NEW;
	/**
	 * Moves from NONE to LOCATING in startLocate and then to SUCCESS or FAILED; only LOCATING
	 * blocks a new fix.
	 */
	private int locateStatus = STATUS_LOCATE_NONE;
	private static final int STATUS_LOCATE_NONE = 0; // 初始化
	private static final int STATUS_LOCATE_LOCATING = 1; // 正在定位
	private static final int STATUS_LOCATE_SUCCESS = 2; // 定位完成
	private static final int STATUS_LOCATE_FAILED = 3; // 定位失败

	private static final Object STATUS_LOCK = new Object();

	/**
	 * Stays 0 until the first success, so isGpsCacheValid sees a huge age and rejects the cache.
	 */
	private long lastLocateTime = 0;

	/**
	 * When true, the cell and wifi getters return null and onLocationSuccess takes coordinates
	 * from shared preferences.
	 */
	public static boolean settingEnable = false;

	/**
	 * Bound to the main looper, so the geo/POI reply sent from onLocationSuccess is handled on the
	 * main thread.
	 */
	private Handler resultHandler = new CustomLocationHandler(this, Looper.getMainLooper());

	/**
	 * Writes the current fields into the single gpsInfo instance and returns it, so every caller
	 * gets the same object. Returns null once the fix is older than the cache time or was not a
	 * success.
	 */
	public LbsData.QzoneGpsInfo getGpsInfo() {
		if (isGpsCacheValid()) {
			gpsInfo.latitude = lat;
			gpsInfo.longitude = lon;
			gpsInfo.altitude = alt;
			gpsInfo.gpsType = coordType;
			return gpsInfo;
		}
		return null;
	}

	public void requestLocation(boolean forceNewLocation, boolean fromPreload, QZoneCustomLocationService$GpsLocationListener listener) {
		// contains relies on equals, so the same listener added twice is only notified once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		startLocate(forceNewLocation, fromPreload);
	}

	public void finishLocate(Object extra) {
		// Both coordinates must differ from the marker that startLocate writes before a fix. The
		// timestamp only advances on success, so a failed run leaves the cache age unchanged.
		if (lat != 900000000 && lon != 900000000) {
			updateLocateTime();
			locateStatus = STATUS_LOCATE_SUCCESS;
		} else {
			locateStatus = STATUS_LOCATE_FAILED;
		}

		notifyListeners();
	}

	private void updateLocateTime() {
		lastLocateTime = System.currentTimeMillis();
	}

	public int getLocateSource() {
		return this.locateSource;
	}

	public CellInfo cellInfo;
	public List<WifiInfo> wifiInfos;
	public List<CellInfo> cellInfos;

	public int resultCode;
	public int resultType;

	public CellInfo getCellInfo() {
		return settingEnable ? null : cellInfo;
	}

	public List<WifiInfo> getWifiInfos() {
		return settingEnable ? null : wifiInfos;
	}
	
	public List<CellInfo> getCellInfos() {
		return settingEnable ? null : cellInfos;
	}

	public void setGpsFromServer(int lat, int lon, int alt, int coordType) {
		QZLog.i("QZLog", "LbsService Location GPS缓存，setGpsFromServer:" + lat + " " + lon);
		// Stores the values, marks success and stamps the time, so isGpsCacheValid accepts them
		// for the configured cache time. Listeners are not notified here.
		if (lat != 900000000 || lon != 900000000) {
			this.lat = lat;
			this.lon = lon;
			this.alt = alt;
			this.coordType = coordType;
			this.locateStatus = STATUS_LOCATE_SUCCESS;
			updateLocateTime();
		}
	}

	protected void cancelLocate() {
		locateStatus = STATUS_LOCATE_FAILED;
		notifyListeners();
	}

	private void notifyListeners() {
		for (QZoneCustomLocationService$GpsLocationListener l : listeners) {
			if (l != null) {
				l.onLocated(locateStatus == STATUS_LOCATE_SUCCESS, lat, lon, alt, coordType, cellInfo, wifiInfos, resultCode, resultType);
			}
		}

		// Cleared after the loop, so each queued listener is called exactly once per completed
		// fix.
		listeners.clear();

		// The manager is released only for these two request types; otherwise it is kept, and the
		// next startLocate reuses it instead of creating one.
		if (locationManager != null) {
			if (requestType == 100209
					|| requestType == 100202) {
				locationManager.release();
				locationManager = null;
			}
		}
	}

	public boolean isGpsCacheValid() {
		if (locateStatus == STATUS_LOCATE_SUCCESS
				&& !(lat == 900000000 && lon == 900000000)) {
			long gpsCacheDuration = System.currentTimeMillis() - lastLocateTime;
			// The age must lie between 0 and the configured milliseconds, and a negative age from
			// a clock moved back fails. With the default 300 s, a fix 200,000 ms old is valid and
			// one 310,000 ms old is not.
			if (gpsCacheDuration >= 0 && gpsCacheDuration <=  QZoneLbsCache.getInstance().getGpsCacheTimeMillis()) {
				return true;
			}
		}
		return false;
	}

	protected void startLocate(boolean forceNewLocation, boolean fromPreload) {
		// 新定位请求
		if (locateStatus != STATUS_LOCATE_LOCATING) {
			// The state is checked again under STATUS_LOCK, so only one caller moves the state to
			// LOCATING; the others return, and their listeners wait in the queue.
			synchronized (STATUS_LOCK) {
				if (locateStatus == STATUS_LOCATE_LOCATING) {
					return;
				} else {
					QZLog.i("QZLog", "LbsService" + " location" + " 当前时间：" + (System.currentTimeMillis() / 1000) + " 上次刷新时间："
						+ (lastLocateTime / 1000));
					if (forceNewLocation || !isGpsCacheValid()) {
						locateStatus = STATUS_LOCATE_LOCATING;
					} else {
						QZLog.i("QZLog", "LbsService location 上一次定位结果5分钟内有效，直接返回");
						// Answers from the previous fix: locateStatus stays SUCCESS and the queued
						// listeners are notified immediately.
						locateSource = LOCATION_TYPE_CACHE;
						notifyListeners();
						return;
					}
				}
			}

			try {
				QZLog.i("QZLog", "LbsService location 开始定位" + System.currentTimeMillis());
				if (locationManager == null) {
					locationManager = new QzoneLocationManager(QZoneAppInterface.getAppContext());
					locationManager.setLocationListener(this);
				}

				locateSource = LOCATION_TYPE_NEW;
				resultCode = 0;
				resultType = 0;

				// Resetting to the marker means finishLocate reports failure unless a new
				// coordinate is stored before it runs.
				lat = 900000000;
				lon = 900000000;
				alt = 0;
				coordType = 0;
				
				cellInfo = null;
				cellInfos = null;
				wifiInfos = null;
				
				CellInfo cell = locationManager.getCellInfo(true); // 仅需一个小区信息用于小区缓存
				GeoCacheRecord cacheRecord = cell != null ? QZoneLbsGeoCache.getInstance().getRecord(cell.cellId) : null;
				// The cell cache is used only for a non-forced request whose record carries a
				// stGps.
				if (forceNewLocation ||(cacheRecord == null || cacheRecord.geoInfoRsp == null || cacheRecord.geoInfoRsp.stGps == null)) {
					if (!forceNewLocation) {
						// Reported only when the cell cache was consulted and gave nothing.
						LbsReporter.getInstance().reportCacheHit(2);
					}
					// The timeout comes from config, falling back to 20 for a preload and 5
					// otherwise.
					locationManager.startLocation(forceNewLocation, fromPreload ? getPrelocateTimeout() : getLocateTimeout());
				} else {
					setGpsFromServer(cacheRecord.geoInfoRsp.stGps.iLat, cacheRecord.geoInfoRsp.stGps.iLon, cacheRecord.geoInfoRsp.stGps.iAlt, cacheRecord.geoInfoRsp.stGps.eType);

					this.cellInfo = cell;
					this.cellInfos = locationManager.getCellInfos();
					this.wifiInfos = locationManager.getWifiInfos(true);

					finishLocate(null);
					LbsReporter.getInstance().reportCacheHit(1);
				}
			} catch (Throwable ex) {
				QZLog.e(ex);
				// Any error ends the run through finishLocate, so queued listeners are still
				// notified, normally with failure.
				finishLocate(null);
			}
		}
	}

	private int getPrelocateTimeout() {
		try {
			// A config value that fails to parse as an integer gives the constant default.
			return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting", "GPSPrelocateMaxTimeout"));
		} catch (NumberFormatException e){
			return GPS_LOCATION_PRELOAD_TIME_OUT;
		}
	}
    
	private int getLocateTimeout() {
		try {
			return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting", "GPSLocateMaxTimeout"));
		} catch (NumberFormatException e){
			return GPS_LOCATION_NORMAL_TIME_OUT;
		}
	}
	
	@Override
	public void onLocationSuccess(LbsData.QzoneGpsInfo result, ArrayList<CellInfo> cellInfoList, ArrayList<WifiInfo> wifiInfoList, int locationsource) {
		QZLog.i(TAG, "LBS 定位成功" + System.currentTimeMillis());
		resultType = locationsource;
		this.wifiInfos = wifiInfoList;

		if (locationManager != null) {
			if (settingEnable) {
				this.lat = getLat();
				this.lon = getLon();
				this.coordType = 0;
				QZLog.i(TAG, "LBS 经纬度坐标结果(来自设置) iLat:" + lat + " iLon:" + lon);
			} else if (result != null) {
				this.lat = result.latitude;
				this.lon = result.longitude;
				this.coordType = result.gpsType;
				QZLog.i(TAG, "LBS 经纬度坐标结果 iLat:" + lat + " iLon:" + lon);
			}
			
			cellInfo = this.locationManager.getCellInfo(false);
			cellInfos = this.locationManager.getCellInfos();
		}

		// The server request carries the coordinates from result, plus the cell and wifi lists
		// that QZoneLbsCache reads back from this service. Its reply goes to resultHandler.
		QZoneBusinessService.getInstance().getLbsService().sendGeoAndPoiRequest(resultHandler, 
				new GPS_V2(result.latitude, result.longitude, result.gpsType, result.altitude), null,
				QZoneLbsCache.getInstance().getCells(), 
				QZoneLbsCache.getInstance().getWifis(),
				locationsource,
				1000007,
				requestType, 1);
	}

	@Override
	public void onLocationFailed(int errorCode, boolean flag) {
		QZLog.i(TAG, "LBS 定位失败" + System.currentTimeMillis());
		// lat/lon still hold the marker from startLocate, so this reports failure to every
		// listener.
		finishLocate(null);
	}

	public static int getLat() {
		// The stored float is truncated to int, and 0 is used when the key is absent.
		return (int) PreferenceManager.getDefaultSharedPreferences(QZoneAppInterface.getAppContext()).getFloat("lat", 0);
	}

	public static int getLon() {
		return (int) PreferenceManager.getDefaultSharedPreferences(QZoneAppInterface.getAppContext()).getFloat("lon", 0);
	}
}
