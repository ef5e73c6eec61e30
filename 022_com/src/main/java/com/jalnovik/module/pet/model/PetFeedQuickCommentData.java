/*
 * Holds quick-comment parameters for one feed item: feed key, owner uin, pet content, idle and
 * request-interval times, and a comment type. clone makes a shallow copy through Object.clone, so
 * contentInfo is shared with the copy; if that fails, it returns a fresh default instance.
 */
package com.jalnovik.module.pet.model;

public class PetFeedQuickCommentData implements Cloneable{
	public String feedsKey="";
	public long ownUin;
	public CellPetContentInfo contentInfo;
	public long feedIdleTime;
	public long reqIntervalTime;
	public int quickCommentType;

	public PetFeedQuickCommentData(){

	}
	
	public PetFeedQuickCommentData(String myfeedsKey,long ownUin, CellPetContentInfo contentInfo,long feedIdleTime, long reqIntervalTime, int quickCommentType){
		this.feedsKey = myfeedsKey;
		this.ownUin = ownUin;
		this.contentInfo = contentInfo;
		this.feedIdleTime = feedIdleTime;
		this.reqIntervalTime = reqIntervalTime;
		this.quickCommentType = quickCommentType;
	}

	@Override
	public Object clone(){
		Object value;

		try {
			value = super.clone();
		} catch (Exception ex) {
			ex.printStackTrace();
			value = new PetFeedQuickCommentData();
		}
		
		
		return  value;
	}
}
