package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.dating.MsgBoxConcernedListDataLoader;
import com.tencent.mobileqq.dating.MsgBoxProtocol$ReqConcernedListObserver;

import java.util.List;

import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;

/**
 * MsgBoxConcernedListDataLoader's observer of one page: keeps the page and the next seq in the
 * loader, then hands the outcome to the loader's caller with the extras the load was started with.
 */
public class ConcernedListReqObserver implements MsgBoxProtocol$ReqConcernedListObserver
{
	private final MsgBoxConcernedListDataLoader loader;

	public ConcernedListReqObserver(MsgBoxConcernedListDataLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public void onResult(boolean isSuccess, List<oidb_0x875$UserFollowState> states, long nextSeq, boolean isEnd, Bundle extras)
	{
		if (isSuccess)
		{
			this.loader.concernedList.addAll(states);
			this.loader.lastSeq = nextSeq;
		}
		if (this.loader.observer != null) {
			this.loader.observer.onResult(isSuccess, states, nextSeq, isEnd, this.loader.extras);
		}
	}
}
