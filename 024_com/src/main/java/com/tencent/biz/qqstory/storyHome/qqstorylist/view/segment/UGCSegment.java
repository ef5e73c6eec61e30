/*
 * Renders one feed row of up to six hot-topic tiles. setData copies the topics, caps the tile
 * count at six and marks the data as changed. getCount reports a single row only while the segment
 * is visible and has topics, and updates the tile count as a side effect. createViewHolder and
 * getView take a holder cached per tile count; getView rebinds every tile only after a data
 * change, and otherwise returns the cached view after resetting tile masks, which onResume also
 * does.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.HotTopicItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.UGCLayout;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.UGCThemeLayout;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import unnamed.UGCTopicClickListener;

public class UGCSegment extends SegmentView
{
  /**
   * Item view produced by the last full bind; returned unchanged while dataChanged stays false.
   */
  protected View cachedView;
  /**
   * Set by setData and cleared by getView once the tiles have been rebound, so each new data set
   * is bound exactly once.
   */
  protected boolean dataChanged;
  /**
   * Number of tiles shown: topicItems size capped at 6. Recomputed in getCount, setData and
   * getView, and used to pick the holder slot.
   */
  protected int itemCount;
  // One cached holder per number of shown topics (1..6), indexed by count - 1
  protected BaseViewHolder[] holderCache = new BaseViewHolder[6];
  protected BaseViewHolder lastHolder;
  protected ViewGroup parentGroup;
  /**
   * Holds HotTopicItem objects, which are cast on bind.
   */
  public ArrayList topicItems = new ArrayList();
  
  /**
   * Inflates the row layout once per count slot and reuses it on later calls. paramInt must be 1
   * to 6, because a count of 0 indexes slot -1 and throws. The number of tiles added comes from
   * this.itemCount at creation time.
   */
  private BaseViewHolder getOrCreateHolder(int paramInt, ViewGroup paramViewGroup)
  {
    if (this.holderCache[(paramInt - 1)] == null)
    {
      View localView = LayoutInflater.from(this.context).inflate(2130970200, paramViewGroup, false);
      UGCLayout localUGCLayout = (UGCLayout)localView.findViewById(2131369453);
      int j = 0;
      while (j < this.itemCount)
      {
        UGCThemeLayout localUGCThemeLayout1 = new UGCThemeLayout(this.context);
        // Tiles styled compact: with 3 to 5 topics, tiles 1 and 2; with 6 topics, tiles 1 to 4
        // (the first test covers 1 and 2, the second covers 3 and 4).
        if ((this.itemCount >= 3) && ((j == 1) || (j == 2))) {
          styleTopicView(localUGCThemeLayout1);
        }
        if ((this.itemCount == 6) && ((j == 3) || (j == 4))) {
          styleTopicView(localUGCThemeLayout1);
        }
        localUGCLayout.addThemeLayout(localUGCThemeLayout1);
        j += 1;
      }
      this.holderCache[(paramInt - 1)] = new BaseViewHolder(localView);
    }
    return this.holderCache[(paramInt - 1)];
  }
  
  @Override
  public String getKey()
  {
    return "UGCSegment";
  }
  
  @Override
  public int getCount()
  {
    int i;
    // The whole segment is one list row, so the result is 0 or 1. Setting itemCount here means the
    // following createViewHolder picks the matching cache slot.
    if ((this.visible) && (this.topicItems.size() > 0))
    {
      this.itemCount = this.topicItems.size();
      if (this.itemCount > 6) {
        this.itemCount = 6;
      }
      i = 1;
    }
    else
    {
      i = 0;
    }
    return i;
  }
  
  @Override
  public BaseViewHolder createViewHolder(int paramInt, ViewGroup paramViewGroup)
  {
    // The holder is chosen by tile count, not by position, so every call with the same count
    // returns the same holder object.
    BaseViewHolder localBaseViewHolder = getOrCreateHolder(this.itemCount, paramViewGroup);
    this.parentGroup = paramViewGroup;
    this.lastHolder = localBaseViewHolder;
    return localBaseViewHolder;
  }
  
  @Override
  public View getView(int paramInt, BaseViewHolder paramBaseViewHolder, ViewGroup paramViewGroup)
  {
    // The incoming position is not used; paramInt becomes the loop index for the mask reset.
    paramInt = 0;
    BaseViewHolder localBaseViewHolder = getOrCreateHolder(this.itemCount, paramViewGroup);
    View localView;
    if (localBaseViewHolder == null)
    {
      localView = this.cachedView;
    }
    else
    {
      UGCLayout localUGCLayout = (UGCLayout)localBaseViewHolder.getChildView(2131369453);
      if (localUGCLayout == null)
      {
        localView = this.cachedView;
      }
      else
      {
        ArrayList localArrayList = localUGCLayout.getThemeLayouts();
        if (localArrayList == null)
        {
          localView = this.cachedView;
        }
        else if ((!this.dataChanged) && (this.cachedView != null))
        {
          // Reuse path: nothing is rebound, and each tile only has its mask alpha set back to 0.3.
          while ((paramInt < this.itemCount) && (localArrayList.size() >= paramInt) && (this.topicItems.size() >= paramInt))
          {
            UGCThemeLayout localUGCThemeLayout = (UGCThemeLayout)localArrayList.get(paramInt);
            if (localUGCThemeLayout != null) {
              localUGCThemeLayout.setMaskAlpha(0.3F);
            }
            paramInt += 1;
          }
          localView = this.cachedView;
        }
        else
        {
          this.dataChanged = false;
          this.itemCount = this.topicItems.size();
          if (this.itemCount > 6) {
            this.itemCount = 6;
          }
          // The cached holder takes position and count from the holder the caller passed in.
          localBaseViewHolder.position = paramBaseViewHolder.position;
          localBaseViewHolder.itemCount = paramBaseViewHolder.itemCount;
          int i = 0;
          while ((i < this.itemCount) && (localArrayList.size() >= i) && (this.topicItems.size() >= i))
          {
            UGCThemeLayout localUGCThemeLayout = (UGCThemeLayout)localArrayList.get(i);
            // The last argument is the uncapped topic count. For example, with 8 topics
            // bindTopicItem receives 8, which matches neither the 3 to 5 branch nor the 6 branch
            // and so selects the full cover.
            bindTopicItem(localUGCThemeLayout, (HotTopicItem)this.topicItems.get(i), paramBaseViewHolder, i, this.topicItems.size());
            // The holder itself is the click listener for every tile.
            localUGCThemeLayout.setOnClickListener(localBaseViewHolder);
            i += 1;
          }
          localBaseViewHolder.topicItems = this.topicItems;
          // A UGCTopicClickListener is attached only once per holder, so rebinding does not
          // replace it.
          if (localBaseViewHolder.listener == null) {
            localBaseViewHolder.setListener(new UGCTopicClickListener(this));
          }
          // Caching the item view here lets later getView calls skip binding until setData runs
          // again.
          this.cachedView = localBaseViewHolder.getItemView();
          localView = this.cachedView;
        }
      }
    }
    return localView;
  }
  
  @Override
  public void setData(Object paramObject)
  {
    // The list is replaced, not merged; a null argument leaves it empty, and getCount then returns
    // 0.
    this.topicItems.clear();
    if (paramObject != null) {
      this.topicItems.addAll((ArrayList)paramObject);
    }
    this.itemCount = this.topicItems.size();
    if (this.itemCount > 6) {
      this.itemCount = 6;
    }
    this.dataChanged = true;
  }
  
  /**
   * Each URL is checked by constructing a java.net.URL. A malformed cover or logo is logged and
   * its image is not loaded, while the colour swatch and the name are still set. paramInt1 is the
   * tile index and paramInt2 the topic count.
   */
  private void bindTopicItem(UGCThemeLayout paramUGCThemeLayout, HotTopicItem paramHotTopicItem, BaseViewHolder paramBaseViewHolder, int paramInt1, int paramInt2)
  {
    ImageView localImageView1 = (ImageView)paramUGCThemeLayout.findViewById(2131369454);
    ImageView localImageView2 = (ImageView)paramUGCThemeLayout.findViewById(2131369459);
    ImageView localImageView3 = (ImageView)paramUGCThemeLayout.findViewById(2131369455);
    TextView localTextView = (TextView)paramUGCThemeLayout.findViewById(2131369458);
    // OR-ing in the alpha byte forces full opacity, e.g. 0x336699 becomes 0xFF336699.
    int i = paramHotTopicItem.topicColor | 0xFF000000;
    int j;
    try
    {
      new URL(paramHotTopicItem.topicCover);
      j = 1;
    }
    catch (MalformedURLException localMalformedURLException1)
    {
      localMalformedURLException1.printStackTrace();
      SLog.e("UGCSegment", "topicItem.topicCover is illegal:" + paramHotTopicItem.topicCover);
      j = 0;
    }
    if (j != 0)
    {
      ThumbnailUrlHelper.getThumbnailUrl(this.context, paramHotTopicItem.topicCover);
      // The smaller tiles of the 3..5 and 6 layouts load a thumbnail instead of the full cover
      String localCoverUrl;
      if ((paramInt2 >= 3) && (paramInt2 < 6))
      {
        if ((paramInt1 == 1) || (paramInt1 == 2)) {
          localCoverUrl = ThumbnailUrlHelper.getThumbnailUrl(this.context, paramHotTopicItem.topicCover);
        } else {
          localCoverUrl = paramHotTopicItem.topicCover;
        }
      }
      else if (paramInt2 == 6)
      {
        if ((paramInt1 == 1) || (paramInt1 == 2) || (paramInt1 == 3) || (paramInt1 == 4)) {
          localCoverUrl = ThumbnailUrlHelper.getThumbnailUrl(this.context, paramHotTopicItem.topicCover);
        } else {
          localCoverUrl = paramHotTopicItem.topicCover;
        }
      }
      else
      {
        localCoverUrl = paramHotTopicItem.topicCover;
      }
      UIUtils.loadImage(localImageView1, localCoverUrl, 0, 0, null);
    }
    boolean bool;
    try
    {
      new URL(paramHotTopicItem.topicLogo);
      bool = true;
    }
    catch (MalformedURLException localMalformedURLException2)
    {
      localMalformedURLException2.printStackTrace();
      SLog.e("UGCSegment", "topicItem.topicLogo is illegal:" + paramHotTopicItem.topicLogo);
      bool = false;
    }
    if (bool) {
      // The logo is loaded from the URL that getLogoUrl derives from topicLogo, not from topicLogo
      // as given.
      UIUtils.loadImage(localImageView2, ThumbnailUrlHelper.getLogoUrl(this.context, paramHotTopicItem.topicLogo), 0, 0, null);
    }
    localImageView3.setBackgroundColor(i);
    localTextView.setText(paramHotTopicItem.topicName);
  }
  
  /**
   * Compact tile style: the logo height is set to 22dp and the title gets 10dp padding on every
   * side, both converted to pixels for the device.
   */
  private void styleTopicView(UGCThemeLayout paramUGCThemeLayout)
  {
    ImageView localImageView = (ImageView)paramUGCThemeLayout.findViewById(2131369459);
    ViewGroup.LayoutParams localLayoutParams = localImageView.getLayoutParams();
    localLayoutParams.height = UIUtils.dpToPx(this.context, 22.0F);
    localImageView.setLayoutParams(localLayoutParams);
    TextView localTextView = (TextView)paramUGCThemeLayout.findViewById(2131369458);
    int i = UIUtils.dpToPx(this.context, 10.0F);
    localTextView.setPadding(i, i, i, i);
  }
  
  @Override
  public void onDestroy() {}
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Only the holder from the most recent createViewHolder call is touched. Its tiles get the
    // same 0.3 mask alpha as the getView reuse path.
    if (this.lastHolder != null)
    {
      UGCLayout localUGCLayout = (UGCLayout)this.lastHolder.getChildView(2131369453);
      if (localUGCLayout != null)
      {
        ArrayList localArrayList = localUGCLayout.getThemeLayouts();
        if (localArrayList != null)
        {
          int i = 0;
          while (i < localArrayList.size())
          {
            UGCThemeLayout localUGCThemeLayout = (UGCThemeLayout)localArrayList.get(i);
            if (localUGCThemeLayout != null) {
              localUGCThemeLayout.setMaskAlpha(0.3F);
            }
            i += 1;
          }
        }
      }
    }
  }
  
  /**
   * SegmentView receives null as its constructor argument.
   */
  protected UGCSegment()
  {
    super(null);
  }
}
