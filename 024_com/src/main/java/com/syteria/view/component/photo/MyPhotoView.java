/*
 * An async image view that draws its picture through a PhotoDrawable sized from its ImageParam.
 * With no param, a bitmap is shown as a plain BitmapDrawable at its own size. With a param, a new
 * bitmap is stored in it. If the view's tag then holds a PictureInfo for the same url,
 * MyFeedPhotoLayoutManager.layout resizes the view and calls setImageBitmap again with that
 * bitmap. This second call takes the other branch and installs the PhotoDrawable.
 */
package com.syteria.view.component.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.feed.PictureInfo;
import com.syteria.widget.AsyncImageView;

public class MyPhotoView extends AsyncImageView
{
  public ImageParam imageParam;
  private PhotoDrawable photoDrawable;

  public MyPhotoView(Context paramContext)
  {
    this(paramContext, null);
  }

  public MyPhotoView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  private boolean isLongImage()
  {
    return (this.imageParam != null) && (this.imageParam.imageType == FeedImageView$ImageType.IMAGE_CHANGTU);
  }

  @Override
  public void dispatchDraw(Canvas paramCanvas)
  {
    super.dispatchDraw(paramCanvas);
  }

  public final ImageParam getImageParam()
  {
    return this.imageParam;
  }

  /**
   * Centers a rectangle of the visible size inside the full size, or covers the whole view when
   * there is no param. Example: full 200x100 and visible 120x100 give the rect from 40,0 to
   * 160,100.
   */
  public final Rect getClipRect()
  {
    Rect localRect;
    if (this.imageParam == null)
    {
      localRect = new Rect(0, 0, getWidth(), getHeight());
      return localRect;
    }
    localRect = new Rect();
    int i = (this.imageParam.fullWidth - this.imageParam.width) / 2;
    int j = (this.imageParam.fullHeight - this.imageParam.height) / 2;
    localRect.set(i, j, i + this.imageParam.width, j + this.imageParam.height);
    return localRect;
  }

  public final CutValue getCutValue()
  {
    if (this.imageParam == null)
      return CutValue.NONE;
    return this.imageParam.cutValue;
  }

  @Override
  public void setImageBitmap(Bitmap paramBitmap)
  {
    if (this.imageParam != null)
    {
      // A null bitmap, or the one already stored, goes straight to installing the drawable, which
      // paints nothing while the param has no bitmap.
      if ((paramBitmap != null) && (this.imageParam.bitmap != paramBitmap))
      {
        this.imageParam.bitmap = paramBitmap;
        // a new bitmap lays the view out again for the picture it shows
        Object localObject = getTag(2131625225);
        // Without a PictureInfo tag the bitmap is only stored, and this call does not replace the
        // drawable.
        if ((localObject != null) && (localObject instanceof PictureInfo))
          MyFeedPhotoLayoutManager.layout(this, (PictureInfo)localObject);
      }
      else
      {
        // The drawable is created once and reused, and its bounds follow the param's visible width
        // and height.
        if (this.photoDrawable == null)
          this.photoDrawable = new PhotoDrawable();
        if (this.photoDrawable.getImageParam() != this.imageParam)
          this.photoDrawable.setImageParam(this.imageParam);
        if ((this.photoDrawable.getBounds().width() != this.imageParam.width) || (this.photoDrawable.getBounds().height() != this.imageParam.height))
          this.photoDrawable.setBounds(0, 0, this.imageParam.width, this.imageParam.height);
        super.setImageDrawable(this.photoDrawable);
      }
    }
    else
    {
      BitmapDrawable localBitmapDrawable = new BitmapDrawable(paramBitmap);
      localBitmapDrawable.setBounds(0, 0, localBitmapDrawable.getIntrinsicWidth(), localBitmapDrawable.getIntrinsicHeight());
      super.setImageDrawable(localBitmapDrawable);
    }
  }

  /**
   * Resizes an existing drawable to the new param but does not give the drawable the param;
   * setImageBitmap does that. The param must not be null once a drawable exists. Also sets the
   * placeholder and failure images for the next load.
   */
  public void setImageParam(ImageParam paramImageParam)
  {
    this.imageParam = paramImageParam;
    if (this.photoDrawable != null)
      this.photoDrawable.setBounds(0, 0, paramImageParam.width, paramImageParam.height);
    setDefaultImage(2130839200);
    setFailImage(2130839199);
  }
}
