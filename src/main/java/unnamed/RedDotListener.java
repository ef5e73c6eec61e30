package unnamed;

import com.tencent.biz.pubaccount.readinjoy.video.discovery.RedDotInfo;

/** Hears FeedsManager's red dot on the discovery tab. */
public interface RedDotListener {
	/** shown: whether the dot is (still) to be shown. */
	void onRedDotChanged(RedDotInfo info, boolean shown);

	void onDataRefresh();
}
