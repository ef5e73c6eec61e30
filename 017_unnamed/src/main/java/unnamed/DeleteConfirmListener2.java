/*
 * Handles the confirm button of a portrait-delete dialog. Without network support it shows a short
 * toast and stops. Otherwise it builds a progress dialog on the preview and looks up the card for
 * touin through the friend manager. If a card exists, it shows the dialog and asks cardHandler to
 * delete the portrait, passing the card's face timestamp and the current file key.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.NetworkUtil;

class DeleteConfirmListener2 implements android.content.DialogInterface.OnClickListener
{
	final DeleteClickListener owner;

	DeleteConfirmListener2(DeleteClickListener deleteclickListener)
	{
		super();
		owner = deleteclickListener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		if (!NetworkUtil.isNetSupport(owner.preview))
		{
			// The duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(owner.preview, owner.preview.getString(2131493421), 0).show();
			return;
		} else
		{
			Card card = ((FriendManager)PhotoPreview._access$300(owner.preview).getManager("FRIEND_MANAGER")).getCard(owner.preview.touin);
			owner.preview.deletingProgressDlg = new Dialog(owner.preview, 2131558671);
			// In this layout the progress bar is set to 0 (VISIBLE) and the image view to 4
			// (INVISIBLE).
			owner.preview.deletingProgressDlg.setContentView(2130903594);
			((TextView)owner.preview.deletingProgressDlg.findViewById(2131296385)).setText(owner.preview.getString(2131494061));
			((ProgressBar)owner.preview.deletingProgressDlg.findViewById(2131296384)).setVisibility(0);
			((ImageView)owner.preview.deletingProgressDlg.findViewById(2131298087)).setVisibility(4);
			// No delete request is sent and no progress dialog is shown when touin has no card, but
			// the result below is set either way.
			if (card != null)
			{
				owner.preview.deletingProgressDlg.show();
				// currFileKey is held as a hex string and turned into raw bytes for the request.
				owner.preview.cardHandler.deletePortrait(owner.preview.touin, card.uFaceTimeStamp, HexUtil.hexStr2Bytes(owner.preview.currFileKey));
			}
			Intent intent = new Intent();
			intent.putExtra("changed", true);
			// -1 is Activity.RESULT_OK, and "changed" tells the caller the portrait list may
			// differ.
			owner.preview.setResult(-1, intent);
			return;
		}
	}
}
