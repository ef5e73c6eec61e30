/*
 * Handler that forwards the center point in msg.obj to the view's listener. arg1 0 calls
 * onCenterSettled and 1 calls onCenterMoved. A null message, point or listener drops the message,
 * and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.maps.GeoPoint;
import com.tencent.mobileqq.widget.QQMapView;

public class MapPointHandler extends Handler
{
	final QQMapView view;

	public MapPointHandler(QQMapView view){
		this.view = view;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if ((msg == null) || (msg.obj == null) || (view.listener == null)) {
			return;
		}
		GeoPoint pt = (GeoPoint)msg.obj;
		switch (msg.arg1)
		{
		case 0:
			view.listener.onCenterSettled(pt);
			break;
		case 1:
			view.listener.onCenterMoved(pt);
			break;
		}
	}
}
