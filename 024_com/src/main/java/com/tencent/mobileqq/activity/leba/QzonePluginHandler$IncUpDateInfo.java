/*
 * Holds one incremental update entry for a feed: its id, a crc32 string and an update status.
 */
package com.tencent.mobileqq.activity.leba;

public class QzonePluginHandler$IncUpDateInfo {
    public String feedId;
    public String crc32;
    public String updateStatus;

    public QzonePluginHandler$IncUpDateInfo() {
    }
}
