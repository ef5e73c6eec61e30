package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.ui.cover.QZoneWidgetSettingActivity$WidgetListAdapter;

/**
 * Caches one widget row's views for WidgetListAdapter. All fields start null until the adapter
 * fills them.
 */
public class WidgetItemHolder
{
	public TextView nameText;
	public ImageView icon;
	public ImageView frame;
	public ImageView checkMark;
	public View container;

	final QZoneWidgetSettingActivity$WidgetListAdapter adapter;

	public WidgetItemHolder(QZoneWidgetSettingActivity$WidgetListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
