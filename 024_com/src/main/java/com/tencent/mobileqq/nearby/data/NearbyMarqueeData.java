/*
 * Plain data holder for a marquee's enabled flag, items, priority, title and type.
 */
package com.tencent.mobileqq.nearby.data;

import java.util.List;

public class NearbyMarqueeData
{
  public boolean enabled;
  public List items;
  public int priority;
  public String title;
  public int type;
}
