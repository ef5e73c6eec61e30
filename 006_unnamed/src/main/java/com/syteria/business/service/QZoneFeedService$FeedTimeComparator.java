/*
 * Orders feeds for display: null entries go last, fake feeds go ahead of real ones, two fake feeds
 * sort by feedCommInfo.time newest first, and two real feeds compare equal, so a stable sort keeps
 * their current order.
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
      return (rhs == null) ? 0 : 1;

    if (rhs == null)
      return -1;

    // 两个都不是假的feed，不比较
    if (!lhs.getLocalInfo().isFake() && !rhs.getLocalInfo().isFake())
      return 0;

    // 只有一个是假的feed，假的排前
    if (lhs.getLocalInfo().isFake() != rhs.getLocalInfo().isFake())
      return lhs.getLocalInfo().isFake() ? -1 : 1;

    // 两个都是假的feed，按创建时间倒序
    if (rhs.getFeedCommInfo().time == lhs.getFeedCommInfo().time)
      return 0;

    return (rhs.getFeedCommInfo().time > lhs.getFeedCommInfo().time) ? 1 : -1;
  }
}
