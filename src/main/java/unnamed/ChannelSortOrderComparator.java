package unnamed;

import com.tencent.qqreadinjoy.engine.channel.ChannelInfoDataManager;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

import java.util.Comparator;

/** Orders channels by their place among the user's channels (mSortOrder), first place first. */
public class ChannelSortOrderComparator implements Comparator {
	public ChannelSortOrderComparator(ChannelInfoDataManager manager) {
	}

	@Override
	public int compare(Object a, Object b) {
		return ((ChannelInfo) a).mSortOrder - ((ChannelInfo) b).mSortOrder;
	}
}
