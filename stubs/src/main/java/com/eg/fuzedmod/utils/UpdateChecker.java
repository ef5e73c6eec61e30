/*
 * Stand-in for the key mapper's update check against its update server (a server, not rebuilt).
 * No server answers here, so no newer version is ever found; a check the user asked for says so.
 */
package com.eg.fuzedmod.utils;

import android.app.Activity;
import android.widget.Toast;

import com.eg.fuzedmod.R;

public class UpdateChecker {

    public void check(Activity activity, boolean manual) {
        if (manual && activity != null) {
            Toast.makeText(activity, R.string.no_update_found, Toast.LENGTH_SHORT).show();
        }
    }
}
