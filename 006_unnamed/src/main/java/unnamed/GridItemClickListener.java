package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.syteria.util.image.NetImageInfo;

public class GridItemClickListener implements AdapterView.OnItemClickListener
{
	final PhotoViewActivity activity;
	
	public GridItemClickListener(PhotoViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
    	Object tag = view.getTag();
    	if(tag != null && tag instanceof NetImageInfo)
    	{
    		NetImageInfo item = (NetImageInfo)tag;
    		if(activity.isSelected(item))
    		{
    			// A tapped selected image is taken out of the selection. The list redraws only
    			// when removeSelected returns true and an adapter exists.
    			if(activity.removeSelected(item))
    			{
    				if(activity.listAdapter != null)
            			activity.listAdapter.notifyDataSetChanged();
    			}
    		}
    	}
	}

}
