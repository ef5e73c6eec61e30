/*
 * Stand-in for the key mapper's update check against its update server (a server, not rebuilt).
 * No server answers here, so every check fails; a check the user asked for shows the app's own
 * text for a failed request.
 */
package com.eg.fuzedmod.utils;

import android.app.Activity;
import android.widget.Toast;

import com.eg.fuzedmod.R;

public class UpdateChecker {

    public void check(Activity activity, boolean manual) {
        if (manual && activity != null) {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
