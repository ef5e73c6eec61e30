/*
 * Forwards clicks to the adapter's clickListener, which is read at click time, so a later change
 * takes effect. With none set, the click is dropped.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewAdapter;

public class PhotoViewAdapterClickListener implements View.OnClickListener
{
	public PhotoViewAdapterClickListener(PhotoViewAdapter adapter) {
		this.adapter = adapter;
	}

	final PhotoViewAdapter adapter;

	public void onClick(View v)
	{
		if(adapter.clickListener != null)
		{
			adapter.clickListener.onClickImageView(v);
		}
	}

}
