/*
 * Thread-pool job that draws a drawable into a bitmap and saves it as a JPEG at quality 90 at the
 * given path. It adds the file's name to the loader's file cache only when the save succeeds and
 * isFileValid accepts the file. For a SpecifiedDrawable it also passes the path and a string
 * "scale,ratio,cut,width,height" to the loader's access$1700 method.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.thread.ThreadPool;
import com.syteria.component.util.ImageUtil;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

import java.io.File;

public class SaveDrawableJob
  implements ThreadPool.Job<Object>
{
  final ImageLoader loader;
  final Drawable drawable;
  final String filePath;

  public SaveDrawableJob(ImageLoader paramImageLoader, Drawable paramDrawable, String paramString)
  {
    this.loader = paramImageLoader;
    this.drawable = paramDrawable;
    this.filePath = paramString;
  }

  @Override
  public Object run(ThreadPool.JobContext paramJobContext)
  {
    // A null drawable or one with empty bounds skips all work, and the job returns null in every
    // case.
    if ((this.drawable != null) && (!this.drawable.getBounds().isEmpty()))
    {
      // The bitmap is sized from the intrinsic width and height rather than from the bounds, and
      // RGB_565 stores no alpha channel.
      Bitmap localBitmap = Bitmap.createBitmap(this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
      Canvas localCanvas = new Canvas(localBitmap);
      this.drawable.draw(localCanvas);
      boolean bool = ImageUtil.saveBitmapToFile(localBitmap, this.filePath, Bitmap.CompressFormat.JPEG, 90, true);
      if ((this.drawable instanceof SpecifiedDrawable))
      {
        // record the clip parameters alongside the saved file
        float f = ((SpecifiedDrawable)this.drawable).getScale();
        float j = ((SpecifiedDrawable)this.drawable).getRatio();
        int k = ((SpecifiedDrawable)this.drawable).getCutValue();
        int m = ((SpecifiedDrawable)this.drawable).getSourceWidth();
        int n = ((SpecifiedDrawable)this.drawable).getSourceHeight();
        ImageLoader.access$1700(this.loader, this.filePath, f + "," + j + "," + k + "," + m + "," + n);
      }
      File localFile = new File(this.filePath);
      if ((bool) && (ImageLoader.isFileValid(localFile)))
        this.loader.fileCache.addFile(localFile.getName());
    }
    return null;
  }
}
