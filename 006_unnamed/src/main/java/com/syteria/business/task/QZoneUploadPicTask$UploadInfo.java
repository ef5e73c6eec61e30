/*
 * Holds the counters for one batch of picture uploads: pictures left, succeeded and failed, and
 * the batch size. It also has a map of uploaded URLs that only the picture task fills and that
 * toString leaves out.
 */
package com.syteria.business.task;

import java.util.HashMap;

public class QZoneUploadPicTask$UploadInfo
{
  public int failedCount;
  public int leftCount;
  public int maxCount;
  public int successCount;
  HashMap<String, String> uploadedUrls;
  
  public QZoneUploadPicTask$UploadInfo() {}
  
  public QZoneUploadPicTask$UploadInfo(int leftCount, int successCount, int failedCount, int maxCount)
  {
    this.leftCount = leftCount;
    this.successCount = successCount;
    this.failedCount = failedCount;
    this.maxCount = maxCount;
  }
  
  @Override
  public String toString()
  {
    return "UploadInfo [leftCount=" + this.leftCount + ", successCount=" + this.successCount + ", failedCount=" + this.failedCount + ", maxCount=" + this.maxCount + "]";
  }
}
