/*
 * Tag object pairing a cached photo record with its list position.
 */
package unnamed;

import com.syteria.business.datamodel.PhotoCacheData;

public class PhotoItem
{
	public PhotoCacheData photoData;
	public int position;
}
