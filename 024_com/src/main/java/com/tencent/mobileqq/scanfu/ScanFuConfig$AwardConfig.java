/*
 * Carries one award's texts, public-account fields and two image URL/MD5 pairs, and turns each
 * pair into a PrecoverResource. Both converters use the same fixed group string and build the key
 * from awardId, awardType and a suffix. They set arg1 to 11, the value ScanFuConfig names
 * TYPE_AWARD_RES, and copy awardType into arg2.
 */
package com.tencent.mobileqq.scanfu;

import com.tencent.mobileqq.data.PrecoverResource;

import java.io.Serializable;

public class ScanFuConfig$AwardConfig implements Serializable
{
  public String addMsg;
  public long awardId;
  public String awardLogo1Image;
  public String awardLogo1MD5;
  public String awardLogoBgImage;
  public String awardLogoBgMD5;
  public String awardMsg;
  public String awardTitle;
  public int awardType;
  public int logoId;
  public String publicId;
  public String publicWording;
  public int showPublic;

  public PrecoverResource toPrecoverResource1()
  {
    // For example, awardId 7 and awardType 2 give the key "7_2_logo1", and two awards with the
    // same id and type produce the same key.
    PrecoverResource resource = new PrecoverResource("20161217_1_665_saofu", this.awardId + "_" + this.awardType + "_" + "logo1", this.awardLogo1Image, this.awardLogo1MD5);
    resource.arg1 = 11;
    resource.arg2 = this.awardType;
    return resource;
  }

  public PrecoverResource toPrecoverResource3()
  {
    // Uses the same scheme with the suffix "logo_bg", so awardId 7 and awardType 2 give
    // "7_2_logo_bg", which stays distinct from the logo1 key.
    PrecoverResource resource = new PrecoverResource("20161217_1_665_saofu", this.awardId + "_" + this.awardType + "_" + "logo_bg", this.awardLogoBgImage, this.awardLogoBgMD5);
    resource.arg1 = 11;
    resource.arg2 = this.awardType;
    return resource;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("");
    sb.append("awardId:").append(this.awardId).append(" logoId:").append(this.logoId).append(" awardType:").append(this.awardType).append(",AwardLogo1Image:").append(this.awardLogo1Image).append(" AwardLogo1MD5:").append(this.awardLogo1MD5).append(" AwardLogoBgImage:").append(this.awardLogoBgImage).append(" AwardLogoBgMD5:").append(this.awardLogoBgMD5).append(" awardTitle:").append(this.awardTitle).append(" awardMsg:").append(this.awardMsg).append(" addMsg:").append(this.addMsg).append(" showPublic:").append(this.showPublic).append(" publicId:").append(this.publicId).append(" publicWording:").append(this.publicWording).append("\n");
    return sb.toString();
  }
}
