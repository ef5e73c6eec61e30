/*
 * Handles taps in the widget type list; with showWidget off, a tap does nothing. A tap on a new
 * position updates the chosen type, persists it for the logged-in uin and refreshes the list's
 * selection. Then every tap, whether on the same position or a new one, sends a click report and
 * closes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneWidgetService;
import com.syteria.component.network.report.ClickReport;
import com.syteria.ui.cover.QZoneWidgetSettingActivity;

public class WidgetItemClickListener implements AdapterView.OnItemClickListener
{
	final QZoneWidgetSettingActivity activity;

	public WidgetItemClickListener(QZoneWidgetSettingActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (activity.showWidget)
		{
			if (activity.widgetTypeIndex != position)
			{
				activity.widgetType = QZoneWidgetSettingActivity.mWidgetTypeList.get(position);
				QzoneWidgetService.setWidgetType(activity, activity.widgetType, LoginData.getInstance().getUin());
				activity.widgetTypeIndex = position;
				activity.adapter.setData(QZoneWidgetSettingActivity.mWidgetNameList, activity.widgetTypeIndex);
				activity.adapter.notifyDataSetChanged();
			}
		}

		if (activity.showWidget)
		{
			int widget_type;
			// The reported code is the type shifted by one: type 1 reports 2, type 2 reports 3,
			// and type 0 or any other type reports 1.
			switch (activity.widgetType)
			{
				case 0:
				default:
					widget_type = 1;
					break;
				case 1:
					widget_type = 2;
					break;
				case 2:
					widget_type = 3;
					break;
			}
			ClickReport.report(1, "getActiveFeeds", new int[]{327, 1, widget_type});
			activity.onBackPressed();
		}
	}
}
