/*
 * Applies the show-widget switch. The flag is stored on the activity and the list adapter is told
 * to redraw with it. The value is then persisted for the logged-in uin, and a click report records
 * 1 for on and 2 for off.
 */
package unnamed;

import android.widget.CompoundButton;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneWidgetService;
import com.syteria.component.network.report.ClickReport;
import com.syteria.ui.cover.QZoneWidgetSettingActivity;

public class WidgetShowCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final QZoneWidgetSettingActivity activity;

	public WidgetShowCheckListener(QZoneWidgetSettingActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.showWidget = isChecked;
		activity.adapter.notifyDataSetChanged();
		QzoneWidgetService.setShowWidget(activity, activity.showWidget, LoginData.getInstance().getUin());
		ClickReport.report(1, "getActiveFeeds", new int[]{327, 2, (activity.showWidget) ? 1 : 2});
	}
}
