/*
 * Builds a dialog from a guide layout and passes taps on its confirm text view to a
 * DialogInterface.OnClickListener. createDialog uses the platform dialog theme, sets the layout
 * and then attaches the listener. This order matters because the confirm view is only looked up
 * inside setContentView(int).
 */
package com.tencent.qlink.widget;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.qlink.util.QlinkAppUtil;

public class QlinkRecvStoreGuideDialog extends Dialog {
    private TextView confirmView;

    public QlinkRecvStoreGuideDialog(Context context, int them) {
        super(context, them);
        // The platform's standard dialog animation is set on the window as soon as the dialog is
        // built.
        super.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This is the only place confirmView gets set, so the other setContentView overloads leave
        // it null.
        confirmView = (TextView)findViewById(com.tencent.mobileqq.R.id.recv_start_guide_dlg_ok);
    }

    public void setConfirmClickListener(final android.content.DialogInterface.OnClickListener onClickListener){
        // If confirmView is null, because the layout lacks that id or was not set yet, the
        // listener is dropped without any message.
        if(confirmView != null){
            try {
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener always gets 0 as the which argument, whatever view was
                        // tapped.
                        onClickListener.onClick(QlinkRecvStoreGuideDialog.this, 0);
                    }
                });
            } catch (NoSuchMethodError e) {
                // NoSuchMethodError is logged, and any other Exception is dropped with no log.
                QlinkAppUtil.Log.error("QlinkRecvStoreGuideDialog", QlinkAppUtil.Log.DEFAULT_MODULE, "ikonw set click listener failed");
            } catch (Exception e) {}
        }
    }

    public static QlinkRecvStoreGuideDialog createDialog(Context context,
                                                         android.content.DialogInterface.OnClickListener onClickListener) {
        QlinkRecvStoreGuideDialog qlinkRecvStoreGuideDialog
                = new QlinkRecvStoreGuideDialog(context, android.R.style.Theme_Dialog);
        qlinkRecvStoreGuideDialog.setContentView(R.layout.qlink_recv_store_guide_dialog);
        qlinkRecvStoreGuideDialog.setConfirmClickListener(onClickListener);
        // Taps outside the dialog do not close it.
        qlinkRecvStoreGuideDialog.setCanceledOnTouchOutside(false);
        return qlinkRecvStoreGuideDialog;
    }
}
