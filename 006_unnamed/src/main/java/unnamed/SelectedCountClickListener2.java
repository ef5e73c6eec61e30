/*
 * Click handler that calls PhotoViewActivity.updateSelectedGrid with true; TitleClickListener
 * passes false.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class SelectedCountClickListener2 implements View.OnClickListener
{
	public SelectedCountClickListener2(PhotoViewActivity activity) {
		this.activity = activity;
	}
	final PhotoViewActivity activity;

	public void onClick(View v) 
	{
		PhotoViewActivity.updateSelectedGrid(activity,  true);
	}

}
