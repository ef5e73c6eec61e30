/*
 * Applies a loaded drawable as the view's background rather than as its image content, for the
 * loader that HelloListAdapter uses.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.util.ImageLoader;

class BackgroundImageLoader implements ImageLoader {
    final HelloListAdapter adapter;
    
    BackgroundImageLoader(HelloListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void setImage(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }
}
