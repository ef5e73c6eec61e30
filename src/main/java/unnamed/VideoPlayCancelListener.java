package unnamed;

import android.content.DialogInterface;

import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;

/**
 * The user chose not to watch a video off wi-fi: the question closes.
 */
public class VideoPlayCancelListener implements DialogInterface.OnClickListener {
	final ChannelListViewGroup group;

	public VideoPlayCancelListener(ChannelListViewGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
