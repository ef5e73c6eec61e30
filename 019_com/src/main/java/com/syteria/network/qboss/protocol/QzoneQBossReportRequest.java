/*
 * Builds the network request for a QBoss report: the given record list is wrapped in a
 * MobileQbossReportReq under the mobileqboss.report command, which also serves as the report event
 * name.
 */
package com.syteria.network.qboss.protocol;

import NS_MOBILE_QBOSS_PROTO.MobileQbossReportReq;
import NS_MOBILE_QBOSS_PROTO.tMobileQbossFeedBackInfo;

import com.syteria.live.protocol.FenvoTecRequest;

import java.util.ArrayList;

public class QzoneQBossReportRequest extends FenvoTecRequest {
    private static final String CMD_STRING = "mobileqboss.report";

    public QzoneQBossReportRequest(ArrayList<tMobileQbossFeedBackInfo> vecMobileQbossFeedBackInfo) {
        super(CMD_STRING, true);
        MobileQbossReportReq req = new MobileQbossReportReq();
        req.vecMobileQbossFeedBackInfo = vecMobileQbossFeedBackInfo;
        this.request = req;
    }

    /**
     * Every instance returns the same key, so all report requests share one key.
     */
    @Override
    public String uniKey() {
        return "report";
    }

    @Override
    public String getReportEventName() {
        return CMD_STRING;
    }
}
