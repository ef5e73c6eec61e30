package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class EmptyViewClickListener5 implements View.OnClickListener
{
	public EmptyViewClickListener5(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;

	/**
	 * A tap on the empty list ends a pull that is still showing. (The edit mode that the other
	 * version left first, with its action button, is not part of this screen.)
	 */
	public void onClick(View v) 
	{
		activity.stopRefresh();
	}
}
