/*
 * Async image view that draws its picture through a PhotoDrawable bound to the ImageParam it
 * shares with MyFeedPhotoLayoutManager. The manager sets imageParam and the clip size; when a new
 * bitmap arrives, setImageBitmap stores it in the param and reruns layout, and the follow-up call
 * with the same bitmap installs the drawable sized to the param. Without a param the bitmap is
 * shown as a plain BitmapDrawable.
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

  public MyPhotoView(Context context)
  {
    this(context, null);
  }

  public MyPhotoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  private boolean isLongImage()
  {
    return (this.imageParam != null) && (this.imageParam.imageType == FeedImageView$ImageType.IMAGE_CHANGTU);
  }

  @Override
  public void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
  }

  public final ImageParam getImageParam()
  {
    return this.imageParam;
  }

  public final Rect getClipRect()
  {
    Rect clipRect;
    if (this.imageParam == null)
    {
      clipRect = new Rect(0, 0, getWidth(), getHeight());
      return clipRect;
    }
    clipRect = new Rect();
    // Centers the visible size inside the full size: full 120x85 with visible 100x85 gives (10, 0,
    // 110, 85).
    int i = (this.imageParam.fullWidth - this.imageParam.width) / 2;
    int j = (this.imageParam.fullHeight - this.imageParam.height) / 2;
    clipRect.set(i, j, i + this.imageParam.width, j + this.imageParam.height);
    return clipRect;
  }

  public final CutValue getCutValue()
  {
    if (this.imageParam == null)
      return CutValue.NONE;
    return this.imageParam.cutValue;
  }

  @Override
  public void setImageBitmap(Bitmap newBitmap)
  {
    if (this.imageParam != null)
    {
      // A null bitmap, or the one already in the param, skips the relayout and goes straight to
      // the drawable.
      if ((newBitmap != null) && (this.imageParam.bitmap != newBitmap))
      {
        this.imageParam.bitmap = newBitmap;
        // a new bitmap lays the view out again for the picture it shows
        Object tag = getTag(2131625225);
        // Without a PictureInfo tag the bitmap is stored but no drawable is set in this call.
        if ((tag != null) && (tag instanceof PictureInfo))
          MyFeedPhotoLayoutManager.layout(this, (PictureInfo)tag);
      }
      else
      {
        // The drawable is created once and reused; its param and bounds are refreshed only when
        // they differ.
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
      // Used by views that never got a param, sized to the bitmap's intrinsic size.
      BitmapDrawable drawable = new BitmapDrawable(newBitmap);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      super.setImageDrawable(drawable);
    }
  }

  public void setImageParam(ImageParam newParam)
  {
    this.imageParam = newParam;
    // newParam must be non-null once a drawable exists, as its sizes are read here.
    if (this.photoDrawable != null)
      this.photoDrawable.setBounds(0, 0, newParam.width, newParam.height);
    // The default and fail images are set again with each new param.
    setDefaultImage(2130839200);
    setFailImage(2130839199);
  }
}
