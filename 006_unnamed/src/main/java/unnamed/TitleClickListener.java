/*
 * Click handler that calls PhotoViewActivity.updateSelectedGrid with false, the counterpart of
 * SelectedCountClickListener2.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class TitleClickListener implements View.OnClickListener
{
	public TitleClickListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;

	public void onClick(View v) 
	{
		PhotoViewActivity.updateSelectedGrid(activity,  false);
	}

}
