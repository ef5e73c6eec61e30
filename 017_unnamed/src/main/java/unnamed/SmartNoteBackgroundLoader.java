/*
 * ImageLoader callback for the smart note list that puts each loaded drawable on the given view as
 * its background, using the older setBackgroundDrawable call.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.adapter.SmartNoteListAdapter;
import com.tencent.mobileqq.util.ImageLoader;

public class SmartNoteBackgroundLoader
        implements ImageLoader {
    final SmartNoteListAdapter adapter;

    @Override
    public void onImageLoaded(View paramView, Drawable paramDrawable) {
        paramView.setBackgroundDrawable(paramDrawable);
    }

    public SmartNoteBackgroundLoader(SmartNoteListAdapter arg1) {
        this.adapter = arg1;
    }
}
