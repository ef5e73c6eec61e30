package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;

/**
 * A tap on a channel's network error asks the server for the channel's articles again, with the
 * loading animation.
 */
public class NetworkErrorRetryListener implements View.OnClickListener {
	final ChannelListViewGroup group;

	public NetworkErrorRetryListener(ChannelListViewGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View view) {
		ChannelListViewGroup.requestArticlesFor(this.group, true, false);
	}
}
