/*
 * Filter value 0, for which queries and deletes add no feed_filter condition.
 */
package com.syteria.business.cache;

public final class FeedMode$Filter
{
  public static final int ALL = 0;
}
