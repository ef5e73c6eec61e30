/*
 * Base for layout strategies with layout and refresh steps. clearImageParam drops the bitmap
 * reference in a PhotoView's param and does nothing for a null view or param.
 */
package com.syteria.view.component.photo;

public abstract class LayoutMode
{
  public static void clearImageParam(PhotoView paramPhotoView)
  {
    if (paramPhotoView != null)
    {
      ImageParam localImageParam = paramPhotoView.imageParam;
      if (localImageParam != null)
        localImageParam.bitmap = null;
    }
  }

  public abstract void layout();

  public abstract void refresh();
}
