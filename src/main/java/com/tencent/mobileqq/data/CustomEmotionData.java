package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the CustomEmotionData table (see Entity); its fields are the columns that callers read and write.
 */
public class CustomEmotionData extends Entity {
	public String RomaingType;
	public String eId;
	public int emoId;
	public String emoPath;
	public boolean isMarkFace;
	public String md5;
	public String uin;
}
