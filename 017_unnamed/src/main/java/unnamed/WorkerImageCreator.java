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
  public Drawable createDrawable()
  {
    // Deferred until doInBackground calls it; uses the worker's loadDrawable with the stored key.
    return this.worker.loadDrawable(this.imageKey);
  }
}
