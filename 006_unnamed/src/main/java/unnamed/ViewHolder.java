package unnamed;

import android.view.View;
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
	// a row of the recent photo list (AlbumRecentListAdapter): the year header, the day, the
	// photos and the text beside them
	public RelativeLayout yearHeader;
	public TextView yearText;
	public LinearLayout pictureLayout;
	public LinearLayout itemLayout;
	public FeedDate date;
	public TextView title;
	public CellTextView content;
	public TextView extra;
	// a cell of the data line's video grid: the mark shown while the video is selected
	public View checkMark;
}
