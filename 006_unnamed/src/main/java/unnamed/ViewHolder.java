package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.view.component.feed.FeedDate;

/**
 * Caches the views of one list item so reuse needs no lookup.
 */
public class ViewHolder
{
	public LinearLayout container;
	public RelativeLayout titleBar;
	public TextView titleText;
	public CellTextView contentText;
	public TextView countText;
	public TextView timeText;
	public FeedDate dateView;
	public LinearLayout footer;
	public TextView footerText;
}
