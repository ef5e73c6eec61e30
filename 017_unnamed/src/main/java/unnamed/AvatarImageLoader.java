/*
 * Callback that receives a loaded avatar Drawable for a view and shows it, or hands the view back
 * to the activity's image recycler when nothing was loaded. Views that are not ImageViews are
 * ignored in both cases.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.util.ImageLoader;

/**
 * 该实现类用来在图片加载结束后设置相应的Drawable
 */
public class AvatarImageLoader implements ImageLoader
{
    final ChatHistory.ChatHistoryAdapter adapter;

    public AvatarImageLoader(ChatHistory.ChatHistoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 图片加载结束后的回调方法
     * 
     * @see com.tencent.mobileqq.util.ImageLoader#onImageLoaded(android.view.View,
     *      android.graphics.drawable.Drawable)
     */
    @Override
    public void onImageLoaded(View view, Drawable drawable)
    {
        if (view instanceof ImageView)
        {
            if (drawable != null)
            {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(drawable);
                if (drawable instanceof AnimationDrawable)
                {
                    // The ImageView becomes the drawable's callback so each frame change
                    // invalidates it and gets drawn; start() then begins cycling the frames.
                    drawable.setCallback(imageView);
                    ((AnimationDrawable) drawable).start();
                }
            }
            else
            {
                // A null drawable leaves nothing to show, so the view goes back to
                // adapter.activity.imageRecycler.
                adapter.activity.imageRecycler.recycle(view);
            }
        }
    }
}
