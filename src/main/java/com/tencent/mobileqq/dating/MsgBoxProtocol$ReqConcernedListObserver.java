package com.tencent.mobileqq.dating;

import android.os.Bundle;

import java.util.List;

import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;

/** Told the outcome of one page request of the followed users' activity list (OidbSvc.0x875). */
public interface MsgBoxProtocol$ReqConcernedListObserver
{
	/**
	 * states is the page (empty when the request failed), nextSeq the seq the next page starts at,
	 * isEnd whether no page follows; extras is the bundle the request was made with.
	 */
	void onResult(boolean isSuccess, List<oidb_0x875$UserFollowState> states, long nextSeq, boolean isEnd, Bundle extras);
}
