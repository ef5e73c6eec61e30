/*
 * Opens QZoneWidgetDetailActivity through an explicit intent when the widget is tapped, using the
 * widget's context. With a null context the tap does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.ui.cover.QZoneCoverWidget;
import com.syteria.ui.cover.QZoneWidgetDetailActivity;

public class WidgetDetailClickListener implements View.OnClickListener
{
	final QZoneCoverWidget widget;

	public WidgetDetailClickListener(QZoneCoverWidget widget1)
	{
		widget = widget1;
	}

	@Override
	public void onClick(View v)
	{
		if (widget.context != null)
		{
			Intent intent = new Intent();
			intent.setClass(widget.context, QZoneWidgetDetailActivity.class);
			widget.context.startActivity(intent);
		}
	}
}
