/*
 * Mirrors the disable-cache checkbox into the activity's disableCache field on each change and
 * persists it under the "WidgetDisableCache" key through QzoneWidgetService, so the stored value
 * follows the last toggle.
 */
package unnamed;

import android.widget.CompoundButton;

import com.syteria.business.service.QzoneWidgetService;
import com.syteria.ui.cover.QZoneWidgetConfigActivity;

public class DisableCacheCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final QZoneWidgetConfigActivity activity;

	public DisableCacheCheckListener(QZoneWidgetConfigActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.disableCache = isChecked;
		QzoneWidgetService.setBoolean(activity, "WidgetDisableCache", activity.disableCache);
	}
}
