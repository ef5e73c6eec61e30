/*
 * On click, builds and shows a two-button custom dialog that asks the user to confirm deleting the
 * item, with its confirm and cancel buttons wired to listeners holding this object, then closes
 * the viewer's action sheet.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.syteria.preview.QzonePictureViewer;
import com.tencent.mobileqq.utils.DialogUtil;

public class DeleteClickListener3 implements View.OnClickListener {
	final QzonePictureViewer viewer;

	public DeleteClickListener3(QzonePictureViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.createCustomDialog(viewer,
				230)
				.setTitleText("删除提示")
				.setMessage("确认要删除该条内容么？")
				.setPositiveButton(viewer.getString(R.string.conversation_delete),
						new DeleteConfirmListener5(this))
				.setNegativeButton(viewer.getString(R.string.qzone_detail_cancel),
						new DialogDismissListener4(this))
				.show();
		viewer.dismissActionSheet();
	}
}
