/*
 * Keeps one row's child views in the row's tag; each layout fills only its own fields, others stay
 * null, and uin records the bound account.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NearbyPeopleViewHolder {
    public int itemType;


    public ImageView avatar;

    ProgressBar progress;

    public TextView introText;

    ImageView vipIcon;

    TextView footerText;

    TextView nameText;

    View divider;

    TextView distanceText;

    ImageView levelIcon;

    ImageView arrowIcon;

    public String uin;

    NearbyPeopleViewHolder() {
    }

}
