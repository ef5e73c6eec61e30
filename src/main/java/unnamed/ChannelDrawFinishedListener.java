package unnamed;

import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.widget.XListView;

/**
 * A channel's list has drawn its rows: it is no longer scrolling.
 */
public class ChannelDrawFinishedListener implements XListView.DrawFinishedListener {
	final ChannelListViewGroup group;

	public ChannelDrawFinishedListener(ChannelListViewGroup group) {
		this.group = group;
	}

	@Override
	public void onDrawFinished() {
		this.group.isScrolling = false;
	}
}
