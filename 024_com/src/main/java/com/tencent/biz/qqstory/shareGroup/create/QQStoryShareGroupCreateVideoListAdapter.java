/*
 * Adapter for the horizontal video strip. It wraps each StoryVideoItem in a SelectableVideoItem
 * with a checked flag. setVideos replaces the list with everything checked, updateSelection
 * re-checks items by vid, and the checkbox click handler toggles one item; each of these tells the
 * listener so the fragment can recount. getView loads thumbnails on demand and skips reloading
 * when a recycled view already shows the same URL.
 */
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
   * Order follows the list given to setVideos and defines the positions used by getView and the
   * checkbox tags.
   */
  protected ArrayList<SelectableVideoItem> items = new ArrayList();
  protected QQStoryShareGroupCreateVideoListAdapter$OnSelectChangeListener selectChangeListener;
  /**
   * Decode parameters built on the first thumbnail load and reused for every later item.
   */
  protected int[] thumbnailSize;
  
  @Override
  public Object getItem(int position)
  {
    return getVideoItem(position);
  }
  
  public void setVideos(ArrayList<StoryVideoItem> videos)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create", 2, "video data change, count=" + videos.size());
    }
    this.items.clear();
    Iterator iterator = videos.iterator();
    while (iterator.hasNext())
    {
      StoryVideoItem videoItem = (StoryVideoItem)iterator.next();
      SelectableVideoItem item = new SelectableVideoItem();
      item.videoItem = videoItem;
      // New items start checked, so right after setVideos the checked count equals the list size.
      item.selected = true;
      this.items.add(item);
    }
    notifyDataSetChanged();
    if (this.selectChangeListener != null) {
      this.selectChangeListener.onSelectChanged();
    }
  }
  
  public void updateSelection(ArrayList<String> vids)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create", 2, "video selected state change, old=" + getSelectedCount() + ", new=" + vids.size());
    }
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
    {
      SelectableVideoItem item = (SelectableVideoItem)iterator.next();
      boolean selected;
      // Matches by vid. Items whose vid is absent become unchecked, and vids with no matching item
      // are ignored. indexOf is linear, so the loop costs items times vids.
      if (vids.indexOf(item.videoItem.mVid) != -1) {
        selected = true;
      } else {
        selected = false;
      }
      item.selected = selected;
    }
    notifyDataSetChanged();
    if (this.selectChangeListener != null) {
      this.selectChangeListener.onSelectChanged();
    }
  }
  
  public ArrayList getAllVids()
  {
    ArrayList vids = new ArrayList();
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext()) {
      vids.add(((SelectableVideoItem)iterator.next()).videoItem.mVid);
    }
    return vids;
  }
  
  public ArrayList getSelectedVids()
  {
    // Builds a fresh list each call, in item order, so callers may reverse it without touching the
    // items.
    ArrayList vids = new ArrayList();
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
    {
      SelectableVideoItem item = (SelectableVideoItem)iterator.next();
      if (item.selected) {
        vids.add(item.videoItem.mVid);
      }
    }
    return vids;
  }
  
  public int getSelectedCount()
  {
    // Recounts on every call, walking all items.
    int count = 0;
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext()) {
      if (((SelectableVideoItem)iterator.next()).selected) {
        count++;
      }
    }
    return count;
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  public SelectableVideoItem getVideoItem(int position)
  {
    return (SelectableVideoItem)this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    VideoItemViewHolder holder;
    if (convertView == null)
    {
      // The inflater is created from the first parent's context and then reused.
      if (this.inflater == null) {
        this.inflater = LayoutInflater.from(parent.getContext());
      }
      convertView = this.inflater.inflate(R.layout.qqstory_share_group_create_video_item, parent, false);
      holder = new VideoItemViewHolder(convertView);
      convertView.setTag(holder);
      // The listener is attached once per inflated view; the position it needs is refreshed
      // through the tag on each bind.
      holder.checkBox.setOnClickListener(this);
    }
    else
    {
      holder = (VideoItemViewHolder)convertView.getTag();
    }
    SelectableVideoItem item = getVideoItem(position);
    String thumbnailUrl = item.getThumbnailUrl();
    if (TextUtils.isEmpty(thumbnailUrl))
    {
      holder.thumbnail.setImageResource(R.drawable.aio_video_default);
      // Clearing the tag makes a later non-empty URL load fresh instead of matching a stale one.
      holder.thumbnail.setTag(null);
    }
    else if (!thumbnailUrl.equals(holder.thumbnail.getTag()))
    {
      // Reached only when the URL differs from the one this view last showed, so rebinding the
      // same item does not restart the load.
      Drawable defaultDrawable = parent.getResources().getDrawable(R.drawable.aio_video_default);
      try
      {
        if (this.thumbnailSize == null)
        {
          Context context = parent.getContext();
          // Decode target of 100 by 162 dp plus a 3 dp value, converted to pixels once using the
          // first parent's context.
          this.thumbnailSize = URLDrawableDecodeHandler.buildDecodeParams(UIUtils.dip2px(context, 100.0F), UIUtils.dip2px(context, 162.0F), UIUtils.dip2px(context, 3.0F));
        }
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mLoadingDrawable = defaultDrawable;
        options.mFailedDrawable = defaultDrawable;
        // The suffix keeps this screen's thumbnails under their own memory-cache keys.
        options.mMemoryCacheKeySuffix = "share_group_create";
        URLDrawable drawable = URLDrawable.getDrawable(thumbnailUrl, options);
        drawable.setTag(this.thumbnailSize);
        drawable.setDecodeHandler(URLDrawableDecodeHandler.THUMBNAIL_HANDLER);
        holder.thumbnail.setImageDrawable(drawable);
      }
      catch (Exception e)
      {
        // Any failure shows the default image. The tag is still set below, so the same URL is not
        // retried on rebind.
        holder.thumbnail.setImageDrawable(defaultDrawable);
      }
      holder.thumbnail.setTag(thumbnailUrl);
    }
    // Records the current position, so a click on a recycled checkbox toggles the right item.
    holder.checkBox.setTag(Integer.valueOf(position));
    ImageView checkBox = holder.checkBox;
    int imageResId;
    if (item.selected) {
      imageResId = R.drawable.check_icon;
    } else {
      imageResId = R.drawable.check_none_icon;
    }
    checkBox.setImageResource(imageResId);
    return convertView;
  }
  
  public void setOnSelectChangeListener(QQStoryShareGroupCreateVideoListAdapter$OnSelectChangeListener listener)
  {
    this.selectChangeListener = listener;
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      break;
    case R.id.qqstory_share_group_video_check: 
      SelectableVideoItem item = getVideoItem(((Integer)v.getTag()).intValue());
      // Flips the flag, since x ^ true equals !x. Only this checkbox image is redrawn, without
      // notifyDataSetChanged.
      item.selected = (item.selected ^ true);
      ImageView checkBox = (ImageView)v;
      int imageResId;
      if (item.selected) {
        imageResId = R.drawable.check_icon;
      } else {
        imageResId = R.drawable.check_none_icon;
      }
      checkBox.setImageResource(imageResId);
      // Lets the fragment recount and re-check its done button after each toggle.
      if (this.selectChangeListener != null) {
        this.selectChangeListener.onSelectChanged();
      }
      break;
    }
  }
}
