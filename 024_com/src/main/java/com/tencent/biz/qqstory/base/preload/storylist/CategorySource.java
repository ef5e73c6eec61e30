/*
 * Groups the story sources of one category and forwards item collection to them, capped by counts
 * from the owning PreloadVideoSource. Both collect methods act only while that owner is not
 * enabled or the category is TYPE_0. Download collection draws only from TYPE_0 and TYPE_2
 * categories. Preload collection caps TYPE_0 and TYPE_1 by the friend count and takes every story
 * in the other categories.
 */
package com.tencent.biz.qqstory.base.preload.storylist;

import android.annotation.TargetApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@TargetApi(14)
public class CategorySource
  implements ISource
{
  public final String category;
  public List<StorySource> stories = new ArrayList();
  protected PreloadVideoSource videoSource;
  
  public CategorySource(PreloadVideoSource videoSource, String category)
  {
    this.videoSource = videoSource;
    this.category = category;
  }
  
  public void collectDownloadItems(int index, List items)
  {
    List<StorySource> storyList = this.stories;
    if ((!this.videoSource.enabled) || (this.category.equals(IPreloadVideoSource.TYPE_0)))
    {
      int count = this.videoSource.getPreloadCount();
      if ((this.category.equals(IPreloadVideoSource.TYPE_0)) || (this.category.equals(IPreloadVideoSource.TYPE_2)))
      {
        int size = storyList.size();
        // Example: a preload count of 5 with 3 stories visits all 3; with 8 stories, only the
        // first 5 are visited.
        for (int k = 0; (k < count) && (k < size); k += 1) {
          ((StorySource)storyList.get(k)).collectDownloadItems(index, items);
        }
      }
    }
  }
  
  public void collectPreloadItems(int index, List items)
  {
    if ((!this.videoSource.enabled) || (this.category.equals(IPreloadVideoSource.TYPE_0)))
    {
      List<StorySource> storyList = this.stories;
      int count = this.videoSource.getPreloadFriendCount();
      if ((!this.category.equals(IPreloadVideoSource.TYPE_0)) && (!this.category.equals(IPreloadVideoSource.TYPE_1)))
      {
        Iterator iterator = storyList.iterator();
        while (iterator.hasNext()) {
          ((StorySource)iterator.next()).collectPreloadItems(index, items);
        }
      }
      else
      {
        int size = storyList.size();
        int k = 0;
        while ((k < count) && (k < size))
        {
          ((StorySource)storyList.get(k)).collectPreloadItems(index, items);
          k += 1;
        }
      }
    }
  }
  
  /**
   * Linear search that returns the first story whose key equals the argument, or null when none
   * matches.
   */
  public StorySource findStorySource(String key)
  {
    Iterator iterator = this.stories.iterator();
    while (iterator.hasNext())
    {
      StorySource storySource = (StorySource)iterator.next();
      if (storySource.getKey().equals(key)) {
        return storySource;
      }
    }
    return null;
  }
  
  public String getCategory()
  {
    return this.category;
  }
  
  @Override
  public void reset()
  {
    // Each story is cleared before the list is replaced, so code still holding the old list sees
    // emptied stories.
    Iterator iterator = this.stories.iterator();
    while (iterator.hasNext()) {
      ((StorySource)iterator.next()).reset();
    }
    this.stories = new ArrayList();
  }
}
