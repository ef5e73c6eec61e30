package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;

/** The right arrow of the album: goes to the next photo, if there is one. */
public class SlideRightListener implements View.OnClickListener
{
	final PhotoPreview preview;

	public SlideRightListener(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onClick(View view)
	{
		if (preview.fileKeysList != null && preview.indexInAlbum < preview.fileKeysList.size() - 1) {
			preview.indexInAlbum++;
			preview.slideToPortrait(preview.indexInAlbum);
		}
	}
}
