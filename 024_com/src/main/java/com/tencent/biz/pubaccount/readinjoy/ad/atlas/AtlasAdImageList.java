/*
 * Extends the atlas image list with an advertisement record and per-page titles, and lets the
 * image list be replaced after construction.
 */
package com.tencent.biz.pubaccount.readinjoy.ad.atlas;

import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImage;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.struct.AdvertisementInfo;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.gallery.gallery$GalleryInfo;

public class AtlasAdImageList extends AtlasModelImageList
{
  public AdvertisementInfo adInfo;
  /**
   * Titles are indexed by page; the detail view shows the first entry when the current page has no
   * title.
   */
  public List<String> titles = new ArrayList();
  
  public AtlasAdImageList(gallery$GalleryInfo paramGalleryInfo, List<AtlasModelImage> paramList, boolean paramBoolean, int paramInt, String paramString)
  {
    super(paramGalleryInfo, paramList, paramBoolean, paramInt, paramString);
  }
  
  public void setImageList(List<AtlasModelImage> paramList)
  {
    this.imageList = paramList;
  }
}
