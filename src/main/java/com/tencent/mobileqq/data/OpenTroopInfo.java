package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the OpenTroopInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class OpenTroopInfo extends Entity {
	public String troopActImageUrl;
	public String troopActInfoSummary;
	public String troopActInfoTitle;
	public String troopActInfoUrl;
	public String troopCode;
	public String troopCoverSkinUrl;
	public int troopDistance;
	public short troopFace;
	public String troopIntro;
	public String troopLocation;
	public int troopMemberNum;
	public String troopName;
	public String troopUin;
}
