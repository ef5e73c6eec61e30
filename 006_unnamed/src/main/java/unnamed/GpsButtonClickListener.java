/*
 * Validates and saves the custom GPS coordinates typed into the widget settings. Longitude is
 * checked before latitude, and each must be non-empty and parse as a non-zero integer. A failure
 * shows a toast and returns before anything is persisted; only when both pass are they logged and
 * stored.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.syteria.business.service.QzoneWidgetService;
import com.syteria.component.util.QZLog;
import com.syteria.ui.cover.QZoneWidgetConfigActivity;
import com.tencent.utils.ToastUtil;

public class GpsButtonClickListener implements View.OnClickListener
{
	final QZoneWidgetConfigActivity activity;

	public GpsButtonClickListener(QZoneWidgetConfigActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onClick(View v)
	{
		String longitudeText = activity.gpsLongitudeInput.getText().toString();
		if (TextUtils.isEmpty(longitudeText))
		{
			ToastUtil.showToast("经度不能为空");
			return;
		}
		try
		{
			activity.gpsLongitude = Integer.parseInt(longitudeText);
		}
		catch (Exception e)
		{
			// A parse failure, such as a decimal like 116.4, becomes 0, so it fails the same check
			// as a typed 0.
			activity.gpsLongitude = 0;
		}
		if (activity.gpsLongitude == 0)
		{
			ToastUtil.showToast("经度值非法");
			return;
		}

		// By this point activity.gpsLongitude already holds the new value, so a latitude error
		// leaves it set on the activity but not persisted.
		String latitudeText = activity.gpsLatitudeInput.getText().toString();
		if (TextUtils.isEmpty(latitudeText))
		{
			ToastUtil.showToast("纬度不能为空");
			return;
		}
		try
		{
			activity.gpsLatitude = Integer.parseInt(latitudeText);
		}
		catch (Exception e)
		{
			activity.gpsLatitude = 0;
		}
		if (activity.gpsLatitude == 0)
		{
			ToastUtil.showToast("纬度值非法");
			return;
		}

		QZLog.i("QZLog", "Watermark \t CUSTOM GPS: lon = " + activity.gpsLongitude + ", lat = " + activity.gpsLatitude);

		QzoneWidgetService.setInteger(activity, "WidgetGpsLongtitude", activity.gpsLongitude);
		QzoneWidgetService.setInteger(activity, "WidgetGpsLatitude", activity.gpsLatitude);

		ToastUtil.showToast("已保存");
	}
}
