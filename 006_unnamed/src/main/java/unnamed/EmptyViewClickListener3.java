package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class EmptyViewClickListener3 implements View.OnClickListener
{

	public EmptyViewClickListener3(HomePageAlbumListActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumListActivity activity;

	public void onClick(View v) 
	{
		// A tap on the empty list asks for it again.
		activity.scheduleRefresh(0L);
	}

}
