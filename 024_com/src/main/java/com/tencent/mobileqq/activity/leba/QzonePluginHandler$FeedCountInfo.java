/*
 * Holds one feed count entry parsed from JSON: a count id and its number.
 */
package com.tencent.mobileqq.activity.leba;

public class QzonePluginHandler$FeedCountInfo {
    public int feedCountId;
    public int feedCountNum;
}
