/*
 * Initialization task that configures the UserAction analytics SDK and then starts it. It sets an
 * extra info map, the user and channel ids and an app version string, then calls initUserAction
 * with the MobileQQ instance. Version lookup errors are caught and printed, so startup still
 * proceeds and doInit returns true whenever it completes.
 */
package com.tencent.huanji.module.init.task;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.module.init.AbstractInitTask;

import java.util.HashMap;
import java.util.Map;

import mqq.app.MobileQQ;

public class BeaconInitTask extends AbstractInitTask
{

    public BeaconInitTask()
    {
    }

    @Override
    public boolean doInit()
    {
        Map config = new HashMap();
        // Keeps the QUA text before its first slash; the QUA must contain a slash, or indexOf
        // returns -1 and substring throws before the try block is reached.
        config.put("A60", Global.getQua().substring(0, Global.getQua().indexOf("/")));
        UserAction.setAdditionalInfo(config);

        UserAction.setUserID(Global.getPhoneGuid());
        UserAction.setChannelID(Global.getChannelId());
        try {
            QHuanjiAppInterface.getMobileQQ();
            String pkgName = MobileQQ.getContext().getPackageName();
            QHuanjiAppInterface.getMobileQQ();
            PackageInfo packageInfo = MobileQQ.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            String pkgVersion = "";
            if (packageInfo != null) {
                // Joins name, code and build number with underscores, for example 1.2, 5 and 100
                // give 1.2_5_100.
                pkgVersion = packageInfo.versionName+"_"+packageInfo.versionCode+"_"+Global.getBuildNo();
            }
            // The string is empty only when packageInfo is null, and in that case no version is
            // set.
            if (!TextUtils.isEmpty(pkgVersion)) {
                UserAction.setAPPVersion(pkgVersion);
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
        UserAction.initUserAction(QHuanjiAppInterface.getMobileQQ());
        return true;
    }

}
