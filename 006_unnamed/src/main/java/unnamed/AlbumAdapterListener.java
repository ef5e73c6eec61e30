/*
 * Opens the recent-album picture viewer when an image in a recent-photo row is tapped. The tapped
 * view's ImageTag carries the start position, the picture list, the images and the album cache
 * data. These become a PhotoParam and cut infos, which go to PictureViewerFactory with the
 * activity as context.
 */
package unnamed;

import android.view.View;

import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoParam;
import com.syteria.ui.homepage.album.AlbumRecentListAdapter$OnClickImageViewListener;
import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;

import java.util.ArrayList;

public class AlbumAdapterListener implements AlbumRecentListAdapter$OnClickImageViewListener {


	public AlbumAdapterListener(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumRecentActivity activity;

	
	@Override
	public void onClickImageView(View view) 
	{
        // resumed acts as a one-shot gate. It is cleared before the tag is checked, so a tap on a
        // view without an ImageTag also uses it up, and further taps do nothing until it is set
        // true again.
        if (this.activity.resumed)
        {
        	activity.resumed = false;
        	if(view == null || view.getTag() == null || !(view.getTag() instanceof ImageTag))
        		return;
        	ImageTag tag = (ImageTag)view.getTag();
        	final int pos = tag.index;
        	final ArrayList<PictureItem> allPictures = tag.pictures;
        	
        	RecentPhotoCacheData cacheData = tag.cacheData;
        	PhotoParam param = new PhotoParam();
        	param.loginUin = activity.uin;
        	param.title = cacheData.title;
        	param.albumId = cacheData.albumId;
        	param.time = cacheData.time;
        	
			ArrayList cutInfos = activity.buildCutInfos(tag.images);
            PictureViewerFactory.showRecentAlbumPictureViewer(activity, allPictures, pos, param, 0, cutInfos);
        }
	}

	

}
