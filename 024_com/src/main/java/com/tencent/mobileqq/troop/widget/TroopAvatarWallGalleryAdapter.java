/*
 * Feeds a troop avatar wall gallery whose cells have a fixed width and height given at
 * construction. Callers set imageUrls and the troop binding before cells are requested. getView
 * reuses cells through the view holder, sizes the image to the cell and calls loadThumbImage3.
 * That method gets a loadable path from getThumbPath, turns it into a file URL or a
 * nearby-downloader URL, and either shows the fixed default avatar drawable or starts a
 * URLDrawable load with a download listener.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.troop.utils.AvatarTroopUtil;
import com.tencent.mobileqq.widget.ImageProgressCircle;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import unnamed.TroopAvatarWallDownListener;

public class TroopAvatarWallGalleryAdapter extends BaseAdapter
{
  String troopUin;
  protected List<String> imageUrls;
  boolean rawPath = false;
  /**
   * Stored by setDefaultUrl; the loading code here does not read it.
   */
  String defaultUrl = null;
  Setting headSetting = null;
  QQAppInterface app;
  Context context;
  int thumbSize;
  protected int itemHeight;
  protected int itemWidth;
  boolean playGif = true;
  
  public TroopAvatarWallGalleryAdapter(Context context, QQAppInterface app, int itemWidth, int itemHeight)
  {
    this.app = app;
    this.context = context;
    thumbSize = ((int)context.getResources().getDimension(2131296351));
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
  }
  
  public void setImageUrls(List<String> urls)
  {
    imageUrls = urls;
  }

  public void setPlayGif(boolean play)
  {
    playGif = play;
  }

  public void setDefaultUrl(String url)
  {
	defaultUrl = url;
  }

  public void bindTroop(String troopUin, Setting aHeadSetting)
  {
    this.troopUin = troopUin;
    headSetting = aHeadSetting;
  }
  
  public void setRawPath(boolean isRow)
  {
    rawPath = isRow;
  }
  
  public int getCount()
  {
    // A null list counts as empty, so the gallery shows nothing until setImageUrls is called.
    return imageUrls != null ? imageUrls.size() : 0;
  }
  
  public Object getItem(int position)
  {
	return getUrl(position);
  }
  
  public String getUrl(int position)
  {
    // Positions at or past the end give null instead of throwing, so a stale position loads
    // nothing.
    return imageUrls != null && position < getCount() ? (String)imageUrls.get(position) : null;
  }
  
  public String getThumbPath(int position)
  {
    String path = getUrl(position);
    // Empty entries become null so callers need one null or empty test; avatar ids are resolved
    // unless rawPath is set, with 0 for the default avatar id and 1 for every other id.
    if (TextUtils.isEmpty(path)) {
      path = null;
    } else if ((!this.rawPath) && (AvatarTroopUtil.isAvatarId(path))) {
      path = path.equals(AvatarWallAdapter$AvatarInfo.DEFAULT_AVATAR_ID) ? AvatarTroopUtil.getAvatarAddress(path, this.troopUin, 0) : AvatarTroopUtil.getAvatarAddress(path, this.troopUin, 1);
      path = AvatarTroopUtil.resolvePath(path);
    }
    return path;
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TroopAvatarWallGalleryAdapter$ViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(2130906637, null);
      holder = new TroopAvatarWallGalleryAdapter$ViewHolder(this);
      holder.image = ((URLImageView)convertView.findViewById(R.id.photo_preivew_img));
      // Layout params are set only when the cell is first inflated; recycled cells keep the width
      // and height given to the constructor.
      holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
      holder.progress = ((ImageProgressCircle)convertView.findViewById(R.id.download_loading));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TroopAvatarWallGalleryAdapter$ViewHolder)convertView.getTag();
    }
    hideProgress(holder.progress);
    loadThumbImage3(position, holder);
    // The description is one-based: position 0 reads as "大图预览1".
    holder.image.setContentDescription("大图预览" + (position + 1));
    return convertView;
  }
  
  public void hideProgress(ImageProgressCircle progress)
  {
    if ((progress != null) && (progress.getVisibility() != 4)) {
      progress.setVisibility(4);
    }
  }
  
  public void loadThumbImage3(int position, TroopAvatarWallGalleryAdapter$ViewHolder holder)
  {
    // Without a holder or app interface nothing is loaded and the cell keeps its previous
    // drawable.
    if ((holder != null) && (this.app != null))
    {
      URLImageView image = holder.image;
      ImageProgressCircle progress = holder.progress;
      String path = getThumbPath(position);
      if (QLog.isColorLevel()) {
        QLog.i("TroopAvatarWallGalleryAdapter", 2, "loadThumbImage() path = " + path);
      }
      if (!TextUtils.isEmpty(path))
      {
        Object url = null;
        String scheme = Uri.parse(path).getScheme();
        // Paths without an http or https scheme are local files; network paths are converted by
        // NearbyImgDownloader, and a malformed URL in either branch ends the load with only a log
        // line.
        if ((TextUtils.isEmpty(scheme)) || ((!scheme.equals("http")) && (!scheme.equals("https"))))
        {
          try
          {
            url = new File(path).toURL();
          }
          catch (MalformedURLException e)
          {
            if (QLog.isColorLevel()) {
              QLog.i("TroopAvatarWallGalleryAdapter", 2, e.toString());
            }
            return;
          }
        }
        else
        {
          try
          {
            url = NearbyImgDownloader.toNearbyUrl(path);
          }
          catch (MalformedURLException e)
          {
            if (QLog.isColorLevel()) {
              QLog.i("TroopAvatarWallGalleryAdapter", 2, e.toString());
            }
            return;
          }
        }
        // The default-avatar test uses the raw entry, not the resolved path, because resolution
        // has already replaced the id.
        String rawUrl = getUrl(position);
        if (TextUtils.isEmpty(rawUrl)) {
          return;
        }
        // With no head setting or a zero head type, the default avatar id shows a fixed drawable
        // and no download starts.
        if ((headSetting == null || headSetting.bHeadType == 0) && (rawUrl.equals(AvatarWallAdapter$AvatarInfo.DEFAULT_AVATAR_ID)))
        {
          image.setImageResource(2130841063);
        }
        else
        {
          URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
          // Requests are sized to the cell, so the decoded image is no larger than the space it
          // fills.
          options.mRequestWidth = itemWidth;
          options.mRequestHeight = itemHeight;
          options.mLoadingDrawable = URLDrawableHelper.loadingDrawable;
          if (playGif) {
        	  options.mPlayGifImage = true;
          }
          URLDrawable drawable = URLDrawable.getDrawable((URL)url, options);
          image.setImageDrawable(drawable);
          hideProgress(progress);
          // The listener gets the progress circle and image so it can report download progress;
          // the circle starts hidden.
          TroopAvatarWallDownListener listener = new TroopAvatarWallDownListener(this, progress, image);
          image.setURLDrawableDownListener(listener);
        }
      }
    }
  }
}
