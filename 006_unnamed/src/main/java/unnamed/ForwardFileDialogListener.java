package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileDialogListener implements DialogInterface.OnClickListener  {
    final ForwardFileSelectionActivity activity;
    final String uin;
    final int type;
    final String name;

    public ForwardFileDialogListener(ForwardFileSelectionActivity activity, String uin, int type, String name) {
        this.activity = activity;
        this.uin = uin;
        this.type = type;
        this.name = name;
    }

    /**
     * Ignores which button was pressed. The dialog that createForwardDialog returns is neither stored nor
     * shown here.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.createForwardDialog(uin, type, name);
    }
}
