/*
 * Holds a pet action set and extra string info for a chat event. getActionNum returns the number
 * of actions, or 0 when the set or its list is null. The constructor is package-private and
 * toString returns an empty string.
 */
package com.jalnovik.module.pet.model;

import java.util.HashMap;

public class PetChatEventData
{
    CellPetActionSet mActionSet = null;
    HashMap<String, String> mExtInfo = null;
    
    PetChatEventData(){
    	
    }
    
    public CellPetActionSet getActionSet(){
    	return mActionSet;
    }
    
    public int getActionNum(){
    	if(mActionSet != null && mActionSet.vecActionInfo != null){
    		return mActionSet.vecActionInfo.size();
    	}
    	
    	return 0;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        return sb.toString();
    };
}
