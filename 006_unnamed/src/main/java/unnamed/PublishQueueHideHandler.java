/*
 * Handler that sets the view in msg.obj to the visibility constant in msg.arg1. Every message must
 * carry a View in obj, or the cast fails. It keeps the publish queue activity reference without
 * reading it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syteria.activities.QZonePublishQueueAcitvity;

public class PublishQueueHideHandler extends Handler {
	public PublishQueueHideHandler(QZonePublishQueueAcitvity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
	    ((View)msg.obj).setVisibility(msg.arg1);
	}
	
	final QZonePublishQueueAcitvity activity;
}
