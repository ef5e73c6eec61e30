package unnamed;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager$OnChannelListChangeListener;

import java.util.List;

/**
 * The channel pager's link to the engine's article events: each goes to the page of its channel,
 * while the pager holds one; a changed local channel tells the pager's listener the channels may
 * have changed.
 */
public class ReadInJoyPagerObserver extends ReadInJoyObserver {
	final ReadInJoyNewViewPager pager;

	public ReadInJoyPagerObserver(ReadInJoyNewViewPager pager) {
		this.pager = pager;
	}

	private ChannelListViewGroup getChannelGroup(int channelId) {
		KanDianListViewGroup group = this.pager.getGroup(Integer.valueOf(channelId));
		return group instanceof ChannelListViewGroup ? (ChannelListViewGroup) group : null;
	}

	@Override
	public void onArticlesLoaded(int channelId, List<Long> articleIds) {
		ChannelListViewGroup group = getChannelGroup(channelId);
		if (group != null) {
			group.onArticlesLoaded(channelId, articleIds);
		}
	}

	@Override
	public void onChannelRefreshed(boolean success, int channelId, List<Long> articleIds) {
		ChannelListViewGroup group = getChannelGroup(channelId);
		if (group != null) {
			group.onChannelRefreshed(success, channelId, articleIds);
		}
	}

	@Override
	public void onChannelArticlesUpdated(boolean changed, int channelId, List<Long> articleIds, boolean fromLocal) {
		ChannelListViewGroup group = getChannelGroup(channelId);
		if (group != null) {
			group.onChannelArticlesUpdated(changed, channelId, articleIds, fromLocal);
		}
	}

	@Override
	public void onLocalChannelChanged(boolean success, int channelId) {
		ReadInJoyNewViewPager$OnChannelListChangeListener listener = ReadInJoyNewViewPager.getChannelListChangeListener(this.pager);
		if (listener != null) {
			listener.onDataReady(success);
		}
	}
}
