/*
 * Paints a loaded drawable as a troop row's background. A null drawable gets a fixed background
 * resource instead, and a null view is left alone.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.util.ImageLoader;

class TroopListImageLoader
  implements ImageLoader
{
  final TroopListAdapter adapter;

  TroopListImageLoader(TroopListAdapter paramTroopListAdapter)
  {
    this.adapter = paramTroopListAdapter;
  }

  @Override
  public void applyImage(View paramView, Drawable paramDrawable)
  {
    if (paramView != null)
    {
      if (paramDrawable != null)
        paramView.setBackgroundDrawable(paramDrawable);
      else
        paramView.setBackgroundResource(2130839228);
    }
  }
}
