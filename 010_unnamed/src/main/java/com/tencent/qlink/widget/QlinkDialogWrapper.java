/*
 * Shows a QQCustomDialog inside a translucent activity. showDialog packs the texts and a new id
 * into the intent and starts the activity with no transition; onCreate reads them back, builds the
 * dialog with button and dismiss listeners and adds a dialog listener to the app's observer, which
 * notifyDialogEvent reaches with event 2 and an id. onDestroy removes that listener and dismisses
 * the dialog, and the static accessors give the listener classes the wrapper's private state.
 */
package com.tencent.qlink.widget;

import com.tencent.mobileqq.R;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs.DlgListener;
import com.tencent.qlink.app.QlinkAppInterface;

import unnamed.DialogFinishListener;
import unnamed.DialogNegativeListener;
import unnamed.DialogPositiveListener;

public class QlinkDialogWrapper extends QlinkBaseActivity {
    /**
     * Static, so ids count up from 1 across all wrappers in the process and never equal -1, the
     * value returned for a null activity and read when the extra is missing.
     */
    private static int dialogCounter = 1;
    private int dialogId;

    private QQCustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        appInterface.getQlinkLoyalObs().addDlgListener(dlgListener);

        Intent intent = getIntent();

        // The extra keys must match those written by showDialog, spelling included.
        String title = intent.getStringExtra("titleText");
        String content = intent.getStringExtra("contentText");
        String leftBtn = intent.getStringExtra("strlbtnText");
        String rightBtn = intent.getStringExtra("strrBtnTextl");
        dialogId = intent.getIntExtra("dlgId", -1);

        DialogPositiveListener rightButtonListener = new DialogPositiveListener(this);
        DialogNegativeListener leftButtonListener = new DialogNegativeListener(this);
        // A missing button text becomes an empty string with a null listener.
        dialog = DialogUtil.createCustomDialog(this, 230, title, content, leftBtn == null ? "" : leftBtn, rightBtn == null ? "" : rightBtn, rightBtn == null ? null : rightButtonListener, leftBtn == null ? null : leftButtonListener);

        dialog.setOnDismissListener(new DialogDismissListener(this));

        dialog.show();
    }

    /**
     * Shows a dialog in a translucent activity started from the given activity.
     *
     * @param activity      Activity that starts the dialog
     * @param title         Title of dialog
     * @param content       Text of dialog
     * @param leftBtn       Left button text
     * @param rightBtn      Right button text
     * @return dialog id, or -1 if activity is null
     */
    public static int showDialog(
            QlinkBaseActivity activity,
            String title, String content,
            String leftBtn, String rightBtn
    ) {
        if (activity == null) {
            return -1;
        }

        // The returned id is the one the started wrapper reads back from the dlgId extra.
        int dialogId = dialogCounter++;
        Intent intent = new Intent(activity, QlinkDialogWrapper.class);

        if (title != null) {
            intent.putExtra("titleText", title);
        }

        if (content != null) {
            intent.putExtra("contentText", content);
        }

        if (leftBtn != null) {
            intent.putExtra("strlbtnText", leftBtn);
        }

        if (rightBtn != null) {
            intent.putExtra("strrBtnTextl", rightBtn);
        }

        intent.putExtra("dlgId", dialogId);

        activity.startActivity(intent);
        // Zero animations start the wrapper with no transition.
        activity.overridePendingTransition(0, 0);

        return dialogId;
    }

    public static void notifyDialogEvent(QlinkAppInterface app, int dlgId) {
        if (app != null) {
            // Each registered dialog listener gets event 2 with the id as its only argument; a
            // null app sends nothing.
            app.getQlinkLoyalObs().notifyDlgListeners(2, new Object[] { dlgId });
        }
    }

    /**
     * Created with the instance, so it already exists when onCreate adds it and onDestroy removes
     * the same object.
     */
    private DlgListener dlgListener = new DialogFinishListener(this);

    @Override
    public void onDestroy() {
        appInterface.getQlinkLoyalObs().removeDlgListener(dlgListener);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        super.onDestroy();
    }

    // The wrapper's state its listeners (in unnamed) reach.
    public static int getDialogId(QlinkDialogWrapper wrapper) {
        return wrapper.dialogId;
    }

    public static QQCustomDialog getDialog(QlinkDialogWrapper wrapper) {
        return wrapper.dialog;
    }

    /**
     * Returns the dialog it stores, so a caller can assign and use it in one expression.
     */
    public static QQCustomDialog setDialog(QlinkDialogWrapper wrapper, QQCustomDialog dialog) {
        wrapper.dialog = dialog;
        return dialog;
    }

    public static QlinkAppInterface getQlinkApp(QlinkDialogWrapper wrapper) {
        return wrapper.appInterface;
    }

    public static QlinkAppInterface getAppInterface(QlinkDialogWrapper wrapper) {
        return wrapper.appInterface;
    }
}
