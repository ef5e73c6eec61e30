/*
 * Clears one text field of the new-album screen when its clear button is tapped, choosing the
 * content field or the name field by the clicked view's id; any other id does nothing.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;

public class AlbumClearClickListener implements View.OnClickListener 
{
    final QZoneTroopAlbumNewAlbumActivity activity;
    
    public AlbumClearClickListener(QZoneTroopAlbumNewAlbumActivity albumAct)
    {
    	activity = albumAct;
    }
    
	public void onClick(View arg0) {
		 switch(arg0.getId())
	        {
	        case R.id.troop_album_new_album_content_clear:
	             QZoneTroopAlbumNewAlbumActivity.getContentEdit(activity).setText("");
	             break;
	        case R.id.troop_album_new_album_name_clear:
	        	 QZoneTroopAlbumNewAlbumActivity.getNameEdit(activity).setText("");
	             break;
	             default:
	     	}
	}

}
