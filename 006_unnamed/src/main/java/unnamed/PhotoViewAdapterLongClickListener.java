/*
 * Forwards long clicks to the adapter's longClickListener when one is set.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewAdapter;

public class PhotoViewAdapterLongClickListener implements View.OnLongClickListener
{
	public PhotoViewAdapterLongClickListener(PhotoViewAdapter adapter) {
		this.adapter = adapter;
	}

	final PhotoViewAdapter adapter;

	@Override
	public boolean onLongClick(View v) 
	{
		if(adapter.longClickListener != null)
		{
			adapter.longClickListener.onLongClickImageView(v);
		}
		// Always returns true, so the long press is consumed and no normal click follows, even
		// with no listener.
		return true;
	}

}
