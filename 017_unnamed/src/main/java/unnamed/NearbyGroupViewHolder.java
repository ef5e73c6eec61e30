/*
 * Plain holder for a group row's icon, title, status icon, subtitle and count views; the public
 * constructor does not store the observer it receives.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class NearbyGroupViewHolder
{
    public ImageView iconView;
    public TextView titleView;
    public ImageView statusIcon;
    public TextView subtitleView;
    public TextView countView;

    private NearbyGroupViewHolder()
    {
    }

    public NearbyGroupViewHolder(NearbyTroopLbsObserver observer)
    {
        this();
    }
}
