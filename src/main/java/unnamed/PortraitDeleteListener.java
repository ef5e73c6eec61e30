package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The delete button of the account's own album: after the user confirms, a progress dialog shows
 * (deletingProgressDlg) and the photo shown is asked to be deleted; the answer goes to the
 * preview's DeleteRetryResultListener.
 */
public class PortraitDeleteListener implements View.OnClickListener
{
	final PhotoPreview preview;

	public PortraitDeleteListener(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onClick(View view)
	{
		new AlertDialog.Builder(preview).setMessage(preview.getString(R.string.photo_preview_delete_confirm))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						deleteCurrent();
					}
				}).setNegativeButton(android.R.string.cancel, null).create().show();
	}

	void deleteCurrent()
	{
		preview.deletingProgressDlg = ProgressDialog.show(preview, null, preview.getString(R.string.photo_preview_deleting));
		String selfUin = preview.app.getCurrentAccountUin();
		ToServiceMsg req = new ToServiceMsg("mobileqq.service", selfUin, "MCardSvc.ReqDelFace");
		req.extraData.putString("uin", preview.touin);
		req.extraData.putByteArray("filekey", HexUtil.hexStr2Bytes(preview.currFileKey));
		req.actionListener = preview.DeleteRetryResultListener;
		preview.app.sendToService(req);
	}
}
