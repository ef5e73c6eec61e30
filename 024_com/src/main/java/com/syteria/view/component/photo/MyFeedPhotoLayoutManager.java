/*
 * Sizes a feed photo view from its picture's dimensions and starts or reuses its image load.
 * layout takes the sizes from the loaded bitmap when the view already holds one for the same url,
 * else from the PictureUrl, and makeImageParam fits them into a box of EDGE_LONG by EDGE_SHORT
 * pixels, swapped for portrait pictures. The result is the view's own ImageParam updated in place,
 * later read by MyPhotoView and DrawHelper. When a bitmap arrives and the view's tag holds the
 * PictureInfo, MyPhotoView.setImageBitmap calls layout again, which takes the reuse branch and
 * installs the drawing drawable.
 */
package com.syteria.view.component.photo;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.syteria.app.QZoneAppInterface;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;

public class MyFeedPhotoLayoutManager
{
  /**
   * Box edges in pixels: 120 and 85 density-independent units scaled by the screen density.
   */
  private static final int EDGE_LONG = (int)(120.0F * QZoneAppInterface.density);
  private static final int EDGE_SHORT = (int)(85.0F * QZoneAppInterface.density);

  private static ImageParam makeImageParam(ImageParam param, int srcWidth, int srcHeight)
  {
    if (param == null)
      param = new ImageParam();
    param.imageType = FeedImageView$ImageType.NORMAL;
    // i bounds the width and j the height; a portrait picture swaps the edges
    int i = EDGE_LONG;
    int j = EDGE_SHORT;
    if (srcWidth < srcHeight)
    {
      i = EDGE_SHORT;
      j = EDGE_LONG;
    }
    param.cutValue = CutValue.NONE;
    // Wide but short: the width is cut to i and the height kept; with keepRatio off, DrawHelper
    // ignores scaleMode and draws the bitmap unscaled.
    if ((srcWidth >= i) && (srcHeight < j))
    {
      param.keepRatio = false;
      param.cropped = true;
      param.width = i;
      param.height = srcHeight;
      param.cutValue = CutValue.WIDTH;
    }
    else if ((srcHeight >= j) && (srcWidth < i))
    {
      param.keepRatio = false;
      param.cropped = true;
      param.width = srcWidth;
      param.height = j;
      param.cutValue = CutValue.HEIGHT;
    }
    else if ((srcWidth >= i) && (srcHeight >= j))
    {
      // Landscape example at density 1 (i=120, j=85): 400x200 gives f=2.0 above 1.41, so the
      // height is 85, the width 170 is capped at 120, and the cut is WIDTH.
      float f = (float)srcWidth / srcHeight;
      param.keepRatio = true;
      if (f > (float)i / j)
      {
        param.cropped = true;
        param.scaleMode = 2;
        param.height = j;
        param.width = ((int)(j * f));
        if (param.width >= i)
          param.width = i;
        param.cutValue = CutValue.WIDTH;
      }
      else
      {
        param.cropped = true;
        param.scaleMode = 1;
        param.width = i;
        // Portrait example (i=85, j=120): 200x1000 gives f=0.2 below 0.71, so the width is 85 and
        // the height 425 is capped at 120.
        param.height = ((int)(i / f));
        if (param.height >= j)
          param.height = j;
        param.cutValue = CutValue.HEIGHT;
      }
      // srcHeight now holds the height scaled to the box width, which the long-image test below
      // reads; it is 60 in the landscape example and 425 in the portrait one.
      srcHeight = (int)(i / f);
    }
    else
    {
      param.keepRatio = false;
      param.cropped = false;
      param.width = srcWidth;
      param.height = srcHeight;
    }
    // Over twice the height edge marks a long image: 425 > 240 does, while 60 against 170 stays
    // NORMAL.
    if (srcHeight > j * 2)
      param.imageType = FeedImageView$ImageType.IMAGE_CHANGTU;
    // Full size equals the visible size, so drawImage and getClipRect use zero offsets for params
    // built here.
    param.fullWidth = param.width;
    param.fullHeight = param.height;
    return param;
  }

  public static void layout(MyPhotoView photoView, PictureInfo pictureInfo)
  {
    if ((photoView != null) && (pictureInfo != null))
    {
      PictureUrl pictureUrl = pictureInfo.url;
      String imageUrl = pictureUrl.url;
      int i = pictureUrl.width;
      int j = pictureUrl.height;
      // Missing sizes fall back to the box itself.
      if (i <= 0)
        i = EDGE_LONG;
      if (j <= 0)
        j = EDGE_SHORT;
      ImageParam oldParam = photoView.imageParam;
      ImageParam newParam;
      // the bitmap already loaded for the same url is reused
      if ((oldParam != null) && (imageUrl.equals(oldParam.url)) && (oldParam.bitmap != null))
      {
        Bitmap loadedBitmap = oldParam.bitmap;
        // makeImageParam updates oldParam in place, so newParam is the view's current param.
        newParam = makeImageParam(oldParam, loadedBitmap.getWidth(), loadedBitmap.getHeight());
        newParam.bitmap = loadedBitmap;
        photoView.setImageBitmap(loadedBitmap);
      }
      else
      {
        // oldParam may be null here, in which case makeImageParam creates a fresh param.
        newParam = makeImageParam(oldParam, i, j);
        newParam.url = imageUrl;
        newParam.bitmap = null;
        photoView.setImageParam(newParam);
        photoView.setAsyncClipSize(newParam.width, newParam.height);
        photoView.setAsyncImage(imageUrl);
      }
      // Only a NORMAL or unset type is replaced by the feed's type, so a long-image result from
      // sizing stays.
      if ((newParam.imageType == null) || (newParam.imageType == FeedImageView$ImageType.NORMAL))
        newParam.imageType = pictureInfo.type;
      // The view must already have layout params, since they are written without a null check.
      ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
      layoutParams.width = newParam.width;
      layoutParams.height = newParam.height;
      photoView.requestLayout();
    }
  }
}
