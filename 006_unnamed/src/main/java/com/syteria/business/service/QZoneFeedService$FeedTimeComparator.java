/*
 * Orders feed items for display: null items sort last, and a pair in which at least one item has a
 * fake sync state sorts by newer createTime first.
 */
package com.syteria.business.service;

import com.syteria.business.datamodel.BusinessFeedData;

import java.util.Comparator;

public class QZoneFeedService$FeedTimeComparator
  implements Comparator<BusinessFeedData>
{
  @Override
  public int compare(BusinessFeedData lhs, BusinessFeedData rhs)
  {
    if (lhs == null)
      return 1;

    if (rhs == null)
      return -1;

    // 两个都不是假的feed，不比较
    if (!lhs.getSyncState().isFake() && !rhs.getSyncState().isFake())
      return 0;

    // 至少一个是假的feed，按创建时间倒序
    if (rhs.getFeedInfo().createTime == lhs.getFeedInfo().createTime)
      return 0;

    // For example, rhs createTime 200 and lhs createTime 100 returns 1, so rhs sorts first.
    return (rhs.getFeedInfo().createTime > lhs.getFeedInfo().createTime) ? 1 : -1;
  }
}
