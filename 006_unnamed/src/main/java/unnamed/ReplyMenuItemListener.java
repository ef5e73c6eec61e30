/*
 * Action sheet item handler that sends a reply through the feed activity and then closes the
 * sheet. The reply data, index and flag are those captured at construction.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.view.ActionSheetDialog;
import com.syteria.view.model.ReplyData;

public class ReplyMenuItemListener
    implements android.view.View.OnClickListener
{

    final QzoneBaseFeedActivity activity;
    final ReplyData replyData;
    final int index;
    final boolean flag;
    final ActionSheetDialog dialog;

    public void onClick(View view)
    {
        activity.sendReply(replyData, index, flag);
        // The reply is sent before the dismiss. A null dialog is allowed, in which case only the
        // reply is sent.
        if(dialog != null)
            dialog.dismiss();
    }

    public ReplyMenuItemListener(QzoneBaseFeedActivity qzonebasefeedactivity, ReplyData replydata, int i, boolean flag, ActionSheetDialog actionsheetdialog)
    {
        activity = qzonebasefeedactivity;
        replyData = replydata;
        index = i;
        this.flag = flag;
        dialog = actionsheetdialog;
    }
}
