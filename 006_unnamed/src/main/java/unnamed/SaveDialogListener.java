/*
 * Confirms a save dialog. Any button it is attached to passes the stored drawable and target path
 * to ImagePreviewActivity._access$600. The which argument is ignored, so the button choice is made
 * when the listener is attached.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class SaveDialogListener implements DialogInterface.OnClickListener {
    final ImagePreviewActivity activity;
    final URLDrawable drawable;
    final String path;

    public SaveDialogListener(ImagePreviewActivity activity, URLDrawable drawable, String path) {
        this.activity = activity;
        this.drawable = drawable;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImagePreviewActivity._access$600(this.activity, this.drawable, this.path);
    }

}
