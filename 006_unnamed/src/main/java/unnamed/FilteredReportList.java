/*
 * Keeps every failed report but only a random sample of the others: a report whose result code is
 * neither 0 nor -2 is always added, while any other is added only when nextInt(20) returns 0
 * (about one in twenty) or isBoss() is true.
 */
package unnamed;

import com.syteria.component.network.uploader.report.BusinessReport;
import com.syteria.component.network.uploader.report.ReportObj;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;

public final class FilteredReportList extends ArrayList<ReportObj>
{
  @Override
  public boolean add(ReportObj obj)
  {
    if (isFailedReport(obj)) {
      QZLog.i(BusinessReport.TAG, "download a img fail. need report");
      return super.add(obj);
    }
    if ((BusinessReport.random.nextInt(Math.round(20.0F)) != 0) && (!BusinessReport.isBoss()))
      return false;
    return super.add(obj);
  }

  private final boolean isFailedReport(ReportObj obj)
  {
    return (obj.resultCode != 0) && (obj.resultCode != -2);
  }
}
