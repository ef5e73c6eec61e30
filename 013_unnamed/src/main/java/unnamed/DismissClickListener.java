/*
 * A dialog button handler that only dismisses the dialog whose button was pressed, whatever the
 * button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSearchActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    final QlinkSearchActivity activity;
    public DismissClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
