package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.ui.cover.QZoneCoverListMoreAdapter;
import com.syteria.view.RoundCornerImageView;

/** The views of one cover cell in a row of the full cover list. */
public class CoverCellHolder {
    public RelativeLayout wrapper;
    public RelativeLayout cell;
    public RoundCornerImageView coverImage;
    public ImageView badgeIcon;
    public ImageView countBadge;
    public TextView countText;
    public ImageView selectedIcon;
    public TextView titleText;
    final QZoneCoverListMoreAdapter adapter;

    public CoverCellHolder(QZoneCoverListMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
