package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one visitor cell of VisitorsAdapter (tagged on the cell), and the action id of the
 * rich status it shows (0 when it shows none).
 */
public class VisitorItemHolder {
	public LinearLayout infoLayout;
	public ImageView avatar;
	public ImageView vipFlag;
	public TextView nickName;
	public TextView constellation;
	public TextView age;
	public TextView richStatus;
	public int statusActionId;
}
