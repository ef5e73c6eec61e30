/*
 * Holds one photo row's date header and three image slots. resetImages puts the default photo
 * drawable on every slot before the row is rebound.
 */
package com.syteria.troopalbum.adapter;

import com.tencent.mobileqq.R;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.widget.AsyncMarkImageView;

public class TroopAlbumPhotoListAdapter$PhotoViewHolder
{
  public FeedDate date;
  public AsyncMarkImageView[] images = new AsyncMarkImageView[3];

  public void resetImages()
  {
    if (this.images != null)
    {
      int i = this.images.length;
      for (int j = 0; j < i; j++)
        this.images[j].setDefaultImage(R.drawable.qzone_defaultphoto);
    }
  }
}
