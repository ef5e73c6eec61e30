/*
 * Pairs a video id with a list of IP strings and a long time value, all given at construction and
 * replaceable through setters.
 */
package com.tencent.mobileqq.qzoneplayer.videosource;

import java.util.List;

public class TcUrlIp
{
  private List<String> mIpList;
  private long mTime;
  private String mVid;
  
  public TcUrlIp(String vid, long time, List<String> ipList)
  {
    this.mVid = vid;
    this.mTime = time;
    // The list reference is stored as passed, so later changes to the caller's list show through
    // getIpList.
    this.mIpList = ipList;
  }
  
  public List<String> getIpList()
  {
    return this.mIpList;
  }
  
  public long getTime()
  {
    return this.mTime;
  }
  
  public String getVid()
  {
    return this.mVid;
  }
  
  public void setIpList(List<String> ipList)
  {
    this.mIpList = ipList;
  }
  
  public void setTime(long time)
  {
    this.mTime = time;
  }
  
  public void setVid(String vid)
  {
    this.mVid = vid;
  }
}
