package com.tencent.qlink.widget;

import android.content.DialogInterface;

import com.tencent.qlink.widget.QlinkDialogWrapper;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final QlinkDialogWrapper wrapper;
	public DialogDismissListener(QlinkDialogWrapper dialogWrapper) {
		wrapper = dialogWrapper;
	}

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any dismissal finishes the wrapper without a transition. Unlike the buttons, it reports
        // no result event.
        QlinkDialogWrapper.setDialog(wrapper, null);
        wrapper.finish();
        wrapper.overridePendingTransition(0, 0);
    }
}
