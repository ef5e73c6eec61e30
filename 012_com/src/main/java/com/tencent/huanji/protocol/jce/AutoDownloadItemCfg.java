/*
 * Per-item download quota with daily and weekly app limits, an auto-delete day count and a package
 * cap, serialized under JCE tags 0 to 3.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AutoDownloadItemCfg
  extends JceStruct
{
  public int autoDeleteDays;
  public int maxDownloadAppByDay;
  public int maxDownloadAppByWeek;
  public int maxPackageCount;
  
  public AutoDownloadItemCfg() {}
  
  public AutoDownloadItemCfg(int maxDownloadAppByDay, int maxDownloadAppByWeek, int autoDeleteDays, int maxPackageCount)
  {
    this.maxDownloadAppByDay = maxDownloadAppByDay;
    this.maxDownloadAppByWeek = maxDownloadAppByWeek;
    this.autoDeleteDays = autoDeleteDays;
    this.maxPackageCount = maxPackageCount;
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // Only the daily and weekly limits are required on read; tags 2 and 3 pass the current field
    // values as defaults, which are 0 on a freshly constructed instance.
    this.maxDownloadAppByDay = inputStream.read(this.maxDownloadAppByDay, 0, true);
    this.maxDownloadAppByWeek = inputStream.read(this.maxDownloadAppByWeek, 1, true);
    this.autoDeleteDays = inputStream.read(this.autoDeleteDays, 2, false);
    this.maxPackageCount = inputStream.read(this.maxPackageCount, 3, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    // All four ints are written on every call, so tags 2 and 3 always appear in the output.
    outputStream.write(this.maxDownloadAppByDay, 0);
    outputStream.write(this.maxDownloadAppByWeek, 1);
    outputStream.write(this.autoDeleteDays, 2);
    outputStream.write(this.maxPackageCount, 3);
  }
}
