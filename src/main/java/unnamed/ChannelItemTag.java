package unnamed;

import android.widget.TextView;

import com.tencent.qqreadinjoy.kandian.ChannelNavigationView;

/**
 * The tag of a channel's tab in the channel bar: its channel and the view of its name.
 */
public class ChannelItemTag {
	final ChannelNavigationView navigationView;
	public int channelId;
	public TextView nameView;

	public ChannelItemTag(ChannelNavigationView navigationView, Object unused) {
		this.navigationView = navigationView;
	}
}
