/*
 * Base for feed list items. It wraps a FreshNewsInfo that must not be null, copies its feed id,
 * publisher and publish state at construction, and leaves subclasses to fill their display fields
 * in update. Two items count as equal when their feedId values match.
 */
package com.tencent.mobileqq.freshnews.data;

import android.content.Context;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.freshnews.FreshNewsInfo;
import com.tencent.mobileqq.util.Utils;

public abstract class FNBaseItemData
{
  public String feedId;
  public FreshNewsInfo freshNewsInfo;
  public long publisherId;
  public int publishState;
  public boolean selected;

  public FNBaseItemData(FreshNewsInfo paramFreshNewsInfo)
  {
    this.freshNewsInfo = paramFreshNewsInfo;
    // The null check runs after the assignment, so a null argument aborts construction with a
    // RuntimeException before any field is read.
    if (this.freshNewsInfo == null)
      throw new RuntimeException("FNBaseItemData| freshNewsInfo must be not null!!");
    this.feedId = this.freshNewsInfo.feedId;
    this.publisherId = this.freshNewsInfo.publisherID;
    this.publishState = this.freshNewsInfo.publishState;
  }

  /**
   * Only the reference is replaced. feedId, publisherId and publishState keep the values copied at
   * construction.
   */
  protected void setFreshNewsInfo(FreshNewsInfo paramFreshNewsInfo)
  {
    this.freshNewsInfo = paramFreshNewsInfo;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof FNBaseItemData))
      return false;
    // Only feedId is compared, so items built from different FreshNewsInfo objects with the same
    // feed id are equal.
    return Utils.objectEquals((Object)((FNBaseItemData)paramObject).feedId, (Object)this.feedId);
  }

  protected abstract void update(Context paramContext, AppInterface paramAppInterface);
}
