package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class TitleClickListener implements View.OnClickListener
{
	public TitleClickListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;

	/**
	 * The title's right button leaves with the selection as cancelled; SelectedCountClickListener2
	 * confirms it.
	 */
	public void onClick(View v) 
	{
		activity.finishWithSelection(false);
	}

}
