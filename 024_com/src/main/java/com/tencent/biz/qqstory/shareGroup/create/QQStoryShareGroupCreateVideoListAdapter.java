package com.tencent.biz.qqstory.shareGroup.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;

public class QQStoryShareGroupCreateVideoListAdapter
  extends BaseAdapter
  implements View.OnClickListener
{
  protected LayoutInflater inflater;
  /**
   * One entry per shown video, in display order, each with its own selected flag.
   */
  protected ArrayList<SelectableVideoItem> items = new ArrayList();
  protected QQStoryShareGroupCreateVideoListAdapter$OnSelectChangeListener selectChangeListener;
  protected int[] thumbnailSize;
  
  @Override
  public Object getItem(int paramInt)
  {
    return getVideoItem(paramInt);
  }
  
  public void setVideos(ArrayList<StoryVideoItem> paramArrayList)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create", 2, "video data change, count=" + paramArrayList.size());
    }
    this.items.clear();
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      StoryVideoItem localStoryVideoItem = (StoryVideoItem)localIterator.next();
      SelectableVideoItem localSelectableVideoItem = new SelectableVideoItem();
      localSelectableVideoItem.videoItem = localStoryVideoItem;
      // New videos all start selected, and the listener fires so the count and Done state refresh.
      localSelectableVideoItem.selected = true;
      this.items.add(localSelectableVideoItem);
    }
    notifyDataSetChanged();
    if (this.selectChangeListener != null) {
      this.selectChangeListener.onSelectChanged();
    }
  }
  
  public void updateSelection(ArrayList<String> paramArrayList)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create", 2, "video selected state change, old=" + getSelectedCount() + ", new=" + paramArrayList.size());
    }
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      SelectableVideoItem localSelectableVideoItem = (SelectableVideoItem)localIterator.next();
      boolean bool;
      // This is a linear indexOf on each item, so the cost is items times ids; duplicate ids do no
      // harm.
      if (paramArrayList.indexOf(localSelectableVideoItem.videoItem.mVid) != -1) {
        bool = true;
      } else {
        bool = false;
      }
      localSelectableVideoItem.selected = bool;
    }
    notifyDataSetChanged();
    if (this.selectChangeListener != null) {
      this.selectChangeListener.onSelectChanged();
    }
  }
  
  public ArrayList getAllVids()
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext()) {
      localArrayList.add(((SelectableVideoItem)localIterator.next()).videoItem.mVid);
    }
    return localArrayList;
  }
  
  /**
   * Returns a new list in display order each call, so callers may reverse or change it freely.
   */
  public ArrayList getSelectedVids()
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      SelectableVideoItem localSelectableVideoItem = (SelectableVideoItem)localIterator.next();
      if (localSelectableVideoItem.selected) {
        localArrayList.add(localSelectableVideoItem.videoItem.mVid);
      }
    }
    return localArrayList;
  }
  
  public int getSelectedCount()
  {
    int i = 0;
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext()) {
      if (((SelectableVideoItem)localIterator.next()).selected) {
        i++;
      }
    }
    return i;
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  public SelectableVideoItem getVideoItem(int paramInt)
  {
    return (SelectableVideoItem)this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    VideoItemViewHolder localVideoItemViewHolder;
    if (paramView == null)
    {
      if (this.inflater == null) {
        this.inflater = LayoutInflater.from(paramViewGroup.getContext());
      }
      paramView = this.inflater.inflate(R.layout.qqstory_share_group_create_video_item, paramViewGroup, false);
      localVideoItemViewHolder = new VideoItemViewHolder(paramView);
      paramView.setTag(localVideoItemViewHolder);
      localVideoItemViewHolder.checkBox.setOnClickListener(this);
    }
    else
    {
      localVideoItemViewHolder = (VideoItemViewHolder)paramView.getTag();
    }
    SelectableVideoItem localSelectableVideoItem = getVideoItem(paramInt);
    String str = localSelectableVideoItem.getThumbnailUrl();
    if (TextUtils.isEmpty(str))
    {
      localVideoItemViewHolder.thumbnail.setImageResource(R.drawable.aio_video_default);
      localVideoItemViewHolder.thumbnail.setTag(null);
    }
    else if (!str.equals(localVideoItemViewHolder.thumbnail.getTag()))
    {
      Drawable localDrawable = paramViewGroup.getResources().getDrawable(R.drawable.aio_video_default);
      try
      {
        // Decode size is worked out once, from the first parent's context: 100 by 162 dp with a 3
        // dp corner value.
        if (this.thumbnailSize == null)
        {
          Context localContext = paramViewGroup.getContext();
          this.thumbnailSize = URLDrawableDecodeHandler.buildDecodeParams(UIUtils.dip2px(localContext, 100.0F), UIUtils.dip2px(localContext, 162.0F), UIUtils.dip2px(localContext, 3.0F));
        }
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        localURLDrawableOptions.mLoadingDrawable = localDrawable;
        localURLDrawableOptions.mFailedDrawable = localDrawable;
        localURLDrawableOptions.mMemoryCacheKeySuffix = "share_group_create";
        URLDrawable localURLDrawable = URLDrawable.getDrawable(str, localURLDrawableOptions);
        localURLDrawable.setTag(this.thumbnailSize);
        localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.THUMBNAIL_HANDLER);
        localVideoItemViewHolder.thumbnail.setImageDrawable(localURLDrawable);
      }
      catch (Exception localException)
      {
        localVideoItemViewHolder.thumbnail.setImageDrawable(localDrawable);
      }
      localVideoItemViewHolder.thumbnail.setTag(str);
    }
    // The checkbox tag holds its position for onClick; it is reset on every bind because views are
    // recycled.
    localVideoItemViewHolder.checkBox.setTag(Integer.valueOf(paramInt));
    ImageView checkBox = localVideoItemViewHolder.checkBox;
    int imageResId;
    if (localSelectableVideoItem.selected) {
      imageResId = R.drawable.check_icon;
    } else {
      imageResId = R.drawable.check_none_icon;
    }
    checkBox.setImageResource(imageResId);
    return paramView;
  }
  
  public void setOnSelectChangeListener(QQStoryShareGroupCreateVideoListAdapter$OnSelectChangeListener paramOnSelectChangeListener)
  {
    this.selectChangeListener = paramOnSelectChangeListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      break;
    case R.id.qqstory_share_group_video_check: 
      SelectableVideoItem localSelectableVideoItem = getVideoItem(((Integer)paramView.getTag()).intValue());
      // The toggle changes only the model and this image, with no notifyDataSetChanged, then tells
      // the listener.
      localSelectableVideoItem.selected = (localSelectableVideoItem.selected ^ true);
      ImageView localImageView = (ImageView)paramView;
      int i;
      if (localSelectableVideoItem.selected) {
        i = R.drawable.check_icon;
      } else {
        i = R.drawable.check_none_icon;
      }
      localImageView.setImageResource(i);
      if (this.selectChangeListener != null) {
        this.selectChangeListener.onSelectChanged();
      }
      break;
    }
  }
}
