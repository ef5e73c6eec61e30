/*
 * A dialog button listener whose click does nothing; it holds the activity but never uses it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ImagePreviewActivity activity;

    public NoOpDialogListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
