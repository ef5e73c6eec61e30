/*
 * Holds the ordered list of gallery images together with a current position, a current image and a
 * selected image. setCurrentIndex looks up the current image through getImage, and resetToImage
 * seeds a one-image list that marks its image as both current and selected. updateImages rebuilds
 * the list from fresh data, reusing those two objects where their id and subId match, so both must
 * be non-null before it runs.
 */
package com.tencent.mobileqq.activity.aio.photo;

import com.tencent.common.galleryactivity.AbstractImageListModel;

import java.util.ArrayList;
import java.util.List;

public class AIOImageListModel implements AbstractImageListModel
{
  static final String TAG = "AIOImageListModel";
  public AIOImageInfo currentImage;
  int index;
  List imageList;
  int loadedCount;
  AIOImageInfo selectedImage;
  int totalCount;
  
  public AIOImageListModel()
  {
    this.imageList = new ArrayList();
  }
  
  @Override
  public AIOImageInfo getCurrentImage()
  {
    return this.currentImage;
  }
  
  @Override
  public int getCount()
  {
    // setImageList can store null, in which case the count is zero.
    if (this.imageList != null) {
      return this.imageList.size();
    }
    return 0;
  }
  
  @Override
  public AIOImageInfo getImage(int position)
  {
    if ((position < this.imageList.size()) && (position >= 0)) {
      return (AIOImageInfo)this.imageList.get(position);
    }
    return null;
  }
  
  @Override
  public void setCurrentIndex(int position)
  {
    this.index = position;
    // An out-of-range position leaves currentImage null while index still keeps the raw value.
    this.currentImage = getImage(position);
  }
  
  @Override
  public int getCurrentIndex()
  {
    return this.index;
  }
  
  public AIOImageInfo getSelectedImage()
  {
    return this.selectedImage;
  }
  
  public void resetToImage(AIOImageInfo image)
  {
    // The old list is emptied before being replaced, so a list obtained earlier from getImageList
    // is left empty.
    this.imageList.clear();
    this.index = 0;
    this.imageList = new ArrayList();
    this.currentImage = image;
    this.currentImage.selected = true;
    this.selectedImage = this.currentImage;
    this.imageList.add(image);
  }
  
  /**
   * Sets the path chosen by fieldType (1, 2 or 4) on the image matching id and subId.
   * Returns the position of that image, or -1 when none matches.
   */
  public int updateImageField(long id, int subId, int fieldType, String path)
  {
    for (int i = 0; i < this.imageList.size(); i++)
    {
      AIOImageInfo info = (AIOImageInfo)this.imageList.get(i);
      // The first match in list order wins, and an unknown fieldType still returns that position
      // without changing any path.
      if ((info.imageData.id == id) && (info.imageData.subId == subId))
      {
        switch (fieldType)
        {
        default: 
          break;
        case 1: 
          info.imageData.thumbnailPath = path;
          break;
        case 2: 
          info.imageData.e = path;
          break;
        case 4: 
          info.imageData.f = path;
        }
        return i;
      }
    }
    return -1;
  }
  
  public void updateImages(AIOImageData[] dataArray, int position)
  {
    ArrayList list = new ArrayList();
    // j defaults to the last entry: with 5 items, j is 4 unless the current image is found.
    int j = dataArray.length - 1;
    int i = 0;
    while (i < dataArray.length)
    {
      AIOImageData data = dataArray[i];
      // The selected image is checked first, so when it is also the current image, j moves only if
      // both are the same object.
      if ((this.selectedImage.imageData.id == data.id) && (this.selectedImage.imageData.subId == data.subId))
      {
        this.selectedImage.imageData = data;
        this.selectedImage.selected = true;
        if (this.selectedImage == this.currentImage) {
          j = i;
        }
        list.add(this.selectedImage);
      }
      else if ((this.currentImage.imageData.id == data.id) && (this.currentImage.imageData.subId == data.subId))
      {
        this.currentImage.imageData = data;
        list.add(this.currentImage);
        j = i;
      }
      else
      {
        // Entries matching neither image get new wrappers, so no earlier per-image state carries
        // over.
        list.add(new AIOImageInfo(data));
      }
      i += 1;
    }
    // Fall back to the position found above when the requested one is out of range
    i = j;
    // With 5 items and the current image at 2, position 7 gives index 2 and position 3 gives index
    // 3.
    if ((position >= 0) && (position < dataArray.length)) {
      i = position;
    }
    this.index = i;
    // Only index changes here; currentImage is not looked up again for the new position.
    this.imageList = list;
  }
  
  public List getImageList()
  {
    return this.imageList;
  }
  
  public void setImageList(List list)
  {
    this.imageList = list;
  }
  
  public void setTotalCount(int count)
  {
    // The total and loaded counts are stored apart from the list and never affect getCount.
    this.totalCount = count;
  }
  
  public void setLoadedCount(int count)
  {
    this.loadedCount = count;
  }
  
  public int getTotalCount()
  {
    return this.totalCount;
  }
  
  public int getLoadedCount()
  {
    return this.loadedCount;
  }
}
