/*
 * Wraps one action set and an extra-info map; getActionNum counts the set's actions and gives 0
 * when the set or its list is null. Only same-package code can construct it.
 */
package com.jalnovik.module.pet.model;

import java.util.HashMap;

public class WAChatEventData {
    public CellWAActionSet getActionSet() {
		return mActionSet;
	}
    
    public int getActionNum(){
    	int actionNum = 0;
    	if(mActionSet != null && mActionSet.vecActionInfo != null){
    		actionNum = mActionSet.vecActionInfo.size();
    	}
    	
    	return actionNum;
    }
	CellWAActionSet mActionSet = null;
	HashMap<String, String> mExtInfo = null;
	
	WAChatEventData(){
	}
	
	public String toString(){
		StringBuilder buffer = new StringBuilder();
		return buffer.toString();
	}
}
