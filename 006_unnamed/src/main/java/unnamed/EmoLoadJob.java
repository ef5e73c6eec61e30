/*
 * Background job that loads a local emoticon drawable of the stored width and height. If one is
 * found, it posts the drawable to the UI thread through the view's handler, wrapped in an
 * EmoLoadResultPoster built with this job. The listener and options are stored on the job, which
 * is passed to that poster.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.thread.ThreadPool$Job;
import com.syteria.component.thread.ThreadPool$JobContext;
import com.tencent.mobileqq.service.message.EmoWindow;

public class EmoLoadJob
  implements ThreadPool$Job<Object>
{
  final Context context;
  final int height;
  final ImageLoader$ImageLoadListener l;
  final ImageLoader$Options op;
  final CellTextView view;
  final int width;

  public EmoLoadJob(CellTextView view, int width, int height, Context context, ImageLoader$ImageLoadListener l, ImageLoader$Options op)
  {
    this.view = view;
    this.width = width;
    this.height = height;
    this.context = context;
    this.l = l;
    this.op = op;
  }

  @Override
  public Object run(ThreadPool$JobContext jc)
  {
    Drawable localEmoFromStream = EmoWindow.getLocalEmoFromStream(this.width, this.height, this.context);
    // A null drawable posts nothing, so the UI thread gets no result in that case.
    if (localEmoFromStream != null)
      this.view.uiHandler.post(new EmoLoadResultPoster(this, localEmoFromStream));
    return null;
  }
}
