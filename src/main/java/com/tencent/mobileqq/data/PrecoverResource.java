package com.tencent.mobileqq.data;

/** One file that a business downloads ahead of use: where it comes from (url) and the md5 it must have. */
public class PrecoverResource
{
  public String businessId;
  public String resId;
  public String url;
  public String md5;
  /** The caller's own tags (scan-fu: the resource kind and its type). */
  public int arg1;
  public int arg2;

  public PrecoverResource(String businessId, String resId, String url, String md5)
  {
    this.businessId = businessId;
    this.resId = resId;
    this.url = url;
    this.md5 = md5;
  }

  @Override
  public String toString()
  {
    return "PrecoverResource[" + this.businessId + ", " + this.resId + ", " + this.url + ", " + this.md5 + "]";
  }
}
