/*
 * Holds one static, shared LruCache with a maximum size of 4.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.util.LruCache;

public class StoryAutoPlayManager
{
  public static final LruCache cache = new LruCache(4);
}
