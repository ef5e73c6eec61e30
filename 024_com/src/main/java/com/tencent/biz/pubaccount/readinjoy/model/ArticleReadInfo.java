/*
 * A record of one article's read state, holding its ID, whether it was read and the last read
 * time, which can be copied through clone.
 */
package com.tencent.biz.pubaccount.readinjoy.model;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.persistence.Entity;

public class ArticleReadInfo
  extends Entity
  implements Cloneable
{
  public long mArticleID = -1L;
  public boolean mIsRead;
  public long mLastReadTime;

  public ArticleReadInfo()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public ArticleReadInfo clone()
  {
    try
    {
      return (ArticleReadInfo)super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      localCloneNotSupportedException.printStackTrace();
    }
    // Reached only when super.clone throws; the stack trace is printed and callers get null
    // instead of a copy.
    return null;
  }
}
