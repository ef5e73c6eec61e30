package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;
import com.tencent.mobileqq.util.ImageLoader;

  public class ForwardDiscussionImageLoader implements ImageLoader
  {
    final ForwardDiscussionListAdapter adapter;
    
    public ForwardDiscussionImageLoader(ForwardDiscussionListAdapter adapter)
    {
      this.adapter = adapter;
    }
    
    @Override
    public void onImageLoaded(View view, Drawable drawable)
    {
      // A null view is ignored, and nothing is set.
      if (view != null)
      {
        if (drawable != null)
        {
          view.setBackgroundDrawable(drawable);
          // Returning here means the default background is applied only when drawable is null.
          return;
        }
        view.setBackgroundResource(R.drawable.forward_discussion_default_bg);
      }
    }
  }
