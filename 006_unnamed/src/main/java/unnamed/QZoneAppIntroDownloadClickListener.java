/*
 * Asks the plus-union service whether the activity's appInfo is installed, then either launches
 * the app or shows the activity's download dialog.
 */
package unnamed;

import android.view.View;

import com.syteria.business.QZoneBusinessService;
import com.syteria.ui.plusunion.QZoneAppIntroActivity;

public class QZoneAppIntroDownloadClickListener
	implements View.OnClickListener
{
	final QZoneAppIntroActivity activity;
	
	public QZoneAppIntroDownloadClickListener(QZoneAppIntroActivity paramQZoneAppIntroActivity)
	{
		this.activity = paramQZoneAppIntroActivity;
	}
	
	@Override
	public void onClick(View paramView)
	{
		// Launches the app when it is installed, otherwise offers the download
		if (QZoneBusinessService.getInstance().getPlusUnionService().isAppInstalled(this.activity.appInfo)) {
			// The service is fetched again through the QZoneBusinessService singleton for each
			// call.
			QZoneBusinessService.getInstance().getPlusUnionService().launchApp(this.activity, this.activity.appInfo);
		} else {
			this.activity.showDownloadDialog();
		}
	}
}
