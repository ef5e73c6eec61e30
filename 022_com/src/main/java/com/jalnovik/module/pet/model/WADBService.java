/*
 * Gives access to the per-login-account table of QzoneWABaseInfoData rows through one shared
 * instance. getInstance creates the singleton once. Whenever the login uin differs from the last
 * one seen, it closes the current cache manager and opens one for the new uin. The query, save and
 * clear methods are synchronized on the instance and act on whichever manager is currently open.
 */
package com.jalnovik.module.pet.model;

import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheManager;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;

import java.util.ArrayList;

public class WADBService {
	private final static String TAG = "WADBService";
	private final static String TABLE = "pet_data_info";
	private static volatile WADBService mInstance = null;
	private DbCacheManager mPetInfoCache;
	private boolean cacheInError = false;
	
	/**
	 * Starting at -1 makes the first getInstance call open the cache for the logged-in uin.
	 */
	private static long initialUin = -1;
	
	public static WADBService getInstance() {
		if (mInstance == null) {
			synchronized (WADBService.class) {
				if (mInstance == null) {
					mInstance = new WADBService();
				}
			}
		}
		
		long luin = WAEnvPolicy.g().getLoginUin();
		synchronized (WADBService.class) {
			if (initialUin != luin) {
				initialUin = luin;
				synchronized (mInstance) {
					mInstance.onClosed();
					mInstance.onInit(WAEnvPolicy.g().getLoginUin());
				}
			}
		}

		return mInstance;
	}
	
	private void onInit(long uin) {
		synchronized (this) {
			mPetInfoCache = WAEnvPolicy.g().obtainDbManager(QzoneWABaseInfoData.class, uin, TABLE);
		}
	}
	
	private void onClosed() {
		if (mPetInfoCache != null && !mPetInfoCache.isClosed()) {
			mPetInfoCache.close();
		}
	}
	
	/**
	 * Returns null, not an empty list, when no cache is open or cacheInError is set.
	 */
	public synchronized ArrayList<QzoneWABaseInfoData> getPetInfoListFromCacheSync() {
		ArrayList<QzoneWABaseInfoData> retList = null;
		if(cacheInError == false && mPetInfoCache != null) {
			retList = mPetInfoCache.queryData();
			QZLog.i(TAG, "getCalbeVelInfoListFromCacheSync, data = " + retList);
		}
		return retList;
	}
	
	/**
	 * Returns false only when no cache manager is open; otherwise the data is handed to saveData
	 * and true is returned.
	 */
	public synchronized boolean savePetInfoToDB(QzoneWABaseInfoData infoData) {
		boolean ret = false;
		
		if(mPetInfoCache == null) {
			ret =  false;
		} else {
			mPetInfoCache.saveData(infoData, 2);
			QZLog.i(TAG, "savePetInfoToDB, save data = " + infoData);
			ret = true;
		}
		
		return ret;
	}
	
	public synchronized void clearAllCache(){
		if(mPetInfoCache != null){
			mPetInfoCache.clearData();
			QZLog.i(TAG, "clear all pet info");
		}
	}
}
