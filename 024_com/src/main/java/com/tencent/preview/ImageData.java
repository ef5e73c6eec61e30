/*
 * Holds one preview image, whose untyped data is read according to type: a Bitmap for
 * IMAGE_NORMAL, a List of GifFrame for IMAGE_GIF. bindTo, getBitmap and showBitmap all check the
 * runtime class before casting the data. A pair whose data does not match its type therefore
 * yields no image rather than a ClassCastException. position and total are only stored here.
 */
package com.tencent.preview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tencent.preview.view.GifDrawable;
import com.tencent.preview.view.GifFrame;

import java.util.List;

public class ImageData
{
  /**
   * Must agree with type; bindTo and getBitmap ignore data of the wrong class.
   */
  public Object data;
  public ImageData$DataType type = ImageData$DataType.IMAGE_NORMAL;
  public int position;
  public int total;

  public final Object getData()
  {
    return this.data;
  }
  public final void setData(Object paramObject)
  {
    this.data = paramObject;
  }
  private ImageData$DataType getType()
  {
    return this.type;
  }
  public final void setType(ImageData$DataType paramDataType)
  {
    this.type = paramDataType;
  }
  private int getPosition()
  {
    return this.position;
  }
  public final void setPosition(int paramInt)
  {
    this.position = paramInt;
  }
  private int getTotal()
  {
    return this.total;
  }
  public final void setTotal(int paramInt)
  {
    this.total = paramInt;
  }
  public final void bindTo(ImageView paramImageView, View paramView)
  {
    // Null data or type leaves the ImageView as it was.
    if ((this.data == null) || (this.type == null))
      return;
    switch (this.type)
    {
    default:
      return;
    case IMAGE_NORMAL:
      if (this.data instanceof Bitmap)
        paramImageView.setImageBitmap((Bitmap)this.data);
      return;
    case IMAGE_GIF:
      // The second view is passed to GifDrawable together with the frame list.
      if (this.data instanceof List)
        paramImageView.setImageDrawable(new GifDrawable((List)this.data, paramView));
      return;
    }
  }

  public final boolean isGif()
  {
    return this.type == ImageData$DataType.IMAGE_GIF;
  }

  public final Bitmap getBitmap()
  {
    if ((this.data == null) || (this.type == null))
      return null;
    switch (this.type)
    {
    default:
      return null;
    case IMAGE_NORMAL:
      if (this.data instanceof Bitmap)
        return (Bitmap)this.data;
      return null;
    case IMAGE_GIF:
      // a GIF is represented by the bitmap of its first frame
      if (this.data instanceof List)
      {
        List localList = (List)this.data;
        // An empty frame list, or a first frame with no bitmap, gives null.
        if (localList.size() > 0)
        {
          // List elements are cast to GifFrame, so a list holding anything else throws here.
          Bitmap localBitmap = ((GifFrame)localList.get(0)).bitmap;
          if (localBitmap != null)
            return localBitmap;
        }
      }
      return null;
    }
  }
  /**
   * Returns whether a bitmap was set; for a GIF this shows its first frame as a still image.
   */
  private boolean showBitmap(ImageView paramImageView)
  {
    Bitmap localBitmap = getBitmap();
    boolean bool;
    if (localBitmap != null)
    {
      paramImageView.setImageBitmap(localBitmap);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
