/*
 * Reacts to the album workspace settling on a screen. When that screen index differs from the
 * preview's current album index, it refreshes the album page info and the image info, then
 * switches the preview mode.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.widget.Workspace;

public class AlbumScreenChangeListener implements Workspace.OnScreenChangeListener
{
	final PhotoPreview preview;

	public AlbumScreenChangeListener(PhotoPreview photopreview)
	{
		super();
		preview = photopreview;
	}

	public void onScreenChanged(int i)
	{
		if (preview.indexInAlbum != i)
		{
			preview.checkAlbumPageInfo(i);
			preview.updateImageInfo(i);
			preview.switchPreviewMode(true);
		}
	}

	public void onScreenScrollStarted(int i)
	{
	}
}
