package com.tencent.mobileqq.troop.org.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

public class OrgHeaderInfo
  extends Entity
{
  @unique
  public String mUin;
  public int flag;
  public String url;
  
  // Appends the largest image size allowed by the flag bits to the base url
  public String getHDHeaderUrl()
  {
    // Default suffix 40 when none of the tested bits is set; the highest set bit wins, e.g. flag
    // 0x1C gives url + "640".
    int i = 40;
    if ((this.flag & 0x10) != 0) {
      i = 640;
    } else if ((this.flag & 0x8) != 0) {
      i = 140;
    } else if ((this.flag & 0x4) != 0) {
      i = 100;
    }
    return this.url + i;
  }
}
