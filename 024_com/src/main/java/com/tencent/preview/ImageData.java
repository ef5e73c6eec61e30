/*
 * Holds one image payload for a preview page, and its meaning depends on type: a Bitmap for
 * IMAGE_NORMAL or a list of GifFrame objects for IMAGE_GIF. bindTo puts the payload into an
 * ImageView. getBitmap reduces either form to one still bitmap, which showBitmap then displays. A
 * payload whose class does not match its type is ignored rather than cast.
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
   * Untyped; bindTo and getBitmap check its class before casting it.
   */
  public Object data;
  public ImageData$DataType type = ImageData$DataType.IMAGE_NORMAL;
  public int position;
  public int total;

  public final Object getData()
  {
    return this.data;
  }
  public final void setData(Object data)
  {
    this.data = data;
  }
  private ImageData$DataType getType()
  {
    return this.type;
  }
  public final void setType(ImageData$DataType type)
  {
    this.type = type;
  }
  private int getPosition()
  {
    return this.position;
  }
  public final void setPosition(int position)
  {
    this.position = position;
  }
  private int getTotal()
  {
    return this.total;
  }
  public final void setTotal(int total)
  {
    this.total = total;
  }
  public final void bindTo(ImageView imageView, View view)
  {
    // Missing data or a missing type makes binding a no-op and leaves the image view as it was.
    if ((this.data == null) || (this.type == null))
      return;
    switch (this.type)
    {
    default:
      return;
    case IMAGE_NORMAL:
      if (this.data instanceof Bitmap)
        imageView.setImageBitmap((Bitmap)this.data);
      return;
    case IMAGE_GIF:
      // The frame list is handed to GifDrawable together with the second view argument.
      if (this.data instanceof List)
        imageView.setImageDrawable(new GifDrawable((List)this.data, view));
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
        List frames = (List)this.data;
        // An empty frame list gives null. The elements are cast to GifFrame, so any other element
        // class would throw here.
        if (frames.size() > 0)
        {
          Bitmap firstFrame = ((GifFrame)frames.get(0)).bitmap;
          if (firstFrame != null)
            return firstFrame;
        }
      }
      return null;
    }
  }
  /**
   * Returns false and leaves the image view untouched when no bitmap is available. A GIF shows
   * only its first frame here.
   */
  private boolean showBitmap(ImageView imageView)
  {
    Bitmap bitmap = getBitmap();
    boolean shown;
    if (bitmap != null)
    {
      imageView.setImageBitmap(bitmap);
      shown = true;
    }
    else
    {
      shown = false;
    }
    return shown;
  }
}
