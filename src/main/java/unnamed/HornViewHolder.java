package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.widget.AnimationTextView;

/** The views of a row of HornListAdapter: a horn and its poster, or the load-more footer. */
public class HornViewHolder
{
	public String uin;
	public AnimationTextView contentText;
	public TextView infoText;
	public TextView nickText;
	public ImageView avatar;
	public TextView footerText;
	public ProgressBar progressBar;
	public ImageView arrowImage;
}
