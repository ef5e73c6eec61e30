/*
 * Listens to a URLDrawable load for a photo message. Success, failure and cancellation all end the
 * same way: the drawable goes to _access$100 together with the holder's message text view and
 * refreshThumb, and to _access$200 together with the holder and refreshOriginal. Progress updates
 * are only logged under logTag.
 */
package unnamed;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.qphone.base.util.QLog;

public class ChatImageLoadCallback
  implements URLDrawable.URLDrawableListener
{
  final ChatAdapter adapter;
  final String logTag;
  final PhotoViewHolder holder;
  /**
   * Both flags are fixed at construction and forwarded unchanged on every terminal event.
   */
  final boolean refreshThumb;
  final boolean refreshOriginal;
  
  public ChatImageLoadCallback(ChatAdapter adapter, String logTag, PhotoViewHolder holder, boolean refreshThumb, boolean refreshOriginal)
  {
    this.adapter = adapter;
    this.logTag = logTag;
    this.holder = holder;
    this.refreshThumb = refreshThumb;
    this.refreshOriginal = refreshOriginal;
  }
  
  public void onLoadSuccessed(URLDrawable d)
  {
    QLog.d(this.logTag, 2, "<--onLoadSuccessed ");
    ChatAdapter._access$100(this.adapter, holder.messageTextView, d, this.refreshThumb);
    ChatAdapter._access$200(this.adapter, holder, d, this.refreshOriginal);
  }
  
  public void onLoadFialed(URLDrawable d, Throwable e)
  {
    QLog.d(this.logTag, 2, "<--onLoadFialed ");
    ChatAdapter._access$100(this.adapter, holder.messageTextView, d, this.refreshThumb);
    ChatAdapter._access$200(this.adapter, holder, d, this.refreshOriginal);
  }
  
  public void onLoadCanceled(URLDrawable d)
  {
    QLog.d(this.logTag, 2, "<--onLoadCanceled ");
    ChatAdapter._access$100(this.adapter, holder.messageTextView, d, this.refreshThumb);
    ChatAdapter._access$200(this.adapter, holder, d, this.refreshOriginal);
  }
  
  public void onLoadProgressed(URLDrawable d, int progress)
  {
    QLog.d(this.logTag, 2, "<--onLoadProgressed progress=" + progress);
  }
}
