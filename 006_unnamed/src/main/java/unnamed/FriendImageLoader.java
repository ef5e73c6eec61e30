/*
 * Image loader callback for the share friend list adapter. Each loaded drawable becomes the target
 * view's background through setBackgroundDrawable, not its image content.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.biz.ShareSelectionFriendListAdapter;
import com.tencent.mobileqq.util.ImageLoader;

public class FriendImageLoader implements ImageLoader {
    final ShareSelectionFriendListAdapter adapter;

    public FriendImageLoader(ShareSelectionFriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }
}
