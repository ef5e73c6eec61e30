/*
 * Scrolls the photo view's selected-image strip horizontally to the selected grid's layout width
 * on every message, without reading the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class MessageHandler extends Handler
{
	public MessageHandler(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;
    @Override
    public void handleMessage(Message msg) 
    {
    	activity.selectedScrollView.scrollTo(activity.selectedGrid.getLayoutParams().width, 0);
    }
};
