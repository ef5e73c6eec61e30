/*
 * Turns the text submitted from HWFeedbackView into a comment holding one type 0 media item, with
 * the current time as its creation timestamp. It then sends the comment through the activity's
 * homeworkHandler as an add or a modify request, using the homework id, troop uin and friend uin
 * read from the activity.
 */
package unnamed;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWCommentActivity;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWFeedbackView;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.util.ArrayList;

public class CommentSubmitListener implements HWFeedbackView.CommentCommitListener {

	protected final TroopHWCommentActivity activity;
	
	public CommentSubmitListener(final TroopHWCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCommentCommit(String content) {
		// The edited flag is cleared before any request, even when feedbackStatus leads to no
		// request at all.
		activity.commentEdited = false;
    	HWMultiMediaItem item = new HWMultiMediaItem();
		item.type = 0;
    	item.content = content;
    	ArrayList<HWMultiMediaItem> list = new ArrayList<HWMultiMediaItem>(1);
    	list.add(item);
    	//构造下comment结构
    	HWCommentItem comment = new HWCommentItem();
    	comment.multiMediaItemList = list;
    	comment.createTimestamp = System.currentTimeMillis();
    	// Status 2 adds a comment, 3 (already commented) changes it; any other status builds the item and sends
    	// nothing.
    	if (activity.feedbackStatus == 2) {
    		activity.homeworkHandler.requestAddComment(TroopHWCommentActivity.getHomeworkId(activity), TroopHWCommentActivity.getTroopUin(activity), TroopHWCommentActivity.getFriendUin(activity), comment);
    	} else if (activity.feedbackStatus == 3) {
    		activity.homeworkHandler.requestModifyComment(TroopHWCommentActivity.getHomeworkId(activity), TroopHWCommentActivity.getTroopUin(activity), TroopHWCommentActivity.getFriendUin(activity), comment);
    	}
	}

}
