/*
 * Channel page controller that keeps its list position and loaded item ids across a saved instance
 * state. On load it rebuilds the list from the engine's articles for the saved ids when there are
 * any. Otherwise it asks the engine to load 20 of the channel's articles from its database,
 * passing Long.MAX_VALUE as the starting bound.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.struct.SimpleChannelInfo;
import com.tencent.qphone.base.util.QLog;

public class WeiShiChannelViewController
  extends WeiShiViewController
{
  public WeiShiChannelViewController(Activity activity, SimpleChannelInfo channelInfo, int videoFromType, int source)
  {
    super(activity, channelInfo, videoFromType, source);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      this.pageState = ((PageState)savedInstanceState.getParcelable("KEY_PAGE_STATE"));
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Only the first visible position is written, into scrollY. The rest of pageState is saved as
    // it stands.
    this.pageState.scrollY = this.recyclerView.getFirstVisiblePosition();
    if (QLog.isColorLevel()) {
      QLog.d("WeiShiChannelViewController", 2, "onSaveInstanceState channelID:" + this.channelId + " pageState:" + this.pageState);
    }
    outState.putParcelable("KEY_PAGE_STATE", this.pageState);
  }
  
  @Override
  public void loadData()
  {
    if (QLog.isColorLevel()) {
      QLog.d("WeiShiChannelViewController", 2, "loadData channelID:" + this.channelId + "  pageState:" + this.pageState);
    }
    if ((this.pageState.seqList != null) && (!this.pageState.seqList.isEmpty()))
    {
      // Clearing first stops the restored items from being appended after old ones. The load-more
      // footer then offers more items unless noMoreData was saved.
      this.adapter.clear();
      this.adapter.appendItems(ReadInJoyLogicEngine.getInstance().getArticlesByIds(this.channelId, this.pageState.seqList));
      this.adapter.notifyDataSetChanged();
      this.recyclerView.setLoadMoreComplete(true, !this.pageState.noMoreData);
    }
    else
    {
      ReadInJoyLogicEngine.getInstance().loadChannelArticlesFromDb((int)this.channelInfo.channelId, 20, Long.MAX_VALUE, true);
    }
  }
}
