/*
 * Dialog button listener on the app intro screen. It starts downloading the shown app through the
 * plus-union service, then sends a click report.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.business.QZoneBusinessService;
import com.syteria.component.network.report.ClickReport;
import com.syteria.ui.plusunion.QZoneAppIntroActivity;

public class QZoneAppIntroDownloadListener
	implements DialogInterface.OnClickListener
{
	final QZoneAppIntroActivity activity;
	
	public QZoneAppIntroDownloadListener(QZoneAppIntroActivity paramQZoneAppIntroActivity)
	{
		this.activity = paramQZoneAppIntroActivity;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Any exception from the download or the report is caught and shown as a toast. If the
		// download itself throws, no report is sent.
		try
		{
			QZoneBusinessService.getInstance().getPlusUnionService().downloadApp(this.activity, this.activity.appInfo.downloadUrl);
			ClickReport.report(String.valueOf(this.activity.appInfo.id), this.activity.appInfo.name, "qzone3rdapp", new int[] { 302, 9, 0 });
			return;
		}
		catch (Exception localException)
		{
			this.activity.showToast("链接下载失败");
		}
	}
}
