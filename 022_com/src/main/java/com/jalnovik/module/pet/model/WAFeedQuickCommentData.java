/*
 * Value object for a feed's quick-comment data: feed key, owner uin, content, and two long time
 * values, with a copy method.
 */
package com.jalnovik.module.pet.model;

public class WAFeedQuickCommentData implements Cloneable {
	public String feedsKey = "";
	public long ownUin;
	public CellWAContentInfo contentInfo;
	public long feedIdleTime;
	public long reqIntervalTime;
	
	public WAFeedQuickCommentData() {};
	
	public WAFeedQuickCommentData(String feedsKey, long ownUin,
			CellWAContentInfo contentInfo, long feedIdleTime,
			long reqIntervalTime) {
		super();
		this.feedsKey = feedsKey;
		this.ownUin = ownUin;
		this.contentInfo = contentInfo;
		this.feedIdleTime = feedIdleTime;
		this.reqIntervalTime = reqIntervalTime;
	}
	
    /**
     * Shallow copy from Object.clone, so contentInfo is shared with the original; if cloning
     * throws, a fresh default instance is returned instead of a copy.
     */
    @Override
    public Object clone() 
    {
        Object o = null;  
        try  
        {  
            o = super.clone();  
        }
        catch(Exception e)  
        {  
            e.printStackTrace();
            o = new WAFeedQuickCommentData();
        }
        
        return o;  
    }
	
}
