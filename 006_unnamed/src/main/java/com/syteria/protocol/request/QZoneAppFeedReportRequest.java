/*
 * Wraps visit records in a mobile_visit_report_req sent under the visitReport command. One
 * constructor builds a single s_visit_record from separate fields, and another takes a prepared
 * list. Both keep that same list in visitRecords, so getVisitRecordCount reports its size.
 */
package com.syteria.protocol.request;

import NS_MOBILE_EXTRA.mobile_visit_report_req;
import NS_MOBILE_EXTRA.s_visit_record;

import java.util.ArrayList;

public class QZoneAppFeedReportRequest extends QZoneRequest
{
  private static final String CMD_STRING = "visitReport";
  private ArrayList<s_visit_record> visitRecords;

  /**
   * Builds a request with no body; request must be set before sending.
   */
  public QZoneAppFeedReportRequest()
  {
    super("visitReport");
  }

  /**
   * The resulting request always carries exactly one record, so getVisitRecordCount returns 1.
   */
  public QZoneAppFeedReportRequest(int appid, long fuin, String srcId, int subid, long gameId)
  {
    super("visitReport");
    mobile_visit_report_req req = new mobile_visit_report_req();
    ArrayList<s_visit_record> records = new ArrayList<s_visit_record>();
    s_visit_record record = new s_visit_record();
    record.appid = appid;
    record.fuin = fuin;
    record.srcId = srcId;
    record.subid = subid;
    record.gameId = gameId;
    records.add(record);
    req.vec_visit_record = records;
    // The list object is shared with the request body, so records added to it later change both
    // the count and what is sent.
    this.visitRecords = records;
    this.request = req;
  }

  public QZoneAppFeedReportRequest(ArrayList<s_visit_record> vecVisitRecord)
  {
    super("visitReport");
    mobile_visit_report_req req = new mobile_visit_report_req();
    // A null list is stored as given; getVisitRecordCount then returns 0 rather than throwing.
    req.vec_visit_record = vecVisitRecord;
    this.visitRecords = vecVisitRecord;
    this.request = req;
  }

  public int getVisitRecordCount()
  {
    // visitRecords is set by the record-taking constructors; otherwise this returns 0 unless a subclass sets it.
    return this.visitRecords != null ? this.visitRecords.size() : 0;
  }

  @Override
  public String getCommandName()
  {
    return "visitReport";
  }

  @Override
  public String getRequestString()
  {
    // The request string is built by the superclass's default builder, with nothing added for
    // visit records.
    return buildDefaultRequestString();
  }
}
