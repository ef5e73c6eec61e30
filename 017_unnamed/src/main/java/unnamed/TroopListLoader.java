/*
 * Image-load callback that puts a loaded drawable on the view's background, or a default
 * background resource when the drawable is null.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.adapter.TroopListAdapter2;
import com.tencent.mobileqq.util.ImageLoader;

public class TroopListLoader
        implements ImageLoader {
    final TroopListAdapter2 adapter;

    public TroopListLoader(TroopListAdapter2 paramTroopListAdapter2) {
        this.adapter = paramTroopListAdapter2;
    }

    @Override
    public void onImageLoaded(View paramView, Drawable paramDrawable) {
        // A null view is ignored, so no background is set at all.
        if (paramView != null) {
            if (paramDrawable != null) {
                paramView.setBackgroundDrawable(paramDrawable);
                return;
            }
            paramView.setBackgroundResource(R.drawable.forward_discussion_default_bg);
        }
    }
}
