package com.tencent.mobileqq.data;

import java.util.List;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionSummary;

/**
 * Stored in the FavoriteData table (see Entity); its fields are the columns that callers read and write.
 * The summary and content messages are kept in their columns as protobuf bytes.
 */
public class FavoriteData extends Entity {
	public String mBid;
	/** The item's key in the business it was collected from; empty for this app's own items. */
	public String mBizKey;
	public long mCollectTime;
	@notColumn
	public VelneliaCommonMessage$CollectionContent mCollectionContent;
	@notColumn
	public VelneliaCommonMessage$CollectionSummary mCollectionSummary;
	/** The bytes of mCollectionContent, as stored. */
	public byte[] mContentData;
	public long mModifyTime;
	public int mStatus;
	/** The bytes of mCollectionSummary, as stored. */
	public byte[] mSummaryData;
	public int mType;
	public String mUuid;

	@Override
	protected void prewrite() {
		mSummaryData = mCollectionSummary == null ? null : mCollectionSummary.toByteArray();
		mContentData = mCollectionContent == null ? null : mCollectionContent.toByteArray();
	}

	@Override
	protected void postRead() {
		mCollectionSummary = null;
		mCollectionContent = null;
		try {
			if (mSummaryData != null) {
				mCollectionSummary = new VelneliaCommonMessage$CollectionSummary();
				mCollectionSummary.mergeFrom(mSummaryData);
			}
			if (mContentData != null) {
				mCollectionContent = new VelneliaCommonMessage$CollectionContent();
				mCollectionContent.mergeFrom(mContentData);
			}
		} catch (Exception e) {
			// a row whose bytes do not parse keeps no summary or content
		}
	}

	/** Computes again the sizes the summary and content messages cache, before they are packed. */
	public void recalcCachedSize() {
		if (mCollectionSummary != null) {
			mCollectionSummary.getSerializedSize();
		}
		if (mCollectionContent != null) {
			mCollectionContent.getSerializedSize();
		}
	}

	/** Whether the item was collected from another business (such as an album), which gives it a key. */
	public boolean isFromOtherBiz() {
		return mBizKey != null && mBizKey.length() > 0;
	}

	public String getBizKey() {
		return mBizKey;
	}

	/** Takes the local row id and entity status of the stored copy of the same item. */
	public void copyIdAndStatus(FavoriteData origin) {
		setId(origin.getId());
		setStatus(origin.getStatus());
	}

	/** The pictures of a gallery or rich-media item (from its summary), or null when it has none. */
	public List getPicInfoList() {
		if (mCollectionSummary == null) {
			return null;
		}
		if (mCollectionSummary.hasGallerySummary && mCollectionSummary.gallerySummary != null) {
			return mCollectionSummary.gallerySummary.picList;
		}
		if (mCollectionSummary.hasRichMediaSummary && mCollectionSummary.richMediaSummary != null) {
			return mCollectionSummary.richMediaSummary.picList;
		}
		return null;
	}
}
