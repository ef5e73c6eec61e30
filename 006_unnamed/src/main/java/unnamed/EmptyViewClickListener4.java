package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;

public class EmptyViewClickListener4 implements View.OnClickListener
{

	public EmptyViewClickListener4(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumRecentActivity activity;

	/** A tap on the empty list asks for it again. */
	public void onClick(View v) 
	{
		activity.scheduleRefresh(0L);
	}

}
