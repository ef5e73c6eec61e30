/*
 * Confirm handler for a jump dialog: it first stores the inverse of the dialog's checkbox as the
 * call-QZone setting, then opens the target described by jumpType and extras through
 * JumpDetailUtil.jump2Url.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import com.syteria.util.JumpDetailUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

public final class JumpDetailConfirmListener implements
        DialogInterface.OnClickListener {
    final QQCustomDialog dialog;
    final Context context;
    /**
     * jumpType and extras are fixed at construction and passed unchanged to jump2Url.
     */
    final int jumpType;
    final Bundle extras;
    
    public JumpDetailConfirmListener(
            QQCustomDialog dialog,
            Context context,
            int jumpType,Bundle extras
            ) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.jumpType = jumpType;
        this.extras = extras;
    }

    public void onClick(DialogInterface dialog, int which) {
        CheckBox checkBox = (CheckBox)this.dialog.findViewById(R.id.checkbox);
        JumpDetailUtil.setIsCallQZone(context, !checkBox.isChecked());
        JumpDetailUtil.jump2Url(context, jumpType, extras);
    }
}
