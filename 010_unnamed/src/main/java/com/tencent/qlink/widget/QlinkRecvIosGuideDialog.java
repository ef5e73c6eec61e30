/*
 * A guide dialog with a title, a message and a confirm button. createGuideDialog sets the layout
 * first, because the setters use views found by setContentView. It also stops a touch outside from
 * dismissing the dialog.
 */
package com.tencent.qlink.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.IosGuideClickListener;

public class QlinkRecvIosGuideDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private TextView confirmButton;

    public QlinkRecvIosGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        confirmButton = (TextView)findViewById(R.id.qlink_ios_guide_ok);
        titleText = (TextView)findViewById(R.id.title);
        messageText = (TextView)findViewById(R.id.message);
    }

    public void setConfirmListener(DialogInterface.OnClickListener clickListener) {
        // The caller's listener is wrapped with this dialog. confirmButton must already be set by
        // setContentView.
        confirmButton.setOnClickListener(new IosGuideClickListener(this, clickListener));
    }

    public void setTitle(String titleTextContent) {
        titleText.setText(titleTextContent);
    }

    public void setMessage(String messageString) {
        // A null or empty message shows fixed placeholder text, so the message view is never
        // blank.
        if (messageString == null || messageString.length() <= 0) {
            messageText.setText("无");
        } else {
            messageText.setText(messageString);
        }
    }

    public static QlinkRecvIosGuideDialog createGuideDialog(
            Context context, String title, String message, DialogInterface.OnClickListener clickListener
    ) {
        QlinkRecvIosGuideDialog dialog = new QlinkRecvIosGuideDialog(context, R.style.qlink_recv_ios_guide_dialog);

        // Must come before the setters below, because titleText, messageText and confirmButton are
        // null until it runs.
        dialog.setContentView(R.layout.qlink_recv_ios_guide_dialog);
        dialog.setConfirmListener(clickListener);
        dialog.setTitle(title);
        dialog.setMessage(message);
        //touch outside
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
