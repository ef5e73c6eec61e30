package unnamed;

import android.content.DialogInterface;

import com.tencent.demo.DemoActivity;

/**
 * The buttons of DemoActivity's sample dialogs: each closes its dialog.
 */
public class DemoDialogListener implements DialogInterface.OnClickListener
{
    final DemoActivity activity;

    public DemoDialogListener(DemoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
