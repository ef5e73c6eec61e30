/*
 * Handles a tap on an album list row by reading the album at that position and storing it on the
 * activity as selectedAlbum. It then hands the album to one of two static helpers on
 * HomePageAlbumListActivity. A visitor's tap always goes to access$600. On the owner's page, the
 * album's albumRights value picks access$700 when RightsAlbumOpManager accepts it, and access$600
 * otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.homepage.album.manager.RightsAlbumOpManager;
import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener
{

	final HomePageAlbumListActivity activity;
    
    public AlbumItemClickListener(HomePageAlbumListActivity activity){
        this.activity=activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        AlbumCacheData album = (AlbumCacheData) parent.getItemAtPosition(position);
        // A null row item does nothing, so selectedAlbum keeps its previous value.
        if (album != null)
        {
        	activity.selectedAlbum = album;
            if (!activity.isOwnerPage())
			{
                HomePageAlbumListActivity.access$600(activity, album);
            }
			else
			{
                int type = activity.selectedAlbum.albumRights;
                if (RightsAlbumOpManager.get().isValidType(type))
				{
                    HomePageAlbumListActivity.access$700(activity, album);
                }
                else
                {
                    HomePageAlbumListActivity.access$600(activity, album);
                }
            }
        }
    }
}
