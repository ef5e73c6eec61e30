/*
 * Display modes for feed photos; FeedViewBuilder turns AUTO into ALWAYS_BIG or ALWAYS_SMALL.
 */
package com.syteria.view.feed;

public enum FeedViewBuilder$PhotoMode
{
  AUTO,
  ALWAYS_BIG,
  ALWAYS_SMALL,
  NO_PHOTO
}
