/*
 * Starts a payment through the host app by loading a payment bridge class by name and calling its
 * static tenpay method through reflection. The token id and an app info string built from the
 * attach info go into a JSON object, which is passed as a string. Any failure is caught and only
 * printed, including a missing class or method, so the caller never sees an error.
 */
package com.melretra.qq;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.tool.model.AttachInfo;
import com.tool.util.Log2;
import com.melretra.qq.util.RefreshState;

import java.lang.reflect.Method;

public final class PayLauncher {

    private String tag = "";

    public PayLauncher(Context c) {
    }

    public final void launchPay(Activity activity, AttachInfo attchInfo) {
        try {
            Class clazz = Class.forName("com.tencent.mobileqq.activity.PayBridgeActivity");
            Log2.warn(tag, "clazz="+clazz);
            if(clazz == null) return ;

            attchInfo.getAppId();
            JsonObject obj = new JsonObject();
            obj.addProperty("tokenId", attchInfo.getTokenId());
            Log2.info(tag, "tokenId="+attchInfo.getTokenId());
            // For app id A and bargainor id B the string reads appid#A|bargainor_id#B.
            String appInfo = "appid#"+attchInfo.getAppId()+"|bargainor_id#"+attchInfo.getBargainorId()+"";
            Log2.info(tag, "appinfo="+appInfo);
            obj.addProperty("appInfo",appInfo);

            Method tenpay = clazz.getMethod("tenpay", new Class[]{
                    Activity.class, String.class, int.class, String.class
            });
            Log2.info(tag, "tenpay="+tenpay);
            // The class object is passed as the receiver; for a static method the receiver is
            // ignored. RefreshState.retryLimit is the same value the recharge activity checks as
            // the request code in onActivityResult.
            tenpay.invoke(clazz, new Object[]{
                    activity, obj.toString(), Integer.valueOf(RefreshState.retryLimit), "0"
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
