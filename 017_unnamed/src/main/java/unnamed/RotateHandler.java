/*
 * Handler that advances the view's rotation by 8 degrees per message, wraps it at 360 and
 * invalidates the view. For example, 356 becomes 364 and then 4.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.widget.RotateableView;

public class RotateHandler extends Handler
{
	final RotateableView view;

	public RotateHandler(RotateableView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message paramMessage)
	{
	  RotateableView.addRotation(view,8.0F);
	  if (RotateableView.getRotation(view) >= 360.0F)
		  RotateableView.subtractRotation(view,360.0F); 
	  view.invalidate();
	}
}
