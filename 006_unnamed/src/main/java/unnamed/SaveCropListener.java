/*
 * Starts saving the crop on a tap: it shows a loading dialog, then runs a new CropImageTask, which
 * dismisses that dialog when it finishes. Each tap starts its own task.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZonePhotoCropActivity;
import com.syteria.view.util.DialogUtils;

public class SaveCropListener implements View.OnClickListener
{
	final QZonePhotoCropActivity activity;

	public SaveCropListener(QZonePhotoCropActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onClick(View v)
	{
		DialogUtils.LoadingDialog dialog = DialogUtils.createLoadingDialog(activity);
		dialog.show();

		new CropImageTask(this, dialog).execute();
	}
}
