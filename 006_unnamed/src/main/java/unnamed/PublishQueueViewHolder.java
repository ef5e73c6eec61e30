/*
 * Holds the child views of one publish queue row. PublishQueueAdapter looks them up once when it
 * inflates the row and stores the holder under tag_view_holder, so reused rows skip findViewById.
 * The fields are package-private and set directly by the adapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.PercentProgressBar;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class PublishQueueViewHolder {
	RelativeLayout itemLayout;
	LinearLayout contentLayout;
	CellTextView titleText;
	TextView countText;
	AsyncImageView thumbnail;
	PercentProgressBar progressBar;
	ImageView statusIcon;
	TextView statusText;
	ShaderAnimLayout swipeLayout;
	Button deleteButton;

	PublishQueueViewHolder() {}
}
