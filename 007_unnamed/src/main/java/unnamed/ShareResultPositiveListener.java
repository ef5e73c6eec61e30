/*
 * Positive button handler for the share result dialog. It reports -1, the value of
 * DialogInterface.BUTTON_POSITIVE, to the optional user listener, then dismisses the dialog
 * whether or not a listener exists.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.ShareResultDialog;

public class ShareResultPositiveListener implements View.OnClickListener {
    final ShareResultDialog dialog;
    final DialogInterface.OnClickListener userListener;

    public ShareResultPositiveListener(ShareResultDialog dialog,
                                       DialogInterface.OnClickListener userListener) {
        this.dialog = dialog;
        this.userListener = userListener;
    }

    @Override
    public void onClick(View paramView) {
        if (userListener != null) {
            userListener.onClick(dialog, -1);
        }
        dialog.dismiss();
    }
}
