/*
 * Handles two broadcasts: an advertisement click, which either installs the bundled archive
 * through AdpUtils or opens the ad's web link, and package-added, which ends a pending install.
 * For the install it prefers external storage when the card is mounted and holds NEEDSDSIZE bytes,
 * falls back to internal storage, and shows a toast when space or copying fails. The shared
 * AdpUtils.bInstalling flag links the two paths, so only an install started here dismisses the
 * contact screen's auth activity.
 */
package com.tencent.mobileqq.adp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.qphone.base.util.QLog;

public class InstallQqssoReceiver extends BroadcastReceiver {
    /**
     * 2097152 bytes, that is 2 MB, must be free on the chosen storage before copying.
     */
    public static long NEEDSDSIZE = 2097152L;

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AdpUtils.INSTALL_ACTION)) {
            QLog.e("dev", AdpUtils.INSTALL_ACTION);

            // A missing packname extra is treated as a request for QQSSO_PACKNAME; any other
            // package goes to the web-link branch.
            if ((intent.getStringExtra("packname") == null) || (intent.getStringExtra("packname").equalsIgnoreCase(AdpUtils.QQSSO_PACKNAME))) {
                if ((AdpUtils.isSdcardExist())  && (AdpUtils.checkExternalStorageSize(NEEDSDSIZE))) {
                    boolean bSuccess = AdpUtils.saveApkToCard(context, true);

                    if (!bSuccess) {
                        Toast.makeText(context, "QQ应用圈安装失败！", Toast.LENGTH_LONG).show();
                        QLog.e("dev", "copy error");
                    } else {
                        AdpUtils.startInstallApk(context, true);
                        AdpUtils.bInstalling = true;
                    }
                } else if (!AdpUtils.checkInternalStorageSize(context, NEEDSDSIZE)) {
                    Toast.makeText(context, "您的手机内部存储空间不足，QQ应用圈无法正常安装,请保证sd卡或者手机内部存储有足够的空间！", Toast.LENGTH_LONG).show();
                    QLog.e("dev", "inrom is not ** size");
                } else {
                    boolean bSuccess = AdpUtils.saveApkToCard(context, false);
                    if (!bSuccess) {
                        Toast.makeText(context, "QQ应用圈安装失败！", Toast.LENGTH_LONG).show();
                        QLog.e("dev", "copy error");
                    } else {
                        AdpUtils.startInstallApk(context, false);
                        AdpUtils.bInstalling = true;
                    }
                }
            } else {
                String strWapurl = intent.getStringExtra("adWapUrl");
                // Without an adWapUrl extra, nothing happens.
                if (strWapurl != null) {
                    Intent data = new Intent("android.intent.action.VIEW");
                    data.setData(Uri.parse(strWapurl));
                    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(data);
                }
            }
        } else if (action.equals(AdpUtils.PACKADD_ACTION)) {
            String str = intent.getDataString();
            // Package data strings have the form "package:name", so substring(8) drops the
            // 8-character "package:" prefix and leaves the package name.
            if ((str.substring(8).equals(AdpUtils.QQSSO_PACKNAME)) && (AdpUtils.bInstalling)) {
                QLog.e("dev","install succ");

                AdpUtils.bInstalling = false;

                // The static activity reference is checked for null before it is used.
                if (ContactActivity.contactActivity != null) {
                    ((ContactActivity)ContactActivity.contactActivity).dismissAuthActivity();
                }
            }
        }
    }
}
