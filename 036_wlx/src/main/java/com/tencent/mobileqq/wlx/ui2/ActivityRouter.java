/*
 * Starts an activity found by its simple class name under a fixed activity package, passing on the
 * given extras and the URI's query parameters as intent extras.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.LogUtil;

import java.util.Set;

public class ActivityRouter
{
  /**
   * Returns false when no class of that name exists, and true once startActivity returns. uri must
   * not be null. For activityName "CardActivity", the class looked up is that name appended to the
   * package prefix.
   */
  public static boolean openActivity(Context context, String activityName, Uri uri, Bundle extras, Bundle options)
  {
    Class<?> destClass = null;
    String className = "com.tencent.mobileqq.wlx.activity." + activityName;
    LogUtil.log("CFT", "destAty: " + className);
    try
    {
      destClass = Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      ReportManager2.getInstance().reportOther(exception, "destClazz=", null);
    }
    if (destClass == null) {
      return false;
    }
    Intent intent = new Intent(context, destClass);
    if (extras != null) {
      intent.putExtras(extras);
    }
    // Query parameters are added after the extras, so a parameter with the same key replaces that
    // extra. Parameters with empty names are skipped.
    Set<String> names = uri.getQueryParameterNames();
    if (names != null)
    {
      for (String name : names)
      {
        String value = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(name)) {
          intent.putExtra(name, value);
        }
      }
    }
    // Every intent started here carries dlg_jump set to true.
    intent.putExtra("dlg_jump", true);
    // a new task is needed when starting from a non-activity context
    if (!(context instanceof Activity)) {
      intent.setFlags(268435456);
    }
    context.startActivity(intent);
    return true;
  }
}
