/*
 * On click, shows a confirmation dialog about the previewed image. The positive button runs
 * DeleteConfirmListener2, which requests the portrait deletion, and the negative button closes the
 * dialog through DismissClickListener4.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.utils.DialogUtil;

public class DeleteClickListener implements android.view.View.OnClickListener
{
	final PhotoPreview preview;

	public DeleteClickListener(PhotoPreview photopreview)
	{
		super();
		preview = photopreview;
	}

	@Override
	public void onClick(View view)
	{
		DialogUtil.createCustomDialog(preview, 230).setMessage(preview.getString(2131494391)).setPositiveButton(preview.getString(2131493427), new DeleteConfirmListener2(this)).setNegativeButton(preview.getString(2131493426), new DismissClickListener4(this)).show();
	}
}
