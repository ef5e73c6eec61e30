package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.mobileqq.ptvfavorite.PTVFavoriteVideoView;

/** The views of one cell of PTVFavoriteActivity's grid, and the position it shows. */
public class PTVFavoriteViewHolder {
	public int position;
	public PTVFavoriteVideoView videoView;
	/** The mark of the selected cell (full while it is selected). */
	public ProgressBar progressView;
	public View deleteButton;
}
