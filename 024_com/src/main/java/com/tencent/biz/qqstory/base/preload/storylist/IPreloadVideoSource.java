/*
 * Contract for the video preload source. The five category keys are the strings "0" to "4", built
 * from their numbers, and PreloadVideoSource creates one category for each key.
 */
package com.tencent.biz.qqstory.base.preload.storylist;

import java.util.List;

public abstract interface IPreloadVideoSource
  extends ISource
{
  public static final String TYPE_0 = String.valueOf(0);
  public static final String TYPE_1 = String.valueOf(1);
  public static final String TYPE_2 = String.valueOf(2);
  public static final String TYPE_3 = String.valueOf(3);
  public static final String TYPE_4 = String.valueOf(4);
  
  public abstract UserClickManager getUserClickManager();
  
  public abstract void updateStoryList(String category, String key, List items, boolean flag);
  
  public abstract void enableQueueUpdate();
  
  public abstract void disableQueueUpdate();
  
  public abstract void destroy();
}
