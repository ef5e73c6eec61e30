package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;

/** The left arrow of the album: goes to the photo before, if there is one. */
public class SlideLeftListener implements View.OnClickListener
{
	final PhotoPreview preview;

	public SlideLeftListener(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onClick(View view)
	{
		if (preview.indexInAlbum > 0) {
			preview.indexInAlbum--;
			preview.slideToPortrait(preview.indexInAlbum);
		}
	}
}
