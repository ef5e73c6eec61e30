/*
 * Carries filter requests to the server and passes replies back to the handler. onSend sets the
 * SSO command and timeout from the intent and sends a buffer 4 bytes longer than the data, with
 * the data copied in after those 4 bytes. onReceive drops the first 4 bytes of a successful reply.
 * It then passes that body, or null on failure, to the business handler registered under id 1.
 */
package com.cyrevel.application;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.Packet;

public class CyreVelDiyServlet extends MSFServlet {
    public void onReceive(Intent intent, FromServiceMsg fromServiceMsg) {
        if (QLog.isColorLevel()) {
            QLog.d("CyreVelDiyServlet", 2, "onReceive cmd=" + intent.getStringExtra("cmd"));
        }
        byte[] bArr = null;
        if (fromServiceMsg.isSuccess()) {
            // Strip the 4-byte length prefix
            bArr = new byte[(fromServiceMsg.getWupBuffer().length - 4)];
            PkgTools.a(bArr, 0, fromServiceMsg.getWupBuffer(), 4, bArr.length);
        }
        // If no handler is registered under id 1, the reply is dropped.
        CyreVelDiyHandler businessHandler = (CyreVelDiyHandler) ((CyreVelRuntime) super.getAppRuntime()).getBusinessHandler(1);
        if (businessHandler != null) {
            businessHandler.onServletReceive(intent, fromServiceMsg, bArr);
        }
    }

    public void onSend(Intent intent, Packet packet) {
        String stringExtra = intent.getStringExtra("cmd");
        byte[] byteArrayExtra = intent.getByteArrayExtra("data");
        // If the intent has no timeout extra, 30000 ms is used.
        long longExtra = intent.getLongExtra("timeout", 30000);
        // With an empty command or no data, nothing is set on the packet and only the log line
        // runs.
        if (!(TextUtils.isEmpty(stringExtra) || byteArrayExtra == null)) {
            packet.setSSOCommand(stringExtra);
            packet.setTimeout(longExtra);
            // Prefix the payload with its total length
            byte[] bArr = new byte[(byteArrayExtra.length + 4)];
            PkgTools.a(bArr, 0, byteArrayExtra.length + 4);
            PkgTools.a(bArr, 4, byteArrayExtra, 0, byteArrayExtra.length);
            packet.putSendData(bArr);
        }
        if (QLog.isColorLevel()) {
            QLog.d("CyreVelDiyServlet", 2, "onSend exit cmd=" + stringExtra);
        }
    }
}
