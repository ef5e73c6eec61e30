/*
 * A LinearLayout row that inflates its own layout once in the constructor and keeps its title and
 * address TextViews. bindPoi then shows a LbsData.PoiInfo's name and address in them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.activities.QZoneMoodSelectLocation;
import com.syteria.business.datamodel.LbsData;

public class PoiItemView extends LinearLayout {
	
	final QZoneMoodSelectLocation location;
	
	public PoiItemView(QZoneMoodSelectLocation location, Context context) {
		super(context);
		this.location = location;
		View layout = LayoutInflater.from(context).inflate(2130903477, null);
		titleView = (TextView) layout.findViewById(R.id.poi_title);
		addressView = (TextView) layout.findViewById(R.id.poi_address);
		// The inflated layout fills the row's width and takes only the height its content needs.
		addView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private TextView titleView;
	private TextView addressView;

	public void bindPoi(LbsData.PoiInfo info) {
		// A null info leaves the previously bound text in place.
		if (info == null) {
			return;
		}
		titleView.setText(info.name);
		addressView.setText(info.address);
	}
}
