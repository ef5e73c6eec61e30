/*
 * Forwards a click on an image to the adapter's imageViewClickListener, passing along the clicked
 * view; nothing happens while that listener is null.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.AlbumRecentListAdapter;

public class ImageClickListener implements View.OnClickListener {
    
    final AlbumRecentListAdapter adapter;
    
    public ImageClickListener(AlbumRecentListAdapter adapter){
        this.adapter=adapter;
    }
    
    @Override
    public void onClick(View view)
    {
        if (adapter.imageViewClickListener != null)
        {
            adapter.imageViewClickListener.onClickImageView(view);
        }
    }
}
