/*
 * Sends one piece of text to a server-side filter and reports whether it was accepted.
 * sendFilterText wraps the text in a protobuf Filter_Req and hands the bytes to CyreVelDiyServlet
 * through a NewIntent. The servlet looks this handler up under id 1 and calls onServletReceive,
 * which parses the Filter_Rsp, puts the outcome in a Bundle and calls notifyUI with type 1. The
 * camera field only changes when a reply arrives.
 */
package com.cyrevel.application;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cyrevel.protocol.DiyEmotionPb$Filter_Req;
import com.cyrevel.protocol.DiyEmotionPb$Filter_Req_Comm;
import com.cyrevel.protocol.DiyEmotionPb$Filter_Rsp;
import com.cyrevel.protocol.DiyEmotionPb$Filter_Text_Req;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import mqq.app.NewIntent;

public class CyreVelDiyHandler extends BusinessHandler {
    // Selects the observer class; set to 1 once a filter response has arrived
    private int camera;

    public CyreVelDiyHandler(CyreVelRuntime cyreVelRuntime) {
        super(cyreVelRuntime);
    }

    /**
     * Returns null until the first filter response sets camera to 1, so CyreVelDiyObserver
     * is only selected after that.
     */
    @Override
    protected Class<? extends BusinessObserver> observerClass() {
        return this.camera == 1 ? CyreVelDiyObserver.class : null;
    }

    public void a(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object obj) {
    }

    /**
     * A null text becomes an empty string, so the request still carries exactly one text entry.
     */
    public void sendFilterText(String str) {
        if (str == null) {
            str = "";
            if (QLog.isColorLevel()) {
                QLog.d("CyreVelDiyHandler", 2, "content == null");
            }
        }
        DiyEmotionPb$Filter_Req diyEmotionPb$Filter_Req = new DiyEmotionPb$Filter_Req();
        // Request cmd 1 goes with the reqcmd_0x01 payload set below, and the reply is read from
        // the matching rspcmd_0x01 field.
        diyEmotionPb$Filter_Req.cmd.set(1);
        DiyEmotionPb$Filter_Req_Comm diyEmotionPb$Filter_Req_Comm = new DiyEmotionPb$Filter_Req_Comm();
        diyEmotionPb$Filter_Req_Comm.platform.set(1);
        diyEmotionPb$Filter_Req_Comm.mqqver.set("8.0.0");
        diyEmotionPb$Filter_Req_Comm.osver.set(Build.VERSION.RELEASE);
        DiyEmotionPb$Filter_Text_Req diyEmotionPb$Filter_Text_Req = new DiyEmotionPb$Filter_Text_Req();
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        diyEmotionPb$Filter_Text_Req.text.set(arrayList);
        diyEmotionPb$Filter_Req.comm.set(diyEmotionPb$Filter_Req_Comm);
        diyEmotionPb$Filter_Req.reqcmd_0x01.set(diyEmotionPb$Filter_Text_Req);
        // With no runtime, the request is built but never sent, and no observer is notified.
        if (this.appRuntime != null) {
            NewIntent newIntent = new NewIntent(this.appRuntime.getApp(), CyreVelDiyServlet.class);
            // The servlet's onSend reads these three extras; "cmd" becomes the SSO command, and
            // 30000 ms is also the servlet's default timeout.
            newIntent.putExtra("cmd", "gxzbpublic.filter");
            newIntent.putExtra("data", diyEmotionPb$Filter_Req.toByteArray());
            newIntent.putExtra("timeout", 30000L);
            this.appRuntime.startServlet(newIntent);
        }
    }

    /**
     * z is true only when the body parsed and its ret is 0. z2 is read from the first is_valid
     * entry only in that case, so it stays false for a null body or a nonzero ret. If parsing
     * throws or is_valid is empty, the exception is logged and no notification is sent.
     */
    public void onServletReceive(Intent intent, FromServiceMsg fromServiceMsg, byte[] bArr) {
        try {
            boolean z;
            boolean z2 = false;
            if (bArr != null) {
                DiyEmotionPb$Filter_Rsp diyEmotionPb$Filter_Rsp = (DiyEmotionPb$Filter_Rsp) new DiyEmotionPb$Filter_Rsp().mergeFrom(bArr);
                z = diyEmotionPb$Filter_Rsp.ret.get() == 0;
                if (z) {
                    z2 = ((Boolean) diyEmotionPb$Filter_Rsp.rspcmd_0x01.is_valid.get(0)).booleanValue();
                }
            } else {
                z = false;
            }
            Bundle bundle = new Bundle();
            // Result code 1002 is reported under the "timeout" key, separately from the server
            // success flag passed to notifyUI.
            boolean z3 = fromServiceMsg.getResultCode() == 1002;
            bundle.putBoolean("timeout", z3);
            bundle.putBoolean("legalSuccess", z2);
            // This is set before notifyUI, so observerClass returns CyreVelDiyObserver from this
            // reply on.
            this.camera = 1;
            if (QLog.isColorLevel()) {
                QLog.d("CyreVelDiyHandler", 2, "onReceive serverSuccess = " + z + " legalSuccess = " + z2);
            }
            notifyUI(1, z, bundle);
        } catch (Exception e) {
            QLog.e("CyreVelDiyHandler", 2, "diy handler onRecive fail err:" + e.getMessage());
        }
    }
}
