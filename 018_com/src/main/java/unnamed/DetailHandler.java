/*
 * Scrolls the detail page's scroll view to the bottom on message 1, and ignores null messages and
 * any other value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWDetailPageActivity;

public class DetailHandler extends Handler {

	final TroopHWDetailPageActivity activity;
	
	public DetailHandler(final TroopHWDetailPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg == null) {
			return;
		} 
		switch (msg.what) {
            //滚动到底部
	        case 1: {
	            // fullScroll with FOCUS_DOWN moves the scroll view to its bottom edge.
	            TroopHWDetailPageActivity.getScrollView(activity).fullScroll(ScrollView.FOCUS_DOWN);
	            break;
	        }
	        default: {
	        	break;
	        }
		}
	}

}
