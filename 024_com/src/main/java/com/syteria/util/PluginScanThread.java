/*
 * Runs on its own thread and scans the meta-data of installed applications for the mpay plugin
 * key, then posts one result message to the owner's handler. It reads the owner's context and
 * handler fields directly, so both must be set before start. A found plugin yields packageName,
 * name, action and isUpdate 1; otherwise the message carries only isUpdate 0.
 */
package com.syteria.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import java.util.List;

public final class PluginScanThread extends Thread {
    final PluginCommon owner;

    public PluginScanThread(PluginCommon plugin) {
        super();
        this.owner = plugin;
    }

    @Override
    public final void run() {
        List list = owner.context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);

        String packageName = null;
        String action = null;
        String name = null;
        for (Object obj : list) {
            ApplicationInfo appInfo = (ApplicationInfo) obj;

            if (appInfo.metaData != null) {
                for (Object obj2 : appInfo.metaData.keySet()) {
                }
            }

            // Each matching app overwrites all three values, so the last match in the package
            // manager's list wins. The key is the same string as META_ACTION_TYPE.
            if (appInfo.metaData != null && appInfo.metaData.containsKey("com.tencent.mpayplugin.mpay")) {
                action = appInfo.metaData.getString("com.tencent.mpayplugin.action");
                name = appInfo.metaData.getString("com.tencent.mpayplugin.mpay");
                packageName = appInfo.packageName;

            }

        }
        // If nothing matched, or the last match lacks either string, the else branch runs. Both
        // branches use message code 999958, so the receiver can tell them apart only by isUpdate.
        if (name != null && action != null) {
            Bundle result = new Bundle();
            result.putString("packageName", packageName);
            result.putString("name", name);
            result.putString("action", action);
            result.putInt("isUpdate", 1);

            Message msg = owner.handler.obtainMessage(999958);
            msg.setData(result);
            msg.sendToTarget();
        } else {
            Bundle result = new Bundle();
            result.putInt("isUpdate", 0);

            Message msg = owner.handler.obtainMessage(999958);
            msg.setData(result);
            msg.sendToTarget();
        }

    }
}
