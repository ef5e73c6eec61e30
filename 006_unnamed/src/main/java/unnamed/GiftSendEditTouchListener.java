/*
 * Closes the editor on any touch while editorView is visible and consumes that touch. Otherwise it
 * returns false, so the touch goes on to normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.ui.gift.QzoneGiftSendEditActivity;

public class GiftSendEditTouchListener implements View.OnTouchListener {
	
	final QzoneGiftSendEditActivity activity;
	
	public GiftSendEditTouchListener(QzoneGiftSendEditActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (activity.editorView.getVisibility() == View.VISIBLE)
		{
			activity.hideEditor();
			return true;
		}
		
		return false;
	}

}
