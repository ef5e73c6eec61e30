/*
 * Routes an app-detail request by dstclass: 11 goes to the app-center client with all source
 * arguments, 7 goes to the app-list client with only the activity and params, and any other value
 * does nothing.
 */
package com.tencent.open.adapter.qq;

import android.app.Activity;

import com.tencent.open.appcenter.AppClient;

public class OpenAppClient
{
    private static int OpenOtherApp =7;
    private static int OpenOpApp =11;
    public static void openAppDetail(Activity currentActivity2, String params, int pullType, int type, int fromType, int dstclass)
    {
        if(dstclass == OpenOpApp)
        {
            AppClient.openAppDetail(currentActivity2, params, pullType, type, fromType);
        }
        if(dstclass == OpenOtherApp)
        {
            com.tencent.open.applist.AppClient.openAppDetail(currentActivity2,params);
        }
    }
}
