/*
 * Routes a tap on a view tagged with a PhotoItem according to the activity's mode, checked in
 * order. Normal mode previews the photo, cover-pick mode opens the HD photo, and pick mode toggles
 * the selection. If no mode matches, the tap is ignored.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.syteria.ui.homepage.album.PhotoViewAdapter$OnClickImageViewListener;

public class PhotoAdapterListener implements PhotoViewAdapter$OnClickImageViewListener {

	final PhotoViewActivity activity;
	
	public PhotoAdapterListener(PhotoViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void onClickImageView(View view)
    {
		Object tag = view.getTag();
    	if(tag == null || !(tag instanceof PhotoItem))
    		return;
    	PhotoItem item = (PhotoItem)tag;
    	
    	if(activity.isNormalMode())//普采查看
    	{
            // resumed is cleared on the first preview, so further taps open nothing until it is
            // set true again.
            if (activity.resumed)
            {
                activity.resumed = false;
                activity.showPhotoPreview(item);
            }
    	}
    	else if(activity.isCoverPickMode()) //封面模式
    	{
    		activity.openHdPhoto(item);
    	}
    	else if(activity.isPickMode()) //选取模式
    	{
    		activity.toggleSelectPhoto(item);
    	}
    }

}
