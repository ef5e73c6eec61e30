/*
 * Feeds a ListView with fresh-news rows. Each FreshNewsInfo becomes a hotchat row or a default
 * row, and when there are no items the list shows one placeholder view sized to the whole list
 * instead. getCount, getItemViewType, getFeedInfo and getView all read the same items list.
 * getView reuses or builds a row by view type, binds the data, attaches an avatar through
 * loadAvatar, and picks between fillPicFromNet and fillPic by the caller-set isScrolling flag.
 * Avatars come from the FaceDecoder cache, and a lazily loaded default bitmap stands in while a
 * decode is pending.
 */
package com.tencent.mobileqq.freshnews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.freshnews.hotchat.FreshNewsFeedHotchatItem;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MyFreshNewsAdapter
    extends BaseAdapter
{
  /**
   * View-type values returned by getItemViewType; getViewTypeCount returns 2 to cover both.
   */
  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_HOTCHAT = 1;
  Activity activity;
  NearbyAppInterface app;
  View emptyView;
  FaceDecoder faceDecoder;
  Handler handler;
  boolean isCompact;
  /**
   * Set from outside the adapter and read once per row in getView, so a change applies only to
   * rows bound afterwards.
   */
  public boolean isScrolling = false;
  List items;
  ListView listView;
  /**
   * Loaded on first need in loadAvatar and then kept for every later row lacking a cached face.
   */
  Bitmap defaultFace;
  
  public MyFreshNewsAdapter(NearbyAppInterface paramNearbyAppInterface, Activity paramActivity, FaceDecoder paramFaceDecoder, ListView paramListView, boolean paramBoolean)
  {
    this.app = paramNearbyAppInterface;
    this.activity = paramActivity;
    this.faceDecoder = paramFaceDecoder;
    this.listView = paramListView;
    // Starts empty, so getCount reports the single placeholder row until setItems supplies data.
    this.items = new ArrayList();
    this.handler = new Handler();
    this.isCompact = paramBoolean;
  }
  
  public void setEmptyView(View paramView)
  {
    this.emptyView = paramView;
  }
  
  @Override
  public int getCount()
  {
    // A null or empty list still yields one row, the placeholder. Callers that need to tell "no
    // data" from "one item" should use isDataEmpty.
    if (this.items != null)
    {
      if (this.items.size() == 0) {
        return 1;
      }
      return this.items.size();
    }
    return 1;
  }
  
  public boolean isDataEmpty()
  {
    return (this.items == null) || (this.items.size() == 0);
  }
  
  public void setItems(List paramList)
  {
    // A null argument is ignored and the old list stays. A non-null list is held by reference, so
    // later changes to it show up here.
    if (paramList != null) {
      this.items = paramList;
    }
  }
  
  public List getItems()
  {
    return this.items;
  }
  
  public FreshNewsInfo getFeedInfo(int paramInt)
  {
    FreshNewsInfo localFreshNewsInfo = null;
    // Positions at or past the end return null; with an empty list, position 0 (the placeholder)
    // gives null.
    if ((this.items != null) && (paramInt < this.items.size())) {
      localFreshNewsInfo = (FreshNewsInfo)this.items.get(paramInt);
    }
    return localFreshNewsInfo;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return getFeedInfo(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // Feed type 8 maps to TYPE_HOTCHAT and anything else to TYPE_DEFAULT. The placeholder position
    // returns -1, outside both types.
    if ((this.items != null) && (paramInt < this.items.size()))
    {
      if (((FreshNewsInfo)this.items.get(paramInt)).feedType == 8L) {
        return 1;
      }
      return 0;
    }
    return -1;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if ((this.items != null) && (this.items.size() != 0))
    {
      int i = getItemViewType(paramInt);
      FreshNewsInfo localFreshNewsInfo = getFeedInfo(paramInt);
      FreshNewsFeedBaseItem localFreshNewsFeedBaseItem = null;
      // A recycled view is reused only when its class matches the computed type; otherwise a fresh
      // row of the right class is built.
      if (paramView != null) {
        if ((i == 0) && ((paramView instanceof FreshNewsFeedDefaultItem))) {
          localFreshNewsFeedBaseItem = (FreshNewsFeedBaseItem)paramView;
        } else if ((i == 1) && ((paramView instanceof FreshNewsFeedHotchatItem))) {
          localFreshNewsFeedBaseItem = (FreshNewsFeedBaseItem)paramView;
        }
      }
      if (localFreshNewsFeedBaseItem == null)
      {
        if (i == 1) {
          localFreshNewsFeedBaseItem = new FreshNewsFeedHotchatItem(this.app, this.activity, this.listView);
        } else {
          localFreshNewsFeedBaseItem = new FreshNewsFeedDefaultItem(this.app, this.activity, this.listView, false);
        }
      }
      // The bitmap argument is null here; the avatar is supplied right after by loadAvatar, from
      // cache or the default face.
      localFreshNewsFeedBaseItem.updateUIWithData(paramInt, null, localFreshNewsInfo);
      loadAvatar(localFreshNewsFeedBaseItem);
      localFreshNewsFeedBaseItem.handler = this.handler;
      // The hotchat row reports a delete click only when sourceType is 10, so rows from this
      // adapter (12) skip that report.
      localFreshNewsFeedBaseItem.sourceType = 12;
      if (this.isScrolling) {
        localFreshNewsFeedBaseItem.fillPicFromNet();
      } else {
        localFreshNewsFeedBaseItem.fillPic();
      }
      // The flag is cleared before playing, so a rebind of the same info does not replay the
      // animation.
      if (localFreshNewsInfo.needDoAnim)
      {
        localFreshNewsInfo.needDoAnim = false;
        localFreshNewsFeedBaseItem.playAnim();
      }
      return localFreshNewsFeedBaseItem;
    }
    // No feeds: show a placeholder that fills the whole list
    if (this.emptyView == null)
    {
      this.emptyView = LayoutInflater.from(this.activity).inflate(2130904120, this.listView, false);
      if (ThemeUtil.isInNightMode(this.app)) {
        this.emptyView.setBackgroundResource(2131427634);
      } else {
        this.emptyView.setBackgroundResource(2131427633);
      }
    }
    // The placeholder is resized to the list's current width and height on every call, so it
    // tracks later size changes. Before the list is laid out both may be 0.
    if (this.emptyView.getLayoutParams() == null)
    {
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(this.listView.getWidth(), this.listView.getHeight());
      this.emptyView.setLayoutParams(localLayoutParams);
    }
    else
    {
      this.emptyView.getLayoutParams().height = this.listView.getHeight();
      this.emptyView.getLayoutParams().width = this.listView.getWidth();
    }
    return this.emptyView;
  }
  
  public void loadAvatar(FreshNewsFeedBaseItem paramFreshNewsFeedBaseItem)
  {
    if (paramFreshNewsFeedBaseItem == null) {
      return;
    }
    String str = String.valueOf(paramFreshNewsFeedBaseItem.feedInfo.publisherID);
    // The cache is keyed by the publisher ID as a string.
    Object localObject = this.faceDecoder.getBitmapFromCache(32, str, 202);
    if (localObject == null)
    {
      // While the decoder is paused no decode is requested; the row still gets the default face.
      if (!this.faceDecoder.isPausing()) {
        this.faceDecoder.requestDecodeFace(str, 202, true, false);
      }
      localObject = this.defaultFace;
      if (localObject == null) {
        this.defaultFace = ImageUtil.getDefaultFaceBitmap();
      }
      localObject = this.defaultFace;
    }
    paramFreshNewsFeedBaseItem.setAvatar((Bitmap)localObject);
  }
}
