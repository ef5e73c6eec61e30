/*
 * Send button handler for the share preview. When detailUrl is set, it saves the dialog's comment
 * and starts an image upload. Otherwise shareType 5 sends a picture to the target and any other
 * type runs the URL exchange with the target's id, type and name.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.ShareActivity;
import com.tencent.biz.widgets.SharePreviewDialog;

public class SendClickListener implements android.content.DialogInterface.OnClickListener {

	final ShareActivity activity;
	final SharePreviewDialog previewDialog;
	final String targetUin;
	final int targetType;
	final String targetName;
	
	public SendClickListener(ShareActivity activity,SharePreviewDialog previewDialog,String targetUin,int targetType,String targetName) {
		this.activity = activity;
		this.previewDialog = previewDialog;
		this.targetUin = targetUin;
		this.targetType = targetType;
		this.targetName = targetName;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// HeaderClickListener sets detailUrl, which selects this branch.
		if (activity.detailUrl) {
	          activity.comment=previewDialog.getComment();
	          // This task takes no arguments and reads the comment from the activity, so the
	          // comment is copied first.
	          new ShareImageUploadTask(activity).execute(new Void[0]);
	        } else if (activity.shareType == 5) {
	          new SendPicToFriendTask(activity).execute(new String[] { targetUin, String.valueOf(targetType), targetName });
	        } else {
	          new ShareUrlExchangeTask(activity).execute(new String[] { targetUin, String.valueOf(targetType), targetName });
	        }

	}

}
