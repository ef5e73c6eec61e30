/*
 * Holds the items of one story and decides which of them go into download and preload lists for a
 * given index.
 */
package com.tencent.biz.qqstory.base.preload.storylist;

import android.annotation.TargetApi;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class StorySource
  implements ISource
{
  public String key;
  public List items;
  protected String kind;
  
  /**
   * An index past the end adds nothing, and kinds other than TYPE_0, TYPE_1 and TYPE_2 add nothing
   * at any index. items must be assigned before this is called.
   */
  public void collectDownloadItems(int index, List result)
  {
    List itemList = this.items;
    if (index >= itemList.size()) {
      return;
    }
    // only the first item for TYPE_0 and TYPE_1, the first three for TYPE_2
    if ((index == 0) && ((this.kind.equals(IPreloadVideoSource.TYPE_0)) || (this.kind.equals(IPreloadVideoSource.TYPE_1)))) {
      result.add(itemList.get(index));
    } else if ((index < 3) && (this.kind.equals(IPreloadVideoSource.TYPE_2))) {
      result.add(itemList.get(index));
    }
  }
  
  /**
   * Adds the item at the index for any kind, and nothing when the index is past the end.
   */
  public void collectPreloadItems(int index, List result)
  {
    List itemList = this.items;
    if (index < itemList.size()) {
      result.add(itemList.get(index));
    }
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  /**
   * A new list with the same elements; the elements themselves are shared.
   */
  public List getItemsCopy()
  {
    return new ArrayList(this.items);
  }
  
  @Override
  public void reset()
  {
    this.items = new ArrayList();
  }
}
