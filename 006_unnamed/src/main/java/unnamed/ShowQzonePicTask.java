/*
 * Applies an avatar drawable to an ImageView and tags the view with the picture's path, logging
 * the tag when color-level logging is on.
 */
package unnamed;

import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.qphone.base.util.QLog;

public class ShowQzonePicTask
	implements Runnable
{
	final ChatOptionActivity activity;
    final Drawable drawable;
    final ImageView imageView;
    final String tag;

    public ShowQzonePicTask(ChatOptionActivity activity, String path, Drawable drawable, ImageView view)
    {
        super();
        this.activity = activity;
        tag = path;
        this.drawable = drawable;
        imageView = view;
    }

    public void run()
    {
        if(QLog.isColorLevel())
            QLog.i("Q.profilecard.Troop", 2, (new StringBuilder()).append("ChatOpA|showQzonePic|tag = ").append(tag).toString());
        // Nothing is set if the drawable or view is null or the view is not VISIBLE. In that case
        // an invisible or gone view keeps its old image and tag.
        if(drawable != null && imageView != null && imageView.getVisibility() == View.VISIBLE)
        {
        	imageView.setTag(tag);
        	imageView.setImageDrawable(drawable);
        }
    }

}
