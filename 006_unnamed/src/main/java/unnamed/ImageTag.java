/*
 * Groups an index with picture items, their image views and recent photo cache data, so they can
 * be passed as one object.
 */
package unnamed;

import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;

public class ImageTag {

	public int index;
	public ArrayList<PictureItem> pictures;
	public ArrayList<AsyncImageView> images;
	public RecentPhotoCacheData cacheData;
	
}
