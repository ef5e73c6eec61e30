/*
 * Base view holder for WeiShi channel cards. Each bindData call records the bound article in the
 * owning adapter's exposedArticles map, so the adapter can later report every card that was shown.
 * Long clicks are never consumed, and onRecycled is an empty hook that subclasses may override.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.pull2refresh.BaseViewHolder;

public class WeiShiChannelAdapter$ViewHolder
  extends BaseViewHolder<WeiShiVideoArticleInfo>
  implements View.OnLongClickListener
{
  public WeiShiVideoArticleInfo articleInfo;
  final WeiShiChannelAdapter adapter;
  
  public WeiShiChannelAdapter$ViewHolder(WeiShiChannelAdapter adapter, ViewGroup parent, int layoutId)
  {
    super(parent, layoutId);
    this.adapter = adapter;
  }
  
  @Override
  public void bindData(WeiShiVideoArticleInfo info)
  {
    super.bindData(info);
    if (QLog.isColorLevel()) {
      QLog.i("WeiShiChannelAdapter", 2, "bindData articleInfo:" + info + "    picUrl:" + info.pagePicUrl);
    }
    // The map is keyed by articleID, so binding the same article again before a flush overwrites
    // its entry instead of adding a second one.
    this.adapter.exposedArticles.put(info.articleID, info);
    this.articleInfo = info;
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    return false;
  }
  
  // Hook for subclasses to release resources when the view is recycled
  public void onRecycled() {}
}
