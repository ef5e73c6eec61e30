/*
 * Removes a tapped image from the album list screen's selection. This happens only when the grid
 * cell's tag is a NetImageInfo that the activity reports as selected; other taps are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;
import com.syteria.util.image.NetImageInfo;

public class SelectedGridClickListener implements AdapterView.OnItemClickListener
{

	public SelectedGridClickListener(HomePageAlbumListActivity activity) {
		this.activity = activity;
	}
	final HomePageAlbumListActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
    	Object tag = view.getTag();
    	if(tag != null && tag instanceof NetImageInfo)
    	{
    		NetImageInfo item = (NetImageInfo)tag;
    		// The isSelected check means removeSelectedImage is only called for items already in
    		// the selection.
    		if(activity.isSelected(item))
    		{
    			activity.removeSelectedImage(item);
    		}
    	}
		
	}

}
