/*
 * Opens an activity of this package by its simple class name and passes the given bundle and every
 * query parameter of the URI to it as intent extras.
 */
package com.tencent.mobileqq.wlx.tips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.report.ReportManager;
import com.tencent.mobileqq.wlx.util.LogUtil2;

import java.util.Set;

public class ActivityNavigator
{
  public static boolean startActivityByName(Context context, String clazzName, Uri uri, Bundle args, Bundle animInfo)
  {
    boolean bool = false;
    // The name gets the activity package as a prefix. If no class of that name exists, the
    // exception is reported and false is returned without starting anything.
    String packageName = "com.tencent.mobileqq.wlx.activity." + clazzName;
    LogUtil2.log("CFT", "destAty: " + packageName);
    Class aty = null;
    try {
      aty = Class.forName(packageName);
    } catch (ClassNotFoundException e) {
        ReportManager.getInstance().reportException(e, new StringBuilder().append("destClazz=").append(aty == null ? "" : "error").toString(), null);
    }

    if (aty == null) {
      return bool;
    }

    Intent i = new Intent(context, aty);

    if (args != null) {
      i.putExtras(args);
    }

    // Query values are added after args, so a query parameter with the same key replaces the
    // bundle's value; parameters with an empty name are skipped.
    Set<String> params = uri.getQueryParameterNames();
    if (params != null)
      for (String name : params) {
        String v = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(name)) {
          i.putExtra(name, v);
        }
      }
    // Set last, so it is true whatever the bundle or the query held.
    i.putExtra("dlg_jump", true);
    if (!(context instanceof Activity)) {
      // FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity context
      i.setFlags(268435456);
    }
    context.startActivity(i);
    return true;
  }
}
