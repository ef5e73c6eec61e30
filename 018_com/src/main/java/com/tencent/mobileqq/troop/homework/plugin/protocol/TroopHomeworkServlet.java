/*
 * Carries homework requests and responses over the MSF channel. onSend takes the command and
 * payload from the ToServiceMsg in the intent, prefixes the payload with a 4-byte length, and sets
 * the command and timeout on the packet. onReceive strips that prefix and hands the payload to the
 * business handler that the response command maps to through cmdTypeMap. Neither direction does
 * anything until onCreate has obtained a TroopHomeworkAppInterface.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

import static com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkProtoConstants.*;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Map;

import mqq.app.MSFServlet;
import mqq.app.Packet;

/**
 * 消息解包类
 */
public class TroopHomeworkServlet extends MSFServlet {

    /**
     * 30 * 1000 = 30000, used when the intent carries no KEY_TIMEOUT extra.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 1000;
    public static final String KEY_TIMEOUT = "servlet_timeout";

    private final String tag = this.getClass().getSimpleName();
    /**
     * Maps a full service command to the type passed to getBusinessHandler. All seven entries map
     * to TYPE_DETAIL_HW, so every response goes to that type's handler.
     */
    private static final Map cmdTypeMap = new HashMap();

    private TroopHomeworkAppInterface appInterface;

    static {
        cmdTypeMap.clear();
        cmdTypeMap.put(SVC_DETAIL_HW, TYPE_DETAIL_HW);
        cmdTypeMap.put(SVC_QUERY_FEEDBACK, TYPE_DETAIL_HW);
        cmdTypeMap.put(SVC_DETAIL_FEEDBACK, TYPE_DETAIL_HW);
        cmdTypeMap.put(SVC_FEEDBACK, TYPE_DETAIL_HW);
        cmdTypeMap.put(SVC_ADD_COMMENT, TYPE_DETAIL_HW);
        cmdTypeMap.put(SVC_MODIFY_COMMENT, TYPE_DETAIL_HW);
        cmdTypeMap.put(SVC_DEL_COMMENT, TYPE_DETAIL_HW);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        try {
            // If the runtime is not a TroopHomeworkAppInterface, the cast fails and the error is
            // printed. appInterface then stays null, and onSend and onReceive return early.
            this.appInterface = (TroopHomeworkAppInterface) this.getAppRuntime();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSend(Intent intent, Packet packet) {
        if (appInterface == null) return;
        if (intent == null || packet == null) return;

        // The request is read from the extra named by ToServiceMsg's simple class name; onReceive
        // reads it from the same key.
        ToServiceMsg toServiceMsg = intent.getParcelableExtra(ToServiceMsg.class.getSimpleName());
        if (toServiceMsg == null) return;

        // get info from toServiceMsg
        String cmd = toServiceMsg.getServiceCmd();
        byte[] data = toServiceMsg.getWupBuffer();
        long servletTimeout = intent.getLongExtra(KEY_TIMEOUT, DEFAULT_TIMEOUT);

        // send packet, prefixed with its total length
        packet.setSSOCommand(cmd);
        packet.setTimeout(servletTimeout);
        if (data != null) {
            // The length written covers the whole array, prefix included: a 10-byte payload goes
            // out as 14 bytes with 14 in the prefix. With null data, nothing is put on the packet.
            byte[] sendData = new byte[4 + data.length];
            PkgTools.putInt(sendData, 0, sendData.length);
            PkgTools.copyBytes(sendData, 4, data, data.length);
            packet.putSendData(sendData);
            if (QLog.isColorLevel()) {
                QLog.d(tag, 2, "onSend cmd=" + cmd);
            }
        }
    }

    @Override
    public void onReceive(Intent intent, FromServiceMsg fromServiceMsg) {
        if (appInterface == null) return;
        if (intent == null || fromServiceMsg == null) return;

        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "onReceive cmd=" + intent.getStringExtra("cmd"));
        }

        // strip the 4-byte length prefix and put data into bundle
        byte[] data = null;
        byte[] wupBuffer = fromServiceMsg.getWupBuffer();
        // data stays null for a failed response or a buffer shorter than 4 bytes; a 14-byte buffer
        // yields the 10 bytes after the prefix. The handler is called with data either way.
        if (fromServiceMsg.isSuccess() && wupBuffer != null && wupBuffer.length >= 4) {
            data = new byte[wupBuffer.length - 4];
            PkgTools.copyBytesFromOffset(data, 0, wupBuffer, 4, data.length);
        }
        Bundle b = new Bundle();
        b.putByteArray("data", data);

        // get type and handler
        String cmd = fromServiceMsg.getServiceCmd();
        BusinessHandler businessHandler = null;
        if (!TextUtils.isEmpty(cmd)) {
            int type = (Integer) cmdTypeMap.get(cmd);
            try {
                // An IndexOutOfBoundsException from the lookup is printed, and the response is
                // dropped without reaching any handler.
                businessHandler = appInterface.getBusinessHandler(type);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
        }

        // An empty command leaves businessHandler null, so nothing is dispatched.
        if (businessHandler != null) {
            ToServiceMsg toServiceMsg = intent.getParcelableExtra(ToServiceMsg.class.getSimpleName());
            // The handler gets the original request from the intent together with the response and
            // the stripped payload.
            businessHandler.onReceive(toServiceMsg, fromServiceMsg, data);
        }
    }
}
