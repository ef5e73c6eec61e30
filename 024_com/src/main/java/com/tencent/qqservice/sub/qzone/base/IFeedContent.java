/*
 * A feed item exposing content text plus an index and a total.
 */
package com.tencent.qqservice.sub.qzone.base;

public interface IFeedContent extends IBaseFeedInfo {

    public CharSequence getContentText();
    public int getIndex();
    public int getTotal();
}
