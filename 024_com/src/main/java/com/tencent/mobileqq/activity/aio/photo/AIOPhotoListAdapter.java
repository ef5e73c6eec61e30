/*
 * Feeds a photo grid from an AIOImageListModel. getItem and getImageInfo both read the model by
 * position. getView builds or reuses a square cell, puts the image's thumbnail drawable into it
 * and sets the overlay visibility from the image type. A new cell is inflated once, sized itemSize
 * by itemSize and tagged with a Holder, and reuse reads that Holder back from the tag, so the two
 * branches must stay paired.
 */
package com.tencent.mobileqq.activity.aio.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.common.galleryactivity.AbstractImageAdapter;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;

import java.net.URL;

public class AIOPhotoListAdapter
  extends AbstractImageAdapter
{
  private LayoutInflater inflater;
  /**
   * Side length in pixels of each square cell, passed in by the constructor and used for both
   * width and height.
   */
  private int itemSize;
  private AIOImageListModel model;
  
  public Object getItem(int paramInt)
  {
    return getImageInfo(paramInt);
  }
  
  public AIOPhotoListAdapter(Activity paramActivity, int paramInt, AIOImageListModel paramAIOImageListModel)
  {
    this.inflater = paramActivity.getLayoutInflater();
    this.itemSize = paramInt;
    this.model = paramAIOImageListModel;
  }
  
  @Override
  public AIOImageInfo getImageInfo(int paramInt)
  {
    return this.model.getImageAt(paramInt);
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AIOPhotoListAdapter$Holder localHolder;
    if (paramView == null)
    {
      // Inflated with a null parent, so the AbsListView.LayoutParams set next are what decide the
      // cell size.
      paramView = this.inflater.inflate(2130903695, null);
      paramView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
      localHolder = new AIOPhotoListAdapter$Holder(this);
      localHolder.imageView = (URLImageView)paramView.findViewById(2131298814);
      localHolder.imageView.setAdjustViewBounds(false);
      localHolder.checkMask = (ImageView)paramView.findViewById(2131298815);
      localHolder.badgeView = (ImageView)paramView.findViewById(2131298816);
      paramView.setTag(localHolder);
    }
    else
    {
      localHolder = (AIOPhotoListAdapter$Holder)paramView.getTag();
    }
    // A null info skips all binding, leaving a recycled cell showing whatever it last held.
    AIOImageInfo localAIOImageInfo = getImageInfo(paramInt);
    if (localAIOImageInfo != null)
    {
      URLImageView localURLImageView = localHolder.imageView;
      ImageView localImageView1 = localHolder.checkMask;
      ImageView localImageView2 = localHolder.badgeView;
      // The cast assumes the thumbnail is a URLDrawable; any other Drawable type throws
      // ClassCastException here.
      URLDrawable localObject = (URLDrawable)localAIOImageInfo.getThumbDrawable();
      Drawable localDrawable = localURLImageView.getDrawable();
      // Cancel the old download when the recycled view showed another image
      if ((localDrawable != null) && ((localDrawable instanceof URLDrawable)))
      {
        URLDrawable localURLDrawable = (URLDrawable)localDrawable;
        URL localURL = localObject.getURL();
        // A null URL on the new thumbnail counts as different, so the old drawable's download is
        // cancelled in that case too.
        if ((localURL == null) || (!localURL.equals(localURLDrawable.getURL()))) {
          localURLDrawable.cancelDownload();
        }
      }
      localURLImageView.setImageDrawable(localObject);
      // Type 1 shows both overlays (VISIBLE); every other type makes them INVISIBLE, which keeps
      // their layout space in the cell.
      switch (localAIOImageInfo.getType())
      {
      case 1:
        localImageView1.setVisibility(0);
        localImageView2.setVisibility(0);
        break;
      case 2:
        localImageView1.setVisibility(4);
        localImageView2.setVisibility(4);
        break;
      default:
        localImageView1.setVisibility(4);
        localImageView2.setVisibility(4);
        break;
      }
    }
    return paramView;
  }
  
  /**
   * Empty, so no per-item refresh happens through this hook.
   */
  public void onItemUpdate(View paramView, int paramInt) {}
}
