/*
 * Static holder for a time string read from the feed JSON; it starts as "0".
 */
package com.tencent.mobileqq.activity.leba;

public class QzonePluginHandler$FeedExtraInfo {
    public static String lastGetFeedsTime = "0";
}
