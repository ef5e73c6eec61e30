/*
 * A lazily created singleton holding a geo info value and a got-info flag. getSingleInstance uses
 * double-checked locking on a shared lock object, and getLbsInfo returns at once when hasGotInfo
 * is set. getLocalGeoInfo returns geoInfo, which stays null until something assigns it.
 */
package com.jalnovik.module.pet.service;

import SYLATIX.AiWidgetGeoInfo;

public class QzoneWALBSManager {

    private static final String TAG = "QzoneWALBSManager";
    /**
     * An empty byte array serves only as the monitor object for creating the instance.
     */
    private static final byte[] INSTANCE_LOCK = new byte[0];
    private static QzoneWALBSManager mInstance;
    private boolean hasGotInfo = false;
    private AiWidgetGeoInfo geoInfo;

    private QzoneWALBSManager() {

    }

    public static QzoneWALBSManager getSingleInstance() {
        if (mInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (mInstance == null) {
                    mInstance = new QzoneWALBSManager();
                }
            }
        }
        return mInstance;
    }

    public void getLbsInfo(int justForce) {
        if (hasGotInfo) {
            return;
        }
    }

    public AiWidgetGeoInfo getLocalGeoInfo() {
        return geoInfo;
    }
}
