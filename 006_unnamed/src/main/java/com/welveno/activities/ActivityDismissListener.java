/*
 * Clears the activity's popupWindow field when the bubble popup is dismissed, so the activity
 * stops holding the closed popup.
 */
package com.welveno.activities;

import com.tencent.widget.BubblePopupWindow;

public class ActivityDismissListener implements BubblePopupWindow.OnDismissListener{
	final LiteActivity activity;
	
	public ActivityDismissListener(LiteActivity lightActivity){
		
		activity=lightActivity;
	}

	@Override
	public void onDismiss()
    {
      activity.popupWindow=null;
    }
	
    
}
