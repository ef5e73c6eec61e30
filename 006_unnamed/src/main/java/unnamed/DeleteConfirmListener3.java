/*
 * Confirm action for the delete dialog: it removes the file manager session of the held row,
 * identified by the entity's session id.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
	
	final DeleteClickListener2 parent;
	final RecentFileAdapter.ItemHolder item;
	
	DeleteConfirmListener3(DeleteClickListener2 parent, RecentFileAdapter.ItemHolder item) {
		this.parent = parent;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The button index is ignored, so any click routed here removes the session.
		parent.activity.app.getFileManager().removeSession(item.entity.nSessionId);
	}
}
