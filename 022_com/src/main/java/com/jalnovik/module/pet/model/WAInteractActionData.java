/*
 * Pairs a master and a guest, each with validator info and an action set; the getters read through
 * these fields, so they must be assigned first.
 */
package com.jalnovik.module.pet.model;

public class WAInteractActionData{
	public CellWAValidator mMasterPetInfo;
	public CellWAActionSet mMasterActionSet;
	public CellWAValidator mGuestPetInfo;
	public CellWAActionSet mGuestActionSet;
	
	public long getMasterUin()
	{
		return mMasterPetInfo.mUin;
	}
	public String getMasterModelName()
	{
		return mMasterPetInfo.mModelKey;
	} 
	
	public long getGuestUin()
	{
		return mGuestPetInfo.mUin;
	}
	
	public String getGuestModelName()
	{
		return mGuestPetInfo.mModelKey;
	}
	
	public String getActionListLuaString(boolean isMaster){
		return (isMaster)? mMasterActionSet.getLuaString():mGuestActionSet.getLuaString();
	}
}
