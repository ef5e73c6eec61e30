package com.tencent.biz.pubaccount;

import com.tencent.mobileqq.statistics.ReportController;

import mqq.app.AppRuntime;

/** The public accounts' click reports (tag "P_CliOper", department "Pb_account_lifeservice"). */
public class PublicAccountReportUtils
{
  /** toUin names the account the report is about; extra is the report's JSON details (folder state and the like). */
  public static void report(AppRuntime app, String toUin, String subAction, String actionName, int fromType, int result,
      String r2, String r3, String r4, String extra, boolean realTime)
  {
    ReportController.reportClickEvent(app, "P_CliOper", "Pb_account_lifeservice", toUin, subAction, actionName, fromType, result, r2, r3, r4, extra);
  }

  /** A report of an event in a public account's page (a video's exposure or click); as report. */
  public static void reportEvent(AppRuntime app, String toUin, String subAction, String actionName, int fromType, int result,
      String r2, String r3, String r4, String extra, boolean realTime)
  {
    report(app, toUin, subAction, actionName, fromType, result, r2, r3, r4, extra, realTime);
  }
}
