package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the RecentEmotionData table (see Entity); its fields are the columns that callers read and write.
 */
public class RecentEmotionData extends Entity {
	/** The kind of emotion (3 is a custom picture), its index and its picture path. */
	public int type;
	public int emoIndex;
	public String emoPath;
}
