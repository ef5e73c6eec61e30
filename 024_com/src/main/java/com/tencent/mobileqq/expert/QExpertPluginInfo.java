/*
 * Lets web pages that use the expert JS namespace open a chat. The request method reads a uin and
 * a type from its arguments and starts SplashActivity on the chat tab with them. For type "0" it
 * first broadcasts the uin with QExpertInfoManager's action and key, then passes the name and logo
 * under that manager's keys. Any other type passes only a name. Empty method names go to the base
 * plugin, and any other method returns false.
 */
package com.tencent.mobileqq.expert;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.MainFragment;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.webview.swift.JsBridgeListener;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.qphone.base.util.QLog;

public class QExpertPluginInfo extends WebViewPlugin {

    public QExpertPluginInfo()
    {
        mPluginNameSpace = "expert";
    }

    protected boolean handleJsRequest(JsBridgeListener jsBridgeListener, String url, String pkgName, String method, String... args)
    {
        boolean bRet = true;
        if (TextUtils.isEmpty(method)) {
            bRet = super.handleJsRequest(jsBridgeListener, url, pkgName, method, args);
        } else if ("request".equals(method)) {
            QLog.i("QExpertPluginInfo", 1, "handleJsRequest url : " + url + ",pkgName: " + pkgName + ",method: " + method);

            // At least two non-empty arguments are required, args[0] the uin and args[1] the type;
            // otherwise nothing is started and false is returned.
            if ((args.length < 2) || (args[0] == null) || (args[0].equals("")) || (args[1] == null) || (args[1].equals(""))) {
                bRet = false;
            }
            else
            {
                // The broadcast carries only the uin and goes out before the chat activity starts.
                if (args[1].equals("0")) {
                    Intent intent = new Intent();
                    intent.setAction(QExpertInfoManager.broadcastAction);
                    intent.putExtra(QExpertInfoManager.uinKey, args[0]);
                    this.mRuntime.getActivity().sendBroadcast(intent);
                }
                Intent localIntent = new Intent(this.mRuntime.getActivity(), SplashActivity.class);
                localIntent.putExtra("tab_index", MainFragment.chatTabIndex);
                localIntent.putExtra("fragment_id", 1);
                localIntent.setFlags(335544320);
                localIntent.putExtra("open_chatfragment", true);
                localIntent.putExtra("uin", args[0]);
                if (args[1].equals("0")) {
                    localIntent.putExtra("uintype", 1028);
                    // The optional third and fourth arguments are the name and the logo URL;
                    // shorter argument lists just leave them out.
                    if (args.length > 2) {
                        localIntent.putExtra(QExpertInfoManager.nameKey, args[2]);
                    }
                    if (args.length > 3) {
                        localIntent.putExtra(QExpertInfoManager.logoKey, args[3]);
                    }
                }
                else {
                    // Any type other than "0", such as "1", takes this branch and passes only a
                    // name.
                    localIntent.putExtra("uintype", 1027);
                    if (args.length > 2) {
                        localIntent.putExtra("uinname", args[2]);
                    }
                }
                localIntent.putExtra("isforceRequestDetail", true);

                this.mRuntime.getActivity().startActivity(localIntent);
            }
        }
        else
        {
            bRet = false;
        }
        // True means the call was handled, including when an activity was started; false marks bad
        // arguments or an unknown method.
        return bRet;
    }


}
