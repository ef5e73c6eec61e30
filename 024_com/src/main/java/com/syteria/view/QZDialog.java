/*
 * Builds and shows simple alert dialogs on an activity, each with a title, message, icon and one
 * confirm button whose listener receives this QZDialog. The constructor and both dialog methods
 * are private, so they can only be used from within the class.
 */
package com.syteria.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import unnamed.QZDialogPositiveListener;
import unnamed.QZDialogResIconPositiveListener;

public class QZDialog {

    Activity activity;

    private QZDialog(Activity activity) {
        this.activity = activity;
    }

    private void showDialog(String title, String msg, Drawable drawable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setIcon(drawable);
        // The listener gets this instance, which gives it access to the activity field.
        builder.setPositiveButton("确定", new QZDialogPositiveListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as showDialog, except that the icon comes from a resource id and the button uses a
     * separate listener class.
     */
    private void showDialogWithIconRes(String title, String msg, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setIcon(iconResId);
        builder.setPositiveButton("确定", new QZDialogResIconPositiveListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
