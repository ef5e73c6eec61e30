/*
 * Holds a family's leader id, leader description and picture, member and online id lists and a
 * rank map, filled from an EVBEBEX.FamilyInfo message through the static converter.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

public class FamilyInfo implements SmartParcelable{
	@NeedParcel
	public long famLeader;
	@NeedParcel
	public String ldDesc;
	@NeedParcel
	public String ldPic;
	@NeedParcel
	public ArrayList<Long> vecMems;
	@NeedParcel
	public ArrayList<Long> vecOnlines;
	@NeedParcel
	public Map<Integer,Integer> rankLvl;
	/**
	 * By default the leader is zero and the strings are empty, but the lists and map are null, so
	 * callers must null-check them.
	 */
	public FamilyInfo(){
		famLeader = 0l;
		ldDesc = "";
		ldPic = "";
		vecMems = null;
		vecOnlines = null;
		rankLvl = null;
	}
	public static FamilyInfo familyInfoFromJce(EVBEBEX.FamilyInfo jceData){
		FamilyInfo instance = new FamilyInfo();
		// A null message yields this default instance rather than null.
		if(jceData != null){
			instance.famLeader = jceData.famLeader;
			instance.ldDesc = jceData.ldDesc;
			instance.ldPic = jceData.ldPic;
			// The collections are assigned by reference, so this instance shares them with the
			// source message.
			instance.vecMems = jceData.vecMems;
			instance.vecOnlines = jceData.vecOnlines;
			instance.rankLvl = jceData.rankLvl;
		}
		return instance;
	}
}
