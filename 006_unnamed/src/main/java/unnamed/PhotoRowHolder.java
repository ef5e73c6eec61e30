/*
 * Holds one grid row's three image views and its date view. setDefaultImages gives every image
 * view the default photo drawable.
 */
package unnamed;

import com.syteria.R;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.widget.AsyncMarkImageView;

public class PhotoRowHolder
{
	public AsyncMarkImageView[] imageViews;
	public FeedDate feedDate;

	public PhotoRowHolder()
	{
		imageViews = new AsyncMarkImageView[3];
	}
	
	public void setDefaultImages()
	{
		if(imageViews != null)
		{
			int i = -1, len = imageViews.length;
			while(++i < len)
			{
				// Every slot must be filled first, because the constructor leaves all three null.
				imageViews[i].setDefaultImage(R.drawable.qzone_defaultphoto);				
			}
		}
	}
}
