/*
 * Builds the update-check request under the command name "update". It fills a CLIENT_UPDATE_REQ
 * with the client identity string from QUA, a fixed version field, the device SDK level, the last
 * ignore time and the trigger type. serialize hands the packing to the base class's buildPacket.
 */
package com.syteria.protocol.request;

import NS_MOBILE_CLIENT_UPDATE.CLIENT_UPDATE_REQ;

import android.os.Build;

import com.tencent.utils.QUA;

public class QZoneCheckForUpdateRequest extends QZoneRequest {
   

    private static final String CMD_STRING = "update";

    private static final String UPDATE_INFO_UVER_TEST = "20.2.2.0";

    private static final String UPDATE_INFO_QUA_TEST = "ADQZ_B5_22/100084&NA_0/000000&ADR&305018&HTCDesireHD&00000&6E1BE12D90B82A20&Android&V3";
    public QZoneCheckForUpdateRequest(int lastIgnoreTime, int triggerType) {
        super(CMD_STRING);
       
        CLIENT_UPDATE_REQ req = new CLIENT_UPDATE_REQ();
        req.qua = QUA.getQUA3();
        req.uver = "20";
        // apiLevel carries the running device's SDK number, for example 19 on an Android 4.4
        // device.
        req.apiLevel = Build.VERSION.SDK_INT;
        req.lastIgnoreTime = lastIgnoreTime;
        req.triggerType = triggerType;
        	
        this.request = req;
    }

    @Override
    public final String getCommandName() {
        return CMD_STRING;
    }

    @Override
    public final String serialize() {
        return buildPacket();
    }
}
