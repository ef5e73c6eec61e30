package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class SelectedCountClickListener2 implements View.OnClickListener
{
	public SelectedCountClickListener2(PhotoViewActivity activity) {
		this.activity = activity;
	}
	final PhotoViewActivity activity;

	/**
	 * The selected count confirms the selection; TitleClickListener leaves it as cancelled.
	 */
	public void onClick(View v) 
	{
		activity.finishWithSelection(true);
	}

}
