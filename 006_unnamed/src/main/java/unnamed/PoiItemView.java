/*
 * Row view for one place, with a title, an address and an icon. The layout is inflated in the
 * constructor, and bind copies a place's name and address into the two text views. The adapter
 * sets the icon itself.
 */
package unnamed;

import com.syteria.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.activities.QZoneMoodSelectLocation;
import com.syteria.business.datamodel.LbsData;

public class PoiItemView extends LinearLayout {
    /**
     * Package-private so the adapter can switch the selected and normal icon.
     */
    ImageView iconView;
    final QZoneMoodSelectLocation location;
    private TextView titleView;
    private TextView addressView;

    public PoiItemView(QZoneMoodSelectLocation qZoneMoodSelectLocation, Context context) {
        super(context);
        this.location = qZoneMoodSelectLocation;
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.qz_poi_item, null);
        this.titleView = (TextView) inflate.findViewById(R.id.qz_poi_title);
        this.addressView = (TextView) inflate.findViewById(R.id.qz_poi_address);
        this.iconView = (ImageView) inflate.findViewById(R.id.qz_poi_icon);
        // Added with full width and wrap-content height, since the inflated root brought no
        // params.
        addView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void bind(LbsData.QzonePoiInfo qzonePoiInfo) {
        // A null place leaves the old text in place.
        if (qzonePoiInfo != null) {
            this.titleView.setText(qzonePoiInfo.poiName);
            this.addressView.setText(qzonePoiInfo.address);
        }
    }
}
