/*
 * Channel page that inflates the picture-list layout into itself and keeps a reference to its list
 * view.
 */
package com.tencent.qqreadinjoy.channel;

import com.tencent.mobileqq.R;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;
import com.tencent.qqreadinjoy.kandian.KanDianViewController;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageItemCache;

public class PictureListViewGroup
  extends KanDianListViewGroup
{
  private ReadInJoyXListView listView;
  
  public PictureListViewGroup(KanDianViewController controller, int index, ReadInJoyPageItemCache cache)
  {
    super(controller, index, cache);
    getActivity().getLayoutInflater().inflate(R.layout.readinjoy_picture_list, this);
    // Must follow inflation, because findViewById only sees children that are already inflated.
    initView();
  }
  
  private void initView()
  {
    this.listView = ((ReadInJoyXListView)findViewById(R.id.picture_list));
  }
}
