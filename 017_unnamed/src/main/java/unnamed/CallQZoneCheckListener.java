/*
 * Dialog button handler that saves the inverse of the dialog's checkbox through
 * JumpDetailUtil.setIsCallQZone, so a ticked box stores false and an unticked one stores true.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.syteria.util.JumpDetailUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

public final class CallQZoneCheckListener implements
        DialogInterface.OnClickListener {
    final QQCustomDialog dialog;
    final Context context;
    
    public CallQZoneCheckListener(
            QQCustomDialog dialog,
            Context context
            ) {
        super();
        this.dialog = dialog;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Reads from the stored dialog, not from the callback argument.
        CheckBox checkBox = (CheckBox)this.dialog.findViewById(R.id.checkbox);
        JumpDetailUtil.setIsCallQZone(context, !checkBox.isChecked());
    }
}
