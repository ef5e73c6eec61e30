/*
 * Shows a two-button dialog inside its own translucent activity, so it can be raised from any
 * QlinkBaseActivity. showDialog packs the texts and a new numeric id into an Intent and starts
 * this activity. onCreate rebuilds the dialog from those extras and attaches click and dismiss
 * listeners that are given this activity. While alive, the activity has a listener registered on
 * the app interface's loyal observer, and notifyDialogResult sends a result code through that same
 * observer.
 */
package com.tencent.qlink.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs.DlgListener;
import com.tencent.qlink.app.QlinkAppInterface;

import unnamed.DismissListener;
import unnamed.LoyalDlgListener;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;

public class QlinkDialogWrapper extends QlinkBaseActivity
{
    /**
     * Registered in onCreate and removed in onDestroy, so the observer does not keep a destroyed
     * activity.
     */
    private DlgListener loyalObsListener = new LoyalDlgListener(this);

    private QQCustomDialog dialog2;
    private int dialogId;

    /**
     * Shared by all instances. Ids start at 1 and grow by one per shown dialog, which leaves -1 to
     * mean no dialog.
     */
    private static int dialogIdSeq = 1;

    // Accessors used by the dialog listeners
    public static int getDialogId(QlinkDialogWrapper wrapper)
    {
        return wrapper.dialogId;
    }

    public static QQCustomDialog getDialog(QlinkDialogWrapper wrapper)
    {
        return wrapper.dialog2;
    }

    public static QQCustomDialog setDialog(QlinkDialogWrapper wrapper, QQCustomDialog dialog)
    {
        wrapper.dialog2 = dialog;
        return dialog;
    }

    public static QlinkAppInterface getAppInterface(QlinkDialogWrapper wrapper)
    {
        return wrapper.appInterface;
    }

    public static QlinkAppInterface peekAppInterface(QlinkDialogWrapper wrapper)
    {
        return wrapper.appInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The translucent theme leaves the launching screen visible behind the dialog.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        appInterface.getQlinkLoyalObs().addListener(loyalObsListener);

        Intent intent = getIntent();

        String titleText = intent.getStringExtra("titleText");
        String contentText = intent.getStringExtra("contentText");
        String rightBtnText = intent.getStringExtra("strlbtnText");
        // Keys match exactly what showDialog writes; a text that was null there was never put, so
        // it comes back null here.
        String leftBtnText = intent.getStringExtra("strrBtnTextl");

        // -1 when no id was passed.
        dialogId = intent.getIntExtra("dlgId", -1);

        DialogInterface.OnClickListener rightBtnListener = new PositiveClickListener(this);
        DialogInterface.OnClickListener leftBtnListener = new NegativeClickListener(this);

        dialog2 = DialogUtil.createCustomDialog(this, 230, titleText, contentText, rightBtnText != null ? rightBtnText : "",
                leftBtnText != null ? leftBtnText : "", leftBtnText == null ? null : rightBtnListener, rightBtnText == null ? null : leftBtnListener);

        dialog2.setOnDismissListener(new DismissListener(this));
        dialog2.show();
    }

    public static int showDialog(QlinkBaseActivity appActivity, String titleText, String contentText, String rightBtnText, String leftBtnText)
    {
        int dialogId;

        if (appActivity == null)
        {
            dialogId = -1;
        }
        else
        {
            // Post-increment: the first dialog gets 1 and the counter moves to 2.
            dialogId = dialogIdSeq++;

            Intent intent = new Intent(appActivity, QlinkDialogWrapper.class);
            if (titleText != null)
                intent.putExtra("titleText", titleText);
            if (contentText != null)
                intent.putExtra("contentText", contentText);
            if (rightBtnText != null)
                intent.putExtra("strlbtnText", rightBtnText);
            if (leftBtnText != null)
                intent.putExtra("strrBtnTextl", leftBtnText);
            intent.putExtra("dlgId", dialogId);
            appActivity.startActivity(intent);
            // 0, 0 turns off the activity transition, so only the dialog appears to open.
            appActivity.overridePendingTransition(0, 0);
        }

        return dialogId;
    }

    public static void notifyDialogResult(QlinkAppInterface appInterface, int resultCode)
    {
        if (appInterface != null)
            appInterface.getQlinkLoyalObs().notifyObservers(2, new Object[]{resultCode});
    }

    @Override
    public void onDestroy()
    {
        appInterface.getQlinkLoyalObs().removeListener(loyalObsListener);
        // Dismissing before the activity is destroyed avoids leaking the dialog's window.
        if (dialog2 != null)
        {
            dialog2.dismiss();
            dialog2 = null;
        }

        super.onDestroy();
    }

}
