package unnamed;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWCommentActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;

public class CommentObserver extends TroopHomeworkObserver {
    
	final TroopHWCommentActivity activity;
	
	public CommentObserver(final TroopHWCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onAddComment(boolean success, Object params) {
		// A new comment and a changed one go to the same handler; only the success flag tells
		// the results apart.
		TroopHWCommentActivity.forwardResult(activity, success, params);
    }
	
	@Override
    protected void onModifyComment(boolean success, Object params) {
		TroopHWCommentActivity.forwardResult(activity, success, params);
    }
	
}
