/*
 * Gives per-account access to the pet_data_info table of QzonePetBaseInfoData records through one
 * shared instance. Every getInstance call compares the current login uin with the last one seen;
 * on a change it closes the old cache and opens the table for the new uin, so callers should fetch
 * the instance again instead of holding on to it across account switches.
 */
package com.jalnovik.module.pet.model;

import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheManager;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;

import java.util.ArrayList;

public class PetDBService {
    private static final String TAG = "PetDBService";
    private boolean cacheInError = false;

    private static final String TABLE = "pet_data_info";
    private static volatile PetDBService mInstance = null;
    /**
     * Starts at -1 so the first getInstance call always runs onInit.
     */
    private static long initialUin = -1;
    private DbCacheManager mPetInfoCache;

    public static PetDBService getInstance() {
        if (mInstance == null) {
            synchronized (PetDBService.class) {
                if (mInstance == null) {
                    mInstance = new PetDBService();
                }
            }
        }
        // Runs on every call, outside the creation lock, so switching accounts swaps the
        // underlying cache of the existing instance.
        long luin = PetEnvPolicy.g().getLoginUin();
        synchronized (PetDBService.class) {
            if (initialUin != luin) {
                initialUin = luin;
                synchronized (mInstance) {
                    mInstance.onClosed();
                    mInstance.onInit(PetEnvPolicy.g().getLoginUin());
                }
            }
        }
        return mInstance;

    }

    private void onInit(long uin) {
        synchronized (this) {
            mPetInfoCache = PetEnvPolicy.g().obtainDbManager(QzonePetBaseInfoData.class, uin, TABLE);
        }
    }

    private void onClosed() {
        if (mPetInfoCache != null && !mPetInfoCache.isClosed()) {
            mPetInfoCache.close();
        }

    }


    /**
     * Returns null when no cache is open or cacheInError is set, so callers must handle a null
     * list.
     */
    public synchronized ArrayList<QzonePetBaseInfoData> getPetInfoListFromCacheSync() {
        ArrayList<QzonePetBaseInfoData> data = null;
        if (!cacheInError && mPetInfoCache != null) {
                data = mPetInfoCache.queryData();
            QZLog.i(TAG, "getPetInfoListFromCacheSync, data = " + data);
        }
        return data;
    }

    /**
     * Returns false only when no cache is open; otherwise it returns true after handing the record
     * to saveData.
     */
    public synchronized boolean savePetInfoToDB(QzonePetBaseInfoData data) {
        if (mPetInfoCache == null) {
            return false;
        } else {
            mPetInfoCache.saveData(data, 2);
            QZLog.i(TAG, "savePetInfoToDB, save data = " + data);
        }
        return true;
    }
    
    public synchronized void clearAllCache() {
        if ( mPetInfoCache != null) {
            mPetInfoCache.clearData();
            QZLog.i(TAG, "clear all pet info");
        }
    }
}
