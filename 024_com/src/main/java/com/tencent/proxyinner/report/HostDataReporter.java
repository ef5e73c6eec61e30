/*
 * Declares a reporter class holding only a private log tag.
 */
package com.tencent.proxyinner.report;

public class HostDataReporter
{
  private static final String TAG = "Xproxy|DataReport|HostDataReporter";
}
