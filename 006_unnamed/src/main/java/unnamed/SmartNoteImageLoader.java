/*
 * Applies a loaded drawable to a smart-note row view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.adapter.SmartNoteListAdapter;
import com.tencent.mobileqq.util.ImageLoader;

public class SmartNoteImageLoader
  implements ImageLoader
{
  final SmartNoteListAdapter adapter;
  
  public SmartNoteImageLoader(SmartNoteListAdapter paramSmartNoteListAdapter)
  {
    this.adapter = paramSmartNoteListAdapter;
  }
  
  @Override
  public void setImage(View paramView, Drawable paramDrawable)
  {
    // The drawable becomes the view's background, so any view type works, not only an ImageView.
    paramView.setBackgroundDrawable(paramDrawable);
  }
}
