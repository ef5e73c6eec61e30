package com.melsavio.account.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * A login platform that ActionActivity hosts: it is attached to the screen, gets the results the
 * screen receives, and is handed the response the platform app sends back.
 */
public interface PlatformHandler {
    void attach(Activity activity);

    void handleResponse(Object resp);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
