package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shared holder for all adapter row types; each type fills only the fields it uses.
 */
public class ItemViewHolder {
	
	ImageView vipIcon;
	ImageView certIcon;
	public TextView introView;//纯文本说明
	TextView infoView;//包括性别图标
	
	View badgeView;
	TextView nameView;
	public ImageView faceImage;
	
	ProgressBar progressBar;
	ImageView refreshIcon;
	TextView hintView;
	public String uin;
	/**
	 * Not set by the shown adapter.
	 */
	public int viewType;
	/** The file of a grid cell of the cloud file tab. */
	public Object fileInfo;

	ItemViewHolder() {}

}
