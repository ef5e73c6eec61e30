/*
 * Pairs the master's and the guest's pet action sets with their validator records; the getters
 * read uin and model key from a validator, and getActionListLuaString picks one side's action set
 * by flag and returns its Lua text.
 */
package com.jalnovik.module.pet.model;

public class PetInteractActionData {
	public CellPetActionSet mMasterActionSet;
	public CellPetActionSet mGuestActionSet;
	public CellPetValidator mMasterPetInfo;
	public CellPetValidator mGuestPetInfo;
	
	public long getMasterUin(){
		return mMasterPetInfo.mUin;
	}
	
	public String getMasterModelName(){
		return mMasterPetInfo.mModelKey;
	}
	
	public long getGuestUin(){
		return mGuestPetInfo.mUin;
	}
	
	public String getGuestModelName(){
		return mGuestPetInfo.mModelKey;
	}
	
	public String getActionListLuaString(boolean bMaster){
		CellPetActionSet actionSet; 
		if( bMaster ){
			actionSet = mMasterActionSet;
		}else{
			actionSet = mGuestActionSet;
		}
		return actionSet.getLuaString();
	}
}
