/*
 * Modes for saveFeeds: CLEAR wipes the table first, while APPEND keeps existing rows.
 */
package com.syteria.business.cache;

public final class FeedMode$Save
{
  public static final int APPEND = 1;
  public static final int CLEAR = 2;
}
