/*
 * Shared holder for every view type of NearbyPeopleAdapter. Each type fills only the fields its
 * layout has and leaves the rest null. userId names the entry most recently bound to the view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NearbyPeopleViewHolder
{
    View actionView;
    ImageView avatar;
    ImageView expandIcon;
    TextView ageText;
    TextView footerText;
    ImageView certifiedIcon;
    TextView introText;
    TextView nameText;
    ProgressBar progress;
    TextView subtitle;
    String userId;
    ImageView vipIcon;
    TextView workText;

    NearbyPeopleViewHolder()
    {
    }
}
