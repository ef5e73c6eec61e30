/*
 * Data collector that sends one record event, carrying a single boolean flag, through the shared
 * DataReport instance.
 */
package com.tencent.mobileqq.richmedia.dc;

import android.content.Context;

import unnamed.ParamsBuilder;
import unnamed.ReportEntry;

public class DCRealShortVideo
  extends DataCollector
  implements ReportEvent
{
  public DCRealShortVideo(Context paramContext)
  {
    super(paramContext);
  }
  
  public void reportRecord(boolean paramBoolean)
  {
    ParamsBuilder localParamsBuilder = new ParamsBuilder(null);
    ParamsBuilder.setFlag(localParamsBuilder, paramBoolean);
    // The entry name is fixed, so every call reports the same event and only the flag differs
    // between calls.
    ReportEntry localReportEntry = new ReportEntry("RealShortVideo.Record", localParamsBuilder.build(null));
    DataReport.getInstance().report(localReportEntry);
  }
}
