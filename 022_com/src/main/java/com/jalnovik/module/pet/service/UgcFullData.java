/*
 * Groups friend base info, a pet UGC event and a feed key that is set separately through
 * setUniKey. hasFriendData is true only when friend data exists and its lUin is nonzero, so a zero
 * uin counts as absent.
 */
package com.jalnovik.module.pet.service;

import com.jalnovik.module.pet.model.PetUgcEventData;
import com.jalnovik.module.pet.model.QzoneWABaseInfoData;

public class UgcFullData {
    public QzoneWABaseInfoData mFriendData;
    public PetUgcEventData mPetUgcEventData;
    public String feedUniKey;

    public UgcFullData(QzoneWABaseInfoData data, PetUgcEventData ugcData) {
        mFriendData = data;
        mPetUgcEventData = ugcData;
    }

    public void setUniKey(String unikey) {
        feedUniKey = unikey;
    }

    public boolean hasFriendData() {
        return mFriendData != null && mFriendData.getlUin() != 0L;
    }
}
