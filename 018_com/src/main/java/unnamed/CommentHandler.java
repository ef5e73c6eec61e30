/*
 * Handles messages for the comment page: what 1 clears the feedback input of the held activity and
 * shows the comment success toast, and every other value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWCommentActivity;
import com.tencent.mobileqq.widget.QQToast;

public class CommentHandler extends Handler {

	/**
	 * Strong reference to the activity, held for as long as this handler lives.
	 */
	final TroopHWCommentActivity activity;
	
	public CommentHandler(final TroopHWCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
            //发送成功，提示
	        case 1: {
	        	activity.feedbackView.resetInput();
	        	QQToast.makeText(activity, R.string.qb_troop_homework_comment_success_tips, 0).show();
	            break;
	        }
	        default: {
	        	break;
	        }
		}
	}

}
