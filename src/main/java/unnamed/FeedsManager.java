package unnamed;

import com.tencent.biz.pubaccount.readinjoy.video.discovery.RedDotInfo;
import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelActivity;

/**
 * The discovery tab's red dot while the channel opens on another page: shown while a red dot is
 * known and the discovery page is not open, cleared once it is. The dot comes from the discovery
 * red dot reply (DiscoveryRedDotHandler); until one arrives there is none.
 */
public class FeedsManager {
	/** The articles a shown red dot stands for. */
	public static class RedDotData {
		public long[] ids;
	}

	private int currentPage;
	private RedDotListener listener;
	private int offset;
	private RedDotInfo redDotInfo;
	private RedDotData redDotData;

	/** count: the articles a red dot request asks for. */
	public FeedsManager(WeiShiChannelActivity activity, int currentPage, int count) {
		this.currentPage = currentPage;
	}

	public void setListener(RedDotListener listener) {
		this.listener = listener;
	}

	/** How far the dot sits in from the tab title's corner, in pixels. */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/** A red dot reply: shown unless the discovery page is open. */
	public void setRedDot(RedDotInfo info) {
		redDotInfo = info;
		redDotData = null;
		if (info != null && info.topicIds != null) {
			redDotData = new RedDotData();
			redDotData.ids = info.topicIds;
		}
		if (listener != null)
			listener.onRedDotChanged(info, isRedDotShown());
	}

	public void onPageSelected(int page) {
		currentPage = page;
		if (page == 0 && redDotInfo != null)
			setRedDot(null);
	}

	/** The tab bar was remade: the dot is told again. */
	public void onTabBarLayout() {
		if (listener != null && redDotInfo != null)
			listener.onRedDotChanged(redDotInfo, isRedDotShown());
	}

	public boolean isRedDotShown() {
		return redDotInfo != null && redDotInfo.redDot && currentPage != 0;
	}

	public boolean hasRedDotCount() {
		return isRedDotShown() && redDotData != null && redDotData.ids != null && redDotData.ids.length > 0;
	}

	public RedDotData getRedDotData() {
		return redDotData;
	}

	public void destroy() {
		listener = null;
	}
}
