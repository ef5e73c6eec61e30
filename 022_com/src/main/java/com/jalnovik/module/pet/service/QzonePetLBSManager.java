/*
 * Holds the pet module's location data in a lazily created singleton. getLocalGeoInfo returns the
 * stored PetGeoInfo, and getLbsInfo returns early once hasGotInfo is set.
 */
package com.jalnovik.module.pet.service;

import MELRINOR.PetGeoInfo;

/**
 * 宠物使用的LBS信息管理
 */

public class QzonePetLBSManager {
	private boolean hasGotInfo = false;
	private static final String TAG = "QzonePetLBSManager";
	private static QzonePetLBSManager mInstance;
	private QzonePetLBSManager() {

	}
	
	/**
	 * Uses double-checked locking on INSTANCE_LOCK, so the lock is taken only while no instance
	 * exists yet.
	 */
	public static QzonePetLBSManager getSingleInstance() {
		if(mInstance == null)
		{
			synchronized (INSTANCE_LOCK) {
				if(mInstance == null)
					mInstance = new QzonePetLBSManager();
			}
		}
		 return mInstance;
	}

	/**
	 * This zero-length array serves only as the monitor for creating the singleton.
	 */
	private static final byte[] INSTANCE_LOCK = new byte[0];
	
	//记录当前的LBS信息
	private PetGeoInfo geoInfo;

    public void getLbsInfo(int iLocateWay) {
		if (hasGotInfo) {
			return;
		}
	}

	public PetGeoInfo getLocalGeoInfo() {
		return geoInfo;
	}
}
