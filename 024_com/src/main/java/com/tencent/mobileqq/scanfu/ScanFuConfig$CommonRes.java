/*
 * Describes one shared resource by type, URL and MD5, can be rebuilt from a Parcel, and converts
 * to a PrecoverResource tagged with arg1 10 (ScanFuConfig.TYPE_COMMON_RES).
 */
package com.tencent.mobileqq.scanfu;

import android.os.Parcel;

import com.tencent.mobileqq.data.PrecoverResource;

import java.io.Serializable;

public class ScanFuConfig$CommonRes implements Serializable
{
  public String md5;
  public int type;
  public String url;

  public ScanFuConfig$CommonRes()
  {
  }

  /**
   * Reads type, url and md5 in that order, so whatever wrote the Parcel must have written them in
   * the same order.
   */
  public ScanFuConfig$CommonRes(Parcel source)
  {
    this.type = source.readInt();
    this.url = source.readString();
    this.md5 = source.readString();
  }

  public boolean isTypeValid()
  {
    return (this.type == 1) || (this.type == 2) || (this.type == 3);
  }

  public PrecoverResource toPrecoverResource()
  {
    // The key is the type alone: type 2 gives "2", so two entries that share a type also share a
    // key.
    PrecoverResource resource = new PrecoverResource("20161217_1_665_saofu", String.valueOf(this.type), this.url, this.md5);
    resource.arg1 = 10;
    resource.arg2 = this.type;
    return resource;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("");
    sb.append("type:").append(this.type).append(",").append("url:").append(this.url).append(" md5:").append(this.md5).append("\n");
    return sb.toString();
  }
}
