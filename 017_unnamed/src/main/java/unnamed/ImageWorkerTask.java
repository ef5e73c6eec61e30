package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageWorker;

/**
 * 封装异步位图加载任务
 * 
 *
 */
public class ImageWorkerTask implements Runnable
{
  //ImageWoker实例，位图加载器
  final ImageWorker worker;
  //异步延时加载任务
  final ImageLoadTask task;
  //图片src
  final String imageKey;
  //任务的位图创建器
  final ImageCreator creator;
  
  
  public ImageWorkerTask(ImageWorker paramImageWorker, ImageLoadTask paramImageLoadTask, String paramString, ImageCreator paramImageCreator)
  {
    this.worker = paramImageWorker;
    this.task = paramImageLoadTask;
    this.imageKey = paramString;
    this.creator = paramImageCreator;
  }
  
  @Override
  public void run()
  {
    // Runs the load on the current thread with reuse checking on. The result is then posted
    // through the worker's handler, so onPostExecute runs on its thread.
    Drawable d = this.task.doInBackground(this.imageKey, this.creator, Boolean.valueOf(true));
    this.worker.handler.post(new ImageResultPoster(this, d));
  }
}
