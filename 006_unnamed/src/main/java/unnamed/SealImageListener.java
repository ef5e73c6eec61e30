/*
 * Handles async image events for the seal activity and ignores start and progress. A load into the
 * activity's sealImageView clears that view's background and passes the drawable's intrinsic width
 * and height to access$100; loads into other views are ignored. A failure from any view calls
 * access$200 with the picture url and two nulls, unless the url is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.syteria.activities.QZonePublishSealActivity;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class SealImageListener implements AsyncImageable$AsyncImageListener {
	public SealImageListener(QZonePublishSealActivity activity, PictureUrl pictureUrl){
		this.activity = activity;
		this.url = pictureUrl;
		
	}

    @Override
    public void onImageStarted(AsyncImageable iAsyncImageable)
    {
    }

    @Override
    public void onImageProgress(AsyncImageable iAsyncImageable, float f)
    {
    }

    @Override
    public void onImageLoaded(AsyncImageable iAsyncImageable)
    {
        if(iAsyncImageable == activity.sealImageView)
        {
        	activity.sealImageView.setBackgroundDrawable(null);
        	Drawable bmp = activity.sealImageView.getDrawable();
            if(bmp != null)
            	QZonePublishSealActivity.access$100(activity, bmp.getIntrinsicWidth(), bmp.getIntrinsicHeight());
        }
    }

    @Override
    public void onImageFailed(AsyncImageable iAsyncImageable)
    {
        if(url != null)
            QZonePublishSealActivity.access$200(activity, url, null, null);
    }
    
    final QZonePublishSealActivity activity;
    final PictureUrl url;
}
