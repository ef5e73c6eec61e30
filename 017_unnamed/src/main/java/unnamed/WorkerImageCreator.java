package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageWorker;

/**
 * 默认位图创建器
 * 
 *
 */
public class WorkerImageCreator implements ImageCreator
{
  final ImageWorker worker;
  String imageKey;
  
  public WorkerImageCreator(ImageWorker paramImageWorker, String paramString)
  {
    this.worker = paramImageWorker;
    this.imageKey = paramString;
  }
  
  @Override
  public Drawable createImage()
  {
    // Deferred until doInBackground calls it; decodes the stored key as a file path at the worker's size.
    return this.worker.decodeDrawable(this.imageKey);
  }
}
