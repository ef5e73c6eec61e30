/*
 * Holds one batch's upload counters (pictures left, succeeded and failed, plus the batch size) and
 * a map of uploaded picture keys to URLs; the upload task updates and persists them.
 */
package com.syteria.business.task;

import java.util.HashMap;

public class QZoneUploadPicTask$UploadInfo
{
  public int failedCount;
  public int leftCount;
  public int maxCount;
  public int successCount;
  // clientFakeKey -> originUploadUrl of the uploaded pictures
  HashMap urlMap;

  public QZoneUploadPicTask$UploadInfo(int leftCount, int successCount, int failedCount, int maxCount)
  {
    this.leftCount = leftCount;
    this.successCount = successCount;
    this.failedCount = failedCount;
    this.maxCount = maxCount;
  }

  public QZoneUploadPicTask$UploadInfo()
  {
  }

  @Override
  public String toString()
  {
    // urlMap is not part of the text.
    return "UploadInfo [leftCount=" + this.leftCount + ", successCount=" + this.successCount + ", failedCount=" + this.failedCount + ", maxCount=" + this.maxCount + "]";
  }
}
