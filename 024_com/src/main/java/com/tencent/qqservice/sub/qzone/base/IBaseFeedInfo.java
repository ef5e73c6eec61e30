/*
 * Accessors shared by every feed item: type, owner uin and name, title, and untyped data.
 */
package com.tencent.qqservice.sub.qzone.base;

public interface IBaseFeedInfo {

    public int getFeedType();
    
    public int getOwnerUin();
    
    public String getOwnerName();
    
    public String getTitle();
    
    public Object getData();
}
