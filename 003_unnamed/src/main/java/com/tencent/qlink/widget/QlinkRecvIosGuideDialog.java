/*
 * A dialog with a message line and a confirm text that acts as its button. create uses the host
 * dialog style and sets the layout first. It then attaches the confirm listener and the message,
 * and turns off cancelling on outside touch.
 */
package com.tencent.qlink.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.GuideConfirmListener;

public class QlinkRecvIosGuideDialog extends Dialog {

    private TextView confirmView, messageView;

    public QlinkRecvIosGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int viewResId)
    {
        // Must be called before setConfirmListener or setMessage, since both use the views found
        // here.
        super.setContentView(viewResId);

        confirmView = (TextView) findViewById(R.id.qlink_recv_ios_guide_confirm);
        messageView = (TextView) findViewById(R.id.qlink_recv_ios_guide_msg);
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        // The click goes through a GuideConfirmListener that is given both this dialog and the
        // caller's listener.
        confirmView.setOnClickListener(new GuideConfirmListener(this, listener));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public static QlinkRecvIosGuideDialog create(Context context, String message, DialogInterface.OnClickListener listener) {
        QlinkRecvIosGuideDialog dialog = new QlinkRecvIosGuideDialog(context, R.style.CHostDialog);
        dialog.setContentView(R.layout.qlink_recv_ios_guide_dialog);
        dialog.setConfirmListener(listener);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


}
