package unnamed;

import com.tencent.qqreadinjoy.kandian.ChannelNavigationView;
import com.tencent.qqreadinjoy.kandian.KanDianViewController$MyContentObserver;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;

/**
 * On the main thread after the read-in-joy data changed: the channel pages reload what they show
 * and the channel bar its message badge, while both are still alive.
 */
public class ContentChangeTask implements Runnable {
	final KanDianViewController$MyContentObserver observer;

	public ContentChangeTask(KanDianViewController$MyContentObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		ReadInJoyNewViewPager pager = (ReadInJoyNewViewPager) KanDianViewController$MyContentObserver.getPagerRef(this.observer).get();
		ChannelNavigationView navigation = (ChannelNavigationView) KanDianViewController$MyContentObserver.getNavigationRef(this.observer).get();
		if (pager != null) {
			pager.refreshAllGroups();
		}
		if (navigation != null) {
			navigation.updateMsgNotifyBadge();
		}
	}
}
