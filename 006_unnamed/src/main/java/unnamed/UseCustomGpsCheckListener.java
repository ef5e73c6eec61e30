/*
 * Applies the custom-GPS checkbox. The flag is stored on the activity, the custom GPS save button
 * is enabled only while the box is checked, and the value is persisted under the
 * "WidgetUseCustomGps" key through QzoneWidgetService.
 */
package unnamed;

import android.widget.CompoundButton;

import com.syteria.business.service.QzoneWidgetService;
import com.syteria.ui.cover.QZoneWidgetConfigActivity;

public class UseCustomGpsCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final QZoneWidgetConfigActivity activity;

	public UseCustomGpsCheckListener(QZoneWidgetConfigActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.useCustomGps = isChecked;
		activity.customGpsButton.setEnabled(activity.useCustomGps);
		QzoneWidgetService.setBoolean(activity, "WidgetUseCustomGps", activity.useCustomGps);
	}
}
