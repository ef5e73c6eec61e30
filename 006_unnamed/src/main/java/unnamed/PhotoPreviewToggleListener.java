/*
 * Item-click listener that flips PhotoPreviewActivity's top and bottom bars between visible and
 * invisible on any item tap. The boolean from _access$200 picks the branch, and _access$202
 * receives its opposite before the bars change, so the flag and the bars stay in step.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.widget.AdapterView;

public class PhotoPreviewToggleListener implements AdapterView.OnItemClickListener{
	final PhotoPreviewActivity activity;

	public PhotoPreviewToggleListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    {
	      if (PhotoPreviewActivity._access$200(this.activity))
	      {
	        PhotoPreviewActivity._access$202(this.activity, false);
	        this.activity.topBar.setVisibility(View.INVISIBLE);
	        this.activity.bottomBar.setVisibility(View.INVISIBLE);
	      }
	      else
	      {
	    	  PhotoPreviewActivity._access$202(this.activity, true);
	        this.activity.topBar.setVisibility(View.VISIBLE);
	        this.activity.bottomBar.setVisibility(View.VISIBLE);
	      }
	    }
}
