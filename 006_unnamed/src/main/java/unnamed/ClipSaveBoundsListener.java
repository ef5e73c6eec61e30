/*
 * Reacts to a drawable's bounds change by logging the new bounds and then handing the drawable to
 * the loader's access$1600 method.
 */
package unnamed;

import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

class ClipSaveBoundsListener
  implements SpecifiedDrawable.BoundsChangeListener
{
  final ClipImageTask task;

  ClipSaveBoundsListener(ClipImageTask paramClipImageTask)
  {
    this.task = paramClipImageTask;
  }

  @Override
  public void onBoundsChanged(SpecifiedDrawable paramSpecifiedDrawable)
  {
    QZLog.d("ImageCache", "--saveClipImage-onBoundsChange drawable" + paramSpecifiedDrawable.getBounds());
    // The path comes from the file cache, looked up by the key the loader generates from the
    // task's URL.
    ImageLoader.access$1600(this.task.loader, this.task.loader.fileCache.getPath(this.task.loader.generateKey(this.task.url)), paramSpecifiedDrawable);
  }
}
