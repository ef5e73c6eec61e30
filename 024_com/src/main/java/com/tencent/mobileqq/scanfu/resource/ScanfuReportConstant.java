/*
 * Holds five process-wide static int counters that start at zero; resetCounters sets all five back
 * to zero.
 */
package com.tencent.mobileqq.scanfu.resource;

public class ScanfuReportConstant
{
  public static int reportCounterA = 0;
  public static int reportCounterB = 0;
  public static int reportCounterC = 0;
  public static int reportCounterD = 0;
  public static int reportCounterE = 0;
  
  public static void resetCounters()
  {
    reportCounterA = 0;
    reportCounterB = 0;
    reportCounterC = 0;
    reportCounterD = 0;
    reportCounterE = 0;
  }
}
