package unnamed;

import com.syteria.view.RotateBitmap;
import com.tencent.preview.view.ImageViewTouchBase;

/**
 * Shows a bitmap that was set before the view had a size; onLayout runs it once.
 */
public final class DelayedRotateBitmapTask implements Runnable
{
  final ImageViewTouchBase view;
  final RotateBitmap bitmap;
  final boolean resetSupport;

  public DelayedRotateBitmapTask(ImageViewTouchBase paramView, RotateBitmap paramBitmap, boolean paramBoolean)
  {
    this.view = paramView;
    this.bitmap = paramBitmap;
    this.resetSupport = paramBoolean;
  }

  public final void run()
  {
    this.view.setImageRotateBitmapResetBase(this.bitmap, this.resetSupport);
  }
}
