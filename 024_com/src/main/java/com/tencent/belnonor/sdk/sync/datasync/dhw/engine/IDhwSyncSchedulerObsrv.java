/*
 * DhwSyncScheduler.dramaBegin sends its PMessages through onCallAction; the other two callbacks
 * carry stanza and chapter changes.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * 用于同步过程中，调用者向引擎注册的一些回调接口
 *
 */
public interface IDhwSyncSchedulerObsrv
{
	public void onStanzaChanged();
	public void onChaperterChanged(final IDhwSyncScheduler$SyncChaperter c);
	public void onCallAction(final PMessage message);
}
