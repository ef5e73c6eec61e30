/*
 * Holds options for a 0x68b request as plain public fields with no logic. Unset fields keep the
 * Java defaults of false, 0 and null.
 */
package com.tencent.qqreadinjoy.protocol;

import java.util.List;

public class ReadInJoyRequestParams$Request0x68bParams
{
  public List articleIds;
  public List channelIds;
  public int count;
  public byte[] cookie;
  public byte[] extraData;
  public boolean isFirstPage;
  public long lastId;
  public boolean needAd;
  public boolean needComment;
  public boolean needPreload;
  public boolean needStats;
  public boolean needSubscribe;
  public boolean needTopic;
  public long seq;
  public int type;
}
