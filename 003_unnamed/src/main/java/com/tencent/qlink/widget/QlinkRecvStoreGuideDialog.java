/*
 * Builds a guide dialog from a layout and attaches the caller's click listener to its confirm
 * view. The create factory runs the steps in the order they need: it constructs the dialog with a
 * theme, inflates the layout so the confirm view can be found, attaches the listener, and stops
 * touches outside the dialog from closing it. setConfirmListener only works after setContentView
 * has run.
 */
package com.tencent.qlink.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qlink.util.QlinkAppUtil;

import unnamed.GuideDialogClickListener;

public class QlinkRecvStoreGuideDialog extends Dialog{
    
    /**
     * Confirm view looked up in setContentView; it stays null until a layout is set, and
     * setConfirmListener silently does nothing while it is null.
     */
    private TextView guideTextView;

    public QlinkRecvStoreGuideDialog(Context context, int theme) {
        super(context, theme);
        // The window animation is set in the constructor, before the dialog can be shown.
        super.getWindow().setWindowAnimations(2131624597);  
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        guideTextView = (TextView)findViewById(R.id.recv_start_guide_dlg_ok);
    }
    
    public void setConfirmListener(OnClickListener listener) {
        if (guideTextView != null) {
            try {
                guideTextView.setOnClickListener(new GuideDialogClickListener(this, listener));
            } catch (NoSuchMethodError e) {
                QlinkAppUtil.Log.error("QlinkRecvStoreGuideDialog", QlinkAppUtil.Log.LEVEL, "ikonw set click listener failed");
            } catch (Exception e){   

            }
        }
    }
    
    public static QlinkRecvStoreGuideDialog create(Context context, OnClickListener listener) {
        QlinkRecvStoreGuideDialog dlg = new QlinkRecvStoreGuideDialog(context, 2131624544);
        dlg.setContentView(2130969696);
        // This must follow setContentView, or guideTextView is still null and no listener is
        // attached.
        dlg.setConfirmListener(listener);
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }
}
