/*
 * Sizes a single feed photo view and either reuses its image or starts loading it. layout reads
 * the picture's url and reported size, falling back to the long or short edge when a size is 0 or
 * less, and asks makeImageParam for a visible box within those edges. If the view already holds a
 * bitmap for the same url, the box is recomputed from that bitmap and the bitmap is shown at once.
 * Otherwise the bitmap in the param is cleared, the clip size is set and an async load starts for
 * the url. Finally the view's layout params take the box size and a new layout is requested.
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
   * The edges are 120 and 85 units scaled by the screen density; with density 2 they are 240 and
   * 170.
   */
  private static final int EDGE_LONG = (int)(120.0F * QZoneAppInterface.density);
  private static final int EDGE_SHORT = (int)(85.0F * QZoneAppInterface.density);

  /**
   * Fits a w by h picture into a box i wide and j high and records how it was cut. There are four
   * cases: too wide only, cut to width i; too tall only, cut to height j; too large both ways,
   * scaled with its ratio kept; otherwise shown at its own size. Example at density 1 (i=120,
   * j=85): 300x50 becomes 120x50, cut on WIDTH, and 60x60 stays 60x60.
   */
  private static ImageParam makeImageParam(ImageParam paramImageParam, int paramInt1, int paramInt2)
  {
    if (paramImageParam == null)
      paramImageParam = new ImageParam();
    paramImageParam.imageType = FeedImageView$ImageType.NORMAL;
    // i bounds the width and j the height; a portrait picture swaps the edges
    int i = EDGE_LONG;
    int j = EDGE_SHORT;
    if (paramInt1 < paramInt2)
    {
      i = EDGE_SHORT;
      j = EDGE_LONG;
    }
    paramImageParam.cutValue = CutValue.NONE;
    if ((paramInt1 >= i) && (paramInt2 < j))
    {
      paramImageParam.keepRatio = false;
      paramImageParam.cropped = true;
      paramImageParam.width = i;
      paramImageParam.height = paramInt2;
      paramImageParam.cutValue = CutValue.WIDTH;
    }
    else if ((paramInt2 >= j) && (paramInt1 < i))
    {
      paramImageParam.keepRatio = false;
      paramImageParam.cropped = true;
      paramImageParam.width = paramInt1;
      paramImageParam.height = j;
      paramImageParam.cutValue = CutValue.HEIGHT;
    }
    else if ((paramInt1 >= i) && (paramInt2 >= j))
    {
      // Example at density 1: 400x200 has ratio 2, above 120/85, so it gets height 85 and width
      // 170 clamped to 120, with mode 2. 200x300 swaps the box to i=85, j=120; its ratio of about
      // 0.667 is below 85/120, so it gets width 85 and height 127 clamped to 120, with mode 1.
      float f = (float)paramInt1 / paramInt2;
      paramImageParam.keepRatio = true;
      if (f > (float)i / j)
      {
        paramImageParam.cropped = true;
        paramImageParam.scaleMode = 2;
        paramImageParam.height = j;
        paramImageParam.width = ((int)(j * f));
        if (paramImageParam.width >= i)
          paramImageParam.width = i;
        paramImageParam.cutValue = CutValue.WIDTH;
      }
      else
      {
        paramImageParam.cropped = true;
        paramImageParam.scaleMode = 1;
        paramImageParam.width = i;
        paramImageParam.height = ((int)(i / f));
        if (paramImageParam.height >= j)
          paramImageParam.height = j;
        paramImageParam.cutValue = CutValue.HEIGHT;
      }
      // paramInt2 now holds the height at full box width, which only the long-image test below
      // reads; for 200x300 that is 127.
      paramInt2 = (int)(i / f);
    }
    else
    {
      paramImageParam.keepRatio = false;
      paramImageParam.cropped = false;
      paramImageParam.width = paramInt1;
      paramImageParam.height = paramInt2;
    }
    // A picture taller than twice the box height is marked as a long image. Example: 60x400 at
    // density 1 gets an 85 by 120 box, and 400 > 240.
    if (paramInt2 > j * 2)
      paramImageParam.imageType = FeedImageView$ImageType.IMAGE_CHANGTU;
    // The full size equals the visible box here, so DrawHelper draws without a centering offset or
    // a background fill.
    paramImageParam.fullWidth = paramImageParam.width;
    paramImageParam.fullHeight = paramImageParam.height;
    return paramImageParam;
  }

  public static void layout(MyPhotoView paramMyPhotoView, PictureInfo paramPictureInfo)
  {
    if ((paramMyPhotoView != null) && (paramPictureInfo != null))
    {
      PictureUrl localPictureUrl = paramPictureInfo.url;
      String str = localPictureUrl.url;
      int i = localPictureUrl.width;
      int j = localPictureUrl.height;
      // A missing size is treated as EDGE_LONG by EDGE_SHORT, so 0x0 becomes a landscape box.
      if (i <= 0)
        i = EDGE_LONG;
      if (j <= 0)
        j = EDGE_SHORT;
      ImageParam localImageParam1 = paramMyPhotoView.imageParam;
      ImageParam localImageParam2;
      // the bitmap already loaded for the same url is reused
      if ((localImageParam1 != null) && (str.equals(localImageParam1.url)) && (localImageParam1.bitmap != null))
      {
        Bitmap localBitmap = localImageParam1.bitmap;
        // Sizing follows the decoded bitmap's own dimensions rather than the reported ones.
        localImageParam2 = makeImageParam(localImageParam1, localBitmap.getWidth(), localBitmap.getHeight());
        localImageParam2.bitmap = localBitmap;
        paramMyPhotoView.setImageBitmap(localBitmap);
      }
      else
      {
        // An existing param object is reused, and its bitmap is cleared so that nothing stale is
        // drawn before the async load delivers.
        localImageParam2 = makeImageParam(localImageParam1, i, j);
        localImageParam2.url = str;
        localImageParam2.bitmap = null;
        paramMyPhotoView.setImageParam(localImageParam2);
        paramMyPhotoView.setAsyncClipSize(localImageParam2.width, localImageParam2.height);
        paramMyPhotoView.setAsyncImage(str);
      }
      // The picture info's type is applied only when makeImageParam left the type NORMAL, so a
      // long-image mark is kept.
      if ((localImageParam2.imageType == null) || (localImageParam2.imageType == FeedImageView$ImageType.NORMAL))
        localImageParam2.imageType = paramPictureInfo.type;
      // getLayoutParams must not be null, so the view needs a parent or set params before layout
      // is called.
      ViewGroup.LayoutParams localLayoutParams = paramMyPhotoView.getLayoutParams();
      localLayoutParams.width = localImageParam2.width;
      localLayoutParams.height = localImageParam2.height;
      paramMyPhotoView.requestLayout();
    }
  }
}
