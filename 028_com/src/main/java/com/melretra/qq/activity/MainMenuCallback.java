/*
 * Dispatches a string command result to an action on the main activity. Codes 1, 2, 4, 8 and 9
 * call activity methods, 3 dials the hotline, 0 finishes the screen, and 6 opens this app's system
 * details settings page. Any other string, null included, does nothing beyond the base class call.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tool.listener.ResultCallback;
import com.tool.util.ToolUtil;

final class MainMenuCallback extends ResultCallback
{
    private MainActivity activity;

    MainMenuCallback(MainActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        String strCmd = (String) data;
        super.onSuccess(strCmd);
        // Each comparison puts the literal first, so a null result matches no branch instead of
        // throwing.
        if ("1".equals(strCmd))
        {
            activity.openCreateCard();
        } else if ("2".equals(strCmd))
        {
            activity.createCardAction();
        } else if ("3".equals(strCmd))
        {
            ToolUtil.callHotline(activity);
        } else if ("4".equals(strCmd))
        {
            activity.checkPermissions();
        } else if ("0".equals(strCmd))
        {
            activity.finish();
        } else if ("6".equals(strCmd))
        {
            // requestingPermission is raised before the settings screen is started.
            activity.requestingPermission = true;
            //打开本应用的详情设置页
            Context context = activity;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On API 9 and above, the standard details action is used with a package URI built
            // from this app's package name; the branch for API 8 and below names a settings
            // component and passes the package as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
            {
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } else if ("8".equals(strCmd))
        {
            activity.openNfcSettings();
        } else if ("9".equals(strCmd))
        {
            activity.showLayoutState(0);
        }
    }
}
