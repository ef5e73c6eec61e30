/*
 * Creates a face drawable for url through the adapter's app.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.util.ImageCreator;

public class DefaultImageCreator
  implements ImageCreator
{
  final ChatAdapter adapter;
  /**
   * The constructor does not set url, so it must be assigned before create runs.
   */
  String url;
  
  DefaultImageCreator(ChatAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public Drawable create()
  {
    return this.adapter.app.getFaceDrawable(0, this.url, false, true);
  }
}
