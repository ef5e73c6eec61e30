package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the FavoriteData table (see Entity); its fields are the columns that callers read and write.
 */
public class FavoriteData extends Entity {
	public String mBid;
	public long mCollectTime;
	public String mCollectionContent;
	public String mCollectionSummary;
	public long mModifyTime;
	public int mStatus;
	public int mType;
	public String mUuid;
}
