package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of VisitorsAdapter's footer cell (tagged on the cell): a line of text with a spinner
 * while more visitors load, or with an error icon otherwise.
 */
public class VisitorFooterHolder {
	public TextView tipsText;
	public ProgressBar progressBar;
	public ImageView errorIcon;
}
