package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.activity.photo.PhotoListFlowActivity;

/** The user agreed to send the video over the mobile network: it is sent and the strip closes. */
public class ShortVideoSendListener implements DialogInterface.OnClickListener
{
	final PhotoListFlowActivity activity;
	final LocalMediaInfo info;

	public ShortVideoSendListener(PhotoListFlowActivity activity, LocalMediaInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (info != null) {
			PhotoListFlowActivity.startSendVideo(activity, info);
		}
		if (activity.presendMgr != null) {
			activity.presendMgr.release();
		}
		activity.closeAlbum();
	}
}
