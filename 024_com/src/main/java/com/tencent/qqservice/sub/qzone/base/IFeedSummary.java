/*
 * Extends the base feed item with a subtitle, summary text and a count, returned as CharSequence,
 * CharSequence and int.
 */
package com.tencent.qqservice.sub.qzone.base;

public interface IFeedSummary extends IBaseFeedInfo {
    
    /**
     * 对应标题
     */
    public CharSequence getSubtitle();
    
    /**
     * 对应文字
     */
    public CharSequence getSummaryText();
    
    /**
     * 对应个数
     */
    public int getTotalCount();
}
