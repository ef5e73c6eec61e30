/*
 * Bundle of a pet's action set, validators and friend data. Its getters return 0, 0L or "" when
 * the underlying object is absent. The fields are package-private and stay null until something in
 * the package sets them.
 */
package com.jalnovik.module.pet.model;

import java.util.HashMap;

public class PetUgcEventData {
    CellWAActionSet mActionSet = null;
    HashMap<String, String> mExtInfo = null;
    CellWAValidator mPetValidator = null;
    CellWAInfo mFriendPetInfo = null;
    CellWAValidator mFriendValidator = null;
    HashMap<Integer, CellWAEventActions> mapFriendCateActions = null;

    public PetUgcEventData(){

    }

    public CellWAActionSet getActionSet(){
        return mActionSet;
    }

    /**
     * Counts entries in the action set's vecActionInfo, giving 0 when the set or its list is null.
     */
    public int getActionNum(){
        if (mActionSet != null && mActionSet.vecActionInfo != null) return mActionSet.vecActionInfo.size();

        return 0;
    }

    public String getModelName(){
        if (mPetValidator != null) return mPetValidator.mModelKey;

        return "";
    }

    public long getPetUin(){
        if (mPetValidator != null) return mPetValidator.mUin;

        return 0L;
    }

    /**
     * Friend uin and friend name both come from mFriendValidator; the name getter returns that
     * validator's model key.
     */
    public long getFriendPetUin(){
        if (mFriendValidator != null) return mFriendValidator.mUin;

        return 0L;
    }

    public String getFriendPetName(){
        if (mFriendValidator != null) return mFriendValidator.mModelKey;

        return "";
    }

    public HashMap<Integer, CellWAEventActions> getFriendMapCateActions(){
        return mapFriendCateActions;
    }

    public CellWAInfo getFriendPetInfo(){
        return mFriendPetInfo;
    }

    /**
     * Always returns an empty string.
     */
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }
}
