/*
 * Sets whatever drawable the loader delivers as the view's background; a null drawable removes the
 * background, and the view itself must not be null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.util.ImageLoader;

  public class ForwardFriendImageLoader implements ImageLoader
  {
    final ForwardFriendListAdapter adapter;
    
    public ForwardFriendImageLoader(ForwardFriendListAdapter adapter)
    {
      this.adapter = adapter;
    }
    
    @Override
    public void onImageLoaded(View paramView, Drawable paramDrawable)
    {
      paramView.setBackgroundDrawable(paramDrawable);
    }
  }
