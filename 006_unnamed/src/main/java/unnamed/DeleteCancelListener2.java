/*
 * Dialog button handler that only dismisses the dialog. The activity reference is stored by the
 * constructor but never read by onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.base.QzoneBaseFeedActivity;

public class DeleteCancelListener2
    implements android.content.DialogInterface.OnClickListener
{

    final QzoneBaseFeedActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    public DeleteCancelListener2(QzoneBaseFeedActivity qzonebasefeedactivity)
    {
        activity = qzonebasefeedactivity;
    }
}
