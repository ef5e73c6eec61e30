/*
 * Routes both the comment result callback and the comment error callback to
 * TroopHWCommentActivity.forwardResult, so only the success flag and params tell the page which
 * outcome occurred.
 */
package unnamed;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWCommentActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;

public class CommentObserver extends TroopHomeworkObserver {
    
	final TroopHWCommentActivity activity;
	
	public CommentObserver(final TroopHWCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onCommentResult(boolean success, Object params) {
		TroopHWCommentActivity.forwardResult(activity, success, params);
    }
	
	@Override
    protected void onCommentError(boolean success, Object params) {
		TroopHWCommentActivity.forwardResult(activity, success, params);
    }
	
}
