package com.tencent.mobileqq.armap.config;

import java.util.ArrayList;
import java.util.List;

/** The AR map's settings; here the stars one can take a photo with. */
public class ARMapConfig
{
  public List<StarInfo> starInfos = new ArrayList<StarInfo>();

  /** A picture the AR map downloads: its url and md5. */
  public static class ResInfo
  {
    public String url;
    public String md5;
  }

  /** A star: its name (the page's star_id), what its photo's share says, and its picture. */
  public static class StarInfo
  {
    public String StarName;
    public String ShareTitle;
    public String ShareSummary;
    public String ShareContent;
    public ResInfo starResInfo;

    @Override
    public String toString()
    {
      return "StarInfo{" + this.StarName + ", " + this.ShareTitle + ", " + (this.starResInfo == null ? null : this.starResInfo.url) + "}";
    }
  }
}
