/*
 * Opens a URL in this WebViewActivity subclass with type 4, adding NEW_TASK when the context is
 * not an activity, as Android requires then.
 */
package com.eg.fuzedmod;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class XWebViewActivity extends WebViewActivity {

  public static void openUrl2(Context context, String url) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(context, XWebViewActivity.class));
    intent.putExtra("type", 4);
    intent.putExtra("url", url);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
  
}
