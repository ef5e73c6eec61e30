package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** OK of the "no flash player" notice on a video page: the video page stays open. */
public class FlashDialogOkListener implements DialogInterface.OnClickListener
{
	final QZoneEmbeddedWebActivity activity;

	public FlashDialogOkListener(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
