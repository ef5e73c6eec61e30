/*
 * Backs the image grid by loading image records through MediaStoreUtil once, at construction,
 * sorting them with the activity's shared comparator, and binding each one to a recycled cell. It
 * reads state owned by LiteImageActivity: itemWidth, itemHeight and configChanged size the cells,
 * and selectedImages decides each cell's selection mark. Cells read the size fields when they are
 * bound.
 */
package com.welveno.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.MediaStoreUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public class LiteImageActivity$ImageAdapter extends BaseAdapter {
  /**
   * Holds ImageInfo records, and grid positions index straight into this list. It must keep the
   * same order while the grid shows it.
   */
  private ArrayList images = new ArrayList();
  private LayoutInflater inflater;

  final LiteImageActivity activity;
  public LiteImageActivity$ImageAdapter(LiteImageActivity activity, Context context) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);

    this.images.clear();

    // A null result leaves the list empty, so getCount returns 0 and the grid shows nothing.
    List imgs = MediaStoreUtil.queryImages(this.activity.getApplicationContext(), "1=1 )GROUP BY (_data", 0);
    if (imgs != null){
    	this.images.addAll(imgs);
    }

    // Sorting after the fill fixes the order that positions refer to, because getView and getItem
    // read by index.
    Collections.sort(this.images, LiteImageActivity.sImageComparator);
  }

  @Override
  public int getCount(){ 
	  return this.images.size();
	  }

  @Override
  public Object getItem(int position){ 
	  return getImage(position);
	  }

  @Override
  public long getItemId(int position){
	  // Ids are just positions, so they change whenever the list is reloaded or re-sorted.
	  return position;
	  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageViewHolder holder;
    // A new cell gets its holder and size once, while a recycled cell reuses the holder stored in
    // its tag.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.lite_image_item, null);
      holder = new ImageViewHolder(this);

      holder.asyncImage = ((AsyncImageView)convertView.findViewById(R.id.asyncImage));
      holder.selectedMark = ((ImageView)convertView.findViewById(R.id.selectedMark));
      convertView.setTag(holder);

      convertView.setLayoutParams(new AbsListView.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
    }
    else{
      holder = (ImageViewHolder)convertView.getTag();
      // Recycled cells keep the size they were created with. Once configChanged is true, every
      // recycled cell is resized here to the current itemWidth and itemHeight on each bind.
      if (this.activity.configChanged) {
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
      }

    }

    ImageInfo imageInfo = (ImageInfo)this.images.get(position);
    holder.asyncImage.setAdjustViewBounds(false);

    holder.asyncImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    holder.asyncImage.setDefaultImage(R.drawable.pic_default);
    // The clip size is the current cell size, for example 358 by 358 pixels on a 1080-pixel-wide
    // portrait screen.
    holder.asyncImage.setAsyncClipSize(this.activity.itemWidth, this.activity.itemHeight);
    holder.asyncImage.setAsyncImage(imageInfo.getPath());

    // contains relies on ImageInfo equality, and INVISIBLE rather than GONE keeps the mark's space
    // in the cell layout.
    if (this.activity.selectedImages.contains(imageInfo))
    {
      holder.selectedMark.setVisibility(View.VISIBLE);
    }
    else
     holder.selectedMark.setVisibility(View.INVISIBLE);


    return convertView;
  }

  /**
   * Repeats the constructor's clear, query and sort, and notifyDataSetChanged is still needed
   * afterwards for the grid to show the new list.
   */
  private void reloadImages() {
    this.images.clear();
    List imgs = MediaStoreUtil.queryImages(this.activity.getApplicationContext(), "1=1 )GROUP BY (_data", 0);
    if (imgs != null){
    	this.images.addAll(imgs);
    }
    Collections.sort(this.images, LiteImageActivity.sImageComparator);
  }

  private List getImages(){ return this.images; }

  private ImageInfo getImage(int position){ return (ImageInfo)this.images.get(position);
  }

  private static void sortImage(List imgs)
  {
    Collections.sort(imgs, LiteImageActivity.sImageComparator);
  }
}
