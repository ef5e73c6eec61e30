/*
 * Holds the views of one widget list row (name text, icon, arrow and selected mark), along with
 * the WidgetListAdapter passed at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.ui.cover.QZoneWidgetSettingActivity;

public class WidgetItemHolder
{
	public TextView nameText;
	public ImageView iconView;
	public ImageView arrowIcon;
	public ImageView selectedIcon;
	public View itemView;

	final QZoneWidgetSettingActivity.WidgetListAdapter adapter;

	public WidgetItemHolder(QZoneWidgetSettingActivity.WidgetListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
