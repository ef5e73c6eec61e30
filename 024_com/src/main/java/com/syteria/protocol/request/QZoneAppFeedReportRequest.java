/*
 * Sends "visitReport": a mobile_visit_report_req whose vec_visit_record list holds one
 * s_visit_record per visit. The public five-argument constructor wraps a single record. The
 * private list constructor and buildRequest wrap a list prepared beforehand, and addVisitRecord
 * grows the visitRecords field. buildRequest replaces request only when visitRecords is non-null,
 * so records must be added before it runs.
 */
package com.syteria.protocol.request;

import NS_MOBILE_EXTRA.mobile_visit_report_req;
import NS_MOBILE_EXTRA.s_visit_record;

import java.util.ArrayList;

public class QZoneAppFeedReportRequest extends QZoneRequest {

    private static final String CMD_STRING = "visitReport";
    /**
     * Created on the first addVisitRecord call; while it is null, getRecordCount returns 0 and
     * buildRequest does nothing.
     */
    private ArrayList visitRecords;

    /**
     * Sets no payload of its own.
     */
    public QZoneAppFeedReportRequest() {
        super(CMD_STRING);
    }

    public QZoneAppFeedReportRequest(int appid, long fuin, String srcId,
            int subid, long gameId) {
        super(CMD_STRING);
        mobile_visit_report_req request = new mobile_visit_report_req();
        ArrayList records = new ArrayList();
        s_visit_record visitRecord = new s_visit_record();
        visitRecord.appid = appid;
        visitRecord.fuin = fuin;
        visitRecord.srcId = srcId;
        visitRecord.subid = subid;
        visitRecord.gameId = gameId;
        records.add(visitRecord);
        request.vec_visit_record = records;
        this.request = request;
    }

    /**
     * Builds one record with the same field mapping the five-argument constructor uses, without
     * creating a request.
     */
    public static s_visit_record makeVisitRecord(int appid, long fuin,
            String srcId, int subid, long gameId) {
        s_visit_record visitRecord = new s_visit_record();
        visitRecord.appid = appid;
        visitRecord.fuin = fuin;
        visitRecord.srcId = srcId;
        visitRecord.subid = subid;
        visitRecord.gameId = gameId;
        return visitRecord;
    }

    /**
     * The list is stored by reference, not copied, so changes made to it later also change the
     * payload.
     */
    private QZoneAppFeedReportRequest(ArrayList visitRecords) {
        super(CMD_STRING);
        mobile_visit_report_req request = new mobile_visit_report_req();
        request.vec_visit_record = visitRecords;
        this.request = request;
    }

    /**
     * Each call builds a fresh payload, so records added after a call appear only after
     * buildRequest is called again.
     */
    private void buildRequest() {
        if (visitRecords != null) {
            mobile_visit_report_req request = new mobile_visit_report_req();
            request.vec_visit_record = visitRecords;
            this.request = request;
        }
    }

    /**
     * Each call appends one record, duplicates included. For example, three calls give
     * getRecordCount 3.
     */
    private void addVisitRecord(int appid, long fuin, String srcId, int subid,
            long gameId) {
        if (visitRecords == null) {
            visitRecords = new ArrayList();
        }
        s_visit_record visitRecord = makeVisitRecord(appid, fuin, srcId, subid,
                gameId);
        visitRecords.add(visitRecord);
    }

    private int getRecordCount() {
        if (visitRecords != null) {
            return visitRecords.size();
        } else {
            return 0;
        }
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }

    @Override
    public final String getCmdName() {
        return CMD_STRING;
    }
}
