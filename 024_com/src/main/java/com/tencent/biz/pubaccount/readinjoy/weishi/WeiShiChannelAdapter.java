/*
 * Supplies the items of a WeiShi video channel to a pull-to-refresh list, choosing a grid or
 * full-width holder from each item's articleStyle and a matching span of a two-column grid. The
 * public static accessors let the holders reach the context and the video-from type, and open the
 * video feeds page. Exposure and click events go through PublicAccountReportUtils with an R5 JSON
 * payload of vid, row key and, for most channels, the channel id. Articles held in exposedArticles
 * are reported together and then cleared when flushExposureReport runs.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.PublicAccountReportUtils;
import com.tencent.biz.pubaccount.readinjoy.struct.BaseVideoArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.SimpleChannelInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsHelper;
import com.tencent.biz.pubaccount.readinjoy.video.report.VideoR5$Builder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.pull2refresh.BaseAdapter;
import com.tencent.widget.pull2refresh.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.WeiShiFullItemViewHolder;
import unnamed.WeiShiGridItemViewHolder;

public class WeiShiChannelAdapter
  extends BaseAdapter
{
  /**
   * Keyed by a Long. Each value is reported once per flush, after which the map is emptied.
   * getExposedArticles returns this same instance, so callers see and change the live map.
   */
  Map<Long, WeiShiVideoArticleInfo> exposedArticles = new HashMap<>();
  private SimpleChannelInfo channelInfo;
  /**
   * Passed to the video feeds launch and compared with 22 to set the launch's final flag.
   */
  private int videoFromType;
  /**
   * A value of 7 makes reportClick leave out the channel id. It is also put into the launch bundle
   * under key_source.
   */
  private int source;
  
  // Accessors used by the view holders in the unnamed package
  public static int getVideoFromType(WeiShiChannelAdapter adapter)
  {
    return adapter.videoFromType;
  }
  
  public static Context contextOf(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  /**
   * Lets a holder open the feeds page for its item; openVideoFeeds decides when nothing happens.
   */
  public static void jumpToVideoFeeds(WeiShiChannelAdapter adapter, BaseVideoArticleInfo info, WeiShiChannelAdapter$ViewHolder holder)
  {
    adapter.openVideoFeeds(info, holder);
  }
  
  public static Context getContextForCover(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForTitle(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForAuthor(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForAvatar(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForPlayCount(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForLikeCount(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForCommentCount(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForLabel(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForClick(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  public static Context getContextForLongClick(WeiShiChannelAdapter adapter)
  {
    return adapter.context;
  }
  
  @Override
  public void onBindCustomViewHolder(BaseViewHolder holder, int position)
  {
    // The base adapter hands over a BaseViewHolder. The cast holds because every holder that
    // onCreateCustomViewHolder builds is a WeiShiChannelAdapter$ViewHolder.
    onBindCustomViewHolder((WeiShiChannelAdapter$ViewHolder)holder, position);
  }
  
  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder)
  {
    // Routed to handleViewRecycled, which calls BaseAdapter's onViewRecycled through super, so the
    // call does not loop back here.
    handleViewRecycled((BaseViewHolder)holder);
  }
  
  public WeiShiChannelAdapter(Context context, SimpleChannelInfo channelInfo, int videoFromType, int source)
  {
    super(context);
    this.channelInfo = channelInfo;
    this.videoFromType = videoFromType;
    this.source = source;
  }
  
  public Map<Long, WeiShiVideoArticleInfo> getExposedArticles()
  {
    return this.exposedArticles;
  }
  
  public void flushExposureReport()
  {
    reportExposures(this.exposedArticles);
  }
  
  /**
   * Static so any map can be flushed. A null map does nothing. Otherwise every value is reported
   * and the map is cleared, so a second call straight after sends nothing.
   */
  public static void reportExposures(Map<Long, WeiShiVideoArticleInfo> articles)
  {
    if (articles != null)
    {
      for (WeiShiVideoArticleInfo info : articles.values()) {
        reportExposure(info);
      }
      articles.clear();
    }
  }
  
  private static void reportExposure(WeiShiVideoArticleInfo info)
  {
    String vid;
    // Without videoData the vid falls back to an empty string instead of failing.
    if (info.videoData != null) {
      vid = info.videoData.mVid;
    } else {
      vid = "";
    }
    VideoR5$Builder builder = new VideoR5$Builder(null, null, null, null).setVid(vid).setRowKey(info.rowkey);
    int channelId = info.channelID;
    String r5;
    String actionName;
    // Channel 40677 sends only the vid and row key under its own action name. Every other channel
    // adds its channel id, taken from the article itself, and 41442 also adds the article id.
    if (channelId == 40677)
    {
      r5 = builder.build().toJsonString();
      actionName = "0X80096CE";
    }
    else
    {
      if (channelId == 41442) {
        builder.addParam("article_id", Long.valueOf(info.articleID));
      }
      r5 = builder.setChannelId(channelId).build().toJsonString();
      actionName = "0X80096BD";
    }
    // Apart from the fixed arguments, calls differ only in the action name, which is passed twice,
    // and the R5 JSON.
    PublicAccountReportUtils.reportEvent(null, "", actionName, actionName, 0, 0, "0", "0", null, r5, false);
  }
  
  @Override
  public int getCustomItemViewType(int position)
  {
    WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)getItem(position);
    // A missing item falls back to type 0, the grid layout.
    if (info != null) {
      return info.articleStyle;
    }
    return 0;
  }
  
  @Override
  public WeiShiChannelAdapter$ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType)
  {
    WeiShiChannelAdapter$ViewHolder holder;
    // Type 0 gives a grid cell and 1 gives a full-width row. Any other articleStyle yields a null
    // holder.
    switch (viewType)
    {
    case 0: 
      holder = new WeiShiGridItemViewHolder(this, parent, R.layout.weishi_grid_item);
      break;
    case 1: 
      holder = new WeiShiFullItemViewHolder(this, parent, R.layout.weishi_full_item);
      break;
    default: 
      holder = null;
      break;
    }
    return holder;
  }
  
  public void onBindCustomViewHolder(WeiShiChannelAdapter$ViewHolder holder, int position)
  {
    WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)getItem(position);
    // A null item is only logged at color level, and the holder keeps whatever it was last bound
    // to.
    if (info != null) {
      holder.bindData(info);
    } else if (QLog.isColorLevel()) {
      QLog.e("WeiShiChannelAdapter", 2, "onBindCustomViewHolder  error for weiShiVideoArticleInfo is null, position:" + position);
    }
  }
  
  public void handleViewRecycled(BaseViewHolder<WeiShiVideoArticleInfo> holder)
  {
    // Base recycling runs first, then the holder's own onRecycled. Holders of other types get only
    // the base step.
    super.onViewRecycled(holder);
    if (QLog.isColorLevel()) {
      QLog.d("WeiShiChannelAdapter", 2, "onViewRecycled");
    }
    if ((holder instanceof WeiShiChannelAdapter$ViewHolder)) {
      ((WeiShiChannelAdapter$ViewHolder)holder).onRecycled();
    }
  }
  
  // Span size in the two-column grid: style 0 takes one column, others the full row
  public int getViewType(int position)
  {
    // Example: with styles 0, 0, 1 the first two items take one of the two spans each and share a
    // row, and the third fills the next row.
    int span = 2;
    switch (getCustomItemViewType(position))
    {
    case 0: 
      span = 1;
      break;
    default: 
      break;
    }
    return span;
  }
  
  public void reportClick(WeiShiVideoArticleInfo info)
  {
    String vid;
    if (info.videoData != null) {
      vid = info.videoData.mVid;
    } else {
      vid = "";
    }
    VideoR5$Builder builder = new VideoR5$Builder(null, null, null, null).setVid(vid).setRowKey(info.rowkey);
    String r5;
    String actionName;
    // Unlike reportExposure, this branch is chosen by source rather than by channel, and the
    // channel id comes from the adapter's channelInfo instead of each article.
    if (this.source == 7)
    {
      r5 = builder.build().toJsonString();
      actionName = "0X80096CF";
    }
    else
    {
      actionName = "0X80096BE";
      if (this.channelInfo.channelId == 41442L) {
        builder.addParam("article_id", Long.valueOf(info.articleID));
      }
      // The long channel id is narrowed to int for the builder.
      r5 = builder.setChannelId((int)this.channelInfo.channelId).build().toJsonString();
    }
    PublicAccountReportUtils.reportEvent(null, "", actionName, actionName, 0, 0, "0", "0", null, r5, false);
  }
  
  private void openVideoFeeds(BaseVideoArticleInfo info, WeiShiChannelAdapter$ViewHolder holder)
  {
    // Nothing happens unless the item, the holder and its view exist and the context is an
    // Activity, which the launch calls need.
    if ((info != null) && (holder != null) && (holder.itemView != null) && ((this.context instanceof Activity)))
    {
      int[] location = new int[2];
      // The item's screen position and its cover's width and height give the start frame of the
      // launch animation.
      holder.itemView.getLocationOnScreen(location);
      Bundle bundle = new Bundle();
      bundle.putInt("key_source", this.source);
      bundle.putByteArray("VIDEO_BUSINESS_INFO", info.businessInfo);
      bundle.putLong("VIDEO_RECOMMEND_SEQ", info.recommendSeq);
      bundle.putInt("PERFORMANCE_REPORT_VIDEO_FEEDS_JUMP_FROM", 9);
      bundle.putInt("REPORT_VIDEO_FEEDS_JUMP_FROM", 6);
      boolean fromType22;
      if (this.videoFromType == 22) {
        fromType22 = true;
      } else {
        fromType22 = false;
      }
      // Grid and full holders animate from their cover view. Any other holder opens the feeds
      // without an animation.
      if ((holder instanceof WeiShiGridItemViewHolder))
      {
        WeiShiGridItemViewHolder gridHolder = (WeiShiGridItemViewHolder)holder;
        VideoFeedsHelper.launchVideoFeedsWithAnimation((Activity)this.context, bundle, this.videoFromType, info, location[0], location[1], gridHolder.coverView.getWidth(), gridHolder.coverView.getHeight(), fromType22);
      }
      else if ((holder instanceof WeiShiFullItemViewHolder))
      {
        WeiShiFullItemViewHolder fullHolder = (WeiShiFullItemViewHolder)holder;
        VideoFeedsHelper.launchVideoFeedsWithAnimation((Activity)this.context, bundle, this.videoFromType, info, location[0], location[1], fullHolder.coverView.getWidth(), fullHolder.coverView.getHeight(), fromType22);
      }
      else
      {
        VideoFeedsHelper.launchVideoFeeds((Activity)this.context, bundle, this.videoFromType, info);
      }
    }
  }
}
