/*
 * Shows the given message as a long Toast when run, so showing it can be posted as a Runnable,
 * such as to the UI thread.
 */
package com.syteria.activities;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {

    final Activity activity;
    final String message;

    public ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
